/*
 * Rounded action button built from a FrameLayout holding one centered, single-line TextView that
 * fills it. init reads a label and an action index from the layout attributes, maps the index
 * through ATTR_ACTIONS, and hands the action to setActionType, which picks the main or sub
 * background, the text color and a default label. A label from the layout is applied after that,
 * so it replaces the action's label; later calls to setActionType or setText replace it again.
 */
package com.bellavia.android.matching.widget.common.button;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.omiai_jp.R;

import org.apache.commons.lang3.StringUtils;

import entity.constant.InterestAction;

/**
 * 角丸のアクションボタン。次のアクション(InterestAction)で文言と色が決まる。
 */
public class ActionRoundedButton extends FrameLayout {

    /**
     * Values of the actionRoundedType attribute, in the order of attrs_widgets.xml.
     */
    private static final InterestAction[] ATTR_ACTIONS = {
            InterestAction.LIKE,
            InterestAction.THANKS_INTEREST,
            InterestAction.MAIL,
            InterestAction.RETRY,
            InterestAction.IN_REVIEW,
            InterestAction.PASS,
            InterestAction.ALL_DONE,
            InterestAction.NON_INTEREST,
    };

    /**
     * Created in init before setActionType is first called, because setActionType writes the color
     * and text of this view.
     */
    private TextView textView;
    /**
     * The last action passed to setActionType, null included; a null action leaves the look
     * unchanged.
     */
    private InterestAction actionType;

    public ActionRoundedButton(Context context) {
        super(context);
        init(context, null);
    }

    public ActionRoundedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        String text;
        int type;
        // When an attribute is missing, the reads fall back to a null text and type 0, so the
        // button starts as LIKE with the like label.
        @SuppressLint("CustomViewStyleable")
        TypedArray array = context.obtainStyledAttributes(attrs, com.bellavia.android.matching.R.styleable.ActionRoundedButton);
        try {
            // attrs配列の取得: 0 文言, 1 アクション種別
            text = array.getString(0);
            type = array.getInt(1, 0);
        } finally {
            // Recycled in finally so the array goes back even if a read throws; the values are
            // copied to locals first.
            array.recycle();
        }

        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        // getDimensionPixelSize already yields pixels, so the size is set in COMPLEX_UNIT_PX to
        // avoid scaling it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.common_button_font_size));
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        setClickable(true);

        // An out-of-range type falls back to like.
        setActionType((type >= 0 && type < ATTR_ACTIONS.length) ? ATTR_ACTIONS[type] : InterestAction.LIKE);

        // Text from the layout wins over the action's own text.
        if (!StringUtils.isEmpty(text)) {
            setText(text);
        }
    }

    /**
     * Sets the colors and the text for the action. Every like action reads "いいね！".
     * NON_INTEREST keeps the current text, which callers then replace.
     */
    public void setActionType(InterestAction actionType) {
        // Stored before the null check, so getActionType reports null afterwards while background,
        // color and text stay as they were.
        this.actionType = actionType;
        if (actionType == null) return;

        final boolean main;
        final int textId;
        // Like actions are tested before the switch, so they never reach it; for example type 0
        // from the layout gives LIKE here, the main background and the like label.
        if (actionType.isLike()) {
            main = true;
            textId = R.string.CommonActionButtonLike;
        } else {
            switch (actionType) {
                case THANKS_INTEREST:
                    main = true;
                    textId = R.string.CommonActionButtonThanks;
                    break;
                case MAIL:
                    main = true;
                    textId = R.string.CommonActionButtonMessage;
                    break;
                case RETRY:
                    main = true;
                    textId = R.string.CommonActionButtonRetry;
                    break;
                case IN_REVIEW:
                    main = false;
                    textId = R.string.CommonActionButtonInReview;
                    break;
                case PASS:
                    main = false;
                    textId = R.string.CommonActionButtonPass;
                    break;
                case ALL_DONE:
                    main = false;
                    textId = R.string.CommonActionButtonAllDone;
                    break;
                // NON_INTEREST and any action not listed get the sub colors and textId 0, which
                // keeps the current text.
                default:
                    main = false;
                    textId = 0;
                    break;
            }
        }

        setBackgroundResource(main ? R.drawable.shape_bg_border_round_main : R.drawable.shape_bg_border_round_sub);
        textView.setTextColor(ContextCompat.getColorStateList(getContext(),
                main ? R.color.BaseColor : R.drawable.selector_sub_text_view));
        if (textId != 0) {
            textView.setText(textId);
        }
    }

    public InterestAction getActionType() {
        return actionType;
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setText(@StringRes int resId) {
        textView.setText(resId);
    }

    /**
     * A disabled button is dimmed, and its text follows the enabled state.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        textView.setEnabled(enabled);
        // Alpha is set to 1 or 0.5 on every call, so an alpha set elsewhere is overwritten by the
        // next setEnabled.
        setAlpha(enabled ? 1f : 0.5f);
    }
}
