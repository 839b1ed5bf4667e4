/*
 * Shows the list of members the user has sent interest to, with list data held by a
 * RelationInterestSentProvider that the ToOtherListAdapter reads from. Pull-to-refresh reloads the
 * first page using the stored sort order, and the list's load-more callback fetches further pages;
 * each response updates header visibility and notifies the adapter. Row buttons call back into
 * onTapInterest and onTapArchive: a RETRY row opens an appeal dialog, and an archive tap either
 * asks for confirmation or archives at once. Child screens and dialogs are started with request
 * codes, and onActivityResult routes each result to a handler or patches one user's entry in the
 * provider. A send that fails with an invalid signature fetches a new signature once and resends,
 * with retryingSignature as the guard.
 */
package com.bellavia.android.matching.fragment.my_history;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bellavia.android.matching.activity.interest_message.AppealMessageActivity;
import com.bellavia.android.matching.activity.profile.AbsProfileDetailActivity;
import com.bellavia.android.matching.activity.profile.ProfileDetailActivity;
import com.bellavia.android.matching.activity.web.AppealWebActivity;
import com.bellavia.android.matching.adapter.member_list.RelationListBaseAdapter;
import com.bellavia.android.matching.adapter.member_list.ToOtherListAdapter;
import com.bellavia.android.matching.constant.InterestTheme;
import com.bellavia.android.matching.controller.DialogFragmentController;
import com.bellavia.android.matching.dialog.ApiErrorDialogFragment;
import com.bellavia.android.matching.dialog.AppealDialogFragment;
import com.bellavia.android.matching.dialog.ConfirmationDialogFragment;
import com.bellavia.android.matching.dialog.EditDisplayRetiredDialogFragment;
import com.bellavia.android.matching.dialog.PointPurchasePromotionDialogFragment;
import com.bellavia.android.matching.dialog.ProgressDialogFragment;
import com.bellavia.android.matching.dialog.SelectListDialogFragment;
import com.bellavia.android.matching.dialog.UsePointDialogFragment;
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment;
import com.bellavia.android.matching.fragment.web.WebViewBaseFragment;
import com.bellavia.android.matching.global.GlobalState;
import com.bellavia.android.matching.util.ActivityTransitionUtils;
import com.bellavia.android.matching.util.GsonBuildUtils;
import com.bellavia.android.matching.util.LogUtils;
import com.bellavia.android.matching.util.PrefUtils;
import com.bellavia.android.matching.util.ViewUtils;
import com.bellavia.android.matching.widget.common.list_view.LoadMoreListView;
import com.bellavia.android.matching.widget.function.InterestSendFinishSnackBar;
import com.bellavia.spmodel.OsModelSettings;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.MemberInfo;
import com.bellavia.spmodel.osinterface.OkHttpClientInterface;
import com.bellavia.spmodel.provider.InterestSender;
import com.bellavia.spmodel.provider.LoginManager;
import com.bellavia.spmodel.provider.RelationArchiveToggleProvider;
import com.bellavia.spmodel.provider.RelationInterestSentProvider;
import com.bellavia.spmodel.provider.accountSignature.AccountSignatureProviderImpl;
import com.bellavia.spmodel.serverexception.CtrlInterestInvalidCode;
import com.bellavia.spmodel.serverexception.CtrlRevengeInvalidCode;
import com.bellavia.spmodel.serverexception.NotEnoughExceptionCode;
import com.bellavia.spmodel.serverexception.OmiaiSystemExceptionCode;
import com.bellavia.spmodel.serverexception.ServerErrorType;
import com.bellavia.spmodel.util.AccountEntityUtils;
import com.omiai_jp.R;

import entity.constant.InterestAction;

import org.apache.commons.lang3.StringUtils;

/**
 * アピールした一覧
 */
public class ToOtherListFragment extends AbsCompatibilityFragment implements RelationListBaseAdapter.OnButtonTapListener {
    /**
     * Dialog tag for the point-purchase promotion, taken from that dialog's simple class name.
     */
    private static final String TAG_DIALOG_INTEREST_SHORTAGE = PointPurchasePromotionDialogFragment.class.getSimpleName();
    private static final String TAG = ToOtherListFragment.class.getSimpleName();

