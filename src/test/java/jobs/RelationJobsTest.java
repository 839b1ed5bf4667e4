package jobs;

import android.app.Activity;
import android.content.Intent;
import com.bellavia.android.matching.activity.message.MessageDetailActivity;
import com.bellavia.android.matching.activity.myHistory.SkipListActivity;
import com.bellavia.android.matching.activity.mypage.ToOtherListActivity;
import com.bellavia.android.matching.ui.favoriteList.FavoriteListActivity;
import com.bellavia.android.matching.ui.messageWarningPage.MessageWarningPageActivity;
import com.bellavia.android.matching.ui.my_history.ArchiveListActivity;
import com.bellavia.android.matching.ui.my_history.block_list.BlockListActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RelationJobsTest {

    private static void seed(AppRun run) throws Exception {
        System.out.println("SEED " + run.post(102, "interest/deliver", "to_user_id", "203"));
        run.post(106, "interest/deliver", "to_user_id", "203");
        run.post(106, "interests/open", "to_user_id", "203");
        System.out.println("SEED " + run.post(203, "interest/deliver", "to_user_id", "101"));
        run.post(203, "interest/deliver", "to_user_id", "103");
        run.post(104, "footprint/leave", "to_user_id", "203");
        run.post(203, "ctrl/favorite_finish", "to_user_id", "104");
        run.post(203, "relation/block/execute", "to_user_id", "105");
        standin.Store.Msg m = new standin.Store.Msg();
        m.id = 900; m.from = 101; m.to = 203; m.body = "はじめまして";
        run.server.store().messages.add(m);
    }

    private void look(Intent i) throws Exception {
        try (AppRun run = new AppRun()) {
            run.loggedInAs(203);
            seed(run);
            run.start(i);
            Activity a = run.until(x -> false, 4000);
        } catch (Throwable t) {
            System.out.println("LOOK " + i.getComponent().getShortClassName() + " -> " + t);
            for (StackTraceElement e : t.getStackTrace()) if (e.getClassName().startsWith("com.bellavia")) System.out.println("   at " + e);
            Throwable c = t.getCause();
            while (c != null) { System.out.println("  cause " + c); for (StackTraceElement e : c.getStackTrace()) if (e.getClassName().startsWith("com.bellavia")) System.out.println("   at " + e); c = c.getCause(); }
        }
    }

    @Test
    public void explore() throws Exception {
        android.content.Context c = org.robolectric.RuntimeEnvironment.getApplication();
        look(new Intent(c, SkipListActivity.class));
        look(new Intent(c, ToOtherListActivity.class));
        look(new Intent(c, FavoriteListActivity.class));
        look(new Intent(c, BlockListActivity.class));
        look(new Intent(c, ArchiveListActivity.class));
        look(MessageWarningPageActivity.Companion.createIntent(c));
        look(MessageDetailActivity.createIntent(c, "101"));
    }
}
