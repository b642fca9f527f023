/*
 * Stores a delegated property value and lets subclasses veto a write in beforeChange and react to
 * it in afterChange.
 */
package delegate

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

public abstract class ObservableProperty<T>(
    private var value: T,
) : ReadWriteProperty<Any?, T> {
    abstract fun afterChange(
        property: KProperty<*>,
        oldValue: T,
        newValue: T,
    )

    open fun beforeChange(
        property: KProperty<*>,
        oldValue: T,
        newValue: T,
    ): Boolean = true

    override fun getValue(
        thisRef: Any?,
        property: KProperty<*>,
    ): T {
        return value
    }

    override fun setValue(
        thisRef: Any?,
        property: KProperty<*>,
        value: T,
    ) {
        val oldValue = this.value
        // A false from beforeChange drops the write, leaving value unchanged and afterChange
        // uncalled; afterChange receives the old value captured before the store.
        if (!beforeChange(property, oldValue, value)) {
            return
        }
        this.value = value
        afterChange(property, oldValue, value)
    }

    override fun toString(): String = "ObservableProperty(value=$value)"
}
