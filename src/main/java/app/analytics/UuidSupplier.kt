package app.analytics

import java.util.UUID
import kotlin.jvm.functions.Function0

/**
 * Each invoke returns a new random UUID, so callers that need one stable id must cache it.
 */
class UuidSupplier : Function0<String> {
    override fun invoke(): String = UUID.randomUUID().toString()

    companion object {
        val INSTANCE = UuidSupplier()
    }
}
