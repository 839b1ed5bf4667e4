/*
 * Declares an empty final class with no fields or methods.
 */
package com.bellavia.android.matching.fragment.mypage;

public final class TermsFragment$$ExternalSyntheticApiModelOutline0 {
}
