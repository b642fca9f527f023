/*
 * Wraps a single untyped target and casts it differently in each implemented callback. Which cast
 * is correct depends on the constructor used and on kind. kind is consulted only in toString,
 * a(String) and onOaidResult; every other override assumes one target type. The Context
 * constructor opens a shared-preferences file and clears it when a no-backup marker file has to be
 * created while the preferences already hold data. The mode constructor can create a
 * CountDownLatch of one that the success, failure and cancel callbacks all count down. Whichever
 * way the task ends, a waiter is released.
 */
package firebase.version

import access.SecretKeyAccess
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.media3.extractor.mp4.a_2
import bundles.BundleInterface
import cache.CacheEntry
import cache.CacheResult
import cache.CacheWriter
import cache.DiskCache
import client.ClientStream
import client.StreamWriter
import com.google.android.exoplayer2.y_2
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.internal.ScrimInsetsFrameLayout
import com.tp.adx.sdk.InnerSplashMgr
import com.tp.adx.sdk.common.GlobalInner
import com.tp.adx.sdk.common.InnerTaskManager
import com.tp.adx.sdk.event.InnerSendEventMessage
import com.tp.adx.sdk.ui.InnerActivity
import com.tp.adx.sdk.ui.n_2
import com.tp.adx.sdk.util.InnerLog
import crypto.SecretBytes
import defaults.DefaultSettingsTransform
import deviceinfo.OaidRequest
import encoding.ByteEncoding
import events.ResultCallback
import fragments.FragmentCallback
import fragments.FragmentHandle
import fragments.FragmentRef
import hooks.Hook
import java.util.concurrent.ConcurrentHashMap
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.Collections
import java.util.concurrent.CountDownLatch
import json.BufferPools
import json.SchemaKey
import json.StreamReader
import kotlinx.serialization.descriptors.SerialDescriptor
import org.json.JSONException
import org.json.JSONObject
import parsing.SettingsV3Transform
import settings.Settings
import settings.SettingsTransform
import splash.CloseHandler
import splash.JumpPolicy
import splash.OaidForwarder
import stream.PairListBuilder
import stream.StreamListener
import stream.StreamOwner
import time.Clock
import tracing.TraceScope
import transport.RequestHeaders
import kotlin.text.Charsets

/**
 * Shared holder: [kind] selects what [target] is and how the callbacks treat it.
 */
