/*
 * Lets an object turn its own state into a byte array.
 */
package com.bellavia.spmodel.osinterface;

public interface ByteConverterInterface {
    byte[] convertIntoByte();
}
