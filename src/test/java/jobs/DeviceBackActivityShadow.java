package jobs;

import android.app.Activity;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * The back key's last step as a device takes it: Activity.onBackPressed ends in finishAfterTransition(), which calls
 * the activity's own finish() (where an activity may set its result). Robolectric's ShadowActivity finishes the
 * activity there without it. Registered in robolectric.properties.
 */
@Implements(Activity.class)
public class DeviceBackActivityShadow extends ShadowActivity {
    @RealObject private Activity real;

    @Implementation
    @Override
    protected void onBackPressed() {
        real.finishAfterTransition();
    }
}
