/*
 * Answers platform queries from a Flutter method channel. Each PlatformTask holds a kind code, the
 * host plugin and a MethodChannel.Result, and run picks one query by kind and replies once through
 * that result. The host supplies the activity, a handler, a cutout check and the ConsentManager.
 * Only the advertising-ID branch posts its reply through host.handler; the others answer directly
 * on whichever thread runs the task.
 */
package app.guru.platform

import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.os.StrictMode
import android.provider.Settings
import android.util.Log
import android.view.WindowManager

import androidx.preference.PreferenceManager

import com.google.android.gms.ads.identifier.AdvertisingIdClient

import guru.core.consent.gdpr.ConsentManager
import guru.core.consent.gdpr.GdprHelper

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.time.ZoneId

import java.util.ArrayList
import java.util.TimeZone

import callback.PrivacyOptionsCallback

internal class PlatformTask : Runnable {

    val kind: Int
    val host: PlatformDataPlugin
    val result: MethodChannel.Result

    /**
     * The call argument is accepted only to fit this signature; it is not stored.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(
        kind: Int,
        call: MethodCall,
        result: MethodChannel.Result,
        host: PlatformDataPlugin
    ) {
        this.kind = kind
        this.host = host
        this.result = result
    }

    constructor(
        result: MethodChannel.Result,
        host: PlatformDataPlugin,
        kind: Int,
    ) {
        this.kind = kind
        this.result = result
        this.host = host
    }

    constructor(
        host: PlatformDataPlugin,
        result: MethodChannel.Result,
        kind: Int,
    ) {
        this.kind = kind
        this.host = host
        this.result = result
    }

    /**
     * Runs the platform query selected by [kind] and reports it to [result].
     */
    override fun run() {
        when (kind) {
            0 -> {
                try {
                    // getAdvertisingIdInfo blocks and throws on the main thread, so this branch
                    // needs a background thread; a missing activity makes activity!! throw, and
                    // the catch below turns that into an error reply.
                    val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(host.activity!!)
                    host.handler.post(SuccessResult(result, adInfo.id, 0))
                } catch (e: Throwable) {
                    Log.e("GuruPlatform", "Error getting Google Ad ID", e)
                    host.handler.post(ErrorResult(result, e, 0))
                }
            }

            1 -> {
                Log.d("PDC", "cutoutScreen:" + host.hasDisplayCutout())
                result.success(host.hasDisplayCutout())
            }

            2 -> {
                // Below API 28 (P), or when the window has no cutout, an all-zero Rect is used, so
                // Flutter gets 0.0 for every side.
                val insets = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val displayCutout = host.activity?.window?.decorView?.rootWindowInsets?.displayCutout
                    if (displayCutout != null) {
                        Rect(
                            displayCutout.safeInsetLeft,
                            displayCutout.safeInsetTop,
                            displayCutout.safeInsetRight,
                            displayCutout.safeInsetBottom
                        )
                    } else {
                        Rect()
                    }
                } else {
                    Rect()
                }
                Log.d("PDC", "cutoutInsets:" + insets)
                result.success(
                    mapOf(
                        "top" to insets.top.toDouble(),
                        "bottom" to insets.bottom.toDouble(),
                        "left" to insets.left.toDouble(),
                        "right" to insets.right.toDouble()
                    )
                )
            }

            3 -> {
                // Sends one map per cutout bounding rectangle, with the same keys as branch 2; the
                // list is empty below API 28 or without a cutout.
                val boundingRects: List<Rect> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    host.activity?.window?.decorView?.rootWindowInsets?.displayCutout
                        ?.boundingRects?.toList() ?: emptyList()
                } else {
                    emptyList()
                }
                Log.d("PDC", "cutoutInsets:" + boundingRects)
                result.success(
                    boundingRects.map { rect ->
                        mapOf(
                            "top" to rect.top.toDouble(),
                            "bottom" to rect.bottom.toDouble(),
                            "left" to rect.left.toDouble(),
                            "right" to rect.right.toDouble()
                        )
                    }.toList()
                )
            }

