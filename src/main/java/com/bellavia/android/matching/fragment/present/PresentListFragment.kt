package com.bellavia.android.matching.fragment.present

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bellavia.android.matching.adapter.present.PresentListAdapter
import com.bellavia.android.matching.databinding.FragmentPresentReceivedListBinding
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment
import com.bellavia.android.matching.itemview.present.PresentItemView
import com.bellavia.android.matching.listener.OnOpenedPresentListener
import com.bellavia.android.matching.listener.OnReceivedPresentListener
import com.bellavia.android.matching.util.ViewUtils
import com.bellavia.android.matching.util.extension.observe
import com.bellavia.android.matching.viewModel.present.PresentListViewModel
import com.bellavia.android.matching.viewModel.present.PresentListViewModelFactory
import com.bellavia.android.matching.widget.common.recyclerview.EndlessScrollListener
import com.bellavia.android.matching.widget.common.recyclerview.RecyclerLoadState
import com.bellavia.spmodel.OsModelSettings
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.provider.present.PresentListProviderImpl
import com.omiai_jp.R

/**
 * Abstract base for present lists: subclasses supply the empty-state text and the two fetch
 * methods, and the screen is updated only through the loadState, list and result streams that
 * initialize observes.
 */
abstract class PresentListFragment : AbsCompatibilityFragment(),
    OnReceivedPresentListener, PresentListAdapter.OnItemClickListener, OnOpenedPresentListener {

    /**
     * The host activity implements this; onAfterAttach picks it up, and handleResult calls it with
     * the error of a FailedLoaded result.
     */
    interface ErrorDialogCallback {
        fun show(error: ApiError)
    }

    private lateinit var binding: FragmentPresentReceivedListBinding
    private val adapter = PresentListAdapter()

    /**
     * Built lazily on first access, which is in initialize during onCreate, so the OkHttp client
     * is read from OsModelSettings only at that point.
     */
    private val factory by lazy {
        val okHttpClientIf = OsModelSettings.getInstance().okHttpClientIf
        val presentListProvider = PresentListProviderImpl(okHttpClientIf)
        PresentListViewModelFactory(presentListProvider)
    }

    private val refreshListener = SwipeRefreshLayout.OnRefreshListener { refresh() }

    /**
     * The load state falls back to LoadInit while the LiveData has no value yet, and the actual
     * paging request is delegated to the subclass.
     */
    private val loadMoreListener = object : EndlessScrollListener.OnLoadMoreListener {
        override fun loadState(): RecyclerLoadState {
            return viewModel.loadState.value ?: RecyclerLoadState.LoadInit
        }

        override fun onLoadMore() = loadMorePresentList()
    }

    private var dialogCallback: ErrorDialogCallback? = null

    /**
     * Set in onCreate by initialize, so code that can run earlier, like onOpened, must check
     * isInitializedViewModel first.
     */
    protected lateinit var viewModel: PresentListViewModel

    protected abstract val emptyText: String

    protected abstract fun refreshPresentList()

    protected abstract fun loadMorePresentList()

    protected fun isInitializedViewModel(): Boolean {
        return ::viewModel.isInitialized
    }

    private fun initialize() {

        // ViewModelProviders scopes the instance to this fragment, so the same view model survives
        // view recreation; the three observers use the fragment itself as lifecycle owner.
        viewModel = ViewModelProviders.of(this, factory).get(PresentListViewModel::class.java).apply {
            observe(this@PresentListFragment, this.loadState, this@PresentListFragment::handleLoadState)
            observe(this@PresentListFragment, this.list, this@PresentListFragment::handleList)
            observe(this@PresentListFragment, this.result, this@PresentListFragment::handleResult)
        }

        // Item clicks are routed to this fragment as the adapter's OnItemClickListener.
        adapter.setOnItemClickListener(this)
    }

    override fun onAfterAttach(context: Context) {
        // The activity is adopted only when no callback is set yet; a host that does not implement
        // the interface leaves it null, and load errors then show no dialog.
        if (dialogCallback == null) {
            (activity as? ErrorDialogCallback)?.let { dialogCallback = it }
        }
        super.onAfterAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialize()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: FragmentPresentReceivedListBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_present_received_list,
            container,
            false
        )
        // initializeView reads viewModel, so this relies on onCreate having run initialize first;
        // it also stores the binding in the field.
        initializeView(binding)
        return binding.root
    }

    override fun onOpened(itemView: PresentItemView) {
        if (isInitializedViewModel()) {  // 初回で onOpenedが飛んでくる場合、viewModelがまだできていない
            viewModel.updateListItem(itemView.presentIssueId)
        }
    }

    private fun initializeView(binding: FragmentPresentReceivedListBinding) {
        this.binding = binding
        binding.run {
            // Binding observations follow the view's lifecycle rather than the fragment's, so they
            // stop when the view is destroyed.
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@PresentListFragment.viewModel
            emptyView.text = emptyText
            swipeRefresh.setOnRefreshListener(refreshListener)
            with(recyclerView) {
                adapter = this@PresentListFragment.adapter
                layoutManager = LinearLayoutManager(root.context)
                addItemDecoration(createDividerDecoration(root.context))
                // The cast holds because layoutManager was set to a LinearLayoutManager just
                // above.
                addOnScrollListener(EndlessScrollListener(binding.recyclerView.layoutManager as LinearLayoutManager).apply {
                    setListener(this@PresentListFragment.loadMoreListener)
                })
            }
        }
        // 初回ロードのタイミングでスピナーを表示しておく
        if (viewModel.loadState.value is RecyclerLoadState.LoadInit) {
            // This waits for the first layout so the SwipeRefreshLayout is measured before refresh
            // sets isRefreshing; it is skipped once the state has left LoadInit, so a recreated
            // view does not reload.
            ViewUtils.doOnlyOnceOnGlobalLayout(binding.swipeRefresh) {
                refresh()
            }
        }
    }

    @VisibleForTesting
    internal fun handleList(list: List<PresentItemView>?) {
        // A null value is ignored, leaving the current adapter items in place.
        if (list == null) {
            return
        }
        adapter.refreshItems(list)
    }

    @VisibleForTesting
    internal fun handleLoadState(state: RecyclerLoadState?) {
        if (state == null) {
            return
        }
        adapter.setLoadState(state)
    }

    @VisibleForTesting
    internal fun handleResult(result: PresentListViewModel.Result?) {

        when (result) {
            is PresentListViewModel.Result.SuccessLoaded -> {
                // The spinner stays on only while the state is still LoadInit; any other state
                // clears it.
                binding.swipeRefresh.isRefreshing = (viewModel.loadState.value is RecyclerLoadState.LoadInit)
            }

            is PresentListViewModel.Result.FailedLoaded -> {
                binding.swipeRefresh.isRefreshing = (viewModel.loadState.value is RecyclerLoadState.LoadInit)
                // With no callback, nothing is shown to the user, but the spinner state is still
                // updated.
                dialogCallback?.show(result.error)
            }

            null -> {}
        }
    }

    private fun refresh() {
        // For a pull-to-refresh outside LoadInit this sets isRefreshing to false, hiding the
        // pulled spinner, before the subclass starts the reload.
        binding.swipeRefresh.isRefreshing = (viewModel.loadState.value is RecyclerLoadState.LoadInit)
        refreshPresentList()
    }

    private fun createDividerDecoration(context: Context): DividerItemDecoration {
        val result = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        // If the drawable cannot be loaded, the decoration keeps its default divider.
        ContextCompat.getDrawable(context, R.drawable.shape_recycler_divider)?.let {
            result.setDrawable(it)
        }
        return result
    }
}
