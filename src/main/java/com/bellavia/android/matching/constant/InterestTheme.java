package com.bellavia.android.matching.constant;

import androidx.annotation.StringRes;

import com.omiai_jp.R;

/**
 * いいね！のテーマ（表示用）
 *
 * code is the theme number the server uses (entity.constant.InterestTheme); DEFAULT (0) is a
 * like without a theme. resourceId is the theme's label.
 */
public enum InterestTheme {
    DEFAULT(0, R.string.InterestThemeDefault),
    GOOD_SMILE(1, R.string.InterestThemeGoodSmile),
    FASHIONABLE(2, R.string.InterestThemeFashionable),
    GOOD_CHEMISTRY(3, R.string.InterestThemeGoodChemistry),
    GOOD_AT_WORK(4, R.string.InterestThemeGoodAtWork),
    KINDLY(5, R.string.InterestThemeKindly),
    DEPENDABLE(6, R.string.InterestThemeDependable),
    SAME_HOBBY(7, R.string.InterestThemeSameHobby);

    public final int code;
    @StringRes
    public final int resourceId;

    InterestTheme(int code, @StringRes int resourceId) {
        this.code = code;
        this.resourceId = resourceId;
    }

    public int getCode() {
        return code;
    }

    /**
     * 番号に対応するテーマ。該当なしは null
     */
    public static InterestTheme of(int code) {
        for (InterestTheme theme : values()) {
            if (theme.code == code) {
                return theme;
            }
        }
        return null;
    }
}
