/*
 * Supplies a ViewPager with one image page per URL plus one extra page at each end, so page
 * positions run from 0 to realCount + 1. getRealPosition maps those positions back to list
 * indices, wrapping the ends so the first page shows the last image and the last page shows the
 * first. instantiateItem inflates an image view, asks ImageLoader for the mapped URL's bitmap with
 * a callback, adds the view to the container and returns that same view as the page key, which
 * isViewFromObject compares by equality and destroyItem removes.
 */
package com.bellavia.android.matching.ui.acceptRule

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.bellavia.android.matching.connection.ImageLoader
import com.bellavia.android.matching.databinding.AcceptRulePagerImageBinding

/**
 * [PagerAdapter]を継承し、スライドするImageViewの要素を両端に1個ずつ追加する。
 * @param[items] スライドするImageViewの要素のurl
 * @see [PagerAdapter]
 */
class AcceptRuleLoopPagerAdapter(
    private var items: List<String>
) : PagerAdapter() {

    /**
     * ページのインスタンス化を行う。
     * @param[container] スライドさせるViewPagerの親
     * @param[position] スライドさせるViewPagerの位置
     * @see [PagerAdapter]
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = AcceptRulePagerImageBinding.inflate(LayoutInflater.from(container.context), container, false)

        // 画像を読み込んで表示する
        ImageLoader().loadBitmap(binding.pagerImageView.context, items[getRealPosition(position)]) {
            // A null bitmap leaves the view as inflated, with no image set.
            if(it == null) return@loadBitmap

            binding.pagerImageView.apply {
                setImageBitmap(it)
                scaleType = ImageView.ScaleType.CENTER_INSIDE
            }
        }

        // The page must be placed in the container here, since the pager relies on instantiateItem
        // to attach it.
        container.addView(binding.pagerImageView)
        return binding.pagerImageView
    }

    /**
     * リスト表示から削除。
     * @param[container] [ViewGroup]
     * @param[position] 位置
     * @param[any] Object
     * @see [PagerAdapter]
     */
    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        container.removeView(any as View)
    }

    /**
     * Objectとviewの関係性判定。viewとObjectが一緒か判定する。
     * @param[view] [View]
     * @param[any] Object
     * @see [PagerAdapter]
     */
    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view == any
    }

    /** 要素数を返す。rule画像が表示する際のvpの数 */
    override fun getCount(): Int {
        // 真ん中に表示するスライド項目の両端に1個ずつある
        return realCount + 2
    }

    /** リスト要素数をViewPagerの前後の要素を削除して返す。 */
    val realCount: Int get() { return items.size }

    /** 実際のViewPagerのリスト位置をindexに紐づける。 */
    private fun getRealPosition(position: Int): Int {
        // Example with 3 items: getCount is 5, position 0 gives index 2, position 4 gives index 0,
        // and positions 1 to 3 give indices 0 to 2.
        return when (position) {
            0 -> realCount - 1
            realCount + 1 -> 0
            else -> position - 1
        }
    }
}
