/*
 * Lists the self-introduction templates. onCreate builds the view model with a provider on the
 * shared OkHttp client, feeds its list into the adapter, watches its result for load failures, and
 * then starts a refresh. Tapping a row opens the detail activity for a result under
 * REQUEST_TEMPLATE_DETAIL and passes the edited flag from the arguments. When the detail returns
 * RESULT_OK, its intent is forwarded unchanged as this activity's result and the activity closes.
 * Load errors are shown as API error dialogs through the dialog controller, which receives the
 * resume, pause and destroy callbacks.
 */
package com.bellavia.android.matching.fragment.profileEdit

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bellavia.android.matching.activity.profileEdit.SelfIntroductionTemplateDetailActivity
import com.bellavia.android.matching.controller.DialogFragmentController
import com.bellavia.android.matching.databinding.AdapterItemSelfIntroductionTemplateListBinding
import com.bellavia.android.matching.databinding.FragmentSelfIntroductionTemplateListBinding
import com.bellavia.android.matching.dialog.ApiErrorDialogFragment
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment
import com.bellavia.android.matching.itemview.profileEdit.SelfIntroductionTemplateItemView
import com.bellavia.android.matching.util.extension.overrideSlideEnterFromRightTransition
import com.bellavia.android.matching.viewModel.profileEdit.SelfIntroductionTemplateListViewModel
import com.bellavia.spmodel.OsModelSettings
import com.bellavia.spmodel.provider.profileEdit.SelfIntroductionTemplateListProviderImpl
import com.omiai_jp.R

/**
 * 自己紹介テンプレートの一覧。選んだテンプレートは詳細画面で確かめてから、呼び出し元へ返す。
 */
class SelfIntroductionTemplateListFragment : AbsCompatibilityFragment() {

    companion object {
        private const val KEY_SELF_INTRODUCTION_IS_EDITED = "key_self_introduction_is_edited"
        /**
         * Request code for the detail activity; onActivityResult acts only on this code together
         * with RESULT_OK.
         */
        private const val REQUEST_TEMPLATE_DETAIL = 3000

        fun getInstance(isEdited: Boolean): SelfIntroductionTemplateListFragment {
            return SelfIntroductionTemplateListFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(KEY_SELF_INTRODUCTION_IS_EDITED, isEdited)
                }
            }
        }
    }

    /**
     * Missing arguments read as false, meaning not edited; the value is passed on to the detail
     * screen on each tap.
     */
    private val isEdited: Boolean by lazy {
        arguments?.getBoolean(KEY_SELF_INTRODUCTION_IS_EDITED) ?: false
    }

    /**
     * The provider calls this only when it holds no stored view model, so a new template provider
     * is created once per view model rather than on every onCreate.
     */
    private val factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val provider = SelfIntroductionTemplateListProviderImpl(OsModelSettings.getInstance().okHttpClientIf)
            return SelfIntroductionTemplateListViewModel(provider) as T
        }
    }

    private lateinit var viewModel: SelfIntroductionTemplateListViewModel
    private lateinit var binding: FragmentSelfIntroductionTemplateListBinding
    private val dialogFragmentController by lazy { DialogFragmentController(childFragmentManager) }
    /**
     * The adapter is built with the fragment, but the lambda reads isEdited and context only when
     * a row is tapped, when the arguments and the host are in place.
     */
    private val adapter = TemplateListAdapter { itemView ->
        startActivityForResult(
            SelfIntroductionTemplateDetailActivity.createIntent(context, itemView, isEdited),
            REQUEST_TEMPLATE_DETAIL
        )
        activity?.overrideSlideEnterFromRightTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this, factory).get(SelfIntroductionTemplateListViewModel::class.java)
        // The owner is the fragment, not the view lifecycle, and the adapter is a field, so rows
        // keep updating across view recreation; a null list clears the rows.
        viewModel.list.observe(this, Observer { list ->
            adapter.refreshItems(list ?: emptyList())
        })
        // Only FailedLoaded is handled here; any other result is ignored by this observer.
        viewModel.result.observe(this, Observer { result ->
            if (result is SelfIntroductionTemplateListViewModel.Result.FailedLoaded) {
                ApiErrorDialogFragment.show(result.error, dialogFragmentController)
            }
        })
        // Runs on every onCreate, so the list is fetched again even when the provider hands back
        // an existing view model after a configuration change.
        viewModel.refresh()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_self_introduction_template_list, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        return binding.root
    }

    override fun onResume() {
        dialogFragmentController.onResume()
        super.onResume()
    }

    override fun onPause() {
        dialogFragmentController.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        dialogFragmentController.onDestroy()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The chosen template is passed on unchanged to the self-introduction screen.
        if (requestCode == REQUEST_TEMPLATE_DETAIL && resultCode == Activity.RESULT_OK) {
            // data is the detail screen's intent, which carries the template under the detail
            // fragment's result key.
            activity?.setResult(Activity.RESULT_OK, data)
            activity?.finish()
        }
    }

    private class TemplateListAdapter(
        private val onClick: (SelfIntroductionTemplateItemView) -> Unit
    ) : RecyclerView.Adapter<TemplateListAdapter.ViewHolder>() {

        /**
         * Held as this adapter's own list: refreshItems copies the given contents in, so later
         * changes to the caller's list do not reach the rows.
         */
        private val items = mutableListOf<SelfIntroductionTemplateItemView>()

        @SuppressLint("NotifyDataSetChanged")
        fun refreshItems(list: List<SelfIntroductionTemplateItemView>) {
            items.clear()
            items.addAll(list)
            // Old and new lists are not compared, so the whole list is redrawn; the lint warning
            // about this is suppressed above.
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = DataBindingUtil.inflate<AdapterItemSelfIntroductionTemplateListBinding>(
                LayoutInflater.from(parent.context),
                R.layout.adapter_item_self_introduction_template_list,
                parent,
                false
            )
            return ViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            holder.binding.itemView = item
            // The binding is applied immediately, so the row shows its new item before layout
            // rather than on a later frame.
            holder.binding.executePendingBindings()
            // The listener captures the item bound at this position, and a recycled holder gets a
            // new listener on each bind, so a tap reports the row's current item.
            holder.binding.listItem.setOnClickListener { onClick(item) }
        }

        override fun getItemCount(): Int = items.size

        class ViewHolder(val binding: AdapterItemSelfIntroductionTemplateListBinding) :
            RecyclerView.ViewHolder(binding.root)
    }
}
