package logtree

/** A log destination planted in [Logger2]; priority is Android's (android.util.Log) scale. */
abstract class LogTree {
    abstract fun log(priority: Int, tag: String?, message: String)
}
