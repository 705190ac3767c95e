/*
 * Pairs a page name with an untyped map of that page's parameters.
 */
package com.velverel.app.ui

class PageParams(
    val page: String,
    val map: Map<*, *>
)
