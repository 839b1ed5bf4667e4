/*
 * Declares an empty final class in this package, with no members or behaviour.
 */
package com.bellavia.spmodel.provider;

public final class AccountSignUpProvider$$ExternalSyntheticBackport0 {
}
