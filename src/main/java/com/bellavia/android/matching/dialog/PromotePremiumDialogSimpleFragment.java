/*
 * Shows a full-screen, untitled, slide-animated dialog urging an upgrade to premium, with an
 * optional body text chosen by string resource id. The factory stores that id in the arguments,
 * and onCreateDialog reads it back when it builds the view, so the text survives re-creation. The
 * premium button dismisses the dialog and opens PurchasePremiumActivity; the close image only
 * dismisses.
 */
package com.bellavia.android.matching.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bellavia.android.matching.ui.purchasePremium.PurchasePremiumActivity;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.omiai_jp.R;

public class PromotePremiumDialogSimpleFragment extends AbsCompatibilityDialogFragment {
    //--------------------------------------------------------------------------------
    // Constructors & Factory
    //--------------------------------------------------------------------------------

    public static PromotePremiumDialogSimpleFragment newInstance() {
        // Leaves the arguments unset, so onCreateDialog skips the text step and the body keeps
        // whatever the layout defines.
        return new PromotePremiumDialogSimpleFragment();
    }

    public static PromotePremiumDialogSimpleFragment newInstance(int textResourceId){
        PromotePremiumDialogSimpleFragment promotePremiumDialogFragment = new PromotePremiumDialogSimpleFragment();

        Bundle args = new Bundle();
        // The key must match the one read in onCreateDialog. The id goes through the arguments
        // rather than a field because a re-created fragment keeps its arguments but not its
        // fields.
        args.putInt("key_massage_resource", textResourceId);

        promotePremiumDialogFragment.setArguments(args);

        return promotePremiumDialogFragment;
    }

    // -------------------------------------------------------------------------------
    // Override/implements
    // -------------------------------------------------------------------------------
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Theme_AppDialog_SlideAnimation);
        // Window feature requests must come before the setContentView call below, or the framework
        // throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The transparent window background means only the inflated layout's own drawing shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        View root = View.inflate(getActivity(), R.layout.dialog_promote_premium_simple, null);
        dialog.setContentView(root);

        Bundle args = getArguments();
        TextView textView = root.findViewById(R.id.PremiumBody);
        if(args != null){
            // The default id applies only if arguments exist without this key; the factories
            // either set the key or leave the arguments null.
            int textResourceId = args.getInt("key_massage_resource", R.string.SearchConditionPromotePremiumDialogMsg);
            String body = getActivity().getString(textResourceId);
            textView.setText(body);
        }

        root.findViewById(R.id.buttonPremium).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before starting the purchase screen, then applies the right-slide
                // enter transition helper to the host activity.
                dismiss();
                Intent intent = new Intent(getContext(), PurchasePremiumActivity.class);
                startActivity(intent);
                ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
            }
        });
        root.findViewById(R.id.imageClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return dialog;
    }
}
