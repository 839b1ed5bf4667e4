/*
 * Supplies the directory path under which model files are saved and read.
 */
package com.bellavia.spmodel.osinterface;

public interface FilePathInterface {

    String getFilesDir();
}
