package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import com.bellavia.android.matching.activity.highlight.HighLightActivity;
import com.bellavia.android.matching.activity.interest_message.AppealMessageActivity;
import com.bellavia.android.matching.activity.interest_message.SpecialMessageActivity;
import com.bellavia.android.matching.activity.pickup.PickupMemberActivity;
import com.bellavia.android.matching.activity.profile.PhotoPagerActivity;
import com.bellavia.android.matching.activity.profile.ProfileDetailActivity;
import com.bellavia.android.matching.activity.profile.ProfileDetailActivityFromKeyword;
import com.bellavia.android.matching.activity.profile_edit.ProfileEditPreviewActivity;
import com.bellavia.android.matching.activity.search.SearchConditionActivity;
import com.bellavia.android.matching.activity.search.SearchKeywordResultActivity;
import com.bellavia.android.matching.analysis.FirebaseAnalyticsUtils;
import com.bellavia.spmodel.provider.LoginManager;
import com.omiai_jp.R;
import java.util.function.Predicate;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import standin.Store;

/** Search, profile and like jobs J35–J47 (the search tab host J30–J34, J36, J38 start from Main), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchProfileJobsTest {

    @After
    public void logOut() {
        LoginManager.getInstance().setAccountToken(null);
        // as the app's logout does (ApiErrorDialogFragment): the search lists and chance time are dropped
        com.bellavia.spmodel.provider.SearchSortLoginManager.clear();
        com.bellavia.spmodel.provider.SearchNewMemberManager.clear();
        com.bellavia.spmodel.provider.search.SearchRecommendManager.clear();
        com.bellavia.spmodel.provider.SearchSortInterestsManager.clear();
        com.bellavia.android.matching.global.GlobalState.INSTANCE.setChanceTimeStateEntity(null);
        com.bellavia.android.matching.global.GlobalState.INSTANCE.getChanceTimeState().setValue(com.bellavia.android.matching.global.GlobalState.ChanceTimeState.NONE);
    }

    /** A new process's singletons: these keep the client (and its session, its queue) of the test that made them first. */
    private static void renewSingletons() throws Exception {
        for (Class<?> c : new Class<?>[] {com.bellavia.spmodel.provider.SearchHighlightProvider.class, com.bellavia.spmodel.provider.ActivityTimelineManager.class,
                com.bellavia.spmodel.provider.SearchReqQueue.class}) {
            java.lang.reflect.Constructor<?> k = c.getDeclaredConstructor();
            k.setAccessible(true);
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, k.newInstance());
        }
    }

    private static Predicate<Activity> shows(Class<? extends Activity> cls, String text) {
        return a -> cls.isInstance(a) && AppRun.texts(a).contains(text);
    }

    private static boolean called(AppRun run, String call) {
        return run.server.calls().stream().anyMatch(c -> c.startsWith(call));
    }

    private static Store.Like like(AppRun run, long from, long to) {
        return run.server.store().likes.stream().filter(l -> l.from == from && l.to == to).findFirst().orElse(null);
    }

    /** An app URL as a link opens it: the scheme activity, then Main, which routes it. */
    private static android.content.Intent appUrl(AppRun run, String url) {
        return new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url))
                .setClass(run.app, com.bellavia.android.matching.activity.AppSchemeActivity.class);
    }

    /** The shown view with the id (views of hidden pages skipped). */
    private static View shown(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = shown(((ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The shown list or grid item holding the text. */
    private static View cell(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getParent() instanceof android.widget.AdapterView && AppRun.texts(v).contains(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = cell(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Waits until the stand-in was called, idling the app. */
    private static void untilCalled(AppRun run, String call) throws Exception {
        try {
            run.until(a -> called(run, call), 20000);
        } catch (AssertionError e) {
            throw new AssertionError(call + " not in " + run.server.calls(), e);
        }
    }

    /** Main as the launcher opens it, its first-time search tutorial closed. */
    private static Activity main(AppRun run) throws Exception {
        renewSingletons();
        run.start(com.bellavia.android.matching.activity.MainActivity.class);
        Activity main = run.until(a -> ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("tag_tutorial_bottom_dialog") != null, 20000);
        ((androidx.fragment.app.DialogFragment) ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager()
                .findFragmentByTag("tag_tutorial_bottom_dialog")).getDialog().findViewById(R.id.imgClose).performClick();
        return main;
    }

    /** Waits for a shown dialog holding the text, and clicks it. */
    private static void clickInDialog(AppRun run, String text) throws Exception {
        run.until(x -> AppRun.dialogTexts().contains(text), 10000);
        AppRun.clickDialogText(text);
    }

    private static void click(View v) {
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** J41, J45: another member's profile shows her and her photo at its top, her details on the first screen, leaves a footprint; the like button sends a like, and her like back makes a match. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileShowsMemberAndLikeMakesMatch() throws Exception {
        try (AppRun run = new AppRun().loggedInAs(201)) {
            android.content.Intent intent = ProfileDetailActivity.createIntent(run.app, "101");
            com.bellavia.android.matching.activity.profile.AbsProfileDetailActivity.setReferrer(intent, entity.constant.ScreenCode.SEARCH_KEYWORD.getReferrer());
            Activity a = run.start(intent);
            run.until(shows(ProfileDetailActivity.class, "さくら"), 20000);
            assertTrue(run.showsPhoto(x -> x.findViewById(R.id.photo), run.mainPhoto(101)));
            assertNotNull("her details start on the first screen, under the photo strip", a.findViewById(R.id.nickname));
            untilCalled(run, "footprint/leave");
            a.findViewById(R.id.interestButton).performClick();
            untilCalled(run, "interest/deliver 200");
            run.until(x -> like(run, 101, 201) != null, 20000);
            assertEquals("like", like(run, 201, 101).action);
            assertEquals("match", like(run, 101, 201).action);
        }
    }

    /** J41: a woman sees a man active now as online (the status row's mark pulses without end). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen: the status row under the photo on the first screen
    public void profileShowsMemberOnline() throws Exception {
        try (AppRun run = new AppRun().loggedInAs(104)) {
            synchronized (run.server.store()) {
                run.server.store().member(205).lastAccessAt = System.currentTimeMillis();
            }
            android.content.Intent intent = ProfileDetailActivity.createIntent(run.app, "205");
            com.bellavia.android.matching.activity.profile.AbsProfileDetailActivity.setReferrer(intent, entity.constant.ScreenCode.SEARCH_KEYWORD.getReferrer());
            run.start(intent);
            run.until(shows(ProfileDetailActivity.class, "ひろし").and(a -> AppRun.texts(a).contains("オンライン")), 20000);
        }
    }

    /** J35: the keyword tab's keyword lists the members with it; J42: a profile opened from that result. */
    @Test
    public void keywordSearchOpensProfile() throws Exception {
        try (AppRun run = new AppRun().loggedInAs(201)) {
            Activity main = main(run);
            AppRun.clickText(main, main.getString(R.string.SearchMenuKeyword));
            run.until(x -> AppRun.texts(x).contains("カフェ巡り"), 20000);
            // the keyword input of a member who searched before, left before its history is read (the read waits behind another task)
            com.bellavia.spmodel.util.FileUtils.writeObject(run.app.getFilesDir() + "/SearchKeywordHistory.dat", new java.util.ArrayList<>(java.util.List.of("旅行")));
            java.util.concurrent.CountDownLatch busy = new java.util.concurrent.CountDownLatch(1);
            com.bellavia.spmodel.util.ThreadTaskQueue.getInstance().addTask(() -> { try { busy.await(); } catch (InterruptedException e) { } });
            click(shown(main.getWindow().getDecorView(), R.id.free_word_area));
            run.until(com.bellavia.android.matching.activity.search.SearchInputKeywordActivity.class).finish();
            run.until(x -> x == main, 20000);
            busy.countDown();
            run.idle(1000);
            AppRun.clickText(main, "カフェ巡り");
            Activity a = run.until(shows(SearchKeywordResultActivity.class, "30歳 東京都"), 20000);
            assertTrue(AppRun.texts(a).toString(), AppRun.texts(a).contains("28歳 東京都"));
            GridView grid = a.findViewById(R.id.hit_profile_grid_view);
            int first = ((com.bellavia.android.matching.widget.common.grid_view.LoadMoreGridViewForSearch) grid).getHeaderViewCount() * grid.getNumColumns();
            grid.performItemClick(null, first, 0);
            Activity p = run.until(ProfileDetailActivityFromKeyword.class);
            run.until(a2 -> AppRun.texts(a2).contains("ゆい") || AppRun.texts(a2).contains("さくら"), 20000);
            assertTrue(called(run, "member/detail 200"));
            untilCalled(run, "footprint/leave 200");
        }
    }

    /** J43: the full-screen photo viewer pages through a member's photos. */
    @Test
    public void photoViewerShowsPageNumber() throws Exception {
        try (AppRun run = new AppRun().loggedInAs(201)) {
            String photos = "[{\"path\":\"" + "http://127.0.0.1:18089/photo/100000.png\"},{\"path\":\"http://127.0.0.1:18089/photo/100001.png\"}]";
            run.start(PhotoPagerActivity.createIntent(run.app, new com.google.gson.Gson().fromJson(photos,
                    new com.google.gson.reflect.TypeToken<java.util.List<entity.member.partial.PhotoEntity>>() { }.getType()), 1));
            run.until(shows(PhotoPagerActivity.class, "2/2"), 20000);
        }
    }

    /** J43: a viewer opened on a failed message image shows the first photo as page 1. */
    @Test
    public void photoViewerFromFailedMessageImageStartsAtPageOne() throws Exception {
        try (AppRun run = new AppRun().loggedInAs(201)) {
            java.util.ArrayList<com.bellavia.spmodel.entity.MessageInfo> messages = new java.util.ArrayList<>();
            for (String photo : new String[]{"100000", "100001", "100002"}) {
                com.bellavia.spmodel.entity.MessageInfo m = new com.bellavia.spmodel.entity.MessageInfo("201", "", "http://127.0.0.1:18089/photo/" + photo + ".png");
                m.setStatus(com.bellavia.spmodel.constant.SendMessageStatus.DONE);
                messages.add(m);
            }
            messages.get(2).setStatus(com.bellavia.spmodel.constant.SendMessageStatus.FAILED);
            run.start(PhotoPagerActivity.createIntent(run.app, messages, messages.get(2)));
            run.until(shows(PhotoPagerActivity.class, "1/2"), 20000);
        }
    }

    /** J44: the preview shows one's own profile as others see it. */
    @Test
    public void previewShowsOwnProfile() throws Exception {
        try (AppRun run = new AppRun().loggedInAs(201)) {
            run.start(ProfileEditPreviewActivity.createIntent(run.app, "201"));
            run.until(shows(ProfileEditPreviewActivity.class, "たくや"), 20000);
        }
    }

    /** J47: the special message: a like with a message from the profile's special button. */
    @Test
    public void specialMessageSendsLikeWithLetter() throws Exception {
        try (AppRun run = new AppRun().loggedInAs(201)) {
            Activity a = run.start(ProfileDetailActivity.createIntent(run.app, "103"));
            run.until(shows(ProfileDetailActivity.class, "あやか"), 20000);
            a.findViewById(R.id.specialButton).performClick();
            Activity s = run.until(SpecialMessageActivity.class);
            untilCalled(run, "interest/cost 200");
            ((EditText) s.findViewById(R.id.insert_message_edit)).setText("はじめまして");
            s.findViewById(R.id.send_appeal_special).performClick();
            run.until(x -> like(run, 201, 103) != null, 20000);
            assertEquals("はじめまして", like(run, 201, 103).letter);
        }
    }

    /** J46: after a like, the profile's button appeals again with a message. */
    @Test
    public void appealMessageAfterLike() throws Exception {
        try (AppRun run = new AppRun().loggedInAs(201)) {
            run.post(201, "interest/deliver", "to_user_id", "103", "action", "like");
            Activity a = run.start(ProfileDetailActivity.createIntent(run.app, "103"));
            run.until(shows(ProfileDetailActivity.class, "あやか"), 20000);
            a.findViewById(R.id.actionButton).performClick();
            clickInDialog(run, "メッセージを添えてアピール");
            Activity m = run.until(AppealMessageActivity.class);
            untilCalled(run, "interest/cost 200");
            ((EditText) m.findViewById(R.id.insert_message_edit)).setText("よろしくお願いします");
            m.findViewById(R.id.send_appeal_special).performClick();
            run.until(x -> "special".equals(like(run, 201, 103).action), 20000);
            assertEquals("よろしくお願いします", like(run, 201, 103).letter);
        }
    }

    /** J37: the search conditions list the saved conditions; updating closes the screen with them. */
    @Test
    public void searchConditionsUpdate() throws Exception {
        try (AppRun run = new AppRun().loggedInAs(201)) {
            Activity main = main(run);
            untilCalled(run, "search/recommend/results 200");
            shadowOf(main).clickMenuItem(R.id.search_condition);
            Activity a = run.until(shows(SearchConditionActivity.class, "年齢"), 20000);
            assertTrue(called(run, "search/index 200"));
            a.findViewById(R.id.button_update).performClick();
            assertTrue(a.isFinishing());
            assertNotNull(shadowOf(a).getResultIntent().getSerializableExtra("key.condition_params_information"));
        }
    }

    /** J39: highlight lists its plans; with no points (unpaid) the register is refused and nothing is boosted. */
    @Test
    public void highlightUnpaidIsRefused() throws Exception {
        try (AppRun run = new AppRun().loggedInAs(201)) {
            run.start(appUrl(run, "omiai:///highlight"));
            Activity a = run.until(shows(HighLightActivity.class, "1日"), 20000);
            assertTrue(AppRun.texts(a).contains("所持ポイント：0"));
            AppRun.clickText(a, "1日");
            clickInDialog(run, "はい");
            untilCalled(run, "highlight/register");
            assertTrue(run.server.calls().toString(), !called(run, "highlight/register 200"));
            clickInDialog(run, "ポイント購入");
            run.until(a2 -> a2 instanceof com.bellavia.android.matching.ui.purchasePoint.PurchasePointActivity, 20000);
        }
    }

    /** J40: pick-up shows today's cards; the like button sends a like to the top card's member. */
    @Test
    public void pickupLikeTopCard() throws Exception {
        try (AppRun run = new AppRun().loggedInAs(201)) {
            run.start(appUrl(run, "omiai:///pickup"));
            Activity a = run.until(a2 -> a2 instanceof PickupMemberActivity && AppRun.texts(a2).contains("プロフィールを見る") && called(run, "event/pickup 200"), 20000);
            a.findViewById(R.id.interestCircleIcon).performClick();
            untilCalled(run, "event/pickup/deliver 200");
            assertTrue(run.server.store().likes.stream().anyMatch(l -> l.from == 201));
        }
    }

    /** J38 (+J41 from a search grid): offered chance time starts from Main's dialog (registered); its grid opens a profile whose free like is delivered. */
    @Test
    public void chanceTimeFreeLike() throws Exception {
        try (AppRun run = new AppRun().loggedInAs(201)) {
            run.server.store().settings.addProperty("chance_time_likes", 1);
            Activity main = main(run);
            String start = main.getString(R.string.start_function_start);
            run.until(x -> { // the login bonus first (OK), then the chance time dialog
                for (Dialog d : ShadowDialog.getShownDialogs()) {
                    if (d.isShowing() && AppRun.texts(d.getWindow().getDecorView()).contains("新規登録ボーナス")) AppRun.clickText(d.getWindow().getDecorView(), "OK");
                }
                return AppRun.dialogTexts().contains(start); }, 20000);
            AppRun.clickDialogText(start);
            untilCalled(run, "chance_time/register 200");
            Activity chance = run.until(x -> AppRun.texts(x).contains("30歳 東京都") && shown(x.getWindow().getDecorView(), R.id.chance_time_layout) != null // the restarted Main's grid, loaded
                    && !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) shown(x.getWindow().getDecorView(), R.id.hit_profile_grid_view).getParent()).isRefreshing(), 20000);
            com.bellavia.android.matching.widget.common.grid_view.LoadMoreGridViewForSearch grid =
                    (com.bellavia.android.matching.widget.common.grid_view.LoadMoreGridViewForSearch) shown(chance.getWindow().getDecorView(), R.id.hit_profile_grid_view);
            grid.performItemClick(null, grid.getHeaderViewCount() * grid.getNumColumns(), 0);
            Activity p = run.until(a -> a instanceof ProfileDetailActivity && called(run, "member/detail 200"), 20000);
            untilCalled(run, "footprint/leave 200");
            p.findViewById(R.id.button).performClick();
            untilCalled(run, "chance_time/deliver 200");
            assertEquals("like_free", run.server.store().likes.stream().filter(l -> l.from == 201).findFirst().get().action);
            run.until(x -> AppRun.dialogTexts().contains(p.getString(R.string.edit_profile_detail_send_complete_close)), 10000); // the last one: chance time ends
        }
    }

    /** J30–J34, J36: the search tab host in Main: recommended (J31: the members' photos drawn), then each tab loads its list from the stand-in. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void searchTabsLoadTheirLists() throws Exception {
        try (AppRun run = new AppRun().loggedInAs(201)) {
            Activity a = main(run);
            untilCalled(run, "search/recommend/results 200");
            run.until(x -> AppRun.texts(x).contains("30歳 東京都"), 20000);
            assertTrue(run.showsPhoto(x -> cell(x.getWindow().getDecorView(), "30歳 東京都").findViewById(R.id.main_photo), run.mainPhoto(101)));
            int[] tabs = {R.string.SearchMenuNew, R.string.SearchMenuKeyword, R.string.SearchMenuTimeline,
                    R.string.SearchMenuInterestCountSort, R.string.SearchMenuLastLoginSort};
            String[] calls = {"search/fresh/details 200", "search/keyword/selection 200", "activity/timeline 200",
                    "search/sort/interests/results 200", "search/sort/login/results 200"};
            for (int i = 0; i < tabs.length; i++) {
                AppRun.clickText(a, a.getString(tabs[i]));
                untilCalled(run, calls[i]);
                if (i == 1) run.until(x -> AppRun.texts(x).contains("カフェ巡り"), 20000);
                if (i == 2) run.until(x -> AppRun.texts(x).contains("ゆいさんがメイン写真を更新しました"), 20000);
            }
        }
    }
}
