/*
 * Hosts the invitation-code input screen by placing a FirstCodeInputFragment in R.id.container. If
 * the launching intent's data URI carries an "invitation_code" query parameter, that code is
 * passed to the fragment. Leaving the screen by the up button or by finish plays a slide-to-right
 * exit transition.
 */
package com.bellavia.android.matching.activity.registration

import android.os.Bundle
import com.bellavia.android.matching.activity.BaseActivity
import com.bellavia.android.matching.fragment.registration.FirstCodeInputFragment
import com.bellavia.android.matching.util.extension.initializeWithoutButton
import com.bellavia.android.matching.util.extension.overrideSlideExitToRightTransition
import com.omiai_jp.R

class FirstCodeInputActivity : BaseActivity() {

    companion object {}
    /**
     * Read once, on first access. It is null when the intent has no data URI or the URI lacks the
     * parameter.
     */
    private val invitationCode: String? by lazy { intent.data?.getQueryParameter("invitation_code") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_common)
        initializeWithoutButton()
        setTitle(R.string.invitation_code_input_title)

        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing one, so adding it here again would stack a duplicate.
        if(savedInstanceState == null) {
            supportFragmentManager
                    .beginTransaction()
                    .add(R.id.container, createFragment())
                    .commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    override fun finish() {
        // The up button also finishes through this method, so every exit runs the transition call
        // after super.finish().
        super.finish()
        overrideSlideExitToRightTransition()
    }

    private fun createFragment(): FirstCodeInputFragment{
        // The lazy property is copied to a local so the null check below can smart-cast it to a
        // non-null String.
        val invitationCode = invitationCode

        if(invitationCode != null) {
            return FirstCodeInputFragment.newInstance(invitationCode)
        }else{
            return FirstCodeInputFragment()
        }
    }
}
