package results

import io.flutter.embedding.engine.FlutterJNI
import io.flutter.plugin.common.MethodChannel

/**
 * Answers a platform-data call on the main thread: kind 4 when no age signals manager could be
 * made, kind 5 with the Dart VM service URI (null when none runs).
 */
class ResultTask(val result: MethodChannel.Result, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            4 -> result.error("age_signals_unavailable", "AgeSignalsManager could not be created", null)
            else -> result.success(FlutterJNI.getObservatoryUri())
        }
    }
}
