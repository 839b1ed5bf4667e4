/*
 * Builds the intent that lets the user pick one image from any app offering openable content. The
 * class is never instantiated.
 */
package com.bellavia.android.matching.util;

import android.content.Intent;

/**
 * 端末のギャラリーから画像を選ぶ
 */
public class GalleryUtils {

    private GalleryUtils() {
    }

    /**
     * 画像を1枚選ぶ Intent を作る。選んだ画像の Uri は結果の getData() で受け取る
     */
    public static Intent createIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }
}
