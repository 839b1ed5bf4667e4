/*
 * Hosts the invitation code input screen with the same steps as the code creation screen: the
 * shared container layout, a custom back button, a title, a CodeInputFragment added once, and a
 * slide-out-to-right transition on finish.
 */
package com.bellavia.android.matching.activity.invitation

import android.os.Bundle
import com.bellavia.android.matching.activity.BaseActivity
import com.bellavia.android.matching.fragment.invitation.CodeInputFragment
import com.bellavia.android.matching.util.extension.initializeWithCustomBackButton
import com.bellavia.android.matching.util.extension.overrideSlideExitToRightTransition
import com.omiai_jp.R

class CodeInputActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common)
        initializeWithCustomBackButton()
        setTitle(R.string.invitation_code_input_title)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.container, CodeInputFragment())
                    .commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation goes through finish() so the exit transition in the finish override runs
        // both for the toolbar button and for direct finish calls.
        finish()
        return super.onSupportNavigateUp()
    }

    override fun finish() {
        super.finish()
        overrideSlideExitToRightTransition()
    }
}
