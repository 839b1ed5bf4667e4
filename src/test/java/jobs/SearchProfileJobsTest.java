package jobs;

import android.app.Activity;
import android.content.Intent;
import com.bellavia.android.matching.activity.highlight.HighLightActivity;
import com.bellavia.android.matching.activity.pickup.PickupMemberActivity;
import com.bellavia.android.matching.activity.profile.PhotoPagerActivity;
import com.bellavia.android.matching.activity.profile.ProfileDetailActivity;
import com.bellavia.android.matching.activity.profile.ProfileDetailActivityFromKeyword;
import com.bellavia.android.matching.activity.search.SearchConditionActivity;
import com.bellavia.android.matching.activity.search.SearchKeywordResultActivity;
import java.util.function.Supplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchProfileJobsTest {

    private void probe(String name, java.util.function.Function<AppRun, Intent> intent) {
        try (AppRun run = new AppRun()) {
            login(run, 201);
            run.start(intent.apply(run));
            try { run.until(a -> false, 3000); } catch (AssertionError e) { }
            Activity top = run.top();
            System.out.println("PROBE " + name + " -> " + top.getClass().getSimpleName() + " " + AppRun.texts(top));
            System.out.println("PROBE " + name + " calls " + run.server.calls());
        } catch (Throwable e) {
            System.out.println("PROBE " + name + " FAILED");
            e.printStackTrace(System.out);
        }
    }

    private static void login(AppRun run, long memberId) throws Exception {
        run.signedInAs(memberId);
        String token = run.app.getSharedPreferences("app_pref", 0).getString("omiai_access_token", null);
        com.bellavia.spmodel.provider.LoginManager.getInstance().startLoginWithoutAPI(new com.bellavia.spmodel.provider.LoginManager.ResponseListener() {
            @Override public void onResponse(com.bellavia.spmodel.provider.LoginManager provider) { }
            @Override public void onErrorResponse(com.bellavia.spmodel.entity.ApiError apiError) { }
        }, token, memberId);
        for (long t0 = System.currentTimeMillis(); !com.bellavia.spmodel.provider.LoginManager.getInstance().isLoggedIn(); ) {
            if (System.currentTimeMillis() - t0 > 20000) throw new AssertionError("not logged in");
            Thread.sleep(50);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    @Test
    public void probeAll() {
        probe("detail", r -> ProfileDetailActivity.createIntent(r.app, "101"));
        probe("keyword", r -> ProfileDetailActivityFromKeyword.createIntent(r.app, "101", null, "カフェ"));
        probe("kwresult", r -> SearchKeywordResultActivity.createIntent(r.app, "カフェ"));
        probe("condition", r -> new Intent(r.app, SearchConditionActivity.class));
        probe("pickup", r -> new Intent(r.app, PickupMemberActivity.class));
        probe("highlight", r -> HighLightActivity.createIntent(r.app, null));
        probe("kwinput", r -> com.bellavia.android.matching.activity.search.SearchInputKeywordActivity.createIntent(r.app));
        probe("preview", r -> com.bellavia.android.matching.activity.profile_edit.ProfileEditPreviewActivity.createIntent(r.app, "201"));
        probe("photos", r -> PhotoPagerActivity.createIntent(r.app, new com.google.gson.Gson().fromJson("[{\"path\":\"http://127.0.0.1:18089/photo/101/1.png\"},{\"path\":\"http://127.0.0.1:18089/photo/101/2.png\"}]", new com.google.gson.reflect.TypeToken<java.util.List<entity.member.partial.PhotoEntity>>(){}.getType()), 0));
    }
}
