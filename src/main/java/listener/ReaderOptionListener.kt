package listener

import elritix.io.component.widget.RadioGroupLayout

/** Hears the reader's option groups; a checked theme button arrives as onThemeSelected. */
interface ReaderOptionListener : RadioGroupLayout.OnCheckedChangeListener {
    fun onThemeSelected(group: RadioGroupLayout, checkedId: Int) {}

    override fun onCheckedChanged(group: RadioGroupLayout, checkedId: Int) = onThemeSelected(group, checkedId)
}
