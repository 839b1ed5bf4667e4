/*
 * Looks up the member's interest theme again through InterestTheme.of, passing its code as a
 * string, with code 0 when no theme is set. It returns true whenever of returns a non-null theme.
 */
package com.bellavia.spmodel.util;

import entity.constant.InterestTheme;
import entity.member.MemberEntity;

public class MemberEntityUtils {

    /**
     * 関心テーマが選択されているか返却する
     */
    public static boolean hasInterestTheme(MemberEntity memberEntity) {
        InterestTheme interestTheme = memberEntity.relation.InterestTheme;
        InterestTheme interestThemeForce = InterestTheme.of(String.valueOf(interestTheme != null ? interestTheme.getCode() : 0));
        return interestThemeForce != null;
    }
}
