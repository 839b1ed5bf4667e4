/*
 * Drives the favorites tab: it shows the favorited members, passes taps on them to the view model,
 * and displays the dialogs, snack bars and screens that the view model asks for. Adapter listeners
 * store the tapped member in the view model's shared FavoriteListData and send an action. The view
 * model answers with screen states, and receiverMap sends each state to one handler here. Results
 * from the appeal-message, message-detail and profile-detail screens return through
 * activity-result launchers that edit the adapter in place, and dialog results re-enter the view
 * model as new actions. The update handlers cast the recycler view's adapter to
 * FavoriteListAdapter, so displayList must have installed it first.
 */
package com.bellavia.android.matching.ui.favoriteList

import android.app.Activity.RESULT_OK
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bellavia.android.matching.activity.interest_message.AppealMessageActivity
import com.bellavia.android.matching.activity.message.MessageDetailActivity
import com.bellavia.android.matching.activity.profile.AbsProfileDetailActivity
import com.bellavia.android.matching.activity.profile.ProfileDetailActivity
import com.bellavia.android.matching.activity.web.OtherWebActivity
import com.bellavia.android.matching.constant.InterestTheme
import com.bellavia.android.matching.databinding.FragmentFavoriteListBinding
import com.bellavia.android.matching.dialog.DialogController
import com.bellavia.android.matching.dialog.ErrorDialogFragment
import com.bellavia.android.matching.dialog.InterestThemeDialogFragment
import com.bellavia.android.matching.dialog.KtProgressDialogFragment
import com.bellavia.android.matching.dialog.MatchingDialogFragment
import com.bellavia.android.matching.dialog.PointPurchasePromotionDialogFragment
import com.bellavia.android.matching.dialog.UsePointDialogFragment
import com.bellavia.android.matching.dialog.builder.KtAppealDialogBuilder
import com.bellavia.android.matching.fragment.web.WebViewBaseFragment
import com.bellavia.android.matching.ui.base1_2.BaseFragment
import com.bellavia.android.matching.ui.base1_2.Data
import com.bellavia.android.matching.ui.base1_2.FragmentScreenState
import com.bellavia.android.matching.ui.base1_2.Property
import com.bellavia.android.matching.util.ActivityTransitionUtils
import com.bellavia.android.matching.widget.function.InterestSendFinishSnackBar
import com.bellavia.spmodel.entity.MemberInfo
import com.bellavia.spmodel.serverexception.NotEnoughExceptionCode
import com.bellavia.spmodel.serverexception.ServerErrorType
import com.omiai_jp.R
import entity.constant.InterestAction

/**
 * お気に入りタブUI
 */
