/*
 * Turns raw sensor angles into one of four device orientations and pushes each change to Flutter
 * through the plugin's event sink. The angle is shifted by the offset, turned a further 90 degrees
 * when display rotation and configuration orientation disagree, and then bucketed into quarter
 * turns. The plugin's lastOrientation is shared state that suppresses repeated events. The plugin
 * must still hold an activity with a display, because the handler dereferences these with non-null
 * assertions.
 */
package orientation

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.hardware.SensorManager
import android.os.Build
import android.view.OrientationEventListener
import android.view.Surface
import android.view.WindowManager

class DeviceOrientationListener(
    val plugin: GuruOrientationPlugin,
    val offset: Int,
    activity: Activity,
) :
    OrientationEventListener(activity, SensorManager.SENSOR_DELAY_UI) {
    override fun onOrientationChanged(orientation: Int) {
        // 0 <= orientation <= 359
        val orientationValue = if (orientation == ORIENTATION_UNKNOWN) {
            DeviceOrientation.Unknown
        } else {
            // With the plugin's offset of 45, the buckets are centred on 0, 90, 180 and 270
            // degrees: a raw 30 becomes 75, which is segment 0, and a raw 350 becomes 395, which
            // is also segment 0.
            val tempOrientation = orientation + offset
            val configuration = plugin.activity!!.resources.configuration
            @Suppress("DEPRECATION") val rotation =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) plugin.activity!!.display!!.rotation else (plugin.activity!!.getSystemService(
                    Context.WINDOW_SERVICE
                ) as WindowManager).defaultDisplay.rotation // 0 1 2 3
            // 0 == Surface.ROTATION_0 + 1 == Surface.ROTATION_90 + 2 == Surface.ROTATION_180 + 3 == Surface.ROTATION_270
            val fix =
                ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) || ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
            val fixedOrientation = if (fix) tempOrientation + 90 else tempOrientation
            // The angle can reach 359 + 45 + 90 = 494, so the modulo keeps the segment within
            // 0..3; for example, 494 % 360 = 134, which is segment 1.
            val fixedSegment = (fixedOrientation % 360) / 90 // 0 1 2 3
            when (fixedSegment) {
                0 -> DeviceOrientation.PortraitUp
                1 -> DeviceOrientation.LandscapeRight
                2 -> DeviceOrientation.PortraitDown
                3 -> DeviceOrientation.LandscapeLeft
                else -> DeviceOrientation.Unknown
            }
        }

        // Sends only on change, so steady readings do not flood the stream; with a null sink the
        // change is recorded but not sent.
        if (orientationValue != plugin.lastOrientation) {
            plugin.lastOrientation = orientationValue
            plugin.eventSink?.success(orientationValue.name)
        }
    }
}
