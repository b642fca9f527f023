/*
 * Relays activity lifecycle events to IronSource: once regIron has attached the tracker to the
 * Application, each activity resume calls IronSource.onResume and each pause calls
 * IronSource.onPause, while the other five callbacks do nothing.
 */
package ads.ironsource

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.ironsource.mediationsdk.IronSource

class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {

    // Registers this tracker on the application so IronSource follows pause/resume.
    fun regIron(context: Context) {
        val applicationContext = context.applicationContext
        // When the application context is not an Application instance, nothing is registered and
        // IronSource gets no pause or resume events from this tracker.
        if (applicationContext is Application) {
            applicationContext.registerActivityLifecycleCallbacks(this)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {
        IronSource.onResume(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        IronSource.onPause(activity)
    }

    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
