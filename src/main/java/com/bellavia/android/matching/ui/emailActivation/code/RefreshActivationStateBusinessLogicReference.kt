/*
 * Every call runs the function that refreshActivationStateLogic() returned at construction,
 * passing Data? through unchanged.
 */
package com.bellavia.android.matching.ui.emailActivation.code

import com.bellavia.android.matching.ui.base1_2.Data

private class RefreshActivationStateBusinessLogicReference(
        viewModel: EmailActivationCodeViewModel
) : (Data?) -> Unit by viewModel.refreshActivationStateLogic()
