/*
 * State stored by id; isBusinessLogic true blocks incoming actions.
 */
package com.bellavia.android.matching.ui.base1_2

interface BusinessLogicState {
    val id: String
    val isBusinessLogic: Boolean
    }
