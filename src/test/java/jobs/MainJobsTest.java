package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.bellavia.android.matching.activity.MainActivity;
import com.bellavia.android.matching.ui.splash.SplashActivity;
import com.omiai_jp.R;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** Main screen jobs J28–J29: the tabbed home of a signed-in member and the login-time tasks. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainJobsTest {

    /** J28: a signed-in member goes from the launcher to Main, which shows its five tabs and settles on the search tab with members of the stand-in. */
    @Test
    public void mainShowsFiveTabsAndSearchResults() throws Exception {
        try (AppRun run = new AppRun().signedInAs(102)) {
            run.start(SplashActivity.class);
            MainActivity main = (MainActivity) run.until(a -> a instanceof MainActivity && AppRun.texts(a).stream().anyMatch(t -> t.endsWith("歳 神奈川県")), 20000);
            List<String> texts = AppRun.texts(main);
            for (String tab : new String[] {"さがす", "お相手から", "足あと", "メッセージ", "マイページ"}) assertTrue(tab, texts.contains(tab));
            assertEquals(0, main.viewPager.getCurrentItem());
        }
    }

    /**
     * J29: once the search tutorial is closed, the first login of a new member shows the sign-up bonus, which the
     * stand-in credits, then the offered chance time, and asks for the notification permission.
     */
    @Test
    public void loginTasksShowSignUpBonusAfterTutorial() throws Exception {
        try (AppRun run = new AppRun().signedInAs(102)) {
            int before = run.server.store().member(102).tickets;
            run.server.store().settings.addProperty("chance_time_likes", 1);
            run.start(SplashActivity.class);
            DialogFragment tutorial = dialog(run, "tag_tutorial_bottom_dialog");
            tutorial.getDialog().findViewById(R.id.imgClose).performClick();
            Dialog bonus = dialog(run, "tag_dialog_login_bonus").getDialog();
            assertTrue(AppRun.texts(bonus.getWindow().getDecorView()).contains("新規登録ボーナス"));
            assertEquals(before + 3, run.server.store().member(102).tickets);
            AppRun.clickText(bonus.getWindow().getDecorView(), "OK");
            dialog(run, "chance_time_start");
            run.until(a -> shadowOf(a).getLastRequestedPermission() != null, 10000);
            assertEquals(8100, shadowOf(run.top()).getLastRequestedPermission().requestCode);
        }
    }

    private static DialogFragment dialog(AppRun run, String tag) throws Exception {
        run.until(a -> a instanceof MainActivity && ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag) != null, 20000);
        return (DialogFragment) ((FragmentActivity) run.top()).getSupportFragmentManager().findFragmentByTag(tag);
    }
}
