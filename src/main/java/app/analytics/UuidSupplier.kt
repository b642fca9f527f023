/*
 * Yields a new random UUID string on each call; it is used as the lazy session ID.
 */
package app.analytics

import java.util.UUID

class UuidSupplier : Function0<String> {
    override fun invoke(): String = UUID.randomUUID().toString()

    companion object {
        val INSTANCE = UuidSupplier()
    }
}
