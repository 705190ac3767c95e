package common

import android.view.View

/** A recommended book's item view and the cover view its exposure is tracked on. */
class BookItemHolder(@JvmField val itemView: View, @JvmField val coverView: View)
