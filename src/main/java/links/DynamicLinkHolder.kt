package links

import android.content.Context
import android.net.Uri
import app.deeplink.DeepLink
import app.deeplink.Response2
import app.deeplink.ShortDynamicLink
import app.rennorex.GsonHolder
import app.settings.AppConfig
import callelix.DynamicLinksClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import io.reactivex.Single
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

object DynamicLinkHolder {
    val service = DynamicLinkService()
}

class DynamicLinkService {
    fun getClient(context: Context) = DynamicLinkClient(context.applicationContext)
}

/**
 * Asks the link server through DynamicLinksClient's api; each call's answer comes back as a Task.
 */
class DynamicLinkClient(private val context: Context) {

    fun buildShortLink(link: String): Task<ShortDynamicLink> {
        val body = GsonHolder.gson.toJson(mapOf("link" to link))
            .toRequestBody("application/json; charset=utf-8".toMediaType())
        return toTask(DynamicLinksClient.getApi(context).generateShortUrl(body)) { data ->
            data.getShortUrl()?.let { ShortDynamicLink(Uri.parse(it)) }
        }
    }

    fun getDynamicLink(shortUrl: String): Task<DeepLink> {
        val ts = System.currentTimeMillis()
        return toTask(DynamicLinksClient.getApi(context).getDeepLink(shortUrl, ts, signature("$shortUrl\n$ts"))) { data ->
            data.getDeepLink()?.let { DeepLink(Uri.parse(it)) }
        }
    }

    // A reply with a code other than 0 or without data fails the task with the server's message.
    private fun <R, T> toTask(call: Single<Response2<R>>, read: (R) -> T?): Task<T> {
        val source = TaskCompletionSource<T>()
        call.subscribe({ response ->
            val value = response.getData()?.let(read)
            if (response.getCode() == 0 && value != null) {
                source.setResult(value)
            } else {
                source.setException(IllegalStateException("code ${response.getCode()}: ${response.getMessage()}"))
            }
        }, { source.setException(it as? Exception ?: RuntimeException(it)) })
        return source.task
    }
}

/**
 * Hex HMAC-SHA256 of text under the app's secret key; empty while no key is set, so the request
 * still reaches RequestValidationInterceptor, which refuses it.
 */
fun signature(text: String): String {
    val key = AppConfig.secretKeyStore.value?.get("secret_key")
    if (key.isNullOrEmpty()) return ""
    val mac = Mac.getInstance("HmacSHA256")
    mac.init(SecretKeySpec(key.toByteArray(), "HmacSHA256"))
    return mac.doFinal(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
