/*
 * Extends SinkButton with a single text label configured from the SinkButton styled attributes.
 * The constructor reads text, type and size, inflates the label, then applies them. setButtonColor
 * lets the base class style the button first and then picks the label's color state list by type.
 */
package com.bellavia.android.matching.widget.common.button

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bellavia.android.matching.R.styleable
import com.bellavia.android.matching.util.ViewUtils
import com.omiai_jp.R
import org.apache.commons.lang3.StringUtils

class SinkTextButton : SinkButton {
    private var textView: TextView? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        var text: String? = ""
        var buttonType = 0
        var textSizeResId = R.dimen.common_button_font_size
        // Attributes are read by position in the SinkButton styleable array, and recycle in
        // finally releases it even if a read throws.
        val a = context.obtainStyledAttributes(attrs, styleable.SinkButton)
        try {
            text = a.getString(3)
            buttonType = a.getInt(1, 0)
            textSizeResId = a.getResourceId(
                4,
                R.dimen.common_button_font_size
            )
        } finally {
            a.recycle()
        }

        textView = LayoutInflater.from(context).inflate(R.layout.sink_text_button, this).findViewById<View>(R.id.buttonText) as TextView
        // Null or empty text leaves whatever the layout already shows.
        if (!StringUtils.isEmpty(text)) {
            setText(text)
        }
        textView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(textSizeResId).toFloat())
        setButtonColor(context, buttonType)

        paddingTop = ViewUtils.convertDipToPixels(context, 2f)

        isClickable = true
    }

    fun setText(text: String?) {
        this.textView?.text = text
    }

    /**
     * ViewGroup does not pass its enabled state to children, so the label is set directly and its
     * color state list can follow it.
     */
    override fun setEnabled(enabled: Boolean) {
        textView?.isEnabled = enabled
        super.setEnabled(enabled)
    }

    override fun setButtonColor(context: Context, buttonType: Int) {
        super.setButtonColor(context, buttonType)

        // Same type grouping as ProgressSinkTextButton, except that type 5 uses a color selector
        // here.
        val textColorId = when (buttonType) {
            1, 2, 3, 4 -> R.color.BaseColor
            5 -> R.color.selector_sub_button_text
            else -> R.color.selector_common_button_text
        }
        textView?.setTextColor(ContextCompat.getColorStateList(context, textColorId))
    }
}
