/*
 * Declares an empty private object; it has no members and no behavior.
 */
package com.bellavia.android.matching.ui.splash

private object SplashViewModelApiHelper {

}
