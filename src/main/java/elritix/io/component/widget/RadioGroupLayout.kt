package elritix.io.component.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioGroup

/** A radio group that reports its checked button to an OnCheckedChangeListener of its own. */
class RadioGroupLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : RadioGroup(context, attrs) {

    interface OnCheckedChangeListener {
        fun onCheckedChanged(group: RadioGroupLayout, checkedId: Int)
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener?) {
        super.setOnCheckedChangeListener(
            if (listener == null) null else RadioGroup.OnCheckedChangeListener { _, id -> listener.onCheckedChanged(this, id) }
        )
    }

    fun setChecked(id: Int) = check(id)
}
