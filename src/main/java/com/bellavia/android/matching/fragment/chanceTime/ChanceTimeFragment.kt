/*
 * Shows the chance-time search results in a grid. The data comes from the manager returned by
 * SearchChanceTimeManager.getInstance(), and the fragment sits under a parent that may be a
 * SearchFragment. onCreate sets up that manager's providers and registers this fragment for its
 * callbacks. onViewCreated builds the grid, watches the global chance-time state and calls
 * startSearch. The manager's start and load-more callbacks then update the adapter, the refresh
 * spinner, the grid's load-more state and the empty header. Item taps and the empty-view button
 * open activities through the parent's StartActivityResultListener, and onActivityResult uses
 * their results either to drop a user or to rerun the search with new conditions.
 */
package com.bellavia.android.matching.fragment.chanceTime

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bellavia.android.matching.activity.profile.AbsProfileDetailActivity
import com.bellavia.android.matching.activity.profile.ProfileDetailActivity
import com.bellavia.android.matching.activity.search.SearchConditionActivity
import com.bellavia.android.matching.adapter.search.ChanceTimeAdapter
import com.bellavia.android.matching.dialog.ChanceTimeEndDialogFragment
import com.bellavia.android.matching.dialog.DialogController
import com.bellavia.android.matching.dialog.ErrorDialogFragment
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment
import com.bellavia.android.matching.fragment.search.SearchFragment
import com.bellavia.android.matching.global.GlobalState
import com.bellavia.android.matching.listener.ScreenCodeListener
import com.bellavia.android.matching.listener.StartActivityResultListener
import com.bellavia.android.matching.listener.ToolbarAnimationListener
import com.bellavia.android.matching.util.extension.distinctUntilChanged
import com.bellavia.android.matching.widget.common.SwipeRefreshForObservableView
import com.bellavia.android.matching.widget.common.grid_view.LoadMoreGridViewForSearch
import com.bellavia.android.matching.widget.common.grid_view.LoadMoreObservableGridView
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.ConditionParamsInfo
import com.bellavia.spmodel.entity.MemberInfo
import com.bellavia.spmodel.entity.search.SearchInfo
import com.bellavia.spmodel.provider.AbsHitProfileManager
import com.bellavia.spmodel.provider.search.SearchChanceTimeManager
import com.bellavia.spmodel.serverexception.ServerErrorType
import com.omiai_jp.R
import entity.constant.ScreenCode

/**
 * Receives the hit-profile manager's response callbacks, grid item clicks, pull-to-refresh and
 * toolbar animation calls, and reports ScreenCode.SEARCH as its screen code.
 */
