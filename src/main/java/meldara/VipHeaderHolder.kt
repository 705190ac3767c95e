package meldara

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.VipHeaderBinding

/** The VIP tab's header row; its delegate sets the binding when it creates the holder. */
class VipHeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var binding: VipHeaderBinding
}
