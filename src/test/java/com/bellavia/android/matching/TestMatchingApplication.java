package com.bellavia.android.matching;

import com.google.firebase.FirebaseApp;

/**
 * The application under Robolectric, which uses a Test-prefixed application class of the manifest's package.
 * Robolectric installs no content providers, so this does first what the manifest's FirebaseInitProvider does
 * on a device before the application starts, and lets Retrofit see the Android runtime: it picks its platform
 * (callbacks on the main thread) from the VM's name, which on the JVM is not Dalvik.
 */
public class TestMatchingApplication extends MatchingApplication {
    @Override
    public void onCreate() {
        FirebaseApp.initializeApp(this);
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        super.onCreate();
    }
}
