/*
 * An Extras whose map starts with another Extras' entries and can then be read and written by key.
 */
package app.navigation.extras

/**
 * 可修改的附加数据容器
 */
class MutableExtras(initialExtras: Extras = EmptyExtras) : Extras() {
    init {
        map.putAll(initialExtras.map)
    }

    fun getExtra(
        key: ExtrasKey<*>
    ): Any? {
        return map[key]
    }

    fun putExtra(
        key: ExtrasKey<*>,
        value: Any?
    ) {
        map[key] = value
    }
}
