/*
 * Builds the two-tab pager for the present list. The private Page enum fixes tab order, tab count
 * and each title resource, and getItem maps a position to a new fragment for that tab. The pager
 * uses BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible tab's fragment reaches the
 * resumed state.
 */
package com.bellavia.android.matching.adapter.present

import android.content.res.Resources
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.bellavia.android.matching.fragment.present.PresentReceivedListFragment
import com.bellavia.android.matching.fragment.present.PresentUnreceivedListFragment
import com.omiai_jp.R

/**
 * プレゼント一覧のタブ(未受取／受取済み)
 */
class PresentListPagerAdapter(
    fragmentManager: FragmentManager,
    private val resources: Resources
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Declaration order is tab order: position 0 is UnReceived and 1 is Received.
     */
    private enum class Page(val titleId: Int) {
        UnReceived(R.string.present_unreceived_text),
        Received(R.string.present_received_text),
    }

    override fun getCount(): Int = Page.values().size

    override fun getItem(position: Int): Fragment {
        // A position outside 0..1 throws from the array index. The when covers every Page value,
        // so it needs no else branch.
        return when (Page.values()[position]) {
            Page.UnReceived -> PresentUnreceivedListFragment()
            Page.Received -> PresentReceivedListFragment()
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return resources.getString(Page.values()[position].titleId)
    }
}
