/*
 * Wraps the function returned by linePressedLogic(), and later calls reuse that same captured
 * function.
 */
package com.bellavia.android.matching.ui.emailActivation.code

import com.bellavia.android.matching.ui.base1_2.Data

private class LineButtonPressedActionReference(
        viewModel: EmailActivationCodeViewModel
) : (Data?) -> Unit by viewModel.linePressedLogic()
