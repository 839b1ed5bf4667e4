/*
 * Builds a button from a LinearLayout that holds a label, a progress spinner and optional images
 * on either side, all configured from the ProgressTextButton styled attributes. The constructor
 * reads the attributes, inflates the child layout, then applies text, size, images, colors and
 * loading state in that order. Those setters touch the children through nullable fields and do
 * nothing before inflation. ButtonType gives the integer codes that setButtonColor maps to a
 * background and text color pair, and setLoading swaps the children's visibility so that only the
 * spinner shows while loading.
 */
package com.bellavia.android.matching.widget.common.button

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bellavia.android.matching.R.styleable
import com.omiai_jp.R
import org.apache.commons.lang3.StringUtils

open class ProgressTextButton : LinearLayout {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    /**
     * Values are the integers stored in the buttonType attribute and compared in setButtonColor;
     * integers that match none of them get the default styling.
     */
    enum class ButtonType(val value: Int) {
        MAIN(0),
        SUB(1),
        LINE(2),
        FACEBOOK(3),
        APPLE(4),
        PHONE(5),
    }

    private var textView: TextView? = null
    private var progressBar: ProgressBar? = null
    private var rightAttrImageView: ImageView? = null
    private var leftAttrImageView: ImageView? = null


    private fun init(context: Context, attrs: AttributeSet?) {
        var text: String? = ""
        var buttonType = ButtonType.MAIN.value
        var textSizeResId = R.dimen.common_button_font_size
        var isLoading = false
        var rightAttrImageResId = 0
        var leftAttrImageResId = 0
        // Attributes are read by position in the ProgressTextButton styleable array; the image ids
        // default to 0, meaning none was given.
        val a = context.obtainStyledAttributes(attrs, styleable.ProgressTextButton)
        try {
            text = a.getString(4)
            buttonType = a.getInt(0, ButtonType.MAIN.value)
            textSizeResId = a.getResourceId(
                5,
                R.dimen.common_button_font_size
            )
            isLoading = a.getBoolean(1, false)
            rightAttrImageResId = a.getResourceId(3, 0)
            leftAttrImageResId = a.getResourceId(2, 0)
        } finally {
            a.recycle()
        }
        // Attaching to this makes inflate return this button, so the lookups below search its
        // newly added children.
        val v = LayoutInflater.from(context).inflate(R.layout.progress_text_button, this)
        textView = v.findViewById<View>(R.id.button_text) as TextView
        progressBar = v.findViewById(R.id.progress_bar)
        rightAttrImageView = v.findViewById(R.id.right_image)
        leftAttrImageView = v.findViewById(R.id.left_image)

        if (!StringUtils.isEmpty(text)) {
            setText(text)
        }
        // getDimensionPixelSize rounds to whole pixels (16.4 becomes 16, 16.6 becomes 17), and
        // COMPLEX_UNIT_PX prevents any further scaling.
        textView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimensionPixelSize(textSizeResId).toFloat())
        setAttrImage(rightAttrImageView, rightAttrImageResId)
        setAttrImage(leftAttrImageView, leftAttrImageResId)

        setButtonColor(context, buttonType)
        setLoading(isLoading)

        // Runs after setBackgroundResource, which can apply the drawable's own padding, so the
        // button ends up with zero padding.
        setPadding(0, 0, 0, 0)

        isClickable = true
    }

    /**
     * ViewGroup does not pass its enabled state to children, so the label is set directly and its
     * color state list can show the disabled state.
     */
    override fun setEnabled(enabled: Boolean) {
        textView?.isEnabled = enabled
        super.setEnabled(enabled)
    }


    private fun setAttrImage(imageView: ImageView?, resourceId: Int) {
        imageView?.let {
            // 0 is getResourceId's default, so when the attribute is absent the layout's own image
            // is left unchanged.
            if (resourceId != 0) {
                it.setImageResource(resourceId)
            }
        }
    }

    fun setButtonColor(context: Context, buttonType: Int) {
        // For example, buttonType 3 selects the facebook background with BaseColor text, while any
        // integer outside 0 to 5 gets the common selector background and its matching text
        // selector.
        val (backgroundId, textColorId) = if (buttonType == ButtonType.MAIN.value) {
            Pair(R.drawable.shape_bg_border_round_main, R.color.BaseColor)
        } else if (buttonType == ButtonType.SUB.value) {
            Pair(R.drawable.shape_bg_border_round_sub, R.drawable.selector_sub_text_view)
        } else if (buttonType == ButtonType.LINE.value) {
            Pair(R.drawable.shape_bg_border_round_line_btn, R.color.BaseColor)
        } else if (buttonType == ButtonType.FACEBOOK.value) {
            Pair(R.drawable.shape_bg_border_round_facebook_btn, R.color.BaseColor)
        } else if (buttonType == ButtonType.APPLE.value) {
            Pair(R.drawable.shape_bg_border_round_apple_btn, R.color.BaseColor)
        } else if (buttonType == ButtonType.PHONE.value) {
            Pair(R.drawable.shape_bg_border_round_phone_btn, R.drawable.selector_sub_text_view)
        } else {
            Pair(R.drawable.selector_common_button, R.color.selector_common_button_text)
        }

        setBackgroundResource(backgroundId)
        textView?.setTextColor(ContextCompat.getColorStateList(context, textColorId))
        progressBar?.indeterminateDrawable?.setColorFilter(ContextCompat.getColor(context, textColorId), PorterDuff.Mode.SRC_ATOP)
    }

    fun setText(text: String?) {
        this.textView?.text = text
    }

    fun setLoading(loading: Boolean) {
        textView?.visibility = if (loading) View.GONE else View.VISIBLE
        progressBar?.visibility = if (loading) View.VISIBLE else View.GONE
        rightAttrImageView?.visibility = if (loading) View.GONE else View.VISIBLE
        leftAttrImageView?.visibility = if (loading) View.GONE else View.VISIBLE
    }


}
