package com.bellavia.android.matching.constant

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.omiai_jp.R

/**
 * 画面内の文章に埋め込むリンクの種類
 *
 * id is the string resource of the link's URL; a tapped URL is matched against it.
 */
sealed class UriType(@StringRes val id: Int) {

    /** 投稿ポリシー（利用規約） */
    object Policy : UriType(R.string.url_user_policy)

    /** お問い合わせ */
    object Help : UriType(R.string.url_invitation_inquiry)

    companion object {
        /**
         * URL に対応する種類。どれにも当たらないときは null
         */
        fun of(fragment: Fragment, url: String): UriType? {
            return listOf(Policy, Help).firstOrNull { fragment.getString(it.id) == url }
        }
    }
}
