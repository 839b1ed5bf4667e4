/*
 * Contract for in-app URL routing: implementations match a Uri and launch its screen, and a Getter
 * resolves a Uri to one.
 */
package com.bellavia.android.matching.util.scheme

import android.app.Activity
import android.net.Uri

import androidx.viewpager.widget.ViewPager

/**
 * アプリ内で他の画面に遷移するための機能を実装するクラスが実装するもの
 */
interface UrlScheme {
    fun exist(uri: Uri): Boolean
    fun screenLaunch(activity: Activity, uri: Uri, mainActivityViewPager: ViewPager?): Boolean

    interface Getter {
        fun getUrlScheme(url: Uri): UrlScheme
    }
}
