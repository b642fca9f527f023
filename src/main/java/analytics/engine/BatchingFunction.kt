/*
 * Runs one of four EventEngine upload steps, chosen by kind. Kinds 0 and 1 fetch batches of 500 or
 * 256 events. Kind 2 splits a list into chunks of at most uploadLimit. Other kinds post a list as
 * JSON and pass the response through UploadResultHandler on the callback scheduler.
 */
package analytics.engine

import analytics.ConfigCallback
import com.google.android.exoplayer2.x_2
import events.EventEntity
import io.reactivex.Flowable
import serialization.toJson
import support.IndexedFunction
import kotlin.math.ceil

internal class BatchingFunction(private val session: EventEngine, private val kind: Int) : Function1<Any?, Any> {

  override fun invoke(input: Any?): Any {
    when (kind) {
      0 -> {
        return session.uploadEvents(500)
      }

      1 -> {
        return session.uploadEvents(256)
      }

      2 -> {
        val list = input as List<EventEntity>
        val size = list.size
        val chunkSize = session.uploadLimit
        // Rounds up so a partial last chunk is kept: 1100 events with uploadLimit 500 give 3
        // chunks of 500, 500 and 100.
        val chunkCount = ceil(size.toDouble() / chunkSize).toInt()
        val chunks = ArrayList<List<EventEntity>>(chunkCount)
        for (i in 0 until chunkCount) {
          val from = i * chunkSize
          val to = kotlin.math.min(from + chunkSize, size)
          // subList returns views backed by the input list, so that list must stay unchanged while
          // the chunks are used.
          chunks.add(list.subList(from, to))
        }
        return Flowable.fromIterable(chunks)
      }

      else -> {
        val list = input as List<EventEntity>
        val escalationPolicy = list.toJson()
        return session.guruRepository.postJson(escalationPolicy)
          .map(IndexedFunction(19))
          .observeOn(EventEngine.callbackScheduler)
          .doOnSuccess(UploadResultHandler(session, list)::invoke)
          .onErrorResumeNext(x_2(list, 2))
          .map(ConfigCallback(list, 3)::invoke)
      }
    }
  }
}
