/*
 * Holds an installation identifier and its auth token, both nullable.
 */
package app.dispatch3

data class FirebaseInstallationId(
    @JvmField val fid: String?,
    @JvmField val authToken: String?,
)
