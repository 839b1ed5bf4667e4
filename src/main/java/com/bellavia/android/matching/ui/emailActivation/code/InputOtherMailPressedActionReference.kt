/*
 * Delegates to the function that onInputOtherMailPressedLogic() returns, read once when the
 * instance is constructed.
 */
package com.bellavia.android.matching.ui.emailActivation.code

import com.bellavia.android.matching.ui.base1_2.Data

private class InputOtherMailPressedActionReference(
        viewModel: EmailActivationCodeViewModel
) : (Data?) -> Unit by viewModel.onInputOtherMailPressedLogic()
