package com.android.billingclient.api

import group.deny.app.reader.ReaderActivity

/**
 * The batch-unlock dialog's link back to the reader that opened it, kept under the name the
 * shrinker gave it (not a billing class): [a] whether the reader loads chapter [b] again after an
 * unlock, [c] the reader.
 */
class f(@JvmField val a: Boolean, @JvmField val b: Int, @JvmField val c: ReaderActivity)
