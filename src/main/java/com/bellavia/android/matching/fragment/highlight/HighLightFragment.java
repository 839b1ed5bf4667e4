/*
 * Shows the points-based highlight plans and lets the user start one. After the view is created,
 * it styles the header and description by the logged-in account's sex and fetches the plans. A
 * response with an active term gets a disabled countdown button, and any other response gets one
 * button per plan. A plan tap opens a confirmation dialog with request code 101, and a positive
 * result returns through onActivityResult to register the plan. Both requests send errors to
 * showApiErrorDialog, and the one timerController drives the countdown until the view is
 * destroyed.
 */
package com.bellavia.android.matching.fragment.highlight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils;
import com.bellavia.android.matching.controller.CountDownTimerController;
import com.bellavia.android.matching.controller.DialogFragmentController;
import com.bellavia.android.matching.dialog.ApiErrorDialogFragment;
import com.bellavia.android.matching.dialog.ConfirmationDialogFragment;
import com.bellavia.android.matching.dialog.PointPurchasePromotionDialogFragment;
import com.bellavia.android.matching.dialog.ProgressDialogFragment;
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment;
import com.bellavia.android.matching.global.GlobalState;
import com.bellavia.android.matching.util.AppTextUtils;
import com.bellavia.android.matching.util.GsonBuildUtils;
import com.bellavia.android.matching.util.LogUtils;
import com.bellavia.android.matching.util.ViewUtils;
import com.bellavia.android.matching.widget.common.button.OmiaiButton;
import com.bellavia.android.matching.widget.function.SimpleSnackBar;
import com.bellavia.android.matching.widget.function.highlight.PlanButton;
import com.bellavia.spmodel.constant.Sex;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.provider.HighlightPlansProvider;
import com.bellavia.spmodel.provider.HighlightRegisterProvider;
import com.bellavia.spmodel.provider.LoginManager;
import com.bellavia.spmodel.serverexception.NotEnoughExceptionCode;
import com.bellavia.spmodel.serverexception.ParameterExceptionCode;
import com.bellavia.spmodel.serverexception.ServerErrorType;
import com.omiai_jp.R;

import entity.account.AccountSummaryEntity;
import entity.account.TermEntity;
import entity.account.WalletEntity;
import entity.constant.HighlightPlanCode;
import entity.list.HighlightPlansEntity;
import entity.plan.HighlightPlanEntity;

import java.util.Date;

public class HighLightFragment extends AbsCompatibilityFragment {

    /**
     * Tags under which dialogs are shown through dialogFragmentController.
     */
    private static final String TAG_CONFIRMATION_DIALOG = ConfirmationDialogFragment.class.getSimpleName();

    private static final String TAG_SHORTAGE_FOR_ACTION = PointPurchasePromotionDialogFragment.class.getSimpleName();
    private static final String TAG = HighLightFragment.class.getSimpleName();
    /**
     * Rebuilt in onCreate from the JSON that newInstance stores in the arguments.
     */
    private FirebaseAnalyticsUtils.HighLightEventParam eventParam;

    private LinearLayout buttonArea;

    private TextView textPointsUsable;

    /**
     * Taken from the plans response and read only when the remaining usable points are shown.
     */
    private WalletEntity wallet;

    private DialogFragmentController dialogFragmentController;

    /**
     * One controller is reused for every countdown, and startTimer replaces its listener each
     * time.
     */
    private CountDownTimerController timerController = new CountDownTimerController();

    /**
     * The parameter is stored as a Gson JSON string under "bundle_key_event_param", and onCreate
     * reads that same key, so both places must use the same string.
     */
    public static HighLightFragment newInstance(FirebaseAnalyticsUtils.HighLightEventParam eventParam) {
        HighLightFragment fragment = new HighLightFragment();
        Bundle args = new Bundle();
        args.putString("bundle_key_event_param", GsonBuildUtils.create().toJson(eventParam));

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);

