package com.velverel.app.ui.genre

/**
 * What the genre screen shows: the adapters built from the genre list, or the error that ended the
 * load.
 */
sealed class DataState<out T> {
    class Success<T>(val data: T) : DataState<T>()

    class Error(val error: Throwable) : DataState<Nothing>()
}
