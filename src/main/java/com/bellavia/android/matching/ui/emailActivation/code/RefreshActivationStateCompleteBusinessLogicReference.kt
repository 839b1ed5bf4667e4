/*
 * Invokes the function returned by refreshActivationStateCompleteLogic(), captured once, with each
 * call's Data? argument.
 */
package com.bellavia.android.matching.ui.emailActivation.code

import com.bellavia.android.matching.ui.base1_2.Data

private class RefreshActivationStateCompleteBusinessLogicReference(
        viewModel: EmailActivationCodeViewModel
) : (Data?) -> Unit by viewModel.refreshActivationStateCompleteLogic()
