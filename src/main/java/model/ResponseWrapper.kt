package model

import state.Event

/**
 * A response whose payload is delivered once, as an Event.
 */
class ResponseWrapper(@JvmField val data: Event<Any?>)
