/*
 * Holds app-wide settings in RxJava BehaviorSubjects, each seeded with an empty map, and reads
 * manifest metadata; the setters reject blank input and then write into the maps those subjects
 * currently hold.
 */
package app.settings

import io.reactivex.subjects.BehaviorSubject

object AppConfig {
    @JvmField val emptyCache = BehaviorSubject.createDefault( HashMap<String, String>())
    @JvmField val secretKeyStore = BehaviorSubject.createDefault(LinkedHashMap<String, String>())
    @JvmField val headerStore = BehaviorSubject.createDefault(LinkedHashMap<String, String>())

    @JvmStatic
    val headers: LinkedHashMap<String, String>
        get() = headerStore.value ?: LinkedHashMap()

    @JvmStatic
    fun readMetaData(context: android.content.Context, key: String): String {
        // Falls back to an empty string when the package is not found or the metadata bundle or
        // key is missing.
        return try {
            context.packageManager.getApplicationInfo(
                context.packageName,
                android.content.pm.PackageManager.GET_META_DATA
            ).metaData?.getString(key) ?: ""
        } catch (e: android.content.pm.PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
    }


    @JvmStatic
    fun setAppId(appId: String) {
        if (appId.isBlank()) {
            throw IllegalArgumentException("setAppId:$appId is empty")
        }
        // Writes into the map held by headerStore in place, so no new value is emitted to its
        // subscribers.
        headers["X-APP-ID"] = appId
    }

    @JvmStatic
    fun setSecretKey(secretKey: String) {
        if (secretKey.isBlank()) {
            throw java.lang.IllegalArgumentException("setSecretKey:$secretKey is empty")
        }
        secretKeyStore.value?.put("secret_key", secretKey)
    }
}