            4 -> {
                val context = host.activity
                // Example: density 2.0 gives (1200 + 0.5).toInt() = 1200 px, so a 1080x2340
                // display (shortest side 1080) is not a tablet, while 1600x2560 is; no activity
                // yields false.
                val flag = if (context == null) {
                    false
                } else {
                    // 480x320 remains the size when no WindowManager or display is found, giving a
                    // shortest side of 320 pixels.
                    val point = Point()
                    point.x = 480
                    point.y = 320
                    // The current VM policy is saved, relaxed to LAX only around the
                    // window-manager lookup and size read, then restored.
                    val vmPolicy = StrictMode.getVmPolicy()
                    StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX)
                    val manager = context.getSystemService("window") as? WindowManager
                    manager?.defaultDisplay?.getRealSize(point)
                    StrictMode.setVmPolicy(vmPolicy)
                    // A shortest side of at least 600dp counts as a tablet
                    Math.min(point.x, point.y) >=
                        (600 * context.resources.displayMetrics.density + 0.5f).toInt()
                }
                result.success(flag)
            }

            5 -> {
                var curBrightnessValue = 1.0f
                val screenBrightness = host.activity?.window?.attributes?.screenBrightness ?: 1.0f
                if (screenBrightness < 0.0f) {
                    // No window override, fall back to the system setting
                    try {
                        // The system value is divided by 255 to match the window's fraction range,
                        // so 128 becomes about 0.50; if the setting is missing or there is no
                        // activity, 1.0 is sent.
                        curBrightnessValue = Settings.System.getInt(
                            host.activity?.contentResolver,
                            "screen_brightness"
                        ) / 255.0f
                    } catch (e: Settings.SettingNotFoundException) {
                        e.printStackTrace()
                    }
                } else {
                    curBrightnessValue = screenBrightness
                }
                Log.d("PDC", "GetBrightness:" + curBrightnessValue)
                result.success(curBrightnessValue)
            }

            6 -> {
                val flags = host.activity?.window?.attributes?.flags ?: 0
                Log.d("PDC", "IsKeptScreenOn flags:" + flags)
                // Keep-screen-on is read as bit 0x80 of the window flags; no activity gives flags
                // 0 and so false.
                val isKeptScreenOn: Boolean = (flags and 0x80) != 0
                result.success(isKeptScreenOn)
            }

            7 -> {
                // Setting screenBrightness to -1 removes the window override, after which branch 5
                // reports the system setting; with no activity nothing changes but true is still
                // sent.
                val attributes = host.activity?.window?.attributes?.also {
                    it.screenBrightness = -1.0f
                }
                host.activity?.window?.setAttributes(attributes)
                result.success(true)
            }

            8 -> {
                // API 26 (O) and above use java.time, older releases java.util.TimeZone; both give
                // region IDs such as Europe/Paris.
                val timeZone: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ZoneId.systemDefault().id
                } else {
                    TimeZone.getDefault().id
                }
                result.success(timeZone)
            }

            9 -> {
                val timeZones: List<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ZoneId.getAvailableZoneIds().toCollection(ArrayList())
                } else {
                    TimeZone.getAvailableIDs().toCollection(ArrayList())
                }
                result.success(timeZones)
            }

            10 -> {
                val activity = host.activity
                var consent = ""
                if (activity != null) {
                    val preferences = PreferenceManager.getDefaultSharedPreferences(activity)
                    // Sends the IABTCF_PurposeConsents string from default SharedPreferences, or
                    // an empty string when there is no activity or the key is absent.
                    consent = preferences.getString("IABTCF_PurposeConsents", "") ?: ""
                }
                result.success(consent)
            }

            11 -> {
                // Reset the GDPR consent
                GdprHelper.reset(host.activity!!)
                result.success(true)
            }

            else -> {
                // Any kind above 11 or below 0 lands here; this branch sends no reply itself but
                // hands result to PrivacyOptionsCallback, and a missing activity makes activity!!
                // throw.
                val cm: ConsentManager = host.lazyScope.value
                val act = host.activity!!
                cm.showPrivacyOptionsForm(
                    act, PrivacyOptionsCallback(result, 1)
                )
            }
        }
    }

}
