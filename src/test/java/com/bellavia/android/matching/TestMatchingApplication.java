package com.bellavia.android.matching;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import com.android.vending.billing.PlayStoreBillingService;
import com.google.firebase.FirebaseApp;

/**
 * The application under Robolectric, which uses a Test-prefixed application class of the manifest's package.
 * Robolectric installs no content providers, so this does first what the manifest's FirebaseInitProvider does
 * on a device before the application starts, and lets Retrofit see the Android runtime: it picks its platform
 * (callbacks on the main thread) from the VM's name, which on the JVM is not Dalvik. There is no Play Store, so
 * the Play Store stand-in's billing service is installed for Play Billing to bind to (it answers every purchase
 * unpaid).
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
        installPlayStore();
        super.onCreate();
    }

    private void installPlayStore() {
        PackageInfo store = new PackageInfo();
        store.packageName = PlayStoreBillingService.PACKAGE;
        shadowOf(getPackageManager()).installPackage(store);
        ComponentName service = new ComponentName(PlayStoreBillingService.PACKAGE, PlayStoreBillingService.class.getName());
        shadowOf(getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(getPackageManager()).addIntentFilterForService(service, new IntentFilter(PlayStoreBillingService.ACTION));
        Intent bind = new Intent(PlayStoreBillingService.ACTION).setPackage(PlayStoreBillingService.PACKAGE).setComponent(service);
        shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(bind, service,
                new PlayStoreBillingService().onBind(bind));
        // with a Play Store present, AppsFlyer asks Play services for the advertising id: there are none here
        shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }
}
