/*
 * Detects the soft keyboard showing or hiding by watching the root view's height, and tells
 * registered listeners when that state flips. The height after the first layout is kept as a
 * baseline. Each later global layout compares the current height with it and treats any smaller
 * height as the keyboard being shown. The layout listener is attached to the view tree only while
 * at least one listener is registered: it is added with the first listener and removed with the
 * last.
 */
package com.bellavia.android.matching.util

import android.view.View
import android.view.ViewTreeObserver

/**
 * キーボードの表示、非表示のイベントを通知するクラス。
 * @param rootView ビツリー内で最上にあるViewのrootView
 */
class KeyboardObserver(rootView: View) {

    /* *** List & Interface ************************************************************************/
    /**
     * キーボードの状態を表示します。
     */
    enum class State {
        SHOW, HIDDEN
    }

    /**
     * キーボードの状態通知のインターフェース。キーボードの状態が変更されると呼ばれます。
     */
    interface StateChangeListener {
        fun keyboardStateChange(state: State)
    }


    /* *** Property ********************************************************************************/
    /** ルートビュー */
    private val view = rootView

    /** キーボードの状態を知らせるリスナー */
    private val stateChangeListeners = mutableListOf<StateChangeListener>()

    /** レイアウト構築時点で見えていた高さ */
    private var baseHeight = 0

    /** 現在のビューの状態を表すやつ */
    private var currentState = State.HIDDEN


    /**
     * [view]が表示されたタイミングで一度だけ呼ばれるイベント。
     * [baseHeight] に初期視点での[View]の高さを保持します。
     */
    init {
        // The baseline stays 0 until the first layout runs, so until then no height is smaller and
        // every layout reads as HIDDEN.
        ViewUtils.doOnlyOnceOnGlobalLayout(view) {
            baseHeight = view.height
        }

    }

    /**
     * [view]の描写が変わったタイミングで呼ばれるイベント。
     * [View.getHeight] で現在[View]が持つ高さを取得し、[baseHeight]よりも高さが変わっているか否かを判別します。
     * その際に現在の状態を比較し、異なっている場合のみ、キーボードのイベントを通知します。
     */
    private val onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val height = view.height
        // Example: with a baseline of 1800 and a height of 1100 after the keyboard opens, the
        // state is SHOW; back at 1800 it is HIDDEN. Any shrink, even by one pixel, counts as SHOW.
        val convertedState = if (baseHeight > height) State.SHOW else State.HIDDEN
        // Listeners hear only transitions, so repeated layouts that give the same state notify no
        // one.
        if (currentState != convertedState) {
            stateChangeListeners.forEach { it.keyboardStateChange(convertedState) }
        }
        currentState = convertedState
    }


    /**
     * リスナーを追加します。一度でもリスナーが登録されたのならば[View]の描写変化をリッスンします。
     * @param listener 追加してほしいリスナー。
     */
    fun addStateChangeListener(listener: StateChangeListener) {
        // 既に登録済みの場合は何もしない
        if (stateChangeListeners.contains(listener)) {
            return
        }

        // リスナーがまだ登録されていないのならビューのイベントを監視するする
        if (stateChangeListeners.size == 0) {
            // The layout listener is attached only when the list is empty, so it is never
            // registered twice.
            view.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
        }

        // リスナーを追加
        stateChangeListeners.add(listener)
    }

    /**
     * リスナーを除去します。 リスナーの数が0となった場合はビューのイベントを監視をやめます。
     * @param listener 除去したいリスナー。
     */
    fun removeStateChangeListener(listener: StateChangeListener) {
        // そもそも登録されていなかったら何もしない
        if (!stateChangeListeners.contains(listener)) {
            return
        }

        // リスナーを除去
        stateChangeListeners.remove(listener)

        // もしも登録されているリスナーが0になったのなら「ビューの状態を監視するリスナー」を外す
        if (stateChangeListeners.size == 0) {
            // Detaching when the last listener leaves stops the layout callbacks entirely.
            view.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
        }
    }


}
