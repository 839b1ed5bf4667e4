package com.bellavia.android.matching.ui.emailActivation.code

import com.bellavia.android.matching.ui.base1_2.Data

/**
 * Delegates invoke to the result of validateLineAuthLogic(), read from the view model once at
 * construction.
 */
private class ValidateLineAuthActionReference(
        viewModel: EmailActivationCodeViewModel
) : (Data?) -> Unit by viewModel.validateLineAuthLogic()
