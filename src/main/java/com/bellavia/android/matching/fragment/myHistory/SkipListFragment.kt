/*
 * Lists skipped members from RelationInterestAlreadyReadProvider in a load-more list with
 * pull-to-refresh, and lets each one be thanked to make a match. provider.list is the single
 * source for the adapter's row count, its row data and the click lookup, so the same indexes are
 * used everywhere. requestList reloads the first page, and the load-more listener appends later
 * pages. Members are removed from the provider locally after a thanks succeeds, or when the
 * profile screen reports an interest or a block, and the adapter is then redrawn. The
 * DialogFragmentController follows the fragment's resume, pause and destroy.
 */
package com.bellavia.android.matching.fragment.myHistory

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.bellavia.android.matching.activity.profile.AbsProfileDetailActivity
import com.bellavia.android.matching.activity.profile.ProfileDetailActivity
import com.bellavia.android.matching.adapter.member_list.RelationListBaseAdapter
import com.bellavia.android.matching.controller.DialogFragmentController
import com.bellavia.android.matching.databinding.FragmentSkipListBinding
import com.bellavia.android.matching.dialog.ApiErrorDialogFragment
import com.bellavia.android.matching.dialog.MatchingDialogFragment
import com.bellavia.android.matching.dialog.ProgressDialogFragment
import com.bellavia.android.matching.fragment.AbsCompatibilityFragment
import com.bellavia.android.matching.global.GlobalState
import com.bellavia.android.matching.util.ActivityTransitionUtils
import com.bellavia.spmodel.entity.ApiError
import com.bellavia.spmodel.entity.MemberInfo
import com.bellavia.spmodel.provider.InterestSender
import com.bellavia.spmodel.provider.RelationInterestAlreadyReadProvider
import com.omiai_jp.R
import entity.constant.ScreenCode
import entity.member.MemberEntity

/**
 * スキップした人の一覧。relation/interest/received/already_read を20件ずつ読み、
 * 「ありがとう」でいいね！を返す（マッチング成立）。返した相手とブロックした相手は一覧から外す。
 */
class SkipListFragment : AbsCompatibilityFragment(), RelationListBaseAdapter.OnButtonTapListener {

    private lateinit var binding: FragmentSkipListBinding
    private lateinit var dialogFragmentController: DialogFragmentController
    /**
     * The provider is created with the fragment, not the view, and the inner SkipListAdapter reads
     * this same instance.
     */
    private val provider = RelationInterestAlreadyReadProvider()
    private lateinit var adapter: SkipListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Dialogs are shown through the child fragment manager so they belong to this fragment.
        dialogFragmentController = DialogFragmentController(childFragmentManager)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_skip_list, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = SkipListAdapter(requireContext(), this)
        val listView = binding.skipList.loadMoreListView
        listView.adapter = adapter
        // Each load-more callback must end with onFinishLoading; the argument says whether further
        // loads are allowed.
        listView.setOnLoadMoreListener {
            // 次ページがなければ読み込みを止める
            if (!provider.hasNext()) {
                // Passing false stops the list from asking for more pages.
                listView.onFinishLoading(false)
                return@setOnLoadMoreListener
            }
            provider.loadNext(isEncrypted(), object : RelationInterestAlreadyReadProvider.ResponseListener {
                override fun onResponse(members: List<MemberEntity>) {
                    if (activity == null) return
                    listView.onFinishLoading(provider.hasNext())
                    adapter.notifyDataSetChanged()
                }

                override fun onErrorResponse(e: ApiError) {
                    if (activity == null) return
                    // After an error true is passed, so scrolling to the end again retries the
                    // same page.
                    listView.onFinishLoading(true)
                    ApiErrorDialogFragment.show(e, dialogFragmentController)
                }
            })
        }
        listView.setOnItemClickListener { _, _, position, _ ->
            val offset = position - listView.headerViewsCount
            if (offset < 0 || offset >= provider.list.size) return@setOnItemClickListener
            val member = provider.list[offset]
            val intent = ProfileDetailActivity.createIntent(activity, member.basis.userId.toString())
            // Only a null referrer falls back to the screen code here; an empty string is passed
            // through.
            AbsProfileDetailActivity.setReferrer(intent, provider.footPrintReferer ?: ScreenCode.RECEIVED_SKIP.referrer)
            startActivityForResult(intent, REQUEST_CODE_PROFILE_DETAIL)
            ActivityTransitionUtils.overrideSlideEnterFromRightTransition(activity)
        }

        binding.skipList.swipeRefresh.setOnRefreshListener { requestList() }

