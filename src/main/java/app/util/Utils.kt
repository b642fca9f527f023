/*
 * Gathers static helpers that share no state. They cover a reversible string encoding for resource
 * paths, log and JSON formatting, conversion of exit and multi-factor records into plain values,
 * serializer lookup for generic types, and starting a coroutine block without dispatch and
 * settling its result. Among the companion methods, only the serializer helpers call one another:
 * serializersForArguments relies on getSerializerOrThrow. Subclasses supply the abstract write
 * methods for primitive values, while the open members default to doing nothing, returning false,
 * or deriving a short class name.
 */
package app.util

import android.app.ApplicationExitInfo
import android.os.Message
import android.text.TextUtils
import android.util.Log

import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzahq
import com.google.firebase.auth.MultiFactorInfo
import com.google.firebase.auth.PhoneMultiFactorInfo
import com.google.firebase.auth.TotpMultiFactorInfo
import com.google.protobuf.ByteString

import io.flutter.plugins.firebase.crashlytics.FlutterError

import java.util.logging.Level
import java.util.logging.Logger

import kotlin.reflect.KClass
import kotlin.reflect.KType

import kotlinx.coroutines.DispatchException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.serialization.KSerializer

import okhttp3.Headers

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import checks.Preconditions2
import codec.ReplyCodec
import continuations.ContinuationImplBase
import crash.CrashReporter
import db.SerializerRegistry
import format.FormatMessages
import intrinsics.CoroutineMarkers
import intrinsics.CoroutineStarts
import jobs.ExceptionalState
import jobs.JobStates
import model.ResourcePath
import model.ResourcePathSegments
import reflect.JavaClasses
import reporting.CoreTask
import resolve.SerializerResolver
import scopes.ScopeJob
import serializers.BuiltinSerializers
import serializers.CollectionKindSerializer
import serializers.KeyValueSerializer
import serializers.MapKindSerializer
import serializers.ObjectArraySerializer
import serializers.SerializerLookup
import serializers.TripleValueSerializer
import tuples.Triplet

