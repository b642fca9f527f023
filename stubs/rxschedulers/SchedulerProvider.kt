// Stand-in for RxJava 2 internals under the renamed names the code uses.
package rxschedulers

object SchedulerProvider {
    val defaultScheduler: io.reactivex.Scheduler get() = io.reactivex.schedulers.Schedulers.computation()
}
