/*
 * Holds a work spec's id and generation with its assigned system id.
 */
package androidx.work.impl.model

data class SystemIdInfo(@JvmField val workSpecId: String, @JvmField val generation: Int, @JvmField val systemId: Int)
