/*
 * Shared base for the search result grid tabs. Each subclass supplies its search manager, the
 * profile intent, a footprint referrer and whether the search condition can change.
 * getHitProfileManager refreshes the encryption flags on the manager's list and count providers on
 * every call. The grid adapter is created once from that manager, and startSearch either shows
 * data already loaded or posts a refresh. Profiles open through the parent fragment's
 * StartActivityResultListener with request code 1111, and the condition screen uses 2222. A
 * profile result that reports an interest or a block removes that member from the manager and
 * redraws the grid.
 */
package com.bellavia.android.matching.fragment.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.bellavia.android.matching.activity.profile.AbsProfileDetailActivity;
import com.bellavia.android.matching.activity.search.SearchConditionActivity;
import com.bellavia.android.matching.adapter.search.SearchGridAdapter;
import com.bellavia.android.matching.dialog.PromoteEmailActivationDialogFragment;
import com.bellavia.android.matching.global.GlobalState;
import com.bellavia.android.matching.listener.ScreenCodeListener;
import com.bellavia.android.matching.listener.StartActivityResultListener;
import com.bellavia.android.matching.listener.ToolbarAnimationListener;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.entity.MemberInfo;
import com.bellavia.spmodel.provider.AbsHitListProvider;
import com.bellavia.spmodel.provider.AbsHitNumberProvider;
import com.bellavia.spmodel.provider.AbsHitProfileManager;
import com.bellavia.spmodel.provider.LoggingActionProvider;
import com.bellavia.spmodel.serverexception.ServerErrorType;
import com.omiai_jp.R;

import entity.constant.ScreenCode;

/**
 * 検索：新着順・いいね！数順・ログイン順タブの共通部分。
 * 結果を並べ、タップでプロフィールを開き、いいね！かブロックした相手は一覧から外す。
 */
