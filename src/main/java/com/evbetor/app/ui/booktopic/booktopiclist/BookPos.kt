/*
 * Pairs a Book with its list position for a single emission.
 */
package com.evbetor.app.ui.booktopic.booktopiclist

import app.model.Book

data class BookPos(val book: Book, val pos: Int)