class DataHolder(var target: Any?, val kind: Int) : StreamListener, com.google.android.exoplayer2.video.i,
    com.google.android.material.button.a_2, com.google.android.material.internal.h, OnApplyWindowInsetsListener,
    ResultCallback, com.tp.adx.sdk.ui.d_2, Hook, FragmentCallback, OnSuccessListener<Any?>,
    OnFailureListener, OnCanceledListener {

    /**
     * kind equals mode here. Mode 24 gives a latch of count 1, mode 28 gives a concurrent map with
     * initial capacity 16, and any other mode gives a HashSet.
     */
    constructor(mode: Int) : this(null, mode) {
        when (mode) {
            24 -> target = CountDownLatch(1)
            28 -> target = ConcurrentHashMap<Any?, Any?>(16)
            else -> target = HashSet<Any?>()
        }
    }

    constructor(group: ViewGroup) : this(group.getOverlay(), 13)

    /**
     * The no-backup directory is excluded from Android backups, so a missing marker file next to
     * already populated preferences is treated as a restore, and the preferences are cleared.
     */
    constructor(context: Context) : this(null, 15) {
        target = context.getSharedPreferences("com.google.android.gms.appid", 0)
        val noBackupFilesDir = ContextCompat.getNoBackupFilesDir(context)
        val file = File(noBackupFilesDir, "com.google.android.gms.appid-no-backup")
        if (!file.exists()) {
            try {
                // Only the call that actually creates the marker checks and clears the
                // preferences; once the file exists, later constructions skip this step.
                if (file.createNewFile()) {
                    val empty: Boolean
                    // Reads under the same monitor that @Synchronized clearPrefs uses.
                    synchronized(this) {
                        empty = (target as SharedPreferences).getAll().isEmpty()
                    }
                    if (!empty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state")
                        clearPrefs()
                    }
                }
            } catch (e: IOException) {
                // A failure to create the marker is logged only when DEBUG logging is enabled;
                // construction still completes with the preferences open.
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.message)
                }
            }
        }
    }

    constructor(stream: InputStream) : this(StreamReader(stream, Charsets.UTF_8), 29)

    constructor(builder: PairListBuilder) : this(null, 25) {
        val items = builder.items
        // The builder's items are copied into a String array, which toString for kind 25 reads as
        // alternating names and values.
        target = items.toArray(arrayOfNulls<String>(items.size))
    }

    constructor(bundleInterface: BundleInterface) : this(bundleInterface, 20)

    /**
     * Sets field s, which a(String) reads to choose the direct-jump path.
     */
    override fun a() {
        (target as n_2).s = true
    }

    override fun b() {}

    /**
     * n_2.b runs only when p is set; any exception is printed rather than thrown to the caller.
     */
    override fun c() {
        try {
            val splash = target as n_2
            if (splash.p != null) {
                n_2.b(splash)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun d() {
        // Removes the pending runnable v from the shared thread handler.
        InnerTaskManager.getInstance().getThreadHandler().removeCallbacks((target as n_2).v)
    }

    @Throws(IOException::class)
    fun getCachedEntry(): CacheResult? {
        val writer = target as CacheWriter
        val lock = writer.cache as DiskCache
        val cache = lock
        // Finishing the writer and reading the entry back both run while holding the cache's
        // monitor, so code that also locks it sees them as one step. A missing snapshot returns
        // null.
        val snapshot = synchronized(lock) {
            writer.finish(true)
            cache.get((writer.entry as CacheEntry).key)
        }
        return if (snapshot != null) CacheResult(snapshot) else null
    }

    @Synchronized
    fun clearPrefs() {
        (target as SharedPreferences).edit().clear().commit()
    }

    fun lookupSerializer(descriptor: SerialDescriptor, key: SchemaKey): Any? {
        // Two-level lookup, first by descriptor and then by key. It returns null when either level
        // is missing.
        val entries = (target as ConcurrentHashMap<Any?, Any?>).get(descriptor) as Map<Any?, Any?>?
        val fallback: Any? = null
        val found: Any? = if (entries != null) entries.get(key) else null
        return found ?: fallback
    }

    fun snapshotSet(): Set<*> {
        synchronized(target as HashSet<*>) {
            // unmodifiableSet returns a read-only view, not a copy, so later changes to the
            // underlying set show through it.
            return Collections.unmodifiableSet(target as HashSet<*>)
        }
    }

    @Throws(JSONException::class)
    fun parseSettings(obj: JSONObject): Settings {
        // getInt throws JSONException when settings_version is absent. Version 3 uses the V3
        // transform; any other value, for example 2, logs an error and falls back to the default
        // transform.
        val version = obj.getInt("settings_version")
        val transform: SettingsTransform
        if (version != 3) {
            Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + version + ". Using default settings values.", null)
            transform = DefaultSettingsTransform(10)
        } else {
            transform = SettingsV3Transform(10)
        }
        return transform.parse(target as Clock, obj)
    }

    fun flushBuffer() {
        val reader = target as StreamReader
        val pool = BufferPools.BYTE_POOL
        val bytes = reader.byteBuffer.array()
        // Hands the reader's backing byte array back to the shared pool.
        pool.release(bytes)
    }

    fun applyFlag(flag: Boolean) {
        val owner = target as StreamOwner
        // Reports the owner's current state together with the new flag to the owner's listener.
        owner.listener.onFlagChanged(owner.state, flag)
    }

    // A payload, when given, is encoded into the query string of the path.
    fun sendRequest(headers: RequestHeaders, payload: ByteArray?) {
        TraceScope.start()
        try {
            // The path is "/" plus the method's full name. With a payload, the stream is switched
            // to GET and the encoded payload is appended after "?", giving "/name?encoded".
            var path = "/" + ((target as ClientStream).method.fullName as String)
            if (payload != null) {
                (target as ClientStream).useGet = true
                path = path + "?" + ByteEncoding.DEFAULT.encode(payload)
            }
            // Headers are written while holding the transport's lock, so they are serialized
            // against other code locking it.
            synchronized((target as ClientStream).transport.lock) {
                StreamWriter.writeHeaders((target as ClientStream).transport, headers, path)
            }
        } catch (e: Throwable) {
            try {
                TraceScope.INSTANCE.javaClass
            } catch (suppressed: Throwable) {
                e.addSuppressed(suppressed)
            }
            throw e
        }
        TraceScope.INSTANCE.javaClass
    }

    /**
     * Stores the system window insets in a lazily created Rect and calls e with them. Drawing is
     * turned off when there are no insets or b is null. The view is then invalidated on the next
     * animation frame, and the insets are returned with the system window part consumed.
     */
    override fun onApplyWindowInsets(view: View, compat: WindowInsetsCompat): WindowInsetsCompat {
        val layout = target as ScrimInsetsFrameLayout
        if (layout.c_3 == null) {
            layout.c_3 = Rect()
        }
        layout.c_3.set(compat.getSystemWindowInsetLeft(), compat.getSystemWindowInsetTop(), compat.getSystemWindowInsetRight(), compat.getSystemWindowInsetBottom())
        layout.e(compat)
        layout.setWillNotDraw(!compat.hasSystemWindowInsets() || layout.b == null)
        ViewCompat.postInvalidateOnAnimation(layout)
        return compat.consumeSystemWindowInsets()
    }

    /**
     * Success, failure and cancellation each count the latch down, so a waiter wakes on any
     * outcome.
     */
    override fun onCanceled() {
        (target as CountDownLatch).countDown()
    }

    /**
     * Reports an unclickable event labelled "close" before calling d on the activity.
     */
    override fun onClose() {
        val handler = target as CloseHandler
        val activity = handler.activity
        activity.e.sendUnClickable(activity.e0, activity.f0, activity.S, "close")
        handler.activity.d()
    }

    override fun onFailure(exception: Exception) {
        (target as CountDownLatch).countDown()
    }

    override fun onSuccess(result: Any?) {
        (target as CountDownLatch).countDown()
    }

    override fun toString(): String {
        return when (kind) {
            22 -> super.toString() + "{fragment=" + (target as FragmentRef?) + "}"
            23 -> super.toString() + "{fragment=" + (target as FragmentHandle?) + "}"
            // Each name is followed by ": ", its value and a newline. For example,
            // ["a","1","b","2"] gives "a: 1\nb: 2\n". With an odd length, count is size / 2, so
            // the trailing name is left out.
            25 -> {
                // Name/value pairs, one per line.
                val builder = StringBuilder()
                val pairs = target as Array<String?>
                val count = pairs.size / 2
                for (index in 0 until count) {
                    var position = index * 2
                    var value: String? = null
                    builder.append(if (position >= 0 && position < pairs.size) pairs[position] else null)
                    builder.append(": ")
                    if (++position >= 0 && position < pairs.size) {
                        value = pairs[position]
                    }
                    builder.append(value)
                    builder.append("\n")
                }
                builder.toString()
            }
            else -> super.toString()
        }
    }

    override fun unregister() {}

    /**
     * kind 3 only logs the error. kind 4 ignores s and passes "no oaid" to the forwarder's
     * callback holder. kind 17 hands s to the activity and reports it as an unclickable event.
     * Every other kind treats s as a jump URL.
     */
    override fun a(s: String) {
        val current = target
        when (kind) {
            3 -> InnerLog.i("tradplus", "oaid errMsg = $s")
            4 -> (current as OaidForwarder).callback.let { (it as DataHolder).a("no oaid") }
            17 -> {
                val handler = current as CloseHandler
                val activity = handler.activity
                val activityFlag = InnerActivity.j0
                activity.c(s)
                val sameActivity = handler.activity
                sameActivity.e.sendUnClickable(sameActivity.e0, sameActivity.f0, sameActivity.S, s)
            }
            else -> {
                // Empty strings and URLs starting with data:text or about:blank are ignored.
                if (!TextUtils.isEmpty(s) && !s.startsWith("data:text") && !s.startsWith("about:blank")) {
                    InnerLog.v("InnerInterSplash", "onJump :".plus(s))
                    val splash = current as n_2
                    val jumpListener = splash.k
                    if (jumpListener != null) {
                        // With s set by a(), the jump runs directly with true. Otherwise the
                        // policy resolves a mode: only mode 0 jumps, but the auto-jump event with
                        // the price is sent for any mode when a message object exists.
                        if (splash.s) {
                            InnerSplashMgr.a(jumpListener.`this$0`, GlobalInner.getInstance().getContext(), s, true)
                        } else {
                            val jumpMode = JumpPolicy.resolve(jumpListener.`this$0`.m)
                            if (jumpMode == 0) {
                                InnerSplashMgr.a(jumpListener.`this$0`, GlobalInner.getInstance().getContext(), s, false)
                            }
                            val eventMessage: InnerSendEventMessage? = jumpListener.`this$0`.n
                            if (eventMessage != null) {
                                eventMessage.sendAutoJumpAction("" + jumpListener.`this$0`.o.getPrice(), jumpMode)
                            }
                        }
                    }
                }
            }
        }
    }

    fun onOaidResult(limited: Boolean, oaid: String) {
        // kind 3 stores the OAID and its limit flag in the request's info. Any other kind passes
        // both on to the forwarder's callback holder.
        when (kind) {
            3 -> {
                InnerLog.i("tradplus", "oaid = $oaid isOaidTrackLimited = $limited")
                val info = (target as OaidRequest).info
                info.oaid = oaid
                info.oaidTrackLimited = limited
            }
            else -> (((target as OaidForwarder).callback) as DataHolder).onOaidResult(limited, oaid)
        }
    }

    override fun a(listener: y_2) {
        // Hands the window manager's current default display to the listener.
        listener.onDefaultDisplayChanged((target as WindowManager).getDefaultDisplay())
    }

    companion object {
        /**
         * Volatile, so an assigned instance is visible to other threads without extra locking.
         */
        @Volatile
        var instance: DataHolder? = null

        /**
         * A null SecretKeyAccess is rejected with NullPointerException before the bytes are
         * wrapped by SecretBytes.copyFrom into a kind 26 holder.
         */
        fun fromBytes(bytes: ByteArray, access: SecretKeyAccess?): DataHolder {
            if (access == null) {
                throw NullPointerException("SecretKeyAccess required")
            }
            return DataHolder(SecretBytes.copyFrom(bytes), 26)
        }

        fun joinParts(first: String, second: String): String {
            return a_2.m(first, "|T|", second, "|*")
        }
    }
}
