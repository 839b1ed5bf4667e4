/*
 * Reads and writes a single object with Java serialization at a file path, and deletes a file or a
 * whole directory tree. Read and write failures are logged through ModelLog instead of thrown. As
 * a result, a failed read returns null, and a failed write returns normally with nothing to signal
 * it.
 */
package com.bellavia.spmodel.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileUtils {

    private final static String TAG = FileUtils.class.getSimpleName();

    public static Object readObject(String pathName) {

        Object object = null;

        try {
            // The outer try/finally closes the file stream even when building or reading the
            // object stream throws.
            FileInputStream in = new FileInputStream(pathName);
            try {
                ObjectInputStream obIn = new ObjectInputStream(in);
                object = obIn.readObject();
                obIn.close();
            } finally {
                in.close();
            }
        } catch (FileNotFoundException e) {
            ModelLog.e(TAG, "FileNotFoundException", e);
        } catch (IOException e) {
            ModelLog.e(TAG, "IOException", e);
        } catch (ClassNotFoundException e) {
            ModelLog.e(TAG, "ClassNotFoundException", e);
        }

        // A null result means either that a failure was logged or that the file held a serialized
        // null.
        return object;
    }

    public static void writeObject(String pathName, Object dataObject) {
        try {
            // Opening the stream creates the file, or truncates an existing one, before any object
            // bytes are written.
            FileOutputStream fileOut = new FileOutputStream(pathName);
            try {
                ObjectOutputStream objectOut = new ObjectOutputStream(fileOut);
                objectOut.writeObject(dataObject);
                // Closing the object stream flushes its buffered bytes to the file. The finally
                // block still closes the file stream if construction or writing threw.
                objectOut.close();
            } finally {
                fileOut.close();
            }
        } catch (FileNotFoundException e) {
            ModelLog.e(TAG, "FileNotFoundException", e);
        } catch (IOException e) {
            ModelLog.e(TAG, "IOException", e);
        }
    }

    public static void delete(File file) {
        // A path that does not exist is a no-op.
        if (!file.exists()) return;
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File files[] = file.listFiles();
            // 読み取れないディレクトリでは null が返る
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    // The recursion is depth-first, so each directory is emptied before its own
                    // delete. File.delete does not remove a non-empty directory.
                    delete(files[i]);
                }
            }
            file.delete();
        }
    }
}
