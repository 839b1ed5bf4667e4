/*
 * Shows one present's details and hands that present back to the launching screen. createIntent
 * stores the PresentItemView in the intent, the lazy property reads it back when the fragment is
 * first created, and finish returns it as a RESULT_OK result before the exit transition.
 */
package com.bellavia.android.matching.activity.present

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bellavia.android.matching.activity.BaseActivity
import com.bellavia.android.matching.fragment.present.PresentDetailFragment
import com.bellavia.android.matching.itemview.present.PresentItemView
import com.bellavia.android.matching.util.extension.initializeWithCustomBackButton
import com.bellavia.android.matching.util.extension.overrideSlideExitToRightTransition
import com.omiai_jp.R

class PresentDetailActivity : BaseActivity() {

    /**
     * Read from the launching intent on first access; the non-null cast requires the extra to be
     * present, so the activity is expected to be started through createIntent.
     */
    private val presentItemView: PresentItemView by lazy { intent?.extras?.get(ARGUMENT_PRESENT_ITEM_VIEW) as PresentItemView }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common)
        initializeWithCustomBackButton()
        setTitle(R.string.present_detail_title)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.container, PresentDetailFragment.getInstance(presentItemView))
                    .commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    override fun finish() {
        val intent = Intent().also {
            it.putExtra(ARGUMENT_RESULT_DATA, presentItemView)
        }
        // Set before super.finish() so the result is delivered; every finish, including up
        // navigation, reports RESULT_OK with the same item.
        setResult(Activity.RESULT_OK, intent)
        super.finish()
        overrideSlideExitToRightTransition()
    }

    companion object {

        private const val ARGUMENT_PRESENT_ITEM_VIEW = "key_present_item_view"
        /**
         * Same string as the key that PresentListActivity uses to read the result.
         */
        private const val ARGUMENT_RESULT_DATA = "key_result_data"

        fun createIntent(context: Context?, itemView: PresentItemView): Intent {
            return Intent(context, PresentDetailActivity::class.java).also {
                it.putExtra(ARGUMENT_PRESENT_ITEM_VIEW, itemView)
            }
        }
    }
}
