/*
 * Acts as the failureLineAuthLogic() function itself, so each call passes its Data? straight
 * through unchanged.
 */
package com.bellavia.android.matching.ui.emailActivation.code

import com.bellavia.android.matching.ui.base1_2.Data

private class FailureLineAuthActionReference(
        viewModel: EmailActivationCodeViewModel
) : (Data?) -> Unit by viewModel.failureLineAuthLogic()