class ChanceTimeFragment : AbsCompatibilityFragment(),
    AbsHitProfileManager.HitProfileManagerCallback,
    AdapterView.OnItemClickListener,
    SwipeRefreshLayout.OnRefreshListener,
    ToolbarAnimationListener,
    ScreenCodeListener {

    /**
     * Holds the second grid header, which is set in onViewCreated; updateEmptyView and
     * showEmptyViewWithMessage do nothing while it is null.
     */
    private var emptyView: View? = null
    private var dialogController: DialogController? = null

    private lateinit var gridView: LoadMoreGridViewForSearch
    private lateinit var pullRefreshView: SwipeRefreshForObservableView
    private lateinit var searchManager: AbsHitProfileManager
    private var chanceTimeAdapter: ChanceTimeAdapter? = null

    /**
     * Is set only when the parent fragment implements the listener; while it is null, item taps
     * and the empty-view button open nothing.
     */
    private var startActivityResultListener: StartActivityResultListener? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        dialogController = DialogController(this, childFragmentManager)

        val manager = SearchChanceTimeManager.getInstance()
        searchManager = manager

        // Both providers take their encrypt flag from GlobalState.EncryptSwitch, keyed by each
        // provider's API name, before this fragment calls start or loadNext.
        manager.hitListProvider.also {
            it.setEncryptFlag(GlobalState.EncryptSwitch.isEncrypted(it.apiName))
        }
        manager.hitNumberProvider.also {
            it.setEncryptFlag(GlobalState.EncryptSwitch.isEncrypted(it.apiName))
        }
        // This registration is paired with unregisterCallback in onDestroy, so the manager calls
        // back to this fragment only between those two points.
        manager.registerCallback(this)
        // The elvis operator keeps an adapter that already exists, so a second onCreate on the
        // same instance does not replace it.
        chanceTimeAdapter = chanceTimeAdapter ?: ChanceTimeAdapter(activity, manager)
    }

    override fun onCreateView(inflater: LayoutInflater, vg: ViewGroup?, bundle: Bundle?): View {
        return inflater.inflate(R.layout.fragment_chance_time_grid, vg, false)
    }

    override fun onAfterAttach(activity: Context) {
        val parentFragment = parentFragment ?: return
        if (parentFragment is StartActivityResultListener) {
            startActivityResultListener = parentFragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        gridView = view.findViewById(R.id.hit_profile_grid_view)
        gridView.apply {
            setOnLoadMoreListener(onLoadMoreListener)
            setOnLoadMoreInAdvanceListener(onLoadMoreInAdvanceListener)
            onItemClickListener = this@ChanceTimeFragment
            // The padding header is added first and is not selectable; together with the empty
            // header it shifts every item position, which getFixedPosition undoes.
            addHeaderView(
                View.inflate(activity, R.layout.list_view_header_chance_time_padding, null),
                null,
                false
            )
            addHeaderView(
                LayoutInflater.from(activity).inflate(R.layout.header_empty_search_grid, null)
                    .apply {
                        findViewById<Button>(R.id.buttonEmpty).setOnClickListener {
                            transitionToSearchCondition()
                        }
                        emptyView = this
                    },
                null,
                false
            )
            adapter = chanceTimeAdapter
        }
        // distinctUntilChanged keeps a repeated value from showing the end dialog again. The
        // dialog shows only when the value is FINISH and the fragment is resumed, but the parent
        // SearchFragment is told about every distinct value.
        GlobalState.chanceTimeState.distinctUntilChanged().observe(viewLifecycleOwner) { value ->
            if (value == GlobalState.ChanceTimeState.FINISH && isResumed) {
                dialogController?.show(
                    "chance_time_end",
                    ChanceTimeEndDialogFragment.newInstance()
                )
            }
            ((parentFragment as? SearchFragment))?.switchChanceTime(value)
        }

        pullRefreshView = view.findViewById<SwipeRefreshForObservableView>(R.id.swipeRefresh)
            .apply { setOnRefreshListener(this@ChanceTimeFragment) }

        startSearch()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        when (requestCode) {
            CODE_FOR_START_ACTIVITY -> onActivityResultForDetail(resultCode, intent)
            CODE_FOR_CONDITION_PARAMS -> onActivityResultForConditionParams(resultCode, intent)
        }
        // The request-specific handling runs first, then the superclass gets the result.
        super.onActivityResult(requestCode, resultCode, intent)
    }

    override fun onDestroy() {
        searchManager.unregisterCallback(this)
        super.onDestroy()
    }

    private fun onActivityResultForConditionParams(resultCode: Int, intent: Intent?) {
        // A cancelled result, or one with no intent or extras, leaves the current results
        // unchanged.
        if (resultCode != Activity.RESULT_OK || intent == null) return
        val extras = intent.extras
        if (extras != null) {
            val params =
                extras.getSerializable("key.condition_params_information") as ConditionParamsInfo?
            val isFavorite =
                extras.getBoolean("key.condition_params_favorite_information")
            // Posts the restart to a Handler so it runs after this callback returns; the spinner
            // is turned on just before the manager starts.
            Handler().post {
                pullRefreshView.isRefreshing = true
                // The favorite flag chooses startWithSaveConditionParams over a plain start with
                // the same params.
                if (isFavorite) {
                    searchManager.startWithSaveConditionParams(params)
                } else {
                    searchManager.start(params)
                }
                chanceTimeAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Shows the empty view only when there are no results
     */
    private fun updateEmptyView() {
        // Example: with 3 profiles the header becomes GONE, and with 0 profiles it becomes
        // VISIBLE.
        emptyView?.visibility = if (this.searchManager.profileListSize > 0) View.GONE else View.VISIBLE
    }

    /**
     * Start search
     */
    private fun startSearch() {
        // When the manager already holds data, for example after the view is rebuilt, the existing
        // results are replayed through onStartResponse and no new request is sent.
        if (this.searchManager.isDataInit) {
            onStartResponse(this.searchManager)
        } else {
            // Otherwise the spinner is shown and onRefresh starts a fresh request on a later pass
            // of the message loop.
            Handler().post {
                pullRefreshView.isRefreshing = true
                onRefresh()
            }
        }
    }

    /**
     * Opens the profile detail screen
     */
    private fun transitionToDetail(userId: String, referrer: String?) {
        val intent = ProfileDetailActivity.createIntent(activity, userId)
        // The referrer is attached only when one is given.
        referrer?.let { AbsProfileDetailActivity.setReferrer(intent, it) }
        startActivityResultListener?.callStartActivityForResult(
            intent,
            CODE_FOR_START_ACTIVITY
        )
    }

    /**
     * Opens the search condition screen
     */
    private fun transitionToSearchCondition() {
        val intent = Intent(activity, SearchConditionActivity::class.java)
        startActivityResultListener?.callStartActivityForResult(
            intent,
            CODE_FOR_CONDITION_PARAMS
        )
    }

    private fun onActivityResultForDetail(resultCode: Int, intent: Intent?) {
        // Only a RESULT_OK result that carries ActionResultData is handled.
        if (resultCode != Activity.RESULT_OK) return
        val resultData =
            intent?.getSerializableExtra("key_result_data") as AbsProfileDetailActivity.ActionResultData?
                ?: return

        // A user the member marked as interested or blocked is deleted from the manager, and the
        // adapter is rebuilt from the manager's remaining list.
        if (resultData.interested || resultData.blocked) {
            this.searchManager.delete(resultData.userId)
            chanceTimeAdapter?.refresh((this.searchManager as SearchChanceTimeManager).toSearchList())
            updateEmptyView()
        }
    }

    private fun showEmptyViewWithMessage(message: String) {
        val emptyView = this.emptyView ?: return
        emptyView.findViewById<TextView>(R.id.searchEmptyContent).text = message
        // Hides the search-condition button, so this message view offers no way out to the
        // condition screen.
        emptyView.findViewById<View>(R.id.buttonEmpty).visibility = View.GONE
        updateEmptyView()
    }

    private fun getFixedPosition(position: Int): Int {
        // Each header fills one full row of cells. Example: with 2 headers and 3 columns, tapped
        // position 7 becomes item 7 - 2*3 = 1.
        return position - gridView.headerViewCount * gridView.numColumns
    }

    private val onLoadMoreInAdvanceListener: LoadMoreGridViewForSearch.OnLoadMoreInAdvanceListener =
        LoadMoreGridViewForSearch.OnLoadMoreInAdvanceListener {
            // A load triggered early goes down the same path as a normal load-more.
            onLoadMoreListener.onLoadMoreItems()
        }

    private val onLoadMoreListener: LoadMoreObservableGridView.OnLoadMoreListener =
        LoadMoreObservableGridView.OnLoadMoreListener {
            // With no next page, the grid's loading state is ended with false and loadNext is not
            // called.
            if (!searchManager.hasNext()) {
                gridView.onFinishLoading(false)
                return@OnLoadMoreListener
            }
            searchManager.loadNext()
        }

    override fun onStartResponse(provider: AbsHitProfileManager) {
        // Turns load-more back on, since onRefresh turned it off when the start request began.
        gridView.setHasMoreItems(true)
        pullRefreshView.isRefreshing = false
        chanceTimeAdapter?.notifyDataSetChanged()
        updateEmptyView()

        (searchManager as SearchChanceTimeManager).refreshSearchList(object :
            SearchChanceTimeManager.Callback {
            override fun getSearchListSuccess(list: List<SearchInfo>) {
                chanceTimeAdapter?.refresh(list)
            }
        })
    }

    override fun onStartErrorResponse(error: ApiError) {
        // Returns when the fragment has no activity.
        if (activity == null) return
        pullRefreshView.isRefreshing = false
        // A suspend error shows its first message in the empty header instead of an error dialog.
        if (error.type == ServerErrorType.API_SUSPEND_EXCEPTION.getType()) {
            showEmptyViewWithMessage(error.message[0])
            return
        }
        dialogController?.let { ErrorDialogFragment.show(error, it) }
    }

    override fun onLoadMoreResponse(provider: AbsHitProfileManager) {
        // Ends the loading state with true, then rebuilds the adapter from the manager's updated
        // list.
        gridView.onFinishLoading(true)
        chanceTimeAdapter?.notifyDataSetChanged()
        chanceTimeAdapter?.refresh((searchManager as SearchChanceTimeManager).toSearchList())
    }

    override fun onLoadMoreErrorResponse(error: ApiError) {
        // Returns when the fragment has no activity; otherwise the loading state ends with true
        // and no error is shown.
        if (activity == null) return
        gridView.onFinishLoading(true)
    }

    override fun onItemClick(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
        // Taps are ignored while a refresh is running.
        if (pullRefreshView.isRefreshing) return
        val fixedPosition = getFixedPosition(i)
        val item: SearchInfo = chanceTimeAdapter?.getItem(fixedPosition) ?: return
        // Only MemberInfo items open the detail screen, and only when a parent listener is
        // present.
        if (item is MemberInfo && startActivityResultListener != null) {
            val referrer =
                (SearchChanceTimeManager.getInstance() as SearchChanceTimeManager).footPrintReferer
            transitionToDetail(item.userId, referrer)
        }
    }

    override fun onRefresh() {
        // Load-more stays off until onStartResponse turns it back on, so no next page is requested
        // while the first page is loading.
        gridView.setHasMoreItems(false)
        searchManager.start()
        chanceTimeAdapter?.notifyDataSetChanged()
    }

    override fun toolbarMove(position: Int, moveY: Int) {}

    override fun toolbarAnimation(position: Int, moveY: Int) {
        // Scrolls the grid by the toolbar's offset over 500 milliseconds.
        gridView.smoothScrollBy(moveY, 500)
    }

    override fun getScreenCode(): ScreenCode = ScreenCode.SEARCH

    companion object {
        /**
         * These request codes are what onActivityResult uses to tell a returning detail screen
         * from a returning condition screen.
         */
        private const val CODE_FOR_START_ACTIVITY = 1111
        private const val CODE_FOR_CONDITION_PARAMS = 2222
    }
}
