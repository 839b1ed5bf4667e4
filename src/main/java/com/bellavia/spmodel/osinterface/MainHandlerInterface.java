/*
 * Posts a Runnable to be run on the UI thread.
 */
package com.bellavia.spmodel.osinterface;

public interface MainHandlerInterface {

    void runUiThread(Runnable runnable);

}
