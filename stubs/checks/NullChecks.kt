// Stand-in for Rx's null checks under a renamed package (outside code), used only by dead cases of app.bridge3.DelegatingAdapter.
package checks

object NullChecks {
    fun <T> requireNonNull(value: T?, message: String): T = value ?: throw NullPointerException(message)
}
