/*
 * Hosts the invitation code creation screen: it loads the shared container layout, sets the back
 * button and title, places a CodeCreateFragment in R.id.container on first creation, and plays the
 * slide-out-to-right transition whenever the activity finishes.
 */
package com.bellavia.android.matching.activity.invitation

import android.os.Bundle
import com.bellavia.android.matching.activity.BaseActivity
import com.bellavia.android.matching.fragment.invitation.CodeCreateFragment
import com.bellavia.android.matching.util.extension.initializeWithCustomBackButton
import com.bellavia.android.matching.util.extension.overrideSlideExitToRightTransition
import com.omiai_jp.R

class CodeCreateActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common)
        initializeWithCustomBackButton()
        setTitle(R.string.invitation_code_create_title)
        // On recreation the fragment manager restores the fragment itself, so adding it again here
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.container, CodeCreateFragment())
                    .commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    override fun finish() {
        super.finish()
        overrideSlideExitToRightTransition()
    }
}
