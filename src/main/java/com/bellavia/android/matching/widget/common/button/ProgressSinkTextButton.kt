/*
 * Extends SinkButton with a text label and a progress spinner that swap places while loading. The
 * constructor reads the SinkButton styled attributes, inflates the child layout, then applies
 * text, size, colors and loading state. Those setters reach the children through nullable fields,
 * so they do nothing until the layout has been inflated. In setButtonColor the base class's color
 * handling runs first, and then the label and spinner are tinted to match.
 */
package com.bellavia.android.matching.widget.common.button

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bellavia.android.matching.R.styleable
import com.bellavia.android.matching.util.ViewUtils
import com.omiai_jp.R
import org.apache.commons.lang3.StringUtils

class ProgressSinkTextButton : SinkButton {
    private var textView: TextView? = null
    private var progressBar: ProgressBar? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    /**
     * ViewGroup does not pass its enabled state to children, so the label is set directly and its
     * color state list can show the disabled color.
     */
    override fun setEnabled(enabled: Boolean) {
        textView?.isEnabled = enabled
        super.setEnabled(enabled)
    }

    override fun setButtonColor(context: Context, buttonType: Int) {
        super.setButtonColor(context, buttonType)

        // Types 1 to 4 share one color, 5 has its own resource, and any other value falls back to
        // the common selector.
        val textColorId = when (buttonType) {
            1, 2, 3, 4 -> R.color.BaseColor
            5 -> R.drawable.selector_sub_text_view
            else -> R.color.selector_common_button_text
        }
        textView?.setTextColor(ContextCompat.getColorStateList(context, textColorId))
        // ContextCompat.getColor on a state list yields its default color, so the spinner gets one
        // fixed tint drawn over its pixels with SRC_ATOP.
        progressBar?.indeterminateDrawable?.setColorFilter(ContextCompat.getColor(context, textColorId), PorterDuff.Mode.SRC_ATOP)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        var text: String? = ""
        var buttonType = 0
        var textSizeResId = R.dimen.common_button_font_size
        var isLoading = false
        // Attributes are read by position in the SinkButton styleable array, and recycle in
        // finally returns the array even if a read throws.
        val a = context.obtainStyledAttributes(attrs, styleable.SinkButton)
        try {
            text = a.getString(3)
            buttonType = a.getInt(1, 0)
            textSizeResId = a.getResourceId(
                4,
                R.dimen.common_button_font_size
            )
            isLoading = a.getBoolean(0, false)
        } finally {
            a.recycle()
        }

        initializeLayout()

        if (!StringUtils.isEmpty(text)) {
            setText(text)
        }
        textView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(textSizeResId).toFloat())

        setButtonColor(context, buttonType)
        setLoading(isLoading)

        paddingTop = ViewUtils.convertDipToPixels(context, 2f)

        isClickable = true
    }

    private fun initializeLayout() {
        val v = LayoutInflater.from(context).inflate(R.layout.progress_sink_text_button, this)
        textView = v.findViewById<View>(R.id.button_text) as TextView
        progressBar = v.findViewById(R.id.progress_bar)
    }

    fun setText(text: String?) {
        this.textView?.text = text
    }

    fun setLoading(loading: Boolean) {
        textView?.visibility = if (loading) View.GONE else View.VISIBLE
        progressBar?.visibility = if (loading) View.VISIBLE else View.GONE
    }


}
