/*
 * Turns each selected model into a Book2 via g0_2.Y, preserving order; empty input gives empty
 * output.
 */
package com.elritix.data

import app.model.Book2
import com.elritix.data.network.model.SelectedModel

/**
 * Selected mapper.
 *
 */
internal object GetBoutiqueListMapper : (List<SelectedModel>) -> List<Book2> {
    override fun invoke(list: List<SelectedModel>) = list.map {
        androidx.work.g0_2.Y(it)
    }
}
