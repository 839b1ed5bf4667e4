/*
 * Builds a rounded text button with an optional left icon, whose background and text color come
 * from an integer type, and whose content shifts down while pressed. init reads text, icon, type
 * and a font-size dimension resource from XML attributes, inflates the layout, then applies the
 * icon, text, size, style and initial padding. drawableStateChanged recomputes the inner padding
 * on each state change. setEnabled passes the enabled flag to the text so its color selector
 * follows the button.
 */
package com.bellavia.android.matching.widget.common.button;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bellavia.android.matching.util.ViewUtils;
import com.omiai_jp.R;

import org.apache.commons.lang3.StringUtils;

@SuppressWarnings("WeakerAccess")
public class OmiaiButton extends LinearLayout {

    private ImageView iconView;
    private TextView textView;
    private ImageView rightIconView;
    private LinearLayout buttonLayout;

    private int paddingLarge;
    private int paddingSmall;

    public OmiaiButton(Context context) {
        super(context);
        this.init(context, null);
    }

    public OmiaiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs) {
        @SuppressLint("CustomViewStyleable")
        TypedArray array = context.obtainStyledAttributes(attrs, com.bellavia.android.matching.R.styleable.OmiaiButton);
        String text;
        int iconId;
        int type;
        int fontSize;
        try {
            text = array.getString(1);
            iconId = array.getResourceId(0, 0);
            type = array.getInt(3, 0);
            // The font size is read as a dimension resource id, not a pixel value, with
            // common_button_font_size as the default.
            fontSize = array.getResourceId(2, R.dimen.common_button_font_size);
        } finally {
            array.recycle();
        }

        View view = LayoutInflater.from(context).inflate(R.layout.omiai_button, this);

        this.iconView = view.findViewById(R.id.buttonIcon);
        this.textView = view.findViewById(R.id.buttonText);
        this.buttonLayout = view.findViewById(R.id.buttonLayout);
        this.rightIconView = view.findViewById(R.id.button_right_icon);

        // An icon id of 0 means no icon attribute, so the icon view is set to GONE and takes no
        // space.
        if (iconId != 0) {
            this.setButtonIcon(iconId);
        } else {
            this.removeButtonIcon();
        }

        // Null or empty text keeps whatever text the inflated layout already has.
        if (!StringUtils.isEmpty(text)) {
            this.textView.setText(text);
        }

        // The dimension is resolved to pixels and applied in pixel units, so screen density is not
        // applied twice.
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,context.getResources().getDimensionPixelSize(fontSize));

        this.setButtonType(context, type);

        // Both paddings are kept in pixels so that setTextPadding can swap them without converting
        // again.
        this.paddingSmall = ViewUtils.convertDipToPixels(context, 10);
        this.paddingLarge = ViewUtils.convertDipToPixels(context, 12);

        // Starts with the unpressed padding, which puts the larger space at the bottom.
        this.setTextPadding(false);

        // Defaults to clickable
        this.setClickable(true);

    }

    /**
     * The loop only collects flags, and the final call decides the padding. The pressed padding
     * applies only when both the pressed and enabled states are present, so a disabled button that
     * is touched does not shift.
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();

        boolean pressed = false;
        boolean enabled = false;

        for (int state : getDrawableState()) {
            this.setTextPadding(state == android.R.attr.state_pressed);
            if (state == android.R.attr.state_pressed) {
                pressed = true;
            } else if (state == android.R.attr.state_enabled) {
                enabled = true;
            }
        }

        this.setTextPadding(pressed && enabled);
    }

    /**
     * Moving the larger padding from the bottom to the top pushes the content down by the
     * difference, 12 dp minus 10 dp, while the overall height stays the same.
     */
    private void setTextPadding(boolean pressed) {
        if (pressed) {
            this.buttonLayout.setPadding(this.paddingSmall, this.paddingLarge, this.paddingSmall, this.paddingSmall);
        } else {
            this.buttonLayout.setPadding(this.paddingSmall, this.paddingSmall, this.paddingSmall, this.paddingLarge);
        }
    }

    public void setButtonType(Context context, int type) {
        // @formatter:off
        final int background;
        final int textColor;
        // Type 4 and any unknown value fall to the default style. Type 5 uses dark text on the
        // sub-colored border, and the other listed types use the base text color.
        switch (type) {
            case 1:// interest
                background = R.drawable.selector_common_button_interest;
                textColor = R.color.BaseColor;
                break;
            case 2:// special
                background = R.drawable.selector_common_button_special;
                textColor = R.color.BaseColor;
                break;
            case 3:// retry
                background = R.drawable.selector_common_button_retry;
                textColor = R.color.BaseColor;
                break;
            case 5:
                background = R.drawable.shape_bg_border_round_sub;
                textColor = R.color.DeepBlack;
                break;
            case 6:
                background = R.drawable.shape_bg_border_round_main;
                textColor = R.color.BaseColor;
                break;
            default:
                background = R.drawable.selector_common_button;
                textColor = R.color.selector_common_button_text;
                break;
        }
        // @formatter:on

        this.textView.setTextColor(ContextCompat.getColorStateList(context, textColor));
        this.setBackgroundResource(background);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // 子も一緒にenabled変える
        textView.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    protected void setButtonIcon(int iconId) {
        this.iconView.setImageResource(iconId);
        this.iconView.setVisibility(VISIBLE);
    }

    protected void removeButtonIcon() {
        this.iconView.setImageDrawable(null);
        this.iconView.setVisibility(GONE);
    }

    protected void setButtonText(int textId) {
        this.textView.setText(textId);
    }

    public void setText(int textId) {
        this.textView.setText( textId );
    }

    public void setText(String text) {
        this.textView.setText(text);
    }

    /**
     * The size is in pixels. Since the Float is unboxed, passing null throws a
     * NullPointerException.
     */
    public void setTextSize(Float textSize) {
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    /**
     * Returns the inner TextView itself, so callers can change properties that no setter here
     * covers.
     */
    public TextView getTextView() {
        return textView;
    }
}
