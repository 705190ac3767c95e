package delegate

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The VIP list's footer row: its hint text and spinner, set by the adapter that inflates it. */
class LoadMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var hint: TextView
    lateinit var progressBar: ProgressBar
}