    /**
     * Request codes must stay distinct, since onActivityResult picks its case only by this number.
     */
    private static final int REQ_CODE_ARCHIVE_CONFIRMATION = 1;
    private static final int REQ_CODE_PROFILE_DETAIL = 1000;
    private static final int REQ_CODE_APPEAL_MESSAGE_INPUT = 1002;
    private static final int REQ_CODE_SORT_MENU = 1004;
    private static final int REQ_CODE_APPEAL_DIALOG = 1005;
    /**
     * Given to the use-point dialog; onActivityResult has no case for it, so such a result reaches
     * the empty-user-id return and changes nothing.
     */
    private static final int REQ_CODE_USE_POINT= 1006;

    private LoadMoreListView listView;
    private ToOtherListAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private DialogFragmentController dialogController;
    /**
     * Owns the rows the adapter shows, so every change to it is followed by
     * adapter.notifyDataSetChanged.
     */
    private RelationInterestSentProvider relationInterestSentProvider;
    /**
     * The empty area and the banner are both list headers; updateHeaderView keeps exactly one of
     * them visible.
     */
    private View emptyView;
    private View bannerView;

    /**
     * True while a new signature is being fetched and the send retried after an INVALID_SIGNATURE
     * error, which limits each send to one signature retry.
     */
    private boolean retryingSignature = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtils.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Created in onCreate, not in onViewCreated, so a newly created view for the same fragment
        // instance reuses already loaded data; onViewCreated checks isDataInit for this.
        relationInterestSentProvider = new RelationInterestSentProvider();
        adapter = new ToOtherListAdapter(getActivity(), relationInterestSentProvider, this);

        // Uses the child fragment manager, and its lifecycle is forwarded from onResume, onPause
        // and onDestroy below.
        dialogController = new DialogFragmentController(getChildFragmentManager());

        // Needed for onCreateOptionsMenu to be called and add the sort action.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_to_other_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogUtils.d(TAG, "onViewCreated");
        super.onViewCreated(view, savedInstanceState);

        initListView(view);

