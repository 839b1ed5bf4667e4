/*
 * Hosts the retired display editing screen: the shared container layout, a back button from
 * ActionBarUtils, a title resolved to a string before setTitle, and an EditDisplayRetiredFragment
 * added once, with a slide-out-to-right transition on every finish.
 */
package com.bellavia.android.matching.activity.mypage

import android.os.Bundle
import com.bellavia.android.matching.activity.BaseActivity
import com.bellavia.android.matching.fragment.mypage.EditDisplayRetiredFragment
import com.bellavia.android.matching.util.ActionBarUtils
import com.bellavia.android.matching.util.ActivityTransitionUtils
import com.omiai_jp.R

class EditDisplayRetiredActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        this.setContentView(R.layout.activity_common)

        ActionBarUtils.initializeWithCustomBackButton(this)
        setTitle(this.getString(R.string.EditDisplayRetiredTitle))

        // Skipped when restoring from saved state, since the fragment manager brings back the
        // existing fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, EditDisplayRetiredFragment())
                .commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        this.finish()
        return super.onSupportNavigateUp()
    }

    override fun finish() {
        super.finish()
        ActivityTransitionUtils.overrideSlideExitToRightTransition(this)
    }
}
