/*
 * Stops requests early when the global app identity or secret key is missing, returning a
 * synthetic error response instead of calling the network. Downstream exceptions are also turned
 * into that response, so this interceptor never throws.
 */
package callelix

import app.settings.AppConfig
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class RequestValidationInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Checks X-APP-ID, then X-DEVICE-ID, then secret_key, and reports the first one that is
        // null or blank; it reads global config, not the request.
        val (isValid, error) = validateRequest()
        return try {
            if (isValid) {
                chain.proceed(request)
            } else {
                buildErrorResponse(IllegalArgumentException(error ?: "unknow error"), request)
            }
        } catch (e: Exception) {
            // Exceptions from later interceptors or the network are also converted rather than
            // rethrown.
            buildErrorResponse(e, request)
        }
    }

    private fun validateRequest(): Pair<Boolean, String?> {
        val appId = AppConfig.headers["X-APP-ID"]
        if (appId.isNullOrBlank()) {
            return false to "AppId not set or empty"
        }
        val deviceId = (AppConfig.headers["X-DEVICE-ID"])
        if (deviceId.isNullOrBlank()) {
            return false to "DeviceId not set or empty"
        }

        val secrets = AppConfig.secretKeyStore.value ?: mapOf()
        val secretKey = secrets["secret_key"]
        if (secretKey.isNullOrBlank()) {
            return false to "SecretKey not set or empty"
        }
        return true to null
    }

    /**
     * Status is 1 and the JSON body uses the key "message", with code -1 and null data.
     */
    fun buildErrorResponse(
        e: Exception,
        request: Request
    ): Response = Response.Builder()
        .code(1)
        .request(request)
        .protocol(Protocol.HTTP_1_1)
        .message(e.message.toString())
        .body("{\"code\": -1, \"message\": \"${e.message}\", \"data\": null}".toResponseBody())
        .build()
}
