/*
 * Shows presents in a tabbed pager and relays updates from the detail screen to the list
 * fragments. Tapping an item in the received or unreceived tab opens PresentDetailActivity for a
 * result, with a request code naming that tab; onActivityResult reads the returned PresentItemView
 * and passes it to every fragment in the support fragment manager that implements
 * OnReceivedPresentListener or OnOpenedPresentListener. Fragments report API errors back through
 * show, which displays an ErrorDialogFragment.
 */
package com.bellavia.android.matching.activity.present

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.bellavia.android.matching.activity.BaseActivity
import com.bellavia.android.matching.adapter.present.PresentListPagerAdapter
import com.bellavia.android.matching.databinding.ActivityPresentListBinding
import com.bellavia.android.matching.dialog.DialogController
import com.bellavia.android.matching.dialog.ErrorDialogFragment
import com.bellavia.android.matching.fragment.present.PresentListFragment
import com.bellavia.android.matching.fragment.present.PresentReceivedListFragment
import com.bellavia.android.matching.fragment.present.PresentUnreceivedListFragment
import com.bellavia.android.matching.itemview.present.PresentItemView
import com.bellavia.android.matching.listener.OnOpenedPresentListener
import com.bellavia.android.matching.listener.OnReceivedPresentListener
import com.bellavia.android.matching.util.extension.initializeWithCustomBackButton
import com.bellavia.android.matching.util.extension.overrideSlideEnterFromRightTransition
import com.bellavia.android.matching.util.extension.overrideSlideExitToRightTransition
import com.bellavia.spmodel.entity.ApiError
import com.omiai_jp.R

class PresentListActivity : BaseActivity(),
    PresentListFragment.ErrorDialogCallback,
    PresentReceivedListFragment.OnItemClickListener,
    PresentUnreceivedListFragment.OnItemClickListener {

    /**
     * Created on the first error, bound to this activity and its support fragment manager.
     */
    private val dialogController by lazy { DialogController(this, supportFragmentManager) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DataBindingUtil both sets the layout and returns the binding that initializeView needs
        // for the pager and tabs.
        val binding = DataBindingUtil.setContentView<ActivityPresentListBinding>(this, R.layout.activity_present_list)
        initializeWithCustomBackButton()
        setTitle(R.string.present_list_title)
        initializeView(binding)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    override fun finish() {
        super.finish()
        overrideSlideExitToRightTransition()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed detail screens change nothing; a missing or null result extra also
        // ends the handling.
        if (resultCode != Activity.RESULT_OK) return
        if (data != null) {
            val itemView = data.getParcelableExtra<PresentItemView?>(ARGUMENT_RESULT_DATA) ?: return
            when (requestCode) {
                REQUEST_PRESENT_UNRECEIVED -> {
                    // Example: an item opened from the unreceived tab that comes back with
                    // receivedType Received and isOpened true goes first to the onReceived
                    // listeners, then to the onOpened listeners; an item in any other receivedType
                    // skips the receive step.
                    when (itemView.receivedType) {
                        PresentItemView.ReceivedType.Received,
                        PresentItemView.ReceivedType.Expired -> onReceived(itemView)
                        else -> { /* NO OP */
                        }
                    }
                    if (itemView.isOpened) {
                        onOpened(itemView)
                    }
                }
                // For the received tab only the opened state is relayed; receivedType is not
                // checked.
                REQUEST_PRESENT_RECEIVED -> {
                    if (itemView.isOpened) {
                        onOpened(itemView)
                    }
                }
            }
        }
    }

    override fun onPresentReceivedListClick(itemView: PresentItemView) {
        startActivityForResult(PresentDetailActivity.createIntent(this, itemView), REQUEST_PRESENT_RECEIVED)
        overrideSlideEnterFromRightTransition()
    }

    override fun onPresentUnreceivedListClick(itemView: PresentItemView) {
        startActivityForResult(PresentDetailActivity.createIntent(this, itemView), REQUEST_PRESENT_UNRECEIVED)
        overrideSlideEnterFromRightTransition()
    }

    override fun show(error: ApiError) {
        ErrorDialogFragment.show(error, dialogController)
    }

    private fun initializeView(binding: ActivityPresentListBinding) {
        // The adapter is given supportFragmentManager, the same manager whose fragments list
        // onOpened and onReceived search for listeners.
        binding.viewPager.adapter = PresentListPagerAdapter(supportFragmentManager, resources)
        binding.tab.setupWithViewPager(binding.viewPager)
    }

    private fun onOpened(view: PresentItemView) {
        // Only fragments currently held by the manager are notified; those not implementing the
        // listener are skipped by the safe cast.
        supportFragmentManager.fragments.forEach {
            (it as? OnOpenedPresentListener)?.onOpened(view)
        }
    }

    private fun onReceived(view: PresentItemView) {
        supportFragmentManager.fragments.forEach {
            (it as? OnReceivedPresentListener)?.onReceived(view)
        }
    }

    companion object {

        private const val ARGUMENT_RESULT_DATA = "key_result_data"
        /**
         * The two request codes tell onActivityResult which tab opened the detail screen.
         */
        private const val REQUEST_PRESENT_UNRECEIVED = 1000
        private const val REQUEST_PRESENT_RECEIVED = 2000
    }
}
