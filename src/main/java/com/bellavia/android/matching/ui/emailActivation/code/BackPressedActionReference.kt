/*
 * Delegates invoke to the result of backPressedLogic(), which is captured when the instance is
 * created, not on each call.
 */
package com.bellavia.android.matching.ui.emailActivation.code

import com.bellavia.android.matching.ui.base1_2.Data

private class BackPressedActionReference(
        viewModel: EmailActivationCodeViewModel
) : (Data?) -> Unit by viewModel.backPressedLogic()
