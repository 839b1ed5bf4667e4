/*
 * Extension functions for screen transitions and toolbars. Two of them set the pending enter and
 * exit animation pair for a slide-in-from-right entry or a slide-out-to-right exit. The other two
 * install the layout's toolbar_actionbar Toolbar as the support action bar, so the content view
 * holding that id must already be set. They throw RuntimeException when the toolbar is missing.
 */
package com.bellavia.android.matching.util.extension

import android.app.Activity
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.omiai_jp.R

/***** 画面遷移関連 *****/

/** 横スライドアニメーション（右から左へ） */
fun Activity.overrideSlideEnterFromRightTransition() {
    overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_scale)
}

/** 横スライドアニメーション（左から右へはける） */
fun Activity.overrideSlideExitToRightTransition() {
    overridePendingTransition(R.anim.activity_enter_scale, R.anim.activity_exit_to_right)
}

/** Action Barを追加して戻るボタンを初期化 */
@JvmOverloads
fun AppCompatActivity.initializeWithCustomBackButton(
    @DrawableRes icon: Int = R.drawable.ic_back
) {
    findViewById<Toolbar>(R.id.toolbar_actionbar)?.let {
        it.setNavigationIcon(icon)
        setSupportActionBar(it)
    } ?: throw RuntimeException("レイアウトにR.id.toolbar_actionbarがあるか確認してください。")

    // The elvis throw fires only when supportActionBar is null, since setDisplayHomeAsUpEnabled
    // returns Unit.
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
        ?: throw RuntimeException("Couldn't load ActionBar")
}

/** Action Barをアイコンなしで初期化 */
fun AppCompatActivity.initializeWithoutButton() {
    findViewById<Toolbar>(R.id.toolbar_actionbar)?.let {
        setSupportActionBar(it)
    } ?: throw RuntimeException("レイアウトにR.id.toolbar_actionbarがあるか確認してください。")
    // Nothing is configured here; this only checks that setSupportActionBar produced an action
    // bar.
    supportActionBar ?: throw RuntimeException("Couldn't load ActionBar")
}
