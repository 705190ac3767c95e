package app.data.util

import androidx.room.RoomDatabase

/** `book_white_list` holds the ids of books requested with the white-list flag. */
class BookWhiteListDao(val database: RoomDatabase)
