/*
 * Keeps subclass items and a single progress footer in one list, objects, and lets subclasses
 * create, bind and type only their own rows. Assigning the load state through setLoadState drives
 * the footer: entering LoadingMore appends it and leaving LoadingMore removes it, each with an
 * insert or remove notification. refresh replaces the items without notifying, so the caller has
 * to notify afterwards.
 */
package com.bellavia.android.matching.widget.common.recyclerview

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.omiai_jp.R
import kotlin.properties.Delegates

abstract class RecyclerBaseAdapter<in T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One marker instance, so remove finds exactly the footer that add appended.
     */
    private val progressBar = ProgressBar()
    private val lock = Any()
    protected var objects = mutableListOf<Any>()
        private set

    /**
     * Runs after every assignment, even of the same state; since only a change of loading status
     * acts, LoadMore to LoadingMore adds the footer, LoadingMore to LoadedAll removes it, and
     * repeats do nothing.
     */
    private var state: RecyclerLoadState by Delegates.observable(RecyclerLoadState.LoadInit) { _, oldState, newState ->
        updateProgressState(oldState, newState)
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == R.layout.load_more_footer) {
                LoadMoreStateViewHolder.create(parent)
            } else {
                onFeatureCreateViewHolder(parent, viewType)
            }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // progressBarの場合はonBindを呼ばない
        if (getItemViewType(position) == getFeatureItemViewType(position)) {
            onFeatureBindViewHolder(holder, position)
        }
    }

    override fun getItemCount(): Int = objects.size

    /**
     * The footer type reuses the layout id so onCreateViewHolder can recognise it; a subclass type
     * equal to this id would get footer holders.
     */
    final override fun getItemViewType(position: Int): Int =
            if (objects[position] is ProgressBar) R.layout.load_more_footer else getFeatureItemViewType(position)

    abstract fun onFeatureCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    abstract fun onFeatureBindViewHolder(holder: RecyclerView.ViewHolder, position: Int)

    abstract fun getFeatureItemViewType(position: Int): Int

    private fun isLoading(state: RecyclerLoadState): Boolean = state is RecyclerLoadState.LoadingMore

    private fun updateProgressState(state: RecyclerLoadState, newState: RecyclerLoadState) {
        val current = isLoading(state)
        val new = isLoading(newState)
        if (current && new.not()) {
            // 通信完了後にProgressを除去
            remove(progressBar)
        } else if (current.not() && new) {
            // 通信が始まる時に一番下にProgressを表示
            add(progressBar)
        }
    }

    fun add(`object`: Any) {
        // Read before adding so the notified position is the new item's index: with 10 items it is
        // inserted at 10.
        val itemSize = objects.size
        synchronized(lock) {
            objects.add(`object`)
        }
        notifyItemInserted(itemSize)

    }

    fun remove(`object`: Any) {
        // An object that is not present, such as a footer that is not shown, returns without any
        // notification.
        val index = objects.indexOf(`object`)
        if (index < 0) return
        synchronized(lock) {
            objects.remove(`object`)
        }
        notifyItemRemoved(index)
    }

    /**
     * Any footer in the list is cleared along with the old items.
     */
    fun refresh(newObjects: List<T>) {
        synchronized(lock) {
            objects.clear()
            newObjects.forEach {
                objects.add(it as Any)
            }
        }
    }

    fun setLoadState(state: RecyclerLoadState) {
        this.state = state
    }

    private class ProgressBar

}
