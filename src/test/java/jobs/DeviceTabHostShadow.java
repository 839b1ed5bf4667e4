package jobs;

import android.widget.TabHost;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * TabHost as a device runs it: Robolectric's ShadowTabHost keeps its own list of tabs and never adds their
 * indicators to the TabWidget, so a screen that reads its tab views (the stamp picker's tabs) fails. This shadow
 * and {@link Spec} replace Robolectric's and let every call through to the real TabHost and TabSpec.
 * Registered in robolectric.properties.
 */
@Implements(TabHost.class)
public class DeviceTabHostShadow extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }
}
