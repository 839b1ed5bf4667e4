/*
 * Delegates to the function from requestActivationEmailFailedLogic(), taken once from the view
 * model when constructed.
 */
package com.bellavia.android.matching.ui.emailActivation.code

import com.bellavia.android.matching.ui.base1_2.Data

private class RequestActivateEmailFailedBusinessLogicReference(
        viewModel: EmailActivationCodeViewModel
) : (Data?) -> Unit by viewModel.requestActivationEmailFailedLogic()