        // On the first load, the refresh is deferred until swipeRefreshLayout has been laid out,
        // and then runs once.
        if (!relationInterestSentProvider.isDataInit()) {
            ViewUtils.doOnlyOnceOnGlobalLayout(swipeRefreshLayout, new Runnable() {
                @Override
                public void run() {
                    startRefresh();
                }
            });

        } else {
            // With data already loaded, the freshly inflated headers only need their visibility
            // set to match the row count, and paging is turned back on.
            updateHeaderView();

            listView.setHasMoreItems(true);
        }
    }

    @Override
    public void onDestroy() {
        dialogController.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        dialogController.onResume();

        super.onResume();
    }

    @Override
    public void onPause() {
        dialogController.onPause();
        super.onPause();
    }

    private void initListView(View baseView) {
        listView = baseView.findViewById(R.id.load_more_list_view);
        swipeRefreshLayout = baseView.findViewById(R.id.swipe_refresh);

        // No dividers and a transparent selector, so tapped rows show no highlight.
        listView.setDividerHeight(0);
        listView.setSelector(new ColorDrawable(ContextCompat.getColor(getContext(), android.R.color.transparent)));

        addHeaderView();

        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMoreItems() {
                // At the end of the data, onFinishLoading(false) stops further load-more calls;
                // otherwise the next page is requested.
                LogUtils.d(TAG, "onLoadMoreItems hasNext = " + relationInterestSentProvider.hasNext());

                if (!relationInterestSentProvider.hasNext()) {
                    listView.onFinishLoading(false);
                    return;
                }

                relationInterestSentProvider.loadNext(new RelationInterestSentProvider.ResponseListener() {
                    @Override
                    public void onResponse(RelationInterestSentProvider relationInterestSentProvider) {
                        // Success and error both call onFinishLoading(true), so paging stays
                        // enabled and can be tried again after a failure.
                        listView.onFinishLoading(true);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onErrorResponse(ApiError apiError) {
                        // If the fragment is detached there is no host for the error dialog, so
                        // nothing is shown.
                        if (getActivity() == null) {
                            return;
                        }

                        listView.onFinishLoading(true);
                        ApiErrorDialogFragment.show(apiError, dialogController);
                    }
                });
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Two headers come before the rows (banner, then empty area), so position 2 maps
                // to provider index 0; a tap on a header gives a negative offset and is ignored.
                int offset = position - listView.getHeaderViewsCount();
                if (offset < 0) {
                    return;
                }

                MemberInfo memberInfo = relationInterestSentProvider.getToOtherInfo(offset);

                // Rows for force-removed or seceded members do not open a profile.
                if (memberInfo.getForcedFlag() || memberInfo.getSecessionFlag()) {
                    return;
                }

                // The profile screen's outcome returns under REQ_CODE_PROFILE_DETAIL and may
                // update or remove this row.
                Intent intent = ProfileDetailActivity.createIntent(getActivity(), memberInfo.getUserId());
                startActivityForResult(intent, REQ_CODE_PROFILE_DETAIL);
                ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
            }
        });

        listView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
    }

    private void addHeaderView() {
        // The banner is the first header and handles its own tap, opening the appeal page as a
        // POST carrying the token.
        bannerView = View.inflate(getActivity(), R.layout.list_view_header_to_other, null);
        listView.addHeaderView(bannerView);

        bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = getActivity().getString(R.string.Appeal);
                WebViewBaseFragment.WebInfo webInfo = WebViewBaseFragment.createPostInfoWithOmiaiToken(getActivity().getString(R.string.page_about_appeal));
                Intent intent = AppealWebActivity.createIntent(getActivity(), title, webInfo);
                startActivity(intent);
                ActivityTransitionUtils.overrideSlideEnterFromRightTransition(getActivity());
            }
        });

        // Empty view
        View emptyViewBase = View.inflate(getActivity(), R.layout.fragment_to_other_list_header, null);
        emptyView = emptyViewBase.findViewById(R.id.empty_area);
        initEmptyView(emptyView);
        listView.addHeaderView(emptyViewBase, null, false);
    }

    private void startRefresh() {
        // SwipeRefreshLayout calls its listener only on a user swipe, so a refresh started from
        // code turns the spinner on itself and calls the listener directly.
        swipeRefreshLayout.setRefreshing(true);
        onRefreshListener.onRefresh();
    }

    private void updateHeaderView() {
        // Returns early if any view or the provider does not exist yet.
        if (emptyView == null || relationInterestSentProvider == null || bannerView == null) {
            return;
        }

        // Any rows show the banner and hide the empty message; a count of zero does the reverse.
        if (relationInterestSentProvider.getToOtherListCount() > 0) {
            bannerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            bannerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A field, so that startRefresh and the swipe gesture both run the same refresh code.
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // Paging is turned off while the first page reloads. Only the success path turns it
            // back on, so after a failed refresh, load-more stays off until the next refresh
            // succeeds.
            listView.setHasMoreItems(false);

            // The sort order is read from preferences on every refresh, so a choice saved by the
            // sort menu applies to the next load.
            int sortType = PrefUtils.getInterestSearchSortOrder(getContext());
            relationInterestSentProvider.setSort(RelationInterestSentProvider.SortType.of(sortType));

            relationInterestSentProvider.requestToOtherList(new RelationInterestSentProvider.ResponseListener() {
                @Override
                public void onResponse(RelationInterestSentProvider relationInterestSendProvider) {
                    listView.setHasMoreItems(true);
                    swipeRefreshLayout.setRefreshing(false);
                    updateHeaderView();
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onErrorResponse(ApiError apiError) {
                    if (getActivity() == null) {
                        return;
                    }

                    swipeRefreshLayout.setRefreshing(false);

                    ApiErrorDialogFragment.show(apiError, dialogController);
                }
            });
            // Runs as soon as the request is issued, before any response, so the adapter redraws
            // from whatever the provider holds at that moment.
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled. The flags gather one change for one user id, and
        // that change is applied after the switch.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        boolean changeToVerifiedFlag = false;
        boolean removeInfoFlag = false;
        boolean updateToFinishFlag = false;
        String targetUserId = null;

        switch (requestCode) {
            case REQ_CODE_ARCHIVE_CONFIRMATION: {
                // Archive confirmation is handled completely in onArchiveConfirm; targetUserId
                // stays null, so the code returns right after the switch.
                onArchiveConfirm(data);
                break;
            }

            case REQ_CODE_PROFILE_DETAIL: {
                // A null result means the profile screen reported no action, and nothing changes.
                AbsProfileDetailActivity.ActionResultData actionResultData = (AbsProfileDetailActivity.ActionResultData) data.getSerializableExtra("key_result_data");
                if (actionResultData == null) {
                    break;
                }

                // Example: a nextAction that maps to ALL_DONE, with blocked false, leaves only
                // updateToFinishFlag set, and the row is updated with
                // updateActionTypeForAppeal(userId, false).
                InterestAction interestAction = InterestAction.of(actionResultData.nextAction);
                changeToVerifiedFlag = InterestAction.IN_REVIEW == interestAction;
                removeInfoFlag = actionResultData.blocked;
                updateToFinishFlag = InterestAction.ALL_DONE == interestAction;
                targetUserId = actionResultData.userId;
                break;
            }

            case REQ_CODE_APPEAL_MESSAGE_INPUT: {
                // A sent appeal message always marks the row as verifying.
                targetUserId = data.getStringExtra("result_bundle_key_user_id");
                changeToVerifiedFlag = true;
                break;
            }

            case REQ_CODE_SORT_MENU: {
                onActivityResultForSortMenu(data);
                break;
            }

            case REQ_CODE_APPEAL_DIALOG: {
                onActivityResultForAppealDialog(data);
                break;
            }
        }

        // StringUtils.isEmpty treats null and "" the same, covering the sort, appeal-dialog and
        // archive cases, which set no user id.
        if (StringUtils.isEmpty(targetUserId)) {
            return;
        }

        // The flags are checked in order, so only one change is applied. If a result is both
        // IN_REVIEW and blocked, the row is marked verifying and is not removed.
        if (changeToVerifiedFlag) {
            relationInterestSentProvider.updateActionTypeVerifying(targetUserId);
        } else if (removeInfoFlag) {
            relationInterestSentProvider.removeInfo(targetUserId);
            // Only a removal changes the row count, so only this branch refreshes header
            // visibility.
            updateHeaderView();
        } else if (updateToFinishFlag) {
            relationInterestSentProvider.updateActionTypeForAppeal(targetUserId, false);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_to_other_list, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionShowSortMenu:
                // The sort dialog preselects the stored order, and its choice returns under
                // REQ_CODE_SORT_MENU.
                SelectListDialogFragment dialogFragment = SelectListDialogFragment.newInstance(R.array.ToSortMenu,
                        PrefUtils.getInterestSearchSortOrder(getContext()),
                        null,
                        REQ_CODE_SORT_MENU);

                dialogController.show(dialogFragment, "tag_dialog_sort_menu");
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void archiveToOther(final MemberInfo memberInfo) {
        // The progress dialog stays up until the archive toggle responds; success removes the row
        // locally instead of reloading the list.
        ProgressDialogFragment.show(dialogController);

        RelationArchiveToggleProvider relationArchiveToggleProvider = new RelationArchiveToggleProvider();
        // Whether to encrypt is looked up for each endpoint, keyed by its path.
        boolean useEncrypt = GlobalState.EncryptSwitch.INSTANCE.isEncrypted("relation/archive/toggle");
        relationArchiveToggleProvider.request(useEncrypt, memberInfo.getUserId(), new RelationArchiveToggleProvider.ResponseListener() {

            @Override
            public void onResponse() {
                if (getActivity() == null) {
                    return;
                }

                ProgressDialogFragment.dismiss(dialogController);

                // The row is removed and the headers updated before the retired-member dialog is
                // considered.
                relationInterestSentProvider.removeInfo(memberInfo.getUserId());
                updateHeaderView();
                adapter.notifyDataSetChanged();

                showEditDisplayRetiredDialogIfNeeded(memberInfo);
            }

            @Override
            public void onErrorResponse(ApiError apiError) {
                if (getActivity() == null) {
                    return;
                }

                ProgressDialogFragment.dismiss(dialogController);
                ApiErrorDialogFragment.show(apiError, dialogController);
            }
        });
    }

    private void showAppealDialog(String userId) {
        // The user's choice in this dialog returns under REQ_CODE_APPEAL_DIALOG and is handled in
        // onActivityResultForAppealDialog.
        AppealDialogFragment dialogFragment = AppealDialogFragment.newInstance(userId, REQ_CODE_APPEAL_DIALOG);

        dialogController.show(dialogFragment, "tag_dialog_appeal");
    }

    //////////////////////////////////////////////////////////////////////////////
    //  アクションボタン
    //////////////////////////////////////////////////////////////////////////////
    @Override
    public void onTapInterest(MemberInfo memberInfo) {
        // Only a RETRY row reacts, by offering the appeal options; taps on rows with any other
        // action are ignored.
        switch (memberInfo.getInterestAction()) {
            case RETRY:
                showAppealDialog(memberInfo.getUserId());
                break;
            default:
                break;
        }
    }

    @Override
    public void onLongClickInterest(MemberInfo memberInfo) {

    }

    @Override
    public void onTapArchive(MemberInfo memberInfo) {
        // While confirmation is still required, the member is serialized to JSON as the dialog's
        // extra, so it can be rebuilt when the result reaches onArchiveConfirm; otherwise it is
        // archived at once.
        boolean needConfirm = PrefUtils.requireConfirmation(getContext(), PrefUtils.ConfirmationType.Archive);
        if (needConfirm) {
            ConfirmationDialogFragment.Builder builder = new ConfirmationDialogFragment.Builder(getActivity())  ;
            String json = GsonBuildUtils.create().toJson(memberInfo);

            builder.setBody(R.string.DialogArchiveConfirmText)
                    .setPositiveLabel(R.string.DialogCommonDelete)
                    .setHasCheck(true)
                    .setRequestCode(REQ_CODE_ARCHIVE_CONFIRMATION)
                    .setExtra(json);

            ConfirmationDialogFragment confirmDialog = builder.create();

            dialogController.show(confirmDialog, "tag_dialog_confirmation");

        } else {
            archiveToOther(memberInfo);
        }
    }

    /**
     * Rebuilds the member from the JSON extra with the same Gson setup used to write it, archives
     * it, and turns off future confirmations if the dialog's check came back as
     * tag_disable_confirmation.
     */
    void onArchiveConfirm(Intent data) {
        String json = data.getStringExtra("tag_extra_object");
        MemberInfo memberInfo = GsonBuildUtils.create().fromJson(json, MemberInfo.class);
        archiveToOther(memberInfo);

        if (data.getBooleanExtra("tag_disable_confirmation", false)) {
            PrefUtils.disableConfirmation(getContext(), PrefUtils.ConfirmationType.Archive);
        }
    }

    private void initEmptyView(View emptyView) {
        // Starts hidden; updateHeaderView shows it once a load returns zero rows.
        emptyView.setVisibility(View.GONE);

        ImageView imageView = emptyView.findViewById(R.id.imageEmpty);
        imageView.setImageResource(R.drawable.suggest_interest);

        TextView title = emptyView.findViewById(R.id.textEmptyTitle);
        TextView message = emptyView.findViewById(R.id.textEmptyMsg);
        title.setText(R.string.ToNoneListTitle);
        title.setTextColor(ContextCompat.getColor(getContext(), R.color.AccentColor));

        message.setText(R.string.ToNoneListMessage);
    }

    private void onActivityResultForSortMenu(@Nullable Intent data) {
        // The dialog returns a zero-based row, so the first row (0) is saved as SortType.of(1); a
        // missing extra gives -1, which becomes SortType.of(0). The refresh then reads this saved
        // order.
        int clickedPos = data.getIntExtra("bundle_key_check_mark_pos", -1);

        PrefUtils.setInterestSearchSortOrder(getContext(), RelationInterestSentProvider.SortType.of(clickedPos + 1));
        startRefresh();
    }

    /**
     * Chooses the dialog for a failed interest send: SUGGEST_USE_POINT offers to spend points on
     * the same user, action and theme; the listed shortage errors offer a point purchase; anything
     * else gets the generic error dialog.
     */
    private void showApiErrorDialog(ApiError apiError, String userId, InterestTheme interestTheme, InterestAction interestAction) {
        if (getActivity() == null) {
            return;
        }

        if (apiError.matches(ServerErrorType.NOT_ENOUGH_EXCEPTION, NotEnoughExceptionCode.SUGGEST_USE_POINT)) {
            UsePointDialogFragment usePointDialog = UsePointDialogFragment.newInstance(
                    userId,
                    interestAction.getCode(),
                    interestTheme,
                    REQ_CODE_USE_POINT
            );
            dialogController.show(usePointDialog, "tag_use_point");

        } else if (apiError.matches(ServerErrorType.NOT_ENOUGH_EXCEPTION, NotEnoughExceptionCode.NOT_ENOUGH) ||
                apiError.matches(ServerErrorType.CTRL_INTEREST_INVALID, CtrlInterestInvalidCode.SHORTAGE_SPECIAL_INTEREST_POINT) ||
                apiError.matches(ServerErrorType.CTRL_INTEREST_INVALID, CtrlInterestInvalidCode.SHORTAGE_POINT_2) ||
                apiError.matches(ServerErrorType.CTRL_REVENGE_INVALID, CtrlRevengeInvalidCode.SHORTAGE)) {
            // ポイント不足
            int iconResourceId = apiError.is(ServerErrorType.CTRL_REVENGE_INVALID)
                    ? R.drawable.not_enough_point_for_retry
                    : R.drawable.not_enough_point_for_interest;

            if (interestAction == InterestAction.RETRY) {
                iconResourceId = R.drawable.not_enough_point_for_appeal;
            }
            // The dialog body is the first message in the error.
            final PointPurchasePromotionDialogFragment promotionDialog = PointPurchasePromotionDialogFragment.newInstance(
                    getString(R.string.CommonDialogNotEnoughPointTitle),
                    apiError.message.get(0),
                    iconResourceId);

            dialogController.show(promotionDialog, TAG_DIALOG_INTEREST_SHORTAGE);

        } else {
            ApiErrorDialogFragment.show(apiError, dialogController);
        }
    }

    /**
     * One listener serves both the first send and any resend, so they share the retryingSignature
     * guard.
     */
    private InterestSender.ResponseListener interestSendListener = new InterestSender.ResponseListener() {

        @Override
        public void onResponse(InterestSender interestSender) {
            if (getActivity() == null) {
                return;
            }

            // Clearing the flag on success lets a later send use its own signature retry.
            retryingSignature = false;
            ProgressDialogFragment.dismiss(dialogController);
            InterestSendFinishSnackBar.Companion.showAppealInterest(getActivity());
            // The row is updated using whether the send carried a letter, and the wallet is then
            // replaced with the one in the response.
            relationInterestSentProvider.updateActionTypeForAppeal(interestSender.userId, interestSender.hasLetter());
            adapter.notifyDataSetChanged();

            AccountEntityUtils.updateWallet(LoginManager.getInstance().getAccountEntity(), interestSender.wallet);
        }

        @Override
        public void onErrorResponse(InterestSender interestSender, ApiError apiError) {
            // First INVALID_SIGNATURE: set the flag, fetch a new signature and return, leaving the
            // progress dialog up. Second in a row: clear the flag and fall through to the error
            // dialog.
            if (apiError.matches(ServerErrorType.OMIAI_SYSTEM_EXCEPTION, OmiaiSystemExceptionCode.INVALID_SIGNATURE)) {
                if (!retryingSignature) {
                    retryingSignature = true;
                    getSignature(interestSender);
                    return;
                }

                retryingSignature = false;
            }

            ProgressDialogFragment.dismiss(dialogController);

            // A null theme on the sender becomes code 0 before InterestTheme.of maps it.
            final InterestTheme interestTheme = com.bellavia.android.matching.constant.InterestTheme.of((interestSender.interestTheme != null) ? interestSender.interestTheme.getCode() : 0);
            showApiErrorDialog(apiError, interestSender.userId, interestTheme, interestSender.action);
        }
    };

    private void onActivityResultForAppealDialog(@NonNull Intent data) {
        String userId = data.getStringExtra("bundle_key_user_id");
        AppealDialogFragment.AppealType appealType = (AppealDialogFragment.AppealType) data.getSerializableExtra("bundle_selected_type");

        // MESSAGE_APPEAL opens the message screen; NORMAL_APPEAL sends a RETRY interest paid with
        // points, and the progress dialog stays up until interestSendListener responds.
        switch (appealType) {
            case MESSAGE_APPEAL:
                startAppealMessageActivity(userId);
                break;
            case NORMAL_APPEAL:
                boolean useEncrypt = GlobalState.EncryptSwitch.INSTANCE.isEncrypted("interest/deliver");

                new InterestSender(userId, interestSendListener)
                        .setAction(InterestAction.RETRY)
                        .usePoint()
                        .send(useEncrypt);
                ProgressDialogFragment.show(dialogController);
                break;
            default:
                break;
        }
    }

    private void startAppealMessageActivity(String userId) {
        // If the user id is no longer in the provider's list, no screen opens.
        MemberInfo memberInfo = relationInterestSentProvider.findByUserId(userId);
        if (memberInfo == null) {
            return;
        }

        // The message screen returns the user id as result_bundle_key_user_id under
        // REQ_CODE_APPEAL_MESSAGE_INPUT.
        Intent intent = AppealMessageActivity.createIntent(getContext(), memberInfo);
        startActivityForResult(intent, REQ_CODE_APPEAL_MESSAGE_INPUT);
        ActivityTransitionUtils.overrideNoAnimTransition(getActivity());
    }

    private void showEditDisplayRetiredDialogIfNeeded(final MemberInfo memberInfo) {
        // Shown only for a retired member, and only while preferences say the dialog is still
        // needed.
        if (!memberInfo.isRetired()) {
            return;
        }

        boolean needDialogShow = PrefUtils.needShowEditDisplayRetiredDialog(getContext());
        if (!needDialogShow) {
            return;
        }

        EditDisplayRetiredDialogFragment retiredDialogFragment = EditDisplayRetiredDialogFragment.newInstance();

        dialogController.show(retiredDialogFragment, "tag_dialog_edit_display_retired");
    }

    /**
     * Builds a new sender with the same user and action: RETRY uses points, the LIKE variants send
     * plainly, and THANKS_INTEREST is sent as a match; any other action sends nothing.
     */
    private void retrySend(InterestSender interestSender) {
        boolean useEncrypt = GlobalState.EncryptSwitch.INSTANCE.isEncrypted("interest/deliver");
        switch (interestSender.action) {
            case RETRY:
                new InterestSender(interestSender.userId, interestSendListener)
                        .setAction(interestSender.action)
                        .usePoint()
                        .send(useEncrypt);
                break;
            case LIKE:
            case LIKE_SUPERIOR:
            case LIKE_TOPIDOL:
            case LIKE_IDOL:
            case LIKE_POPULAR:
            case LIKE_DAY:
            case LIKE_WEEK:
                new InterestSender(interestSender.userId, interestSendListener)
                        .setAction(interestSender.action)
                        .send(useEncrypt);
                break;
            case THANKS_INTEREST:
                new InterestSender(interestSender.userId, interestSendListener)
                        .setAction(interestSender.action)
                        .isMatch()
                        .send(useEncrypt);

        }
    }

    private void getSignature(final InterestSender interestSender) {
        // The signature request uses the shared OkHttp client from OsModelSettings.
        OkHttpClientInterface okHttpClientIf = OsModelSettings.getInstance().getOkHttpClientIf();
        AccountSignatureProviderImpl accountSignatureProviderImpl = new AccountSignatureProviderImpl(okHttpClientIf);
        accountSignatureProviderImpl.request((response) -> {
            // Only a successful response stores the new signature and resends through retrySend.
            // The error branch clears the retry flag, dismisses the progress dialog and shows the error.
            response.either((error) -> {
                // The flag is cleared before the detach check, so later sends can still retry if
                // the fragment is gone.
                retryingSignature = false;
                if (getActivity() == null) {
                    return null;
                }
                ProgressDialogFragment.dismiss(dialogController);
                ApiErrorDialogFragment.show(error, dialogController);
                return null;
            }, (signature) -> {
                // The new signature is stored in preferences before retrySend runs.
                PrefUtils.putOmiaiSignature(getContext(), signature.getSignature());
                retrySend(interestSender);
                return null;
            });

            // The callbacks must return a value, so each lambda returns null.
            return null;
        });
    }
}
