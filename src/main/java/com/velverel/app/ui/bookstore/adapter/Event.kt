/*
 * Defines ten event kinds as enum constants, ordered as declared.
 */
package com.velverel.app.ui.bookstore.adapter

enum class Event {
    BANNER, LINK, BOOK, TOPIC, NAVIGATOR, MORE, ACT_CENTER, BOOK_COLLECTION, BOOK_GUESS, GENRE_LIST
}
