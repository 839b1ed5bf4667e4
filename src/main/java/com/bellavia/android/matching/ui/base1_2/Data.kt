/*
 * Marker payload type passed with actions, states and properties.
 */
package com.bellavia.android.matching.ui.base1_2

interface Data
