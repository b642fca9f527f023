/*
 * Adapts a Google Play services Task to a Flutter MethodChannel.Result, with an integer kind
 * deciding how completion and failure are reported. onComplete and onFailure switch on kind
 * independently, so one instance can be registered for either callback or for both. Completion
 * either answers success directly or hands the result and task to a plugin's static helper.
 * Failure maps each kind to a plugin error code or a fixed dynamic-link error string and passes
 * the exception's message along.
 */
package app.firebase.tasks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import errors.PluginError
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.crashlytics.FlutterFirebaseCrashlyticsPlugin
import io.flutter.plugins.firebase.dynamiclinks.FlutterFirebaseDynamicLinksPlugin
import util.Extent

// Forwards task completion and failure to a Flutter method channel result; kind picks the reply.
class TaskResultListener(val result: MethodChannel.Result, val kind: Int) :
    OnCompleteListener<Any?>, OnFailureListener {
    /**
     * Kinds 0 and 12 answer here, while kind 1 and every other unmatched kind are delegated with
     * both the result and the task.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            0 -> result.success(null)
            1 -> FlutterFirebaseCrashlyticsPlugin.h(result, task)
            // Replies with the strings "true" or "false", not a Boolean, depending on whether the
            // task succeeded.
            12 -> result.success(if (task.isSuccessful) "true" else "false")
            else -> FlutterFirebaseDynamicLinksPlugin.b(
                result,
                task,
            )
        }
    }

    /**
     * Kinds 3 to 11 report through Extent.errorCode with no details, and kinds 10 and 11 send the
     * same code.
     */
    override fun onFailure(e: Exception) {
        when (kind) {
            3 -> {
                result.error(
                    Extent.errorCode(PluginError.FailedToIncrementAchievements),
                    e.localizedMessage,
                    null,
                )
            }

            4 -> {
                result.error(Extent.errorCode(PluginError.FailedToSendAchievement), e.localizedMessage, null)
            }

            5 -> {
                result.error(Extent.errorCode(PluginError.FailedToShowAchievements), e.localizedMessage, null)
            }

            6 -> {
                result.error(
                    Extent.errorCode(PluginError.FailedToLoadAchievements),
                    e.localizedMessage,
                    null,
                )
            }

            7 -> {
                result.error(
                    Extent.errorCode(PluginError.FailedToGetPlayerProfileImage),
                    e.localizedMessage,
                    null,
                )
            }

            8 -> {
                // Unlike the other kinds, a null message becomes an empty string here instead of
                // being sent as null.
                result.error((Extent.errorCode(PluginError.FailedToGetAuthCode)), e.message ?: "", null)
            }

            9 -> {
                result.error(Extent.errorCode(PluginError.FailedToSendScore), e.localizedMessage, null)
            }

            10 -> {
                result.error(Extent.errorCode(PluginError.FailedToGetScore), e.localizedMessage, null)
            }

            11 -> {
                result.error(Extent.errorCode(PluginError.FailedToGetScore), e.localizedMessage, null)
            }
            13 -> {
                // The same text is sent both as the error message and under "message" in the
                // details map, so a reader of either field gets it.
                val errorMessage = e.message ?: "An unknown error has occurred."
                result.error(
                    "BUILD_SHORT_LINK_FAILED", errorMessage,
                    java.util.HashMap<String?, Any?>().also { map -> map["message"] = errorMessage },
                )
            }
            else -> {
                // Any kind not matched above, including 0, 1, 2 and 12, reports
                // GET_DYNAMIC_LINK_FAILED.
                val errorMessage = e.message ?: "An unknown error has occurred."
                result.error(
                    "GET_DYNAMIC_LINK_FAILED", errorMessage,
                    java.util.HashMap<String?, Any?>().also { map -> map["message"] = errorMessage },
                )
            }
        }
    }
}
