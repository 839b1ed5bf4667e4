/*
 * Marker type for payloads carried by a Property and passed to handlers.
 */
package com.bellavia.android.matching.ui.base1_1

interface Data
