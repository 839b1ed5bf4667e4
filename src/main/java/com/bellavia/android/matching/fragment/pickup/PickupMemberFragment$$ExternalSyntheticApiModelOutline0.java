/*
 * Declares an empty final class in the pickup package, with no fields, methods or constructors of
 * its own.
 */
package com.bellavia.android.matching.fragment.pickup;

public final class PickupMemberFragment$$ExternalSyntheticApiModelOutline0 {}
