/*
 * Shows one self-introduction template in SelfIntroductionTemplateDetailFragment, titled by the
 * template's identifier. Callers build the launch intent with createIntent, which stores the
 * template item and the edited flag as extras. The lazy properties read these back on first use in
 * onCreate and pass both to the fragment. Up navigation finishes the screen, and finish adds a
 * slide-to-right exit.
 */
package com.bellavia.android.matching.activity.profileEdit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bellavia.android.matching.activity.BaseActivity
import com.bellavia.android.matching.fragment.profileEdit.SelfIntroductionTemplateDetailFragment
import com.bellavia.android.matching.itemview.profileEdit.SelfIntroductionTemplateItemView
import com.bellavia.android.matching.util.extension.initializeWithCustomBackButton
import com.bellavia.android.matching.util.extension.overrideSlideExitToRightTransition
import com.omiai_jp.R

class SelfIntroductionTemplateDetailActivity : BaseActivity() {
    /**
     * Cast without a null check: the extra must be present, as createIntent ensures, or first
     * access throws.
     */
    private val selfIntroductionTemplateItemView: SelfIntroductionTemplateItemView by lazy {
        intent?.extras?.get(KEY_SELF_INTRODUCTION_TEMPLATE_ITEM_VIEW) as SelfIntroductionTemplateItemView
    }

    /**
     * Read the same way and passed to the fragment as is; a missing extra also makes this cast
     * throw.
     */
    private val isEdited: Boolean by lazy {
        intent?.extras?.get(KEY_SELF_INTRODUCTION_IS_EDITED) as Boolean
    }

    companion object {
        private const val KEY_SELF_INTRODUCTION_TEMPLATE_ITEM_VIEW = "key_self_introduction_template_item_view"
        private const val KEY_SELF_INTRODUCTION_IS_EDITED = "key_self_introduction_is_edited"

        fun createIntent(context: Context?, itemView: SelfIntroductionTemplateItemView, isEdited: Boolean): Intent {
            return Intent(context, SelfIntroductionTemplateDetailActivity::class.java).apply {
                putExtra(KEY_SELF_INTRODUCTION_TEMPLATE_ITEM_VIEW, itemView)
                putExtra(KEY_SELF_INTRODUCTION_IS_EDITED, isEdited)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_common)

        initializeWithCustomBackButton()

        title = selfIntroductionTemplateItemView.identifier

        // Only on first creation; on recreation the fragment manager restores the existing
        // fragment instead of adding a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.container, SelfIntroductionTemplateDetailFragment.getInstance(selfIntroductionTemplateItemView, isEdited))
                    .commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    /**
     * Set after super.finish so the exit animation replaces the default transition.
     */
    override fun finish() {
        super.finish()
        overrideSlideExitToRightTransition()
    }
}
