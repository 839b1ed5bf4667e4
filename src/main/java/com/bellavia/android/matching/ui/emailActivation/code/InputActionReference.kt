/*
 * Invoking this passes the Data? argument on to the function from inputLogic().
 */
package com.bellavia.android.matching.ui.emailActivation.code

import com.bellavia.android.matching.ui.base1_2.Data

private class InputActionReference(
        viewModel: EmailActivationCodeViewModel
) : (Data?) -> Unit by viewModel.inputLogic()
