/*
 * Forwards calls to the result of optionPressedLogic(), obtained from the view model at
 * construction only.
 */
package com.bellavia.android.matching.ui.emailActivation.code

import com.bellavia.android.matching.ui.base1_2.Data

private class OptionPressedActionReference(
        viewModel: EmailActivationCodeViewModel
) : (Data?) -> Unit by viewModel.optionPressedLogic()
