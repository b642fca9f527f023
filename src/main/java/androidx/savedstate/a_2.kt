/*
 * Routes each lifecycle event according to the integer type given at construction. Types 0 to 2
 * hand the observed owner and event to a static method matching the target's kind. Any other type
 * treats the target as a component holder whose foreground timer is driven by the events. For that
 * case, resume starts a five-second periodic task on the timer and pause stops it, and both keep
 * the subscription in the timer's periodicId. Resume and pause are expected to alternate so the
 * stored subscription is the running one, and each handled step leaves a crash-log breadcrumb.
 */
package androidx.savedstate

import adrender.LifecycleTarget
import analytics.engine.ComponentHolder
import analytics.engine.ForegroundTimer
import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import appstate.AppState
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.S
import com.yandex.div.core.view2.ReleaseManager
import consumers.TaskConsumer
import events.DiagnosticEvent
import events.EventDispatcher
import handlers.ErrorHandler
import java.util.concurrent.TimeUnit
import rxchecks.Preconditions
import rxcore.Source
import rxdisposal.DisposeHelper
import rxoperators.BackpressureSource
import rxoperators.IntervalSource
import rxoperators.SubscribeOnSource
import rxschedulers.SchedulerProvider
import rxsubscribers.CallbackSubscriber
import analytics.ConfigCallback as BoundTask
import tracing.CrashReporter

/** Lifecycle observer that forwards events to one of several targets selected by [type]. */
class a_2(val target: Any?, val type: Int) : LifecycleEventObserver {
    /**
     * The target is cast again on every call, so a target that does not match its type throws
     * ClassCastException each time an event arrives, not at construction.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val target = this.target
        when (type) {
            0 -> SavedStateRegistryHooks.a(target as SavedStateRegistry, source, event)
            1 -> S.f.a(target as LifecycleTarget, source, event)
            2 -> ReleaseManager.a(target as ReleaseManager, source, event)
            else -> {
                // This cast runs before the event is examined, so with type 3 or higher even
                // ignored events need a component holder as the target.
                val componentHolder = target as ComponentHolder
                when (event) {
                    Lifecycle.Event.ON_START -> {
                        CrashReporter.log("AppLifecycleMonitor_ON_START")
                        val instanceLazy = EventDispatcher.instanceLazy
                        instanceLazy.value.dispatch(DiagnosticEvent.LIFECYCLE_START, null)
                    }

                    Lifecycle.Event.ON_RESUME -> {
                        CrashReporter.log("AppLifecycleMonitor_ON_RESUME")
                        // Resume and pause both read the timer from the holder's lazy store, so
                        // they act on one shared instance.
                        val foregroundTimer = componentHolder.lazyStore.value as ForegroundTimer
                        foregroundTimer.onResume()
                        // elapsedRealtime is a monotonic clock that keeps counting through device
                        // sleep, so the stored resume time is unaffected by wall-clock changes.
                        foregroundTimer.resumeTime.set(SystemClock.elapsedRealtime())
                        val previous = foregroundTimer.periodicId
                        // Disposing any subscription left from an earlier resume keeps at most one
                        // periodic task alive, so a second resume without a pause does not double
                        // the ticks.
                        if (previous != null) {
                            DisposeHelper.dispose(previous)
                        }
                        // Periodic tick every 5 seconds, delivered on the timer's scheduler
                        val unit = TimeUnit.SECONDS
                        val bufferSize = Source.bufferSize
                        val scheduler = SchedulerProvider.defaultScheduler
                        Preconditions.requireNonNull(unit, "unit is null")
                        Preconditions.requireNonNull(scheduler, "scheduler is null")
                        // The initial delay and the period are both 5, each clamped to no less
                        // than 0, so the first tick comes 5 seconds after resume and then one
                        // every 5 seconds.
                        val interval = IntervalSource(Math.max(0L, 5L), Math.max(0L, 5L), unit, scheduler)
                        val wrapped = BackpressureSource(interval)
                        val timerScheduler = ForegroundTimer.scheduler
                        Preconditions.requireNonNull(timerScheduler, "scheduler is null")
                        // Subscription work is moved onto the timer's own scheduler rather than
                        // the default one.
                        val periodic = SubscribeOnSource(wrapped, timerScheduler, true)
                        val task = BoundTask(foregroundTimer, 4)
                        val consumer = TaskConsumer(task, 20)
                        val errorHandler = ErrorHandler(24)
                        // Each tick runs the bound task on the timer through the consumer, and
                        // errors go to the separate handler.
                        val subscriber = CallbackSubscriber(consumer, errorHandler)
                        periodic.subscribe(subscriber)
                        // Keeping the subscriber lets the next pause or resume dispose exactly
                        // this subscription.
                        foregroundTimer.periodicId = subscriber
                        AppState.hasResumed = true
                    }

                    Lifecycle.Event.ON_PAUSE -> {
                        CrashReporter.log("AppLifecycleMonitor_ON_PAUSE")
                        val foregroundTimer = componentHolder.lazyStore.value as ForegroundTimer
                        // The pause time comes from the same clock as the resume time, so the two
                        // can be compared.
                        foregroundTimer.onPause(SystemClock.elapsedRealtime())
                        val previous = foregroundTimer.periodicId
                        if (previous != null) {
                            DisposeHelper.dispose(previous)
                        }
                        // Clearing the field after disposal means a later resume finds nothing to
                        // dispose.
                        foregroundTimer.periodicId = null
                        val instanceLazy = EventDispatcher.instanceLazy
                        instanceLazy.value.dispatch(DiagnosticEvent.LIFECYCLE_PAUSE, null)
                    }

                    // Stop is only logged, and events such as create and destroy fall through and
                    // do nothing.
                    Lifecycle.Event.ON_STOP -> CrashReporter.log("AppLifecycleMonitor_ON_STOP")
                    else -> {
                    }
                }
            }
        }
    }
}
