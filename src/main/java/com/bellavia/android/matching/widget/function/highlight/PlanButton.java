/*
 * A SinkButton for a plan that inflates its own content layout and hands it to addContentView,
 * then exposes setters for the title text, the point text and whether the ribbon image shows.
 */
package com.bellavia.android.matching.widget.function.highlight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellavia.android.matching.widget.common.button.SinkButton;
import com.omiai_jp.R;

public class PlanButton extends SinkButton {
    private TextView textTitle;
    private TextView textPoint;
    private ImageView imageRibbon;

    public PlanButton(Context context) {
        super(context);
        init(context, null);
    }

    /**
     * The layout is inflated with attachToRoot false so that addContentView, not the inflater,
     * places it inside the button; attrs is always null here.
     */
    private void init(final Context context, final AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup inflate = (ViewGroup) inflater.inflate(R.layout.plan_button_content, this, false);
        textTitle = inflate.findViewById(R.id.planTitle);
        textPoint = inflate.findViewById(R.id.planPoint);
        imageRibbon = inflate.findViewById(R.id.imageRibbon);
        setButtonColor(context, 1);
        addContentView(inflate);
    }

    public void setHasRibbon(boolean hasRibbon) {
        // GONE also removes the ribbon's space from the layout, not just its image.
        imageRibbon.setVisibility(hasRibbon ? View.VISIBLE : View.GONE);
    }

    public void setText(final String title, final String point) {
        textTitle.setText(title);
        textPoint.setText(point);
    }
}
