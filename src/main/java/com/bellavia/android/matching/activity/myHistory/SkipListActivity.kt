/*
 * Hosts the skip list screen in the shared container layout, adding a SkipListFragment on first
 * creation and calling the static ActionBarUtils and ActivityTransitionUtils helpers rather than
 * the extension functions used by other screens.
 */
package com.bellavia.android.matching.activity.myHistory

import android.os.Bundle
import com.bellavia.android.matching.activity.BaseActivity
import com.bellavia.android.matching.fragment.myHistory.SkipListFragment
import com.bellavia.android.matching.util.ActionBarUtils
import com.bellavia.android.matching.util.ActivityTransitionUtils
import com.omiai_jp.R

class SkipListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common)

        ActionBarUtils.initializeWithCustomBackButton(this)
        setTitle(R.string.SkipTitle)

        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, SkipListFragment())
                .commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    override fun finish() {
        // The transition helper is called after super.finish() so it applies to the closing of
        // this activity.
        super.finish()
        ActivityTransitionUtils.overrideSlideExitToRightTransition(this)
    }
}
