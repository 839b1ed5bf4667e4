/*
 * Shared contract through which the code enums here expose their integer codes.
 */
package com.bellavia.spmodel.serverexception;

public interface ErrorCodeInterface {
    int getCode();
}
