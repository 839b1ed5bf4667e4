/*
 * Exposes RetiredViewModel.startLogoutProcess as a (Data?) -> Unit function, forwarding data as
 * given.
 */
package com.bellavia.android.matching.ui.retired

import com.bellavia.android.matching.ui.base1_2.Data

/** ログアウト開始 */
internal class StartLogoutProcessCallback(private val receiver: RetiredViewModel) : (Data?) -> Unit {
    override fun invoke(data: Data?) = receiver.startLogoutProcess(data)
}
