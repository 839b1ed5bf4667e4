package com.bellavia.android.matching.util.process.processif

/**
 * Handleパラメータinterface
 */
interface HandleParameter
