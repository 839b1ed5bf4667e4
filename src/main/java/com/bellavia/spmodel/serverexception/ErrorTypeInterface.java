/*
 * Shared contract for an error category identified by a string name, implemented by
 * ServerErrorType.
 */
package com.bellavia.spmodel.serverexception;

public interface ErrorTypeInterface {
    String getType();
}