class FavoriteListFragment :
    BaseFragment<FavoriteListViewModel, FragmentFavoriteListBinding>(FavoriteListViewModel::class.java) {

    companion object {}

    /**
     * Only a RESULT_OK result whose intent carries a user ID changes the list. That member's
     * action is set to IN_REVIEW and the whole list is redrawn. Any other result code, or a
     * missing intent or ID, leaves the list as it was.
     */
    private val appealMessageActivityResult =
        registerForActivityResult(StartActivityForResult()) { result ->
            if (result?.resultCode != RESULT_OK) {
                return@registerForActivityResult
            }
            val data = result.data ?: return@registerForActivityResult

            val resultUserId = data.getStringExtra("result_bundle_key_user_id")
            resultUserId?.let {
                with(binding.favoriteListRecyclerview.adapter as FavoriteListAdapter) {
                    updateAction(it, InterestAction.IN_REVIEW)
                    notifyDataSetChanged()
                }
            }
        }

    /**
     * The member is dropped from the list only when the returned ActionResultData says they were
     * blocked or removed from favorites. A null payload or any other outcome keeps the row.
     */
    private val messageDetailActivityResult =
        registerForActivityResult(StartActivityForResult()) { result ->
            if (result?.resultCode != RESULT_OK) {
                return@registerForActivityResult
            }
            val data = result.data ?: return@registerForActivityResult

            val resultData =
                data.getSerializableExtra("key_result_data") as MessageDetailActivity.ActionResultData?
            if (resultData != null && (resultData.blocked || resultData.unregisteredFavorite)) {
                with(binding.favoriteListRecyclerview.adapter as FavoriteListAdapter) {
                    removeItem(resultData.userId)
                    notifyDataSetChanged()
                }
            }
        }

    /**
     * Works the same way as the message-detail result but reads the profile screen's
     * ActionResultData. A blocked or unfavorited member is removed and the list is redrawn.
     */
    private val profileDetailActivityResult =
        registerForActivityResult(StartActivityForResult()) { result ->
            if (result?.resultCode != RESULT_OK) {
                return@registerForActivityResult
            }
            val data = result.data ?: return@registerForActivityResult

            val resultData =
                data.getSerializableExtra("key_result_data") as AbsProfileDetailActivity.ActionResultData?
            if (resultData != null && (resultData.blocked || resultData.unregisteredFavorite)) {
                with(binding.favoriteListRecyclerview.adapter as FavoriteListAdapter) {
                    removeItem(resultData.userId)
                    notifyDataSetChanged()
                }
            }
        }
    /**
     * Writes the tapped member into the view model's current data object and sends that same
     * object with ON_TAP_FAV. If there is no property yet, the action is sent with null.
     */
    private val onButtonTapListener = object : FavoriteListAdapter.OnButtonTapListener {
        override fun onTapInterest(info: MemberInfo) {
            val data = viewModel.favoriteListProperty?.data
            data?.favMemberInfo = info
            viewModel.onAction(FavoriteListAction.ON_TAP_FAV, data)
        }
    }

    /**
     * Same flow as a tap but sends ON_TAP_FAV_LONG. It returns true to report the long tap as
     * handled.
     */
    private val onButtonLongTapListener = object : FavoriteListAdapter.OnButtonLongTapListener {
        override fun onLongClickInterest(info: MemberInfo): Boolean {
            val data = viewModel.favoriteListProperty?.data
            data?.favMemberInfo = info
            viewModel.onAction(FavoriteListAction.ON_TAP_FAV_LONG, data)
            return true
        }
    }

    private val onItemTapListener = object : FavoriteListAdapter.OnItemTapListener {
        override fun onClick(view: View?) {
            val data = viewModel.favoriteListProperty?.data
            data?.let {
                // The row view's tag must hold a MemberInfo. A null view or a tag of another type
                // makes this cast throw.
                it.favMemberInfo = view?.tag as MemberInfo
            }
            viewModel.onAction(FavoriteListAction.ON_TAP_ITEM, data)
        }
    }

    /**
     * Takes the ID of the first FavoriteListScreenState constant, so reordering that enum changes
     * this value.
     */
    override val propertyId: String = FavoriteListScreenState.values().first().id

    /**
     * Lazy because viewLifecycleOwner exists only once the fragment has a view. The first access
     * must come after the view is created, or the owner lookup throws.
     */
    val dialogController: DialogController by lazy {
        DialogController(viewLifecycleOwner, this.childFragmentManager)
    }

    /**
     * The getter builds a new map on every read. Each screen state maps to exactly one handler,
     * which receives that state's Data.
     */
    override val receiverMap: Map<FragmentScreenState, (Data?) -> Unit> get() = mapOf(
        FavoriteListScreenState.DISPLAY_LIST_INITIAL to ::displayList,
        FavoriteListScreenState.DISPLAY_EMPTY_INITIAL to ::displayEmpty,
        FavoriteListScreenState.DISPLAY_LIST_UPDATE to ::updateList,
        FavoriteListScreenState.DISPLAY_APPEAL_DIALOG to ::displayAppealDialog,
        FavoriteListScreenState.DISPLAY_INTEREST_THEME_DIALOG to ::displayInterestThemeDialog,
        FavoriteListScreenState.DISPLAY_APPEAL_MESSAGE to ::startAppealMessageActivity,
        FavoriteListScreenState.DISPLAY_ABOUT_APPEAL to ::displayAboutAppeal,
        FavoriteListScreenState.DISPLAY_PROFILE_DETAIL to ::startProfileDetailActivity,
        FavoriteListScreenState.DISPLAY_INTEREST_SNACK_BAR to ::displayInterestSnackBarDialog,
        FavoriteListScreenState.DISPLAY_MAIL_DETAIL to ::startMessageDetail,
        FavoriteListScreenState.DISPLAY_APPEAL_SNACK_BAR to ::displayAppealSnackBarDialog,
        FavoriteListScreenState.DISPLAY_MATCHING_DIALOG to ::displayMatchingDialog,
        FavoriteListScreenState.PROGRESS_DIALOG_SHOW to ::displayProgressDialog,
        FavoriteListScreenState.PROGRESS_DIALOG_DISMISS to ::dismissProgressDialog,
        FavoriteListScreenState.DISPLAY_ERROR_DIALOG to ::displayApiErrorDialog,
        FavoriteListScreenState.UPDATE_FAVORITE_LIST_DATA to ::updateFavoriteListData,
    )

    override fun bindViewModel(viewModel: FavoriteListViewModel) {
        binding.viewModel = viewModel
    }

    override fun updateBinding(property: Property) {
        binding.screenState = (property as FavoriteListProperty).fragmentScreenState
    }

    @get:LayoutRes
    override val layoutResource: Int get() = R.layout.fragment_favorite_list

    override fun initialize() {
        // Starts the screen by sending INITIALED through the base class's onAction.
        onAction(FavoriteListAction.INITIALED)
    }

    /**
     * お気に入りリストを設定
     */
    private fun displayList(data: Data?) {
        binding.favoriteListRecyclerview.visibility = View.VISIBLE
        binding.favoriteListRecyclerview.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(1) returns false once the list cannot move further down.
                // onScrolled can fire several times at the bottom, so LOAD_NEXT may be sent more
                // than once for one page.
                if (!recyclerView.canScrollVertically(1)) {
                    //底に着いたときだけロードする
                    onAction(FavoriteListAction.LOAD_NEXT)
                }
            }
        })
        binding.emptyArea.visibility = View.GONE
        (data as FavoriteListData)
        // toMutableList gives the adapter its own list to edit through removeItem and
        // updateAction. A null memberEntity is passed on as null.
        val adapter = FavoriteListAdapter(
            context,
            onButtonTapListener,
            onButtonLongTapListener,
            onItemTapListener,
            data.memberEntity?.toMutableList(),
        )
        binding.favoriteListRecyclerview.layoutManager = LinearLayoutManager(activity)
        binding.favoriteListRecyclerview.adapter = adapter
    }

    private fun updateList(data: Data?) {
        if (data !is FavoriteListData) {
            return
        }
        // Both a user ID and an action type are needed. If either is missing, the list is left
        // unchanged.
        if (data.userId != null && data.actionType != null) {
            (binding.favoriteListRecyclerview.adapter as FavoriteListAdapter).apply {
                updateAction(data.userId!!, data.actionType!!)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * お気に入りリストが空の場合の表示
     */
    private fun displayEmpty(data: Data?) {
        binding.favoriteListRecyclerview.visibility = View.GONE
        binding.emptyArea.visibility = View.VISIBLE
    }

    private fun updateFavoriteListData(data: Data?) {
        (data as? FavoriteListData)?.let {
            val memberEntity = it.memberEntity
            // A null or empty page leaves the adapter's current content untouched, so an empty
            // load does not clear the list.
            if (!memberEntity.isNullOrEmpty()) {
                (binding.favoriteListRecyclerview.adapter as FavoriteListAdapter).apply {
                    updateList(memberEntity)
                    notifyDataSetChanged()
                }
            }
        }
    }

    private fun startAppealMessageActivity(data: Data?) {
        if (data !is FavoriteListData) {
            return
        }
        val favMemberInfo = data.favMemberInfo

        // Launching through this launcher sends the result back to appealMessageActivityResult.
        // The transition override runs right after the launch so it applies to this screen change.
        appealMessageActivityResult.launch(AppealMessageActivity.createIntent(context, favMemberInfo))
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity)
    }

    private fun startMessageDetail(data: Data?) {
        if (data !is FavoriteListData) {
            return
        }
        val favMemberInfo = data.favMemberInfo
        messageDetailActivityResult.launch(MessageDetailActivity.createIntent(activity, favMemberInfo?.userId))
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity)
    }

    private fun startProfileDetailActivity(data: Data?) {
        if (data !is FavoriteListData) {
            return
        }
        val favMemberInfo = data.favMemberInfo
        // Members with the forced or secession flag do not open a profile. favMemberInfo must be
        // non-null here, or the !! throws.
        if (favMemberInfo?.forcedFlag!! || favMemberInfo!!.secessionFlag) {
            return
        }
        profileDetailActivityResult.launch(ProfileDetailActivity.createIntent(context, favMemberInfo.userId))
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity)
    }

    /**
     * 各会員へのテーマ決定を行うリアクションダイアログを表示する
     */
    private fun displayInterestThemeDialog(data: Data?) {
        if (data !is FavoriteListData) {
            return
        }
        //リアクションアクション部分
        val favMemberInfo = data.favMemberInfo
        val dialogData = InterestThemeDialogFragment.DialogData().apply {
            userId = favMemberInfo?.userId
            nickname = favMemberInfo?.nickname
            photoPath = favMemberInfo?.mainPhotoInfo?.path
            actionCode = favMemberInfo?.interestAction?.code
        }
        // The listener is registered before the dialog is shown so its result is caught. It is
        // bound to viewLifecycleOwner, and registering again under the same key replaces the
        // earlier listener. Missing values fall back to -1 for the theme and "" for the IDs. The
        // result goes to the view model in a new FavoriteListData, not in the shared one.
        parentFragmentManager.setFragmentResultListener(
            "tag_select_theme",
            viewLifecycleOwner,
        ) { requestKey, bundle ->
            val themeCode =
                bundle.getInt("key_interest_theme", -1)
            val receiveUserId = bundle.getString("key_user_id", "")
            val actionCode = bundle.getString("key_action_code", "")
            val resultData = FavoriteListData().apply {
                userId = receiveUserId
                theme = InterestTheme.of(themeCode)
                actionType = InterestAction.of(actionCode)
            }
            viewModel.onAction(FavoriteListAction.CHANGE_THEME, resultData)
        }

        val dialogFragment =
            InterestThemeDialogFragment.newInstance(dialogData, 1001)
        // The dialog's tag matches the result key registered above.
        dialogController.show("tag_select_theme", dialogFragment)
    }

    /**
     * All three buttons send the same data object and differ only in the action. Without a
     * context, no dialog is shown.
     */
    private fun displayAppealDialog(data: Data?) {
        (data as? FavoriteListData) ?: return
        val context = this.context ?: return
        val dialog = KtAppealDialogBuilder(context)
            .setButtonText(R.string.Appeal)
            .setAppealButton { viewModel.onAction(FavoriteListAction.ON_TAP_APPEAL, data) }
            .setAppealMessageButton { viewModel.onAction(FavoriteListAction.ON_TAP_APPEAL_MESSAGE, data) }
            .setAboutAppealButton { viewModel.onAction(FavoriteListAction.ON_TAP_ABOUT_APPEAL, data) }
            .setCancelableOutside(true)
            .setAnimation(R.style.AppDialog_DropAnimation)
            .create()
        dialogController.show("tag_dialog_appeal", dialog)
    }

    private fun displayAboutAppeal(data: Data?) {
        // requireActivity throws if the fragment is not attached. The page URL from resources is
        // wrapped by createPostInfoWithOmiaiToken and opened with startActivity, with no result
        // expected back.
        val resources = requireActivity().resources
        val url = resources.getString(R.string.page_about_appeal)
        val title = resources.getString(R.string.Appeal)
        val info = WebViewBaseFragment.createPostInfoWithOmiaiToken(url)
        startActivity(OtherWebActivity.createIntent(activity, title, info))
        ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity)
    }

    private fun displayProgressDialog(data: Data?) {
        KtProgressDialogFragment.show(dialogController)
    }

    private fun dismissProgressDialog(data: Data?) {
        KtProgressDialogFragment.dismiss(dialogController)
    }

    private fun displayInterestSnackBarDialog(data: Data?) {
        if (data !is FavoriteListData) {
            return
        }
        // The interest snack bar appears only when a theme is set. Otherwise nothing is shown.
        data.theme?.let {
            InterestSendFinishSnackBar.showInterest(activity, it)
        }
    }

    private fun displayAppealSnackBarDialog(data: Data?) {
        InterestSendFinishSnackBar.showAppealInterest(activity)
    }

    private fun displayMatchingDialog(data: Data?) {
        if (data !is FavoriteListData) {
            return
        }
        val member = data.favMemberInfo
        // Passes null for the user ID or photo path when the member or its photo is missing.
        val fragment = MatchingDialogFragment.newInstance(
            member?.userId,
            member?.mainPhotoInfo?.path,
        )
        dialogController.show("tag_dialog_thanks_interest_send", fragment)

        // マッチング通知バイブ
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (context?.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager)
                ?.defaultVibrator
                ?.vibrate(VibrationEffect.createOneShot(300, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            (context?.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)
                ?.vibrate(300L)
        }
    }

    /**
     * Chooses one of three dialogs by error type. A NOT_ENOUGH error shows the point purchase
     * prompt. A SUGGEST_USE_POINT error shows the use-point dialog, whose answer comes back as
     * USE_POINT. Any other error gets the generic error dialog, and no dialog is shown when
     * apiError is null.
     */
    private fun displayApiErrorDialog(data: Data?) {
        if (data !is FavoriteListData) {
            return
        }
        val error = data.apiError ?: return
        if (error.matches(ServerErrorType.NOT_ENOUGH_EXCEPTION, NotEnoughExceptionCode.NOT_ENOUGH)) {
            val dialog = PointPurchasePromotionDialogFragment.newInstance(
                getString(R.string.CommonDialogNotEnoughPointTitle),
                error.getMessage(),
                R.drawable.not_enough_point_for_interest,
            )
            dialogController.show("tag_shortage_for_action", dialog)
        } else if (error.matches(ServerErrorType.NOT_ENOUGH_EXCEPTION, NotEnoughExceptionCode.SUGGEST_USE_POINT)) {
            // The result key matches the tag the use-point dialog is shown under below. As with
            // the theme dialog, the result is packed into a new FavoriteListData with -1 and ""
            // fallbacks.
            parentFragmentManager.setFragmentResultListener(
                "tag_use_point",
                viewLifecycleOwner,
            ) { requestKey, bundle ->
                val themeCode = bundle.getInt("key_interest_theme", -1)
                val userId = bundle.getString("key_user_id", "")
                val actionCode = bundle.getString("key_action_code", "")
                val resultData = FavoriteListData().apply {
                    this.userId = userId
                    this.theme = InterestTheme.of(themeCode)
                    this.actionType = InterestAction.of(actionCode)
                }
                viewModel.onAction(FavoriteListAction.USE_POINT, resultData)
            }
            val member = data.favMemberInfo
            // Passes the member's ID, the action code and the theme the user already chose, so the
            // dialog can repeat that action with points.
            val fragment = UsePointDialogFragment.newInstance(
                member?.userId,
                member?.interestAction?.code,
                data.theme,
                1003,
            )
            dialogController.show("tag_use_point", fragment)
        } else {
            ErrorDialogFragment.show(error, dialogController)
        }
    }
}
