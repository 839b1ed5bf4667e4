/*
 * Each call passes its Data? to the function that onResendCodePressedLogic() returned at
 * construction.
 */
package com.bellavia.android.matching.ui.emailActivation.code

import com.bellavia.android.matching.ui.base1_2.Data

private class ResendCodePressedActionReference(
        viewModel: EmailActivationCodeViewModel
) : (Data?) -> Unit by viewModel.onResendCodePressedLogic()
