/*
 * Shows the self-introduction template list in SelfIntroductionTemplateListFragment. createIntent
 * stores the edited flag as an extra, which the lazy isEdited reads back in onCreate and hands to
 * the fragment. Up navigation finishes the screen with a slide-to-right exit.
 */
package com.bellavia.android.matching.activity.profileEdit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bellavia.android.matching.activity.BaseActivity
import com.bellavia.android.matching.fragment.profileEdit.SelfIntroductionTemplateListFragment
import com.bellavia.android.matching.util.extension.initializeWithCustomBackButton
import com.bellavia.android.matching.util.extension.overrideSlideExitToRightTransition
import com.omiai_jp.R

class SelfIntroductionTemplateListActivity : BaseActivity() {
    /**
     * Requires the extra set by createIntent; the cast throws on first access if it is missing.
     */
    private val isEdited: Boolean by lazy {
        intent?.extras?.get(KEY_SELF_INTRODUCTION_IS_EDITED) as Boolean
    }

    companion object {
        private const val KEY_SELF_INTRODUCTION_IS_EDITED = "key_self_introduction_is_edited"

        fun createIntent(context: Context?, isEdited: Boolean): Intent {
            return Intent(context, SelfIntroductionTemplateListActivity::class.java).apply {
                putExtra(KEY_SELF_INTRODUCTION_IS_EDITED, isEdited)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_common)

        initializeWithCustomBackButton()

        setTitle(R.string.self_introduction_use_template)

        // Only on first creation, so recreation does not add a second list fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.container, SelfIntroductionTemplateListFragment.getInstance(isEdited))
                    .commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    override fun finish() {
        // Applied after super.finish so the exit animation overrides the default one.
        super.finish()
        overrideSlideExitToRightTransition()
    }
}
