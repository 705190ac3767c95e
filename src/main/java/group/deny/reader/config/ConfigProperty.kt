package group.deny.reader.config

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * An option that changes the text layout: setting it to another value reports the layout bit (2)
 * to onChanged.
 */
class ConfigProperty<T>(
    private val onChanged: (Int) -> Unit,
    private var value: T,
) : ReadWriteProperty<Any?, T> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        if (this.value == value) return
        this.value = value
        onChanged(2)
    }
}