public abstract class AbsSearchResultGridFragment extends AbsSearchGridFragment
        implements ToolbarAnimationListener, ScreenCodeListener {

    /**
     * Created on the first getGridAdapter call and reused afterwards.
     */
    private SearchGridAdapter adapter;
    /**
     * Set only when the parent fragment implements the listener; while it is null, member taps and
     * the condition screen do nothing.
     */
    private StartActivityResultListener startActivityResultListener;

    /** タブの検索マネージャー */
    protected abstract AbsHitProfileManager getSearchManager();

    /** タップした相手のプロフィール画面 */
    protected abstract Intent createProfileDetailIntent(MemberInfo item);

    /** マネージャーが持つ足あとの referrer（なければ空） */
    protected abstract String getFootPrintReferrer();

    /** 検索条件を変えられるタブか */
    protected boolean canChangeCondition() {
        return true;
    }

    @Override
    protected AbsHitProfileManager getHitProfileManager() {
        // 呼ばれるたびに暗号化スイッチを読み直す
        AbsHitProfileManager hitProfileManager = getSearchManager();
        // Each provider is looked up by its own API name, so the flags can differ: a switch table
        // that encrypts only the list path turns the list flag on and leaves the count flag off.
        AbsHitListProvider hitListProvider = hitProfileManager.getHitListProvider();
        hitListProvider.setEncryptFlag(
                GlobalState.EncryptSwitch.INSTANCE.isEncrypted(hitListProvider.getApiName()));
        AbsHitNumberProvider hitNumberProvider = hitProfileManager.getHitNumberProvider();
        hitNumberProvider.setEncryptFlag(
                GlobalState.EncryptSwitch.INSTANCE.isEncrypted(hitNumberProvider.getApiName()));
        return hitProfileManager;
    }

    @Override
    protected SearchGridAdapter getGridAdapter() {
        if (adapter == null) {
            adapter = new SearchGridAdapter(getActivity(), getHitProfileManager());
        }
        return adapter;
    }

    @Override
    protected void startSearch() {
        // 取得済みならそのまま表示する
        if (getHitProfileManager().isDataInit()) {
            onStartResponse(null);
        } else {
            // The Handler runs on the current thread's looper, so startRefresh runs after this
            // call returns rather than during it.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    startRefresh();
                }
            });
        }
    }

    @Override
    public void onAfterAttach(Context context) {
        super.onAfterAttach(context);
        final Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof StartActivityResultListener) {
            startActivityResultListener = (StartActivityResultListener) parentFragment;
        }
    }

    @Override
    protected void beforeSetAdapter(View view) {
        super.beforeSetAdapter(view);

        // The same inflated view is passed to addHeaderView and setEmptyView below, so changes
        // made to it in onStartErrorResponse show in the grid.
        final View emptyView = View.inflate(getActivity(), R.layout.header_empty_search_grid, null);
        if (canChangeCondition()) {
            emptyView.findViewById(R.id.buttonEmpty).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startSearchConditionActivity();
                }
            });
        } else {
            // 条件を変えられないタブではボタンは出さない
            emptyView.findViewById(R.id.buttonEmpty).setVisibility(View.GONE);
        }
        addHeaderView(emptyView);
        setEmptyView(emptyView);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A restricted account, where the feature is enabled and the state is anything but
        // verified, gets the email activation prompt instead of a profile.
        if (GlobalState.IdentityVerification.INSTANCE.isFunctionRestricted()) {
            showPromoteEmailActivationDialog();
            return;
        }
        // 更新中のタップは無視する
        if (isRefreshing()) {
            return;
        }

        // The grid position goes through getFixedPosition before the manager lookup; a missing
        // member or a missing listener drops the tap.
        final MemberInfo item = getHitProfileManager().getProfileAtIndex(getFixedPosition(position));
        if (item == null || startActivityResultListener == null) {
            return;
        }

        final Intent intent = createProfileDetailIntent(item);
        final String referrer = getFootPrintReferrer();
        // The manager's referrer takes priority, and only an empty one falls back to the referrer
        // of this tab's screen code.
        AbsProfileDetailActivity.setReferrer(intent,
                referrer.isEmpty() ? getScreenCode().getReferrer() : referrer);
        // onActivityResult routes request code 1111 to onActivityResultForProfileDetail.
        startActivityResultListener.callStartActivityForResult(intent, 1111);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (!canChangeCondition() || item.getItemId() != R.id.search_condition) {
            return super.onOptionsItemSelected(item);
        }
        startSearchConditionActivity();
        return true;
    }

    @Override
    public void onStartErrorResponse(ApiError error) {
        super.onStartErrorResponse(error);
        // Returns once the fragment is detached, since the view and alert work below needs an
        // activity.
        if (getActivity() == null) return;

        // 機能停止中はサーバーのメッセージを空表示に出し、条件変更ボタンは隠す
        if (error.is(ServerErrorType.API_SUSPEND_EXCEPTION) && error.message != null && !error.message.isEmpty()) {
            final View emptyView = getEmptyView();
            if (emptyView != null) {
                ((TextView) emptyView.findViewById(R.id.searchEmptyContent)).setText(error.message.get(0));
                emptyView.findViewById(R.id.buttonEmpty).setVisibility(View.GONE);
                updateEmptyView();
            }
        } else {
            // Every other error, including a suspension with no message, shows the server error
            // alert.
            showAlertServerError(error);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The screen view log is sent for every result, whatever the request code, before the
        // result is routed.
        new LoggingActionProvider().sendScreenViewLog(getScreenCode());
        switch (requestCode) {
            case 1111:
                onActivityResultForProfileDetail(resultCode, data);
                break;
            case 2222:
                onActivityResultForConditionParams(resultCode, data);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void onActivityResultForProfileDetail(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        final AbsProfileDetailActivity.ActionResultData actionResultData =
                (AbsProfileDetailActivity.ActionResultData) data.getSerializableExtra("key_result_data");
        // いいね！かブロックした相手は一覧から外す
        if (actionResultData != null && (actionResultData.interested || actionResultData.blocked)) {
            // Deletes by user id from the manager that the adapter was built on; the notify
            // redraws the grid without that row, and updateEmptyView then shows the empty view if
            // no member is left.
            deleteMemberFromManager(actionResultData.userId);
            adapter.notifyDataSetChanged();
            updateEmptyView();
        }
    }

    private void startSearchConditionActivity() {
        if (startActivityResultListener != null) {
            // onActivityResult routes request code 2222 to onActivityResultForConditionParams.
            startActivityResultListener.callStartActivityForResult(
                    new Intent(getActivity(), SearchConditionActivity.class), 2222);
        }
    }

    private void showPromoteEmailActivationDialog() {
        DialogFragment dialog = PromoteEmailActivationDialogFragment.Companion.newInstance();
        getDialogFragmentController().show(dialog, "email_activation");
    }

    /**
     * Direct toolbar moves are ignored; only toolbarAnimation scrolls the grid.
     */
    @Override
    public void toolbarMove(int deltaX, int deltaY) {
    }

    @Override
    public void toolbarAnimation(int deltaX, int deltaY) {
        // Scrolls by the vertical delta over 500 ms; the horizontal delta is unused.
        getGridView().smoothScrollBy(deltaY, 500);
    }
}
