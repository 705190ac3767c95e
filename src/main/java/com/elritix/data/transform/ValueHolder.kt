package com.elritix.data.transform

/**
 * Carries a computed value, null included, through a stream that cannot emit null.
 */
class ValueHolder(val value: Any?)
