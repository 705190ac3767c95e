/*
 * A frame view that shows payment hint text. It turns part of the contact line into a colored
 * link. The hint layout is inflated and attached on first use of the binding. `bindContactLink`
 * styles the span and installs a touch listener so taps on that span are handled.
 */
package com.evbetor.app.ui.payment.epoxy_models

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.binding.PaymentHintBinding
import com.evbetor.app.ui.authorization.SignInLinkSpan
import net.lorrefen.sxyd.app.R
import touch.LinkTouchHelper
import touch.LinkTouchListener

class PaymentFooter @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Lazy, so the layout is inflated and added to this frame only when bindContactLink first
     * touches it.
     */
    private val binding by lazy {
        val view = LayoutInflater.from(context).inflate(R.layout.item_google_play_tips, this, false)
        addView(view)
        PaymentHintBinding.bind(view)
    }

    fun bindContactLink() {
        val contactTextView: TextView = binding.root.findViewById(R.id.payment_hint_contact)
        val linkText = SpannableString(contactTextView.text)
        val linkTextColor = ContextCompat.getColor(context, R.color.color_blue)
        val linkSpan = SignInLinkSpan(this, linkTextColor)
        // The span covers indices length-5 up to length-1, leaving out the final character. For
        // example, in a 20-character text it covers indices 15 to 18. The text must have at least
        // 5 characters, or the negative start index makes setSpan throw.
        linkText.setSpan(linkSpan, linkText.length - 5, linkText.length - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        contactTextView.text = linkText
        // A TextView doesn't route taps to spans by default. The touch helper attached here takes
        // that role.
        contactTextView.setOnTouchListener(LinkTouchListener(LinkTouchHelper(contactTextView)))
    }
}