abstract class Utils {
  companion object {

    @JvmStatic
    fun createDefault(): ReplyCodec = ReplyCodec(8)

    @JvmStatic
    fun exitReasonToMap(info: ApplicationExitInfo): Map<String, Any>? {
      // Only these reason codes get a name; any other code gives null, and so does the whole
      // result.
      val reason = when (info.reason) {
        2 -> "SIGNALED"
        3 -> "LOW_MEMORY"
        4 -> "CRASH"
        5 -> "CRASH_NATIVE"
        6 -> "ANR"
        7 -> "INITIALIZATION_FAILURE"
        9 -> "EXCESSIVE_RESOURCE_USAGE"
        else -> null
      }
      // A map is returned only when the reason has a name and the timestamp is positive; e.g.
      // reason 6 with timestamp 0 returns null.
      return if (reason != null && info.timestamp > 0L) {
        mapOf("reason" to reason, "timestamp" to info.timestamp)
      } else {
        null
      }
    }

    // Segments end in \u0001\u0001; \u0001\u0010 stands for NUL and \u0001\u0011 for \u0001.
    @JvmStatic
    fun decodeResourcePath(path: String): ResourcePath {
      val pathLength = path.length
      // Every encoded path ends in a two-character terminator, so anything shorter is rejected.
      Preconditions2.checkArgument(pathLength >= 2, "Invalid path \"%s\"", path)
      // A length of exactly 2 must be the bare terminator, which decodes to the empty path.
      if (pathLength == 2) {
        Preconditions2.checkArgument(
          path[0] == '\u0001' && path[1] == '\u0001',
          "Non-empty path \"%s\" had length 2",
          path,
        )
        return ResourcePath.EMPTY
      } else {
        // This is the last index where an escape pair can start, so reading path[separator + 1]
        // always stays in range.
        val lastSegment = pathLength - 2
        val result = ArrayList<String>()
        val tmp = StringBuilder()
        var i = 0
        var separator = 0
        while (i < pathLength) {
          separator = path.indexOf('\u0001', i)
          if (separator >= 0 && separator <= lastSegment) {
            when (path[separator + 1]) {
              '\u0001' -> {
                val part = path.substring(i, separator)
                // tmp holds text rebuilt from earlier escapes in this segment; it is completed
                // with the remaining plain part and then cleared for the next segment.
                if (tmp.length != 0) {
                  tmp.append(part)
                  result.add(tmp.toString())
                  tmp.setLength(0)
                } else {
                  result.add(part)
                }
              }

              '\u0010' -> {
                tmp.append(path.substring(i, separator))
                tmp.append('\u0000')
              }

              '\u0011' -> {
                tmp.append(path.substring(i, separator + 1))
              }

              else -> throw IllegalArgumentException("Invalid encoded resource path: \"$path\"")
            }
            i = separator + 2
          } else {
            throw IllegalArgumentException("Invalid encoded resource path: \"$path\"")
          }
        }
        // Escaped text never closed by a terminator is dropped, and if no segment was closed at
        // all, the empty path is returned.
        if (result.isEmpty()) return ResourcePath.EMPTY
        return ResourcePath(result)
      }
    }

    @JvmStatic
    fun headersToString(headers: Headers): String {
      val builder = StringBuilder()
      for (pair in headers) {
        builder.append(pair.first + ": " + pair.second)
        builder.append("\n")
      }
      // Trimming removes the newline left after the last header; with no headers the result is an
      // empty string.
      return builder.trim().toString()
    }

    @JvmStatic
    fun encodeResourcePath(path: ResourcePathSegments): String {
      var builder = StringBuilder()
      var i = 0
      val size = path.segments.size
      while (i < size) {
        // The terminator pair is written between segments, so it only goes before a segment once
        // the builder already holds text.
        if (builder.length > 0) builder.append('\u0001').append('\u0001')
        var element = 0
        val part = path.getSegment(i)
        val partLength = part.length
        while (element < partLength) {
          when (part[element]) {
            '\u0000' -> builder.append('\u0001').append('\u0010')
            '\u0001' -> builder.append('\u0001').append('\u0011')
            else -> builder.append(part[element])
          }
          element++
        }
        i++
      }
      // The closing terminator is always appended, so zero segments encode to the bare
      // two-character terminator, which decodeResourcePath maps back to the empty path.
      return builder.append('\u0001').append('\u0001').toString()
    }

    @JvmStatic
    fun prettyJson(json: String): String {
      // Only text starting with { or [ is parsed and re-indented by 3 spaces. Other text and
      // malformed JSON are returned unchanged, and running out of memory while formatting returns
      // a fixed message instead.
      return try {
        if (json.startsWith("{")) {
          JSONObject(json).toString(3)
        } else if (json.startsWith("[")) {
          JSONArray(json).toString(3)
        } else {
          json
        }
      } catch (e: JSONException) {
        json
      } catch (e: OutOfMemoryError) {
        FormatMessages.OUT_OF_MEMORY
      }
    }

    @JvmStatic
    fun isBlank(input: String): Boolean {
      if (input.length == 0 || "\n" == input || "\t" == input) {
        return true
      }
      // The trim drops every character up to and including the space code point, so strings made
      // only of control characters count as blank; e.g. "\r\n " is blank.
      return input.trim { it <= ' ' }.length == 0
    }

    @JvmStatic
    fun logChunked(
      level: Int,
      tag: String,
      chunks: Array<out String>,
      showBorders: Boolean,
    ) {
      var i = 0
      while (i < chunks.size) {
        val onError = chunks[i]
        val size = onError.length
        // With borders, text is split into 110-character lines; without them, each string is one
        // line. For example, 250 characters with borders log lines of 110, 110 and 30.
        val chunkSize = if (showBorders) 110 else maxOf(size, 1)
        var j = 0
        // The j == 0 test makes an empty string still log one bordered line.
        while (j == 0 || j * chunkSize < size) {
          val chunk = onError.substring(j * chunkSize, if ((j + 1) * chunkSize > onError.length) onError.length else (j + 1) * chunkSize)
          val result = "\u2502 $chunk"
          // Level 4 logs at INFO, and every other level logs at WARNING.
          when (level) {
            4 -> Logger.getLogger(tag).log(Level.INFO, result)
            else -> Logger.getLogger(tag).log(Level.WARNING, result)
          }
          j++
        }
        i++
      }
    }

    @JvmStatic
    fun parametrizedSerializer(
      kc: KClass<*>,
      serializers: ArrayList<KSerializer<Any?>>,
      elementClassifierIfArray: () -> Any?,
    ): KSerializer<*>? {
      // Known collection, map, pair and triple classes get serializers built from the argument
      // serializers in order, and the final int picks a variant within each family. The list must
      // hold as many serializers as the class has type arguments.
      var serializer: KSerializer<*>? = when (kc) {
        Collection::class, List::class, MutableList::class, ArrayList::class ->
          CollectionKindSerializer(serializers[0], 0)
        HashSet::class -> CollectionKindSerializer(serializers[0], 1)
        Set::class, MutableSet::class, LinkedHashSet::class ->
          CollectionKindSerializer(serializers[0], 2)
        HashMap::class -> MapKindSerializer(serializers[0], serializers[1], 0)
        Map::class, MutableMap::class, LinkedHashMap::class ->
          MapKindSerializer(serializers[0], serializers[1], 1)
        Map.Entry::class -> KeyValueSerializer(serializers[0], serializers[1], 0)
        Pair::class -> KeyValueSerializer(serializers[0], serializers[1], 1)
        Triplet::class -> TripleValueSerializer(serializers[0], serializers[1], serializers[2])
        else -> if (JavaClasses.javaClassOf(kc).isArray) {
          // The array element class comes from the supplied lambda, which is only called on this
          // path.
          ObjectArraySerializer(elementClassifierIfArray() as KClass<Any>, serializers[0])
        } else {
          null
        }
      }
      // When no built-in case applies, a serializer is constructed from the class with the
      // argument serializers; this can still yield null.
      if (serializer == null) {
        serializer = SerializerLookup.constructWithArguments(kc, *serializers.toTypedArray())
      }
      return serializer
    }

    @JvmStatic
    fun logAndRecordFatal(error: FlutterError) {
      val core = CrashReporter.getInstance().core
      val counter = core.onDemandCounter
      // Both counters are logged at debug level only when the Crashlytics tag allows it.
      val recorded = "Recorded on-demand fatal events: " + counter.recorded.get()
      if (Log.isLoggable("FirebaseCrashlytics", 3)) {
        Log.d("FirebaseCrashlytics", recorded, null)
      }
      val dropped = "Dropped on-demand fatal events: " + counter.dropped.get()
      if (Log.isLoggable("FirebaseCrashlytics", 3)) {
        Log.d("FirebaseCrashlytics", dropped, null)
      }
      // The fatal event is queued on the core's common worker rather than recorded on the calling
      // thread.
      core.workers.common.submit(CoreTask(1, core, error))
    }

    /**
     * Resolution runs with failures enabled; a null result falls through to notRegistered with the
     * type's class.
     */
    @JvmStatic
    fun getSerializerOrThrow(module: SerializerRegistry, type: KType): KSerializer<*> =
      SerializerResolver.resolve(module, type, true)
        ?: SerializerLookup.notRegistered(SerializerLookup.kclassOf(type))

    @JvmStatic
    fun findSerializer(type: KClass<*>): KSerializer<*>? {
      // A constructed serializer is preferred, and the built-in table is consulted only when
      // construction yields null.
      val result = SerializerLookup.constructWithArguments(type)
        ?: BuiltinSerializers.byClass.get(type) as KSerializer<*>?
      return result
    }

    @JvmStatic
    fun serializersForArguments(
      module: SerializerRegistry,
      typeArguments: List<KType>,
      failOnMissing: Boolean,
    ): ArrayList<KSerializer<*>>? {
      // With failOnMissing false, a single unresolved argument makes the whole result null. With
      // it true, each argument goes through getSerializerOrThrow. In both cases the output order
      // follows typeArguments.
      if (!failOnMissing) {
        val arguments = ArrayList<KSerializer<*>>(typeArguments.size)
        for (t in typeArguments) {
          val serializer = SerializerResolver.resolve(module, t, false) ?: return null
          arguments.add(serializer)
        }
        return arguments
      } else {
        val arguments = ArrayList<KSerializer<*>>(typeArguments.size)
        for (t2 in typeArguments) {
          arguments.add(getSerializerOrThrow(module, t2))
        }
        return arguments
      }
    }

    @JvmStatic
    fun runCoroutine(
      coroutine: ScopeJob,
      alwaysThrow: Boolean,
      receiver: ScopeJob,
      block: Function2<Any?, Any?, Any?>,
    ): Any? {
      var result: Any?
      try {
        // Blocks that are not continuation implementations start through startUnintercepted;
        // continuation implementations are invoked directly with the receiver and the coroutine.
        result = if (block !is ContinuationImplBase) {
          CoroutineStarts.startUnintercepted(block, receiver, coroutine)
        } else {
          block.invoke(receiver, coroutine)
        }
      } catch (e: DispatchException) {
        // A DispatchException completes the coroutine with its cause and rethrows that cause. Any
        // other throwable becomes an exceptional result that goes through normal completion below.
        val cause = e.cause
        coroutine.completeWithState(ExceptionalState(cause, false))
        throw cause
      } catch (e: Throwable) {
        result = ExceptionalState(e, false)
      }
      val suspended = CoroutineMarkers.COROUTINE_SUSPENDED
      // A suspended block returns the marker without touching the job state.
      if (result === suspended) {
        return suspended
      }
      val state = coroutine.tryCompleteWithState(result)
      // While children are still running, the caller also receives the suspended marker.
      if (state === JobStates.WAITING_CHILDREN) {
        return suspended
      }
      // The completion hook runs only after the state is final, before the state is thrown or
      // unboxed.
      coroutine.afterUndispatchedCompletion()
      if (state is ExceptionalState) {
        if (!alwaysThrow) {
          // A timeout raised by this very coroutine yields the block's own result instead
          val cause = state.cause
          if (cause is TimeoutCancellationException && cause.coroutine === coroutine) {
            if (result is ExceptionalState) {
              throw result.cause
            }
            return result
          }
        }
        // With alwaysThrow true, any exceptional state is thrown here.
        throw state.cause
      }
      // Non-exceptional states are unboxed to their plain value.
      return JobStates.unbox(state)
    }

    @JvmStatic
    fun toMultiFactorInfo(info: zzahq?): MultiFactorInfo? {
      if (info == null) {
        return null
      }
      // A non-empty zze value selects the phone variant and takes priority. Otherwise a non-null
      // zzb selects the TOTP variant, and a record with neither yields null.
      if (!TextUtils.isEmpty(info.zze())) {
        return PhoneMultiFactorInfo(
          info.zzd(),
          info.zzc(),
          info.zza(),
          Preconditions.checkNotEmpty(info.zze()),
        )
      }
      return if (info.zzb() != null) {
        TotpMultiFactorInfo(
          info.zzd(),
          info.zzc(),
          info.zza(),
          Preconditions.checkNotNull(info.zzb(), "totpInfo cannot be null."),
        )
      } else {
        null
      }
    }

    /**
     * A null list gives an empty list, and entries that are null or convert to null are skipped,
     * so the result can be shorter than the input.
     */
    @JvmStatic
    fun toMultiFactorInfoList(zzahqList: List<zzahq?>?): ArrayList<MultiFactorInfo> =
      ArrayList(zzahqList.orEmpty().mapNotNull { toMultiFactorInfo(it) })
  }

  open fun accept(obj: Any?) {}

  open fun simpleName(): String {
    // Keeps the text after the last $, e.g. "a.B$C" gives "C". With no $, the index is -1 and the
    // full qualified name is returned.
    val name = javaClass.name
    return name.substring(name.lastIndexOf('$') + 1)
  }

  open fun handleMessage(msg: Message): Boolean = false

  open fun finish() {}
  /**
   * Subclasses must supply one writer per value kind; writeString and writeBytes accept null.
   */
  abstract fun writeDouble(value: Double)
  abstract fun writeLong(value: Long)
  abstract fun writeString(value: String?)
  abstract fun writeBytes(value: ByteString?)
  abstract fun writeNull()
}