        // The child fragment manager ties every dialog shown here to this fragment rather than to
        // the activity.
        dialogFragmentController = new DialogFragmentController(getChildFragmentManager());
        String eventParamString = getArguments().getString("bundle_key_event_param");
        eventParam = GsonBuildUtils.create().fromJson(eventParamString, FirebaseAnalyticsUtils.HighLightEventParam.class);
    }

    @Override
    public void onResume() {
        // Forwards resume to the dialog controller before the superclass runs.
        dialogFragmentController.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        dialogFragmentController.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        dialogFragmentController.onDestroy();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_highlight, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogUtils.d(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);

        textPointsUsable = (TextView) view.findViewById(R.id.point_usable);
        buttonArea = (LinearLayout) view.findViewById(R.id.button_area);

        // Reads the account summary straight from the login manager, so a logged-in account with a
        // loaded summary is required here.
        AccountSummaryEntity summary = LoginManager.getInstance().getAccountEntity().summary;

        TextView highLightDescription = (TextView) view.findViewById(R.id.highlight_description);
        ImageView headerView = (ImageView) view.findViewById(R.id.highlight_header);
        ImageView highLightDescriptionArea = (ImageView) view.findViewById(R.id.highlight_description_area);

        // Only the male value selects the male assets, and any other sex value takes the female
        // branch.
        if (summary.sex == Sex.MALE.getValue()) {
            headerView.setImageResource(R.drawable.highlight_header_for_male);
            highLightDescription.setText(AppTextUtils.fromHtml(getContext(), R.string.HighlightDescriptionMale));
            highLightDescriptionArea.setImageResource(R.drawable.highlight_description_for_male);

        } else {
            headerView.setImageResource(R.drawable.highlight_header_for_female);
            highLightDescription.setText(AppTextUtils.fromHtml(getContext(), R.string.HighlightDescriptionFemale));
            highLightDescriptionArea.setImageResource(R.drawable.highlight_description_for_female);
        }

        // Starts the plans request as soon as the views exist, because the button area stays empty
        // until it answers.
        requestPlans();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This check comes before the result code check, so request code 103 finishes the host
        // activity even when the dialog is cancelled.
        if (requestCode == 103) {
            getActivity().finish();
        }
        // Any non-OK result, such as cancelling the confirmation, leaves here without registering
        // anything.
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        // 101: confirmation dialog for a plan purchase
        if (requestCode == 101) {
            // The extra holds the plan JSON that showHighlightConfirmDialog attached with
            // setExtra, and only its planCode is sent on.
            String json = data.getStringExtra("tag_extra_object");
            HighlightPlanEntity plan = GsonBuildUtils.create().fromJson(json, HighlightPlanEntity.class);
            highlightRegister(plan.planCode);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showHighlightConfirmDialog(HighlightPlanEntity plan) {
        // The body is formatted with the plan's point cost and name. For a plan costing 300
        // points, both the 300 and the plan name appear in the question.
        ConfirmationDialogFragment fragment = new ConfirmationDialogFragment.Builder(getContext())
                .setHasNegativeButton(true)
                .setBody(getString(R.string.HighlightConfirmDialogTitle, plan.cost.points, plan.planName))
                .setPositiveLabel(R.string.DialogCommonOkJp)
                .setNegativeLabel(R.string.DialogCommonCancel)
                .setExtra(GsonBuildUtils.create().toJson(plan))
                .setRequestCode(101)
                .create();
        dialogFragmentController.show(fragment, TAG_CONFIRMATION_DIALOG);
    }

    private void highlightRegister(HighlightPlanCode planCode) {
        HighlightRegisterProvider provider = new HighlightRegisterProvider();

        // The progress dialog shown here is dismissed in both callbacks below.
        ProgressDialogFragment.show(dialogFragmentController);
        // The encryption flag is looked up by the endpoint path "highlight/register".
        provider.request(GlobalState.EncryptSwitch.INSTANCE.isEncrypted("highlight/register"), planCode, new HighlightRegisterProvider.ResponseListener() {

            @Override
            public void onResponse(HighlightRegisterProvider requester) {
                // The callback can arrive after the fragment has left its activity, and then it
                // skips all UI work.
                if (getActivity() == null) {
                    return;
                }

                ProgressDialogFragment.dismiss(dialogFragmentController);

                SimpleSnackBar.Companion.showComplete(getActivity(), R.string.HighLightStartToast);

                // The usable points line is hidden once a highlight is running, matching how
                // requestPlans treats an active term.
                textPointsUsable.setVisibility(View.GONE);

                // Replaces the plan buttons with a countdown to the expiry returned by the server.
                addTimerButton(requester.getResponse().state.expiredAt);
                // Marks the host activity's result as OK so its caller can tell a highlight was
                // started.
                getActivity().setResult(Activity.RESULT_OK, null);
            }

            @Override
            public void onErrorResponse(ApiError apiError) {
                if (getActivity() == null) {
                    return;
                }

                ProgressDialogFragment.dismiss(dialogFragmentController);
                showApiErrorDialog(apiError);
            }
        });
    }

    private void showApiErrorDialog(ApiError apiError) {
        // A point shortage opens a purchase promotion dialog showing the first server message, so
        // this branch reads message index 0.
        if (apiError.matches(ServerErrorType.NOT_ENOUGH_EXCEPTION, NotEnoughExceptionCode.NOT_ENOUGH)) {
            PointPurchasePromotionDialogFragment fragment = PointPurchasePromotionDialogFragment.newInstance(getString(R.string.CommonDialogNotEnoughPointTitle), apiError.message.get(0), 0);
            dialogFragmentController.show(fragment, TAG_SHORTAGE_FOR_ACTION);
        } else {
            // 103 closes the screen in onActivityResult
            int requestCode = apiError.matches(ServerErrorType.PARAMETER_EXCEPTION, ParameterExceptionCode.NOT_AVAILABLE_HIGHLIGHT) ?
                    103 :
                    102;
            ApiErrorDialogFragment.show(apiError, dialogFragmentController, requestCode);
        }
    }

    /**
     * Fetches the plans and the wallet together. Success rebuilds the button area, and failure
     * goes through showApiErrorDialog.
     */
    private void requestPlans() {
        HighlightPlansProvider provider = new HighlightPlansProvider();

        ProgressDialogFragment.show(dialogFragmentController);
        provider.request(new HighlightPlansProvider.ResponseListener() {
            @Override
            public void onResponse(HighlightPlansProvider requester) {
                if (getActivity() == null) {
                    return;
                }

                // Stored before the text below is set, because the no-term branch reads
                // wallet.pointsUsable.
                wallet = requester.getResponse().wallet;

                updateButtonArea(requester.getResponse());
                // A non-null state means a highlight is already active, so there are no points to
                // spend. Otherwise the line shows the usable points, for example 500 formatted
                // into HighlightRemainingPoint.
                if (requester.getResponse().state != null) {
                    textPointsUsable.setVisibility(View.GONE);
                } else {
                    textPointsUsable.setText(getString(R.string.HighlightRemainingPoint, wallet.pointsUsable));
                }

                ProgressDialogFragment.dismiss(dialogFragmentController);
            }

            @Override
            public void onErrorResponse(ApiError apiError) {
                if (getActivity() == null) {
                    return;
                }

                ProgressDialogFragment.dismiss(dialogFragmentController);
                showApiErrorDialog(apiError);
            }
        });
    }

    private void updateButtonArea(HighlightPlansEntity response) {
        // Stops any running countdown first, so an old listener no longer writes to a button that
        // is about to be removed.
        stopTimer();

        TermEntity term = response.state;
        // Chooses the view by the term. An active term shows the countdown to term.expiredAt, and
        // no term shows the purchasable plans.
        if (term != null) {
            addTimerButton(term.expiredAt);
        } else {
            addPlanButton(response);
        }
    }

    private void addPlanButton(HighlightPlansEntity response) {
        // Clears earlier buttons so that repeated calls do not pile up duplicates.
        buttonArea.removeAllViews();

        // One listener serves every plan button and finds the plan in the clicked view's tag. A
        // view whose tag is not a plan is ignored.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Object tag = view.getTag();
                if (!(tag instanceof HighlightPlanEntity)) {
                    return;
                }

                HighlightPlanEntity plan = (HighlightPlanEntity) tag;
                showHighlightConfirmDialog(plan);
            }
        };

        // Converts the 15dp top margin to pixels once for all buttons.
        int margin = ViewUtils.convertDipToPixels(getContext(), 15.0F);

        for (HighlightPlanEntity plan : response.plans) {
            PlanButton planButton = new PlanButton(getContext());

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.common_button_height));
            layoutParams.topMargin = margin;
            planButton.setLayoutParams(layoutParams);

            planButton.setText(plan.planName, getContext().getString(R.string.PointPlanCost, plan.cost.points));

            // Only the LONG plan code gets a ribbon.
            planButton.setHasRibbon(plan.planCode == HighlightPlanCode.LONG);

            // The tag carries the plan to the shared click listener above.
            planButton.setTag(plan);
            planButton.setOnClickListener(onClickListener);

            buttonArea.addView(planButton);
        }
    }

    /**
     * Builds a single disabled button whose text the countdown keeps updating. It clears the area
     * first, so it replaces either the plan buttons or an earlier timer button.
     */
    private void addTimerButton(Date expires) {
        buttonArea.removeAllViews();

        final OmiaiButton button = new OmiaiButton(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.common_button_height));
        layoutParams.topMargin = ViewUtils.convertDipToPixels(getContext(), 15.0F);
        button.setLayoutParams(layoutParams);
        // Disabled because the button only shows the time and starts no action.
        button.setEnabled(false);
        buttonArea.addView(button);
        startTimer(button.getTextView(), expires);
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown before the views go away, so the listener stops writing to a
        // TextView that is no longer shown.
        stopTimer();
        super.onDestroyView();
    }

    /**
     * The listener captures the given TextView. Each update formats the date passed in by the
     * controller in the HHMMSS display format inside HighlightTimerButtonMsg.
     */
    private void startTimer(final TextView textView, Date date) {
        timerController.setListener(new CountDownTimerController.OnTimerListener() {
            @Override
            public void onUpdate(Date date) {
                textView.setText(getString(R.string.HighlightTimerButtonMsg, CountDownTimerController.Type.HHMMSS.getDisplayTime(date)));
            }

            @Override
            public void onEnd() {
                // At the end, the current time is formatted with the same pattern in place of a
                // controller-supplied date.
                textView.setText(getString(R.string.HighlightTimerButtonMsg, CountDownTimerController.Type.HHMMSS.getDisplayTime(new Date())));
            }
        });
        // Starts counting toward the given date, and this runs after the listener is set so every
        // update reaches the new TextView.
        timerController.start(date);
    }

    private void stopTimer() {
        timerController.stop();
    }
}
