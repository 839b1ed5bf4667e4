/*
 * Contract through which an implementer returns its result data as a Bundle.
 */
package com.bellavia.android.matching.listener;

import android.os.Bundle;

/**
 * 選択項目の結果データを返すためのコールバック
 */
public interface GetConditionDataCallback {
    Bundle getResultData();
}