        // This runs each time the view is created, so the list always reloads from the first page
        // when the view is rebuilt.
        binding.skipList.swipeRefresh.isRefreshing = true
        requestList()
    }

    private fun requestList() {
        // Load-more is turned off while the first page is replaced and turned back on from hasNext
        // on success; after an error it stays off until a later request succeeds.
        binding.skipList.loadMoreListView.setHasMoreItems(false)
        provider.request(isEncrypted(), object : RelationInterestAlreadyReadProvider.ResponseListener {
            override fun onResponse(members: List<MemberEntity>) {
                if (activity == null) return
                binding.skipList.swipeRefresh.isRefreshing = false
                binding.skipList.loadMoreListView.setHasMoreItems(provider.hasNext())
                adapter.notifyDataSetChanged()
            }

            override fun onErrorResponse(e: ApiError) {
                if (activity == null) return
                binding.skipList.swipeRefresh.isRefreshing = false
                ApiErrorDialogFragment.show(e, dialogFragmentController)
            }
        })
    }

    /**
     * Encryption is decided per endpoint key, separately from the key used when sending an
     * interest.
     */
    private fun isEncrypted() = GlobalState.EncryptSwitch.isEncrypted("relation/interest/received/already_read")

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
        // Other request codes and non-OK results leave the list unchanged.
        if (requestCode != REQUEST_CODE_PROFILE_DETAIL || resultCode != Activity.RESULT_OK) return

        // The `as?` cast returns null for a missing Intent, a missing extra or another type, and
        // any of these ends the handling here.
        val resultData = data?.getSerializableExtra("key_result_data") as? AbsProfileDetailActivity.ActionResultData
            ?: return
        // いいね！を返した相手とブロックした相手は一覧から外す
        if (resultData.interested || resultData.blocked) {
            // The member is removed locally by id and the list redrawn, with no reload from the
            // server.
            provider.remove(resultData.userId.toLong())
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * 「ありがとう」ボタン：いいね！を返してマッチングさせる
     */
    override fun onTapInterest(item: MemberInfo) {
        // The member is looked up by id; if it is no longer in the provider, nothing is sent and
        // no progress dialog appears.
        val member = provider.getMemberEntity(item.userId.toLong()) ?: return
        ProgressDialogFragment.show(dialogFragmentController)
        InterestSender(item.userId, object : InterestSender.ResponseListener {
            override fun onResponse(sender: InterestSender) {
                if (activity == null) return
                ProgressDialogFragment.dismiss(dialogFragmentController)
                // A thanked member leaves the skip list at once, before the matching dialog is
                // shown.
                provider.remove(member.basis.userId)
                adapter.notifyDataSetChanged()
                MatchingDialogFragment.newInstance(item.userId, member.basis.mainPhoto?.path).also {
                    dialogFragmentController.show(it, "tag_dialog_matching")
                }
            }

            override fun onErrorResponse(sender: InterestSender, apiError: ApiError) {
                if (activity == null) return
                ProgressDialogFragment.dismiss(dialogFragmentController)
                ApiErrorDialogFragment.show(apiError, dialogFragmentController)
            }
        })
            .setAction(member.basis.nextAction)
            .isMatch()
            .send(GlobalState.EncryptSwitch.isEncrypted("interest/deliver"))
    }

    /**
     * スキップ一覧では非表示にしないので何もしない
     */
    override fun onTapArchive(item: MemberInfo) {
    }

    /**
     * A long press does the same as a tap.
     */
    override fun onLongClickInterest(item: MemberInfo) {
        onTapInterest(item)
    }

    /**
     * スキップした会員の行。会員は provider の一覧から MemberInfo にして渡す。
     */
    private inner class SkipListAdapter(
        context: Context,
        listener: RelationListBaseAdapter.OnButtonTapListener
    ) : RelationListBaseAdapter(context, R.layout.adapter_item_relation_list_row, listener) {

        /**
         * Count and rows both come from provider.list, so adapter positions equal provider
         * indexes.
         */
        override fun getCount(): Int = provider.list.size

        override fun getItem(position: Int): Any = getMemberItem(position)

        override fun getItemId(position: Int): Long = position.toLong()

        override fun getMemberItem(position: Int): MemberInfo {
            val member = provider.list[position]
            // A new MemberInfo is built on each call, and the premium flag is true when the
            // member's premium field is non-null.
            return MemberInfo(member.basis, member.premium != null, member.detail.isIdentified, member.detail.isEkycIdentified)
        }

        override fun getView(i: Int, view: View?, viewGroup: ViewGroup?): View {
            val convertView = super.getView(i, view, viewGroup)
            // 非表示ボタンは使わない
            convertView.findViewById<View>(R.id.deleteButton)?.visibility = View.GONE
            return convertView
        }
    }

    companion object {
        /**
         * Used when opening a profile and checked again in onActivityResult.
         */
        private const val REQUEST_CODE_PROFILE_DETAIL = 1001
    }
}
