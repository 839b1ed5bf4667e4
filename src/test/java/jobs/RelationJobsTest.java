package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import com.bellavia.android.matching.activity.MainActivity;
import com.bellavia.android.matching.activity.message.MessageDetailActivity;
import com.bellavia.android.matching.activity.myHistory.SkipListActivity;
import com.bellavia.android.matching.activity.mypage.ToOtherListActivity;
import com.bellavia.android.matching.ui.favoriteList.FavoriteListActivity;
import com.bellavia.android.matching.ui.messageWarningPage.MessageWarningPageActivity;
import com.bellavia.android.matching.ui.my_history.ArchiveListActivity;
import com.bellavia.android.matching.ui.my_history.block_list.BlockListActivity;
import com.omiai_jp.R;
import java.util.Collection;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import standin.Store;

/** Likes, matches, messages, video calls, favorites, footprints, blocks and hidden conversations: jobs J48–J61. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RelationJobsTest {
    // 203 しょう (male, free) is the user; 101 さくら and 102 みお like back every like, 103 あやか / 104 ゆい do not.

    /** J48: the received-likes tab shows a like; skipping it opens it and moves it to the skipped list. */
    @Test
    public void receivedTabSkipsALike() throws Exception {
        try (AppRun run = new AppRun().loggedInAs(203)) {
            run.post(102, "interest/deliver", "to_user_id", "203");
            MainActivity main = (MainActivity) run.start(MainActivity.class);
            run.until(a -> AppRun.texts(a).contains("お相手から"), 20000);
            AppRun.clickText(main, "お相手から");
            run.until(a -> ((com.bellavia.android.library.swipe.CardStack) a.findViewById(R.id.cardStack)).getCurrentView() != null
                    && AppRun.texts(a).stream().anyMatch(t -> t.startsWith(age(run, 102))), 20000);
            main.findViewById(R.id.skipCircleIcon).performClick();
            run.until(a -> run.server.calls().contains("interests/open 200"), 20000);
            assertTrue(run.post(203, "relation/interest/received/already_read").contains(nickname(run, 102)));
        }
    }

    /** J49: a skipped like is listed and the list stops at its end; "thanks" likes back and makes a match. */
    @Test
    public void skipListLikesBack() throws Exception {
        try (AppRun run = new AppRun().loggedInAs(203)) {
            Activity a = skipListWith(run, 103);
            run.until(x -> !x.findViewById(R.id.progress_bar).isShown(), 20000);
            a.findViewById(R.id.sendInterestButton).performClick();
            run.until(x -> matchesOf(run, 203).contains(nickname(run, 103)), 20000);
        }
    }

    /** The member's like to 203, skipped, in 203's skip list. */
    private static Activity skipListWith(AppRun run, long member) throws Exception {
        run.post(member, "interest/deliver", "to_user_id", "203");
        run.post(203, "interests/open", "to_user_id", String.valueOf(member));
        run.start(SkipListActivity.class);
        return run.until(x -> AppRun.texts(x).stream().anyMatch(t -> t.startsWith(age(run, member))), 20000);
    }

    /** J58: opening a skipped like's profile from the list, as the app does, leaves a footprint she sees. */
    @Test
    public void openingAProfileLeavesAFootprint() throws Exception {
        try (AppRun run = new AppRun().loggedInAs(203)) {
            Activity a = skipListWith(run, 102);
            clickRow(a, AppRun.texts(a).stream().filter(t -> t.startsWith(age(run, 102))).findFirst().get());
            run.until(com.bellavia.android.matching.activity.profile.ProfileDetailActivity.class);
            run.until(x -> run.server.calls().contains("footprint/leave 200"), 20000);
            assertTrue(run.post(102, "footprint/visitors").contains(nickname(run, 203)));
        }
    }

    /** J50: the likes I sent are listed, the last liked first; the sort menu puts the last logged in first. */
    @Test
    public void sentLikesAreListedAndSorted() throws Exception {
        try (AppRun run = new AppRun().loggedInAs(203)) {
            run.post(203, "interest/deliver", "to_user_id", "104");
            run.post(203, "interest/deliver", "to_user_id", "103");
            Activity a = run.start(ToOtherListActivity.class);
            run.until(x -> rank(run, x, 103) >= 0 && rank(run, x, 103) < rank(run, x, 104), 20000);
            shadowOf(a).clickMenuItem(R.id.actionShowSortMenu);
            run.until(x -> AppRun.dialogTexts().contains("ログインが新しい順"), 20000);
            android.widget.ListView menu = AppRun.findListView(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
            menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
            run.until(x -> rank(run, x, 104) >= 0 && rank(run, x, 104) < rank(run, x, 103), 20000);
        }
    }

    /** Where the member's row shows among the screen's texts (-1: not shown). */
    private static int rank(AppRun run, Activity a, long member) {
        java.util.List<String> texts = AppRun.texts(a);
        for (int i = 0; i < texts.size(); i++) if (texts.get(i).startsWith(age(run, member))) return i;
        return -1;
    }

    /** J51: the message tab lists matches with their photos; hiding one asks the stand-in to archive it, opening another goes to the conversation. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void messageTabListsHidesAndOpens() throws Exception {
        try (AppRun run = new AppRun().loggedInAs(203)) {
            match(run, 101, "はじめまして");
            match(run, 102, "よろしくね");
            MainActivity main = (MainActivity) run.start(MainActivity.class);
            run.until(a -> AppRun.texts(a).contains("メッセージ"), 20000);
            AppRun.clickText(main, "メッセージ");
            run.until(a -> AppRun.texts(a).contains("よろしくね"), 20000);
            assertTrue(run.showsPhoto(a -> row(a.getWindow().getDecorView(), "はじめまして").findViewById(R.id.imageMainPhoto), run.mainPhoto(101)));
            row(main.getWindow().getDecorView(), "よろしくね").findViewById(R.id.imageOptionMenu).performClick();
            choosePopupItem(main, main.getString(R.string.DialogCommonDelete));
            run.until(a -> run.server.calls().contains("relation/archive/toggle 200"), 20000);
            clickRow(main, "はじめまして");
            run.until(MessageWarningPageActivity.class);
        }
    }

    /** J52: the first conversation shows the warning page; a first text is stored for the other member, whose reply shows in the history (both seen at once). */
    @Test
    public void conversationShowsWarningSendsAndHistory() throws Exception {
        try (AppRun run = new AppRun().loggedInAs(203)) {
            match(run, 101, null);
            MessageDetailActivity detail = open(run, 101);
            ((EditText) detail.findViewById(R.id.edit_text_message)).setText("こんにちは");
            detail.findViewById(R.id.button_send).performClick();
            run.until(a -> sent(run, 203, 101, "こんにちは"), 20000);
            message(run, 101, 203, "はじめまして");
            detail.finish();
            run.start(MessageDetailActivity.createIntent(run.app, "101"));
            run.until(a -> a instanceof MessageDetailActivity && AppRun.texts(a).containsAll(java.util.List.of("こんにちは", "はじめまして"))
                    && ((android.widget.ImageView) row(a.getWindow().getDecorView(), "はじめまして").findViewById(R.id.image_user)).getDrawable() != null, 20000);
            Activity shown = run.idle(1000); // her icon laid out
            assertTrue(whollyShown(shown, "こんにちは") && whollyShown(shown, "はじめまして"));
        }
    }

    /** J52: a partner without photos: the conversation opens and shows her message. */
    @Test
    public void conversationWithPartnerWithoutPhoto() throws Exception {
        try (AppRun run = new AppRun().loggedInAs(203)) {
            match(run, 101, "はじめまして");
            java.lang.reflect.Field photos = Store.Member.class.getDeclaredField("photos");
            photos.setAccessible(true);
            synchronized (run.server.store()) {
                ((List<?>) photos.get(run.server.store().member(101))).clear();
            }
            open(run, 101);
            run.until(a -> AppRun.texts(a).contains("はじめまして"), 20000);
        }
    }

    /** J52: a free man can't reply once messages were exchanged: the paid-member prompt shows and nothing is sent. */
    @Test
    public void freeManCannotReply() throws Exception {
        try (AppRun run = new AppRun().loggedInAs(203)) {
            match(run, 101, "はじめまして");
            MessageDetailActivity detail = open(run, 101);
            ((EditText) detail.findViewById(R.id.edit_text_message)).setText("こんにちは");
            detail.findViewById(R.id.button_send).performClick();
            run.until(a -> AppRun.dialogTexts().contains("この機能は有料会員のみご利用いただけます。"), 20000);
            assertTrue(run.server.calls().stream().noneMatch(c -> c.startsWith("message/sent")));
        }
    }

    /** J52: a send that fails is kept in the failed-message store and shown again; resending it succeeds. */
    @Test
    public void failedSendIsKeptAndResent() throws Exception {
        try (AppRun run = new AppRun().loggedInAs(203)) {
            match(run, 101, null);
            MessageDetailActivity detail = open(run, 101);
            synchronized (run.server.store()) {
                blocks(run).add("101>203");
            }
            ((EditText) detail.findViewById(R.id.edit_text_message)).setText("とどくかな");
            detail.findViewById(R.id.button_send).performClick();
            run.until(a -> run.server.calls().contains("message/sent 400"), 20000);
            synchronized (run.server.store()) {
                blocks(run).clear();
            }
            detail.finish();
            run.start(MessageDetailActivity.createIntent(run.app, "101"));
            Activity shown = run.until(a -> a instanceof MessageDetailActivity && a.findViewById(R.id.image_failed) != null
                    && a.findViewById(R.id.image_failed).getVisibility() == View.VISIBLE, 20000);
            assertTrue(AppRun.texts(shown).contains("とどくかな"));
            shown.findViewById(R.id.image_failed).performClick();
            run.until(a -> AppRun.dialogTexts().contains("再送信する"), 20000);
            AppRun.clickDialogText("再送信する");
            run.until(a -> sent(run, 203, 101, "とどくかな"), 20000);
        }
    }

    /** J54: a call the other member places (signalled in the shared video_chat document) opens the receiver screen, its accept and reject buttons on the screen. */
    @Test
    public void incomingCallOpensReceiver() throws Exception {
        try (AppRun run = new AppRun().loggedInAs(102)) {
            match(run, 102, 201, "はじめまして");
            open(run, 201);
            java.util.Map<String, Object> call = new java.util.HashMap<>();
            call.put("channel_id", "201-102-" + System.currentTimeMillis() / 1000);
            com.google.firebase.firestore.FirebaseFirestore.getInstance().collection("video_chat").document("201_102").set(call);
            Activity receiver = run.until(com.bellavia.android.matching.ui.videoChatReceiver.VideoChatReceiverActivity.class);
            run.until(a -> AppRun.texts(a).stream().anyMatch(t -> t.contains(nickname(run, 201))), 20000);
            assertTrue(AppRun.texts(receiver).containsAll(java.util.List.of("応答する", "拒否する"))
                    && receiver.findViewById(R.id.before_talking_reject_button).getGlobalVisibleRect(new android.graphics.Rect()));
        }
    }

    /** J55 + J56: favorite from the conversation menu is stored and listed; removing it takes it off the list. */
    @Test
    public void favoriteAddListRemove() throws Exception {
        try (AppRun run = new AppRun().loggedInAs(203)) {
            match(run, 101, "はじめまして");
            MessageDetailActivity detail = open(run, 101);
            shadowOf(detail).clickMenuItem(R.id.registerFavorite);
            run.until(a -> run.server.calls().contains("ctrl/favorite_finish 200"), 20000);
            run.start(FavoriteListActivity.class);
            run.until(a -> AppRun.texts(a).stream().anyMatch(t -> t.startsWith(age(run, 101))), 20000);
            run.top().finish();
            run.until(MessageDetailActivity.class);
            shadowOf(detail).clickMenuItem(R.id.unregisterFavorite);
            run.until(a -> run.server.calls().contains("ctrl/silent_favorite 200"), 20000);
            assertTrue(run.post(203, "mypage/list/favorite").contains("\"results\":[]"));
        }
    }

    /** J53: a free man's video call is refused with the stand-in's reason; once he holds a plan (set here), it passes the check. */
    @Test
    public void videoCallNeedsAPlan() throws Exception {
        try (AppRun run = new AppRun().loggedInAs(203)) {
            match(run, 101, null);
            talk(run, 203, 101);
            MessageDetailActivity detail = open(run, 101);
            shadowOf(detail).clickMenuItem(R.id.video_chat_button);
            run.until(a -> AppRun.dialogTexts().contains("ビデオ通話は有料会員の方がご利用いただけます。"), 20000);
            synchronized (run.server.store()) {
                run.server.store().member(203).plan = "premium_1month";
            }
            shadowOf(detail).clickMenuItem(R.id.video_chat_button);
            run.until(a -> AppRun.dialogTexts().contains("わかりました"), 20000);
        }
    }

    /** J53: a verified woman calls a man who holds a plan (set here); the caller screen waits, shows him once he joins, her camera toggle mutes what he sees, and she hangs up; each call's result is kept (talked, then one cancelled while it rings). */
    @Test
    public void placedCallIsJoined() throws Exception {
        try (AppRun run = new AppRun()) {
            run.post(104, "activate/start", "last_name", "山田", "first_name", "ゆい", "birthday", "1998/07/21");
            run.post(104, "activate/finish");
            synchronized (run.server.store()) {
                run.server.store().member(202).plan = "premium_1month";
            }
            run.loggedInAs(104);
            match(run, 104, 202, null);
            talk(run, 104, 202);
            MessageDetailActivity detail = open(run, 202);
            // his conversation is open on his device
            com.google.firebase.firestore.DocumentReference doc =
                    com.google.firebase.firestore.FirebaseFirestore.getInstance().collection("video_chat").document("202_104");
            doc.update(new java.util.HashMap<>(java.util.Map.of("male_is_here", true)));
            shadowOf(run.app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
            Activity caller = call(run, detail, doc);
            String channel = caller.getIntent().getStringExtra("bundle_key_channel_id");
            List<Boolean> videoMuted = new java.util.concurrent.CopyOnWriteArrayList<>();
            join(run, channel, 202, videoMuted);
            android.view.ViewGroup remote = caller.findViewById(R.id.remote_stream_view_container);
            run.until(a -> remote.isShown() && remote.getChildCount() > 0, 20000);
            // the camera toggle switches what he sees: checked, her video is muted
            android.widget.CompoundButton camera = (android.widget.CompoundButton) caller.getWindow().getDecorView().getTouchables().stream()
                    .filter(v -> v instanceof android.widget.ToggleButton && v.getId() != R.id.mute_audio_toggle).findFirst().get();
            camera.performClick();
            run.until(a -> !videoMuted.isEmpty(), 20000);
            assertEquals(camera.isChecked(), videoMuted.get(videoMuted.size() - 1));
            assertTrue(caller.findViewById(R.id.disconnect_button).isShown());
            int before = run.server.calls().size();
            caller.findViewById(R.id.disconnect_button).performClick();
            // back on the conversation, which reloads before the next call is placed
            run.until(a -> a instanceof MessageDetailActivity && reloaded(run.server.calls(), before), 20000);
            assertEquals("1", lastCall(run).result.get("call_result"));
            // a call she hangs up while it still rings is kept as cancelled
            call(run, detail, doc).findViewById(R.id.disconnect_button).performClick();
            run.until(a -> a instanceof MessageDetailActivity && "4".equals(lastCall(run).result.get("call_result")), 20000);
        }
    }

    /** Places a video call from the conversation: the notice, then the start dialog; returns the caller screen once it rings on his side. */
    private static Activity call(AppRun run, MessageDetailActivity detail, com.google.firebase.firestore.DocumentReference doc) throws Exception {
        shadowOf(detail).clickMenuItem(R.id.video_chat_button);
        run.until(a -> AppRun.dialogTexts().contains("わかりました"), 20000);
        AppRun.clickDialogText("わかりました");
        run.until(a -> AppRun.dialogTexts().contains("はじめる"), 20000);
        AppRun.clickDialogText("はじめる");
        Activity caller = run.until(a -> a instanceof com.bellavia.android.matching.ui.videoChatCaller.VideoChatCallerActivity && !a.isFinishing(), 20000);
        String channel = caller.getIntent().getStringExtra("bundle_key_channel_id");
        run.until(a -> channel.equals(doc.get().getResult().getData().get("channel_id")), 20000);
        // she looks at the ringing screen a moment (a tap while the app still sets the call up is ignored)
        run.idle(1000);
        return caller;
    }

    private static Store.VideoCall lastCall(AppRun run) {
        synchronized (run.server.store()) {
            return run.server.store().videoCalls.get(run.server.store().videoCalls.size() - 1);
        }
    }

    /** J59 + J60: blocking from the conversation is stored; the block list shows the member. */
    @Test
    public void blockFromConversationAndList() throws Exception {
        try (AppRun run = new AppRun().loggedInAs(203)) {
            match(run, 101, "はじめまして");
            MessageDetailActivity detail = open(run, 101);
            shadowOf(detail).clickMenuItem(R.id.block);
            run.until(a -> AppRun.dialogTexts().contains("ブロックする"), 20000);
            AppRun.clickDialogText("ブロックする");
            run.until(a -> run.server.calls().contains("relation/block/execute 200"), 20000);
            run.start(BlockListActivity.class);
            run.until(a -> AppRun.texts(a).stream().anyMatch(t -> t.startsWith(age(run, 101))), 20000);
        }
    }

    /** J57: the footprints tab lists a visitor. */
    @Test
    public void footprintTabListsVisitor() throws Exception {
        try (AppRun run = new AppRun().loggedInAs(203)) {
            run.post(104, "footprint/leave", "to_user_id", "203");
            MainActivity main = (MainActivity) run.start(MainActivity.class);
            run.until(a -> AppRun.texts(a).contains("足あと"), 20000);
            AppRun.clickText(main, "足あと");
            run.until(a -> AppRun.texts(a).stream().anyMatch(t -> t.startsWith(age(run, 104))), 20000);
        }
    }

    /** J61: a hidden conversation is listed in the archive list, its row buttons reading block and undo. */
    @Test
    public void hiddenConversationIsListed() throws Exception {
        try (AppRun run = new AppRun().loggedInAs(203)) {
            match(run, 101, "はじめまして");
            run.post(203, "relation/archive/toggle", "to_user_id", "101");
            run.start(ArchiveListActivity.class);
            Activity list = run.until(a -> AppRun.texts(a).stream().anyMatch(t -> t.contains(nickname(run, 101)) || t.startsWith(age(run, 101))), 20000);
            assertTrue(AppRun.texts(list).containsAll(java.util.List.of("ブロックする", "非表示を解除")));
        }
    }

    // ---- helpers ----

    /** 203 likes the member (who likes back), and the member writes first. */
    private static void match(AppRun run, long member, String body) throws Exception {
        match(run, 203, member, body);
    }

    /** me likes the member (who likes back), and the member writes first (when body is given). */
    private static void match(AppRun run, long me, long member, String body) throws Exception {
        run.post(me, "interest/deliver", "to_user_id", String.valueOf(member));
        if (body != null) message(run, member, me, body);
    }

    /** Three messages each way, enough for a video call. */
    private static void talk(AppRun run, long a, long b) {
        for (int i = 0; i < 3; i++) {
            message(run, a, b, "こんにちは");
            message(run, b, a, "こんにちは");
        }
    }

    /** The other member's device joins the call's channel (the video engine stand-in joins engines of one process); the caller's video mutes it is told of go to videoMuted. */
    private static void join(AppRun run, String channel, int uid, List<Boolean> videoMuted) throws Exception {
        io.agora.rtc2.RtcEngineConfig config = new io.agora.rtc2.RtcEngineConfig();
        config.mContext = run.app;
        config.mAppId = run.app.getString(R.string.agora_app_id);
        config.mEventHandler = new io.agora.rtc2.IRtcEngineEventHandler() {
            @Override public void onUserMuteVideo(int user, boolean muted) { videoMuted.add(muted); }
        };
        io.agora.rtc2.RtcEngine engine = io.agora.rtc2.RtcEngine.create(config);
        engine.enableVideo();
        engine.joinChannel(null, channel, uid, new io.agora.rtc2.ChannelMediaOptions());
    }

    /** A message the other member sent (through another device). */
    private static void message(AppRun run, long from, long to, String body) {
        Store.Msg m = new Store.Msg();
        m.id = 9000 + from * 10 + run.server.store().messages.size();
        m.from = from;
        m.to = to;
        m.body = body;
        m.at = System.currentTimeMillis();
        synchronized (run.server.store()) {
            run.server.store().messages.add(m);
        }
    }

    /** Opens the conversation as the message list does: the warning page comes first, back returns to the history. */
    private static MessageDetailActivity open(AppRun run, long member) throws Exception {
        run.start(MessageDetailActivity.createIntent(run.app, String.valueOf(member)));
        Activity warning = run.until(MessageWarningPageActivity.class);
        run.until(a -> AppRun.texts(a).contains("安全ガイド"), 20000);
        int before = run.server.calls().size();
        warning.onBackPressed();
        // Back on the conversation, MessageDetailFragment.onResume reloads the partner and then the messages.
        return (MessageDetailActivity) run.until(a -> a instanceof MessageDetailActivity && AppRun.texts(a).contains(nickname(run, member))
                && reloaded(run.server.calls(), before), 20000);
    }

    private static boolean reloaded(java.util.List<String> all, int before) {
        java.util.List<String> calls = all.subList(before, all.size());
        int partner = calls.indexOf("member/detail 200");
        return partner >= 0 && calls.subList(partner, calls.size()).stream().anyMatch(c -> c.startsWith("message/view"));
    }

    /** The list row (a child of a list view) showing text. */
    private static View row(View v, String text) {
        if (v instanceof android.widget.AdapterView && v.getVisibility() == View.VISIBLE) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) if (AppRun.texts(g.getChildAt(i)).contains(text)) return g.getChildAt(i);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View r = row(((android.view.ViewGroup) v).getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    /** Whether the list row showing text lies wholly inside its list. */
    private static boolean whollyShown(Activity a, String text) {
        View item = row(a.getWindow().getDecorView(), text);
        return item.getTop() >= 0 && item.getBottom() <= ((View) item.getParent()).getHeight();
    }

    /** Clicks the list row showing text, as a tap on it does (the list's item click). */
    private static void clickRow(Activity a, String text) {
        View item = row(a.getWindow().getDecorView(), text);
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) item.getParent();
        list.performItemClick(item, list.getPositionForView(item), list.getItemIdAtPosition(list.getPositionForView(item)));
    }

    /** Chooses an item of the AppCompat popup menu shown now (it shows in its own window, as a list). */
    private static void choosePopupItem(Activity a, String title) {
        org.robolectric.shadows.ShadowWindowManagerImpl wm = org.robolectric.shadow.api.Shadow.extract(a.getWindowManager());
        for (View root : wm.getViews()) {
            android.widget.AdapterView<?> list = adapterView(root);
            for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
                if (title.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                    list.performItemClick(null, i, list.getAdapter().getItemId(i));
                    return;
                }
            }
        }
        throw new AssertionError("no popup item " + title);
    }

    private static android.widget.AdapterView<?> adapterView(View v) {
        if (v instanceof android.widget.AdapterView) return (android.widget.AdapterView<?>) v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.widget.AdapterView<?> f = adapterView(((android.view.ViewGroup) v).getChildAt(i));
            if (f != null) return f;
        }
        return null;
    }

    private static String matchesOf(AppRun run, long member) {
        try {
            return run.post(member, "relation/match");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static boolean sent(AppRun run, long from, long to, String body) {
        synchronized (run.server.store()) {
            return run.server.store().messages.stream().anyMatch(m -> m.from == from && m.to == to && body.equals(m.body));
        }
    }

    @SuppressWarnings("unchecked")
    private static Collection<String> blocks(AppRun run) throws Exception {
        java.lang.reflect.Field f = Store.class.getDeclaredField("blocks");
        f.setAccessible(true);
        return (Collection<String>) f.get(run.server.store());
    }

    private static String age(AppRun run, long member) {
        return run.server.store().member(member).age() + "歳";
    }

    private static String nickname(AppRun run, long member) {
        return run.server.store().member(member).nickname;
    }
}
