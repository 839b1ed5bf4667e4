/*
 * Lets a caller ask which ScreenCode the current screen reports.
 */
package com.bellavia.android.matching.listener;

import entity.constant.ScreenCode;

/**
 * 表示中の画面コードを返す
 */
public interface ScreenCodeListener {
    ScreenCode getScreenCode();
}
