/*
 * Parses a string into a new object of the requested class.
 */
package com.bellavia.spmodel.osinterface;

public interface JsonParserInterface {

    <Result> Result convertClassFromString(String str, Class<Result> clazz);

}
