/*
 * Wraps one list and an integer mode in an object that implements several callback interfaces, so
 * a single instance can be handed to a tab UI, two listener sets, a file download, a mapper and an
 * ad callback. Each callback passes the same list, often with the callback's argument, on to a
 * different static helper. Only invoke reads the mode, and every other callback ignores it.
 */
package com.google.android.exoplayer2

import app.analytics.AnalyticsManager
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.ModelManager
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.util.ListenerSet
import com.yandex.div.core.view2.divs.tabs.DivTabsBinder
import com.yandex.div.internal.widget.tabs.BaseDivTabbedCardUi
import events.DiagnosticEvent
import guru.core.analytics.data.db.GuruAnalyticsDatabase
import java.io.File
import app.log.ApiUtils
import mapper.Mapper
import storage.AgeSignalsResultBuilder

class x_2(entities: List<*>, mode: Int) :
    ListenerSet.Event<Any>,
    BaseDivTabbedCardUi.Input<Nothing>,
    Mapper,
    FileDownloadTask.Callback,
    io.bidmachine.media3.common.util.ListenerSet.Event<Any>,
    com.adsurge.adn.d.p_2.a_2 {

    @JvmField
    val b: Int = mode

    @JvmField
    val c_3: List<*> = entities

    @Suppress("UNCHECKED_CAST")
    override fun getTabs(): List<Nothing> = DivTabsBinder.b(c_3) as List<Nothing>

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(listener: Any) {
        // Mode 0 casts the list to cues and delivers it to a Player.Listener. Any other value,
        // such as 1 or -1, sends the list and a listener of the other library's Player.Listener
        // type to q.c.g. A listener of the wrong type throws ClassCastException.
        when (b) {
            0 -> (listener as Player.Listener).onCues(c_3 as List<Cue>)
            else -> io.bidmachine.media3.exoplayer.q.c.g(
                c_3,
                listener as io.bidmachine.media3.common.Player.Listener,
            )
        }
    }

    override fun onComplete(file: File) {
        ModelManager.TaskHandler.Companion.b(
            c_3,
            file,
        )
    }

    /**
     * The argument must be a Throwable or the cast throws ClassCastException, and the method
     * returns false on every path that completes.
     */
    override fun apply(args: Any): Any {
        val throwable = args as Throwable
        // Updates the stored events of this session, then reports the failed upload.
        val dao = GuruAnalyticsDatabase.instance!!.eventDao()
        val eventIds = AgeSignalsResultBuilder.eventIds(c_3)
        dao.updateState(
            AnalyticsManager.getSessionId(),
            0,
            eventIds,
        )
        ApiUtils.getLazyInstance().report(DiagnosticEvent.UPLOAD_FAIL, throwable.message)
        return false
    }

    override fun a(obj: Any) {
        com.adsurge.adn.k.n_2.b_2.a(
            c_3,
            obj as com.adsurge.adn.a.y_2.c,
        )
    }
}
