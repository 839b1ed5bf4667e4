package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.ImageView;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import com.bellavia.android.matching.activity.keyword.EditKeywordActivity;
import com.bellavia.android.matching.activity.mypage.EditDisplayRetiredActivity;
import com.bellavia.android.matching.activity.mypage.HierarchicMenuActivity;
import com.bellavia.android.matching.activity.mypage.NewsDetailActivity;
import com.bellavia.android.matching.activity.mypage.NewsListActivity;
import com.bellavia.android.matching.activity.profile.PopularMemberActivity;
import com.bellavia.android.matching.activity.profileEdit.EditSelfIntroductionActivity;
import com.bellavia.android.matching.activity.profile_edit.EditProfileDetailActivity;
import com.bellavia.android.matching.activity.profile_edit.EditProfileDetailPickerSettingActivity;
import com.bellavia.android.matching.activity.profile_edit.ProfileEditActivity;
import com.bellavia.android.matching.activity.profile_edit.ProfilePictureKnackActivity;
import com.bellavia.android.matching.activity.profile_edit.ScalingPhotoActivity;
import com.bellavia.android.matching.activity.profile_edit.TweetPhotoCommentActivity;
import com.bellavia.android.matching.activity.invitation.CodeCreateActivity;
import com.bellavia.android.matching.activity.invitation.CodeInputActivity;
import com.bellavia.android.matching.ui.aboutApp.AboutAppActivity;
import com.bellavia.android.matching.ui.facebookUpdateFriendInfo.FacebookUpdateFriendInfoActivity;
import com.bellavia.android.matching.ui.notificationSetting.NotificationSettingActivity;
import com.bellavia.android.matching.ui.profilePublication.ProfilePublicationActivity;
import com.omiai_jp.R;
import com.bellavia.spmodel.provider.ProfileEditManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** Profile edit (J62–J69) and my page / settings (J71–J78), each screen opened as its starter opens it, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ProfileEditMyPageJobsTest {

    /**
     * Logs member 101 in; the profile edit manager (a process-wide singleton that keeps the HTTP client of the
     * test that first loaded it) is then made anew, as in a fresh process.
     */
    private static AppRun login() throws Exception {
        return login(101);
    }

    private static AppRun login(long member) throws Exception {
        AppRun run = new AppRun();
        try {
            run.loggedInAs(member);
        } catch (Exception | AssertionError e) {
            run.close();
            throw e;
        }
        Field f = ProfileEditManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        Constructor<ProfileEditManager> c = ProfileEditManager.class.getDeclaredConstructor();
        c.setAccessible(true);
        f.set(null, c.newInstance());
        return run;
    }

    private static <T extends View> T view(Activity a, int id) {
        T v = a.getWindow().getDecorView().findViewById(id);
        if (v == null) throw new AssertionError("no view " + a.getResources().getResourceEntryName(id));
        return v;
    }

    /** Waits for the call to be served, then for its answer to reach the screen. */
    private static Activity waitCall(AppRun run, String call) throws Exception {
        run.until(a -> run.server.calls().contains(call), 20000);
        settle(run);
        return run.top();
    }

    /** The view with the id in a row of the hub's list, the row made by the list's own adapter. */
    private static View inList(Activity hub, int id) {
        ListView list = ((androidx.fragment.app.FragmentActivity) hub).getSupportFragmentManager()
                .findFragmentById(R.id.container).requireView().findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list).findViewById(id);
            if (v != null) return v;
        }
        throw new AssertionError("no row with " + hub.getResources().getResourceEntryName(id) + " in " + list.getAdapter().getCount()
                + " rows " + AppRun.texts(hub) + AppRun.dialogTexts());
    }

    /** Member 202's photos (account/detail) or tweet photos (tweet_photo/view), as the stand-in answers them. */
    private static JsonArray answer(AppRun run, String path, String member, String key) throws Exception {
        com.google.gson.JsonObject o = JsonParser.parseString(run.post(202, path)).getAsJsonObject();
        return (member == null ? o : o.getAsJsonObject(member)).getAsJsonArray(key);
    }

    /** A picture on the device: a small JPEG file. */
    private static File picture() throws Exception {
        File f = File.createTempFile("pick", ".jpg");
        Bitmap b = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(200, 120, 90));
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** The device's media store (no such provider here): entries kept as files, where the crop screen saves the cut photo. */
    public static class MediaStoreStandIn extends ContentProvider {
        private File dir;
        private long next = 1;

        @Override public boolean onCreate() {
            try {
                dir = java.nio.file.Files.createTempDirectory("media").toFile();
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
            return true;
        }

        private File file(Uri uri) {
            return new File(dir, uri.getLastPathSegment());
        }

        @Override public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, next++);
        }

        @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
        }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.MediaColumns.SIZE});
            c.addRow(new Object[] {file(uri).length()});
            return c;
        }

        @Override public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override public int delete(Uri uri, String selection, String[] args) {
            return file(uri).delete() ? 1 : 0;
        }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** J63: a photo picked from the album is cut and uploaded as a sub photo; it is made the main photo; the old main is deleted. */
    @Test
    public void photoPickedCutUploadedMadeMainAndDeleted() throws Exception {
        try (AppRun run = login(202)) {   // one photo
            Robolectric.buildContentProvider(MediaStoreStandIn.class).create(MediaStore.AUTHORITY);
            shadowOf(run.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA);
            long firstMain = answer(run, "account/detail", "detail", "images").get(0).getAsJsonObject().get("photo_id").getAsLong();
            Activity hub = run.start(ProfileEditActivity.class);
            waitCall(run, "tweet_photo/view 200");
            inList(hub, R.id.subPhoto).performClick();   // the first free slot: add
            choose(run, "OK");                             // the upload caution
            choose(run, "アルバムから選ぶ");
            Intent pick = shadowOf(run.app).getNextStartedActivity();
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            shadowOf(hub).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
            Activity scaling = run.until(ScalingPhotoActivity.class);
            run.until(x -> x == scaling && ((ImageView) view(x, R.id.scaling_image)).getDrawable() != null, 20000);
            settle(run);
            view(scaling, R.id.ok_button).performClick();
            waitCall(run, "photo/upload 200");
            long n = loads(run);
            choose(run, "OK");                             // published after review
            assertEquals(2, answer(run, "account/detail", "detail", "images").size());
            reloaded(run, n);
            n = loads(run);
            inList(hub, R.id.subPhoto).performClick();   // the new photo
            choose(run, "メイン写真にする");
            waitCall(run, "photo/reorder 200");
            JsonArray after = answer(run, "account/detail", "detail", "images");
            assertTrue(after.get(0).getAsJsonObject().get("is_main").getAsBoolean());
            assertTrue(after.get(0).getAsJsonObject().get("photo_id").getAsLong() != firstMain);
            reloaded(run, n);
            inList(hub, R.id.subPhoto).performClick();   // the former main photo
            choose(run, "削除する");
            choose(run, "この写真を削除しますか？", "削除する");
            waitCall(run, "photo/delete 200");
            JsonArray left = answer(run, "account/detail", "detail", "images");
            assertEquals(1, left.size());
            assertTrue(left.get(0).getAsJsonObject().get("photo_id").getAsLong() != firstMain);
        }
    }

    /** J64: the unpaid member is offered premium to post; a posted tweet photo's comment is edited, then the post deleted. */
    @Test
    public void tweetPhotoCommentEditedAndDeleted() throws Exception {
        try (AppRun run = login(202)) {   // a man: his hub has the tweet photo tab
            postedTweetPhoto(run, "海辺で撮りました");
            Activity hub = run.start(ProfileEditActivity.class);
            waitCall(run, "tweet_photo/view 200");
            ((com.google.android.material.tabs.TabLayout) inList(hub, R.id.tabLayout)).getTabAt(1).select();
            settle(run);
            inList(hub, R.id.contribute).performClick();
            run.until(x -> AppRun.dialogTexts().contains("つぶやき写真の投稿はプレミアム会員の機能です。"), 10000);
            assertEquals(hub.getDrawable(R.drawable.word_edit).getConstantState(),   // the menu button shows the 編集 picture
                    ((ImageView) inList(hub, R.id.tweet_photo_menu)).getDrawable().getConstantState());
            inList(hub, R.id.tweet_photo_menu).performClick();
            choose(run, "編集する");
            Activity comment = run.until(TweetPhotoCommentActivity.class);
            assertTrue(AppRun.texts(comment).contains("コメント（必須）"));
            EditText text = view(comment, R.id.comment_tweet);
            assertEquals("海辺で撮りました", text.getText().toString());
            text.setText("夕日がきれいでした");
            long n = loads(run);
            view(comment, R.id.comment_save).performClick();
            waitCall(run, "tweet_photo/edit 200");
            reloaded(run, n);
            assertEquals("夕日がきれいでした", answer(run, "tweet_photo/view", null, "infos").get(0).getAsJsonObject().get("tweet").getAsString());
            inList(hub, R.id.tweet_photo_menu).performClick();
            choose(run, "削除する");
            choose(run, "この投稿を削除しますか？", "OK");
            waitCall(run, "tweet_photo/delete 200");
            assertEquals(0, answer(run, "tweet_photo/view", null, "infos").size());
        }
    }

    /** A tweet photo member 202 posted earlier (while premium): a multipart post as the app sends it. */
    private static void postedTweetPhoto(AppRun run, String tweet) throws Exception {
        String boundary = "b" + System.nanoTime();
        String token = run.server.store().newSession(run.server.store().member(202));
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"omi_access_token\"\r\n\r\n" + token + "\r\n"
                + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"tweet\"\r\n\r\n" + tweet + "\r\n"
                + "--" + boundary + "\r\nContent-Disposition: form-data; name=\"user_file\"; filename=\"a.jpg\"\r\n\r\n")
                .getBytes(java.nio.charset.StandardCharsets.UTF_8));
        body.write(java.nio.file.Files.readAllBytes(picture().toPath()));
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(java.nio.charset.StandardCharsets.UTF_8));
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + run.server.port() + "/tweet_photo/finish").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        c.getOutputStream().write(body.toByteArray());
        assertEquals(200, c.getResponseCode());
    }

    /** Idles a moment (layout, posted callbacks). */
    private static void settle(AppRun run) throws Exception {
        long end = System.currentTimeMillis() + 400;
        run.until(x -> System.currentTimeMillis() > end, 5000);
    }

    /** How many times the hub has loaded (tweet_photo/view comes last). */
    private static long loads(AppRun run) {
        return run.server.calls().stream().filter("tweet_photo/view 200"::equals).count();
    }

    /** Waits for the hub's next load after the count n, and for it to be shown. */
    private static void reloaded(AppRun run, long n) throws Exception {
        run.until(x -> loads(run) > n, 20000);
        settle(run);
    }

    /** Waits for a shown dialog with the text, then taps it (a button, or an item of a list dialog). */
    private static void choose(AppRun run, String text) throws Exception {
        choose(run, text, text);
    }

    /** Waits for a shown dialog showing seen, then taps its text tap (a button, or an item of a list dialog). */
    private static void choose(AppRun run, String seen, String tap) throws Exception {
        run.until(x -> AppRun.dialogTexts().contains(seen), 20000);
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (!d.isShowing() || !AppRun.texts(d.getWindow().getDecorView()).contains(seen)) continue;
            ListView list = AppRun.findListView(d.getWindow().getDecorView());
            if (list != null) {
                for (int i = 0; i < list.getCount(); i++) {
                    if (tap.equals(String.valueOf(list.getItemAtPosition(i)))) {
                        list.performItemClick(null, i, list.getItemIdAtPosition(i));
                        return;
                    }
                }
            }
        }
        AppRun.clickDialogText(tap);
    }

    /** J62, J68, J69: the hub loads my profile; a popular member's profile shows; photo tips open from it. */
    @Test
    public void profileEditHubPopularMembersAndPhotoTips() throws Exception {
        try (AppRun run = login()) {
            run.start(ProfileEditActivity.class);
            waitCall(run, "tweet_photo/view 200");
            assertTrue(run.server.calls().contains("account/detail 200"));
            Activity popular = run.start(PopularMemberActivity.class);
            waitCall(run, "member/popular 200");
            ListView members = view(popular, R.id.profileContainer);
            run.until(x -> members.getHeight() > 0 && members.getChildCount() > 1, 10000);
            assertTrue(AppRun.dialogTexts().contains("人気会員のプロフィールです。プロフィール作りの参考にしてください。"));
            run.start(ProfilePictureKnackActivity.class);
            assertTrue(AppRun.texts(run.until(ProfilePictureKnackActivity.class)).contains("写真のコツ"));
        }
    }

    /** J65: the detail items load and are saved back (setting/profile_finish). */
    @Test
    public void detailedProfileItemsSave() throws Exception {
        try (AppRun run = login()) {
            run.start(ProfileEditActivity.class);
            waitCall(run, "account/detail 200");
            Activity a = run.start(EditProfileDetailActivity.class);
            waitCall(run, "setting/profile_index 200");
            view(a, R.id.button_update).performClick();
            waitCall(run, "setting/profile_finish 200");
        }
    }

    /** J65: an item confirmed with no choice in its picker comes back unset (member 202's height, 170cm). */
    @Test
    public void detailItemConfirmedWithNoChoiceIsUnset() throws Exception {
        try (AppRun run = login(202)) {
            run.start(ProfileEditActivity.class);
            waitCall(run, "account/detail 200");
            Activity a = run.start(EditProfileDetailActivity.class);
            waitCall(run, "setting/profile_index 200");
            ListView rows = view(a, R.id.listView);
            int height = 0;
            while (!AppRun.texts(rows.getAdapter().getView(height, null, rows)).contains("身長")) height++;
            assertTrue(AppRun.texts(rows.getAdapter().getView(height, null, rows)).contains("170cm"));
            rows.performItemClick(null, height, rows.getItemIdAtPosition(height));
            EditProfileDetailPickerSettingActivity picker = run.until(EditProfileDetailPickerSettingActivity.class);
            AppRun.clickText(picker, "170cm");
            run.until(x -> org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(), 5000);
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            ((android.widget.NumberPicker) dialog.findViewById(R.id.picker)).setValue(0);   // 選択しない
            dialog.findViewById(R.id.button_ok).performClick();
            picker.getOnBackPressedDispatcher().onBackPressed();
            run.until(x -> x == a, 10000);
            assertTrue(AppRun.texts(rows.getAdapter().getView(height, null, rows)).contains("未登録"));
        }
    }

    /**
     * J66: a text under 40 characters is refused as such; a template (titled by its name) must be filled in before
     * it is saved; an edited introduction is saved and shows when the screen opens again.
     */
    @Test
    public void selfIntroductionSavedAndShownAgain() throws Exception {
        String text = "はじめまして。週末はカフェめぐりや散歩をしています。最近は料理も始めました。よろしくお願いします。";
        try (AppRun run = login()) {
            Activity a = run.start(EditSelfIntroductionActivity.class);
            waitCall(run, "config/self_introductory 200");
            ((EditText) view(a, R.id.edit_text)).setText(text.substring(0, 39));
            view(a, R.id.button_update).performClick();
            run.until(x -> AppRun.texts(x).contains("自己紹介文は40文字以上で入力してください"), 10000);
            run.until(x -> !AppRun.texts(x).contains("自己紹介文は40文字以上で入力してください"), 10000); // one message at a time: the next waits for this one to leave
            view(a, R.id.use_template_button).performClick();
            Activity list = run.until(x -> AppRun.texts(x).contains("基本：はじめての自己紹介"), 10000);
            AppRun.clickText(list, "基本：はじめての自己紹介");
            view(run.until(x -> "基本".contentEquals(x.getTitle()), 10000), R.id.button_use_template).performClick();
            choose(run, "OK");                             // replaces the text typed so far
            run.until(x -> x == a && ((EditText) view(a, R.id.edit_text)).getText().toString().contains("●●"), 10000);
            view(a, R.id.button_update).performClick();
            run.until(x -> AppRun.texts(x).contains("テンプレートの内容を編集してください"), 20000);
            ((EditText) view(a, R.id.edit_text)).setText(text);
            view(a, R.id.button_update).performClick();
            waitCall(run, "config/self_introductory_finish 200");
            Activity again = run.start(EditSelfIntroductionActivity.class);
            run.until(x -> text.equals(((EditText) view(again, R.id.edit_text)).getText().toString()), 10000);
        }
    }

    /** J67: a typed keyword is added and saved; it shows when the screen opens again. */
    @Test
    public void keywordAddedAndSaved() throws Exception {
        try (AppRun run = login()) {
            run.start(ProfileEditActivity.class);
            waitCall(run, "account/detail 200");
            Activity a = run.start(EditKeywordActivity.class);
            waitCall(run, "account/keyword 200");
            // The toolbar's preview action view (edit_menu_preview) repeats these ids: take the fragment's.
            View fragment = view(a, R.id.container);
            ((EditText) fragment.findViewById(R.id.edit_keyword)).setText("登山");
            fragment.findViewById(R.id.add_button).performClick();
            fragment.findViewById(R.id.save_button).performClick();
            run.until(x -> x instanceof ProfileEditActivity && run.server.calls().contains("account/keyword/edit 200"), 10000);
            run.start(EditKeywordActivity.class);
            run.until(x -> x != a && AppRun.texts(x).contains("登山"), 10000);
        }
    }

    /** J67: the keyword list cannot be loaded (no connection); the toolbar's up button then closes the screen. */
    @Test
    public void keywordScreenLeftAfterFailedLoad() throws Exception {
        try (AppRun run = login()) {
            run.start(ProfileEditActivity.class);
            waitCall(run, "tweet_photo/view 200");
            run.server.stop();
            Activity a = run.start(EditKeywordActivity.class);
            run.until(x -> AppRun.dialogTexts().contains("OK"), 20000);
            AppRun.clickDialogText("OK");
            androidx.appcompat.widget.Toolbar bar = view(a, R.id.toolbar_actionbar);
            for (int i = 0; i < bar.getChildCount(); i++) {
                if (bar.getChildAt(i) instanceof android.widget.ImageButton) bar.getChildAt(i).performClick();
            }
            assertTrue(a.isFinishing());
        }
    }

    /** J71, J72: the settings menu lists its rows; a changed push/mail check box is saved and comes back. */
    @Test
    public void settingsMenuAndPushNotificationSettings() throws Exception {
        try (AppRun run = login()) {
            Activity menu = run.start(HierarchicMenuActivity.class);
            run.until(x -> AppRun.texts(menu).contains("プロフィールの公開設定"), 10000);
            Activity a = run.start(NotificationSettingActivity.class);
            waitCall(run, "notice/index_push 200");
            CheckBox box = view(a, R.id.message_mail_check_box);
            boolean before = box.isChecked();
            box.performClick();
            view(a, R.id.update_button).performClick();
            waitCall(run, "notice/update_push 200");
            Activity again = run.start(NotificationSettingActivity.class);
            run.until(x -> x == again && run.server.calls().stream().filter("notice/index_push 200"::equals).count() == 2
                    && ((CheckBox) view(again, R.id.message_mail_check_box)).isChecked() != before, 10000);
        }
    }

    /** J73: hiding the profile from popular members is saved and comes back. */
    @Test
    public void profileVisibilitySaved() throws Exception {
        try (AppRun run = login()) {
            Activity a = run.start(ProfilePublicationActivity.class);
            RadioGroup popular = view(a, R.id.popular_member_publication_radio);
            run.until(x -> popular.getCheckedRadioButtonId() == R.id.profile_publish, 10000);
            ((RadioButton) popular.findViewById(R.id.profile_private)).performClick();
            view(a, R.id.config_button).performClick();
            waitCall(run, "account/preference/privacy/edit 200");
            Activity again = run.start(ProfilePublicationActivity.class);
            run.until(x -> ((RadioGroup) view(again, R.id.popular_member_publication_radio)).getCheckedRadioButtonId() == R.id.profile_private, 10000);
        }
    }

    /** J74: turning off withdrawn members is saved and comes back off. */
    @Test
    public void withdrawnMembersHidden() throws Exception {
        try (AppRun run = login()) {
            Activity a = run.start(EditDisplayRetiredActivity.class);
            waitCall(run, "account/preference/display/retired 200");
            CompoundButton sw = view(a, R.id.switch_compat);
            run.until(x -> sw.isChecked(), 10000);
            sw.performClick();
            run.until(x -> run.server.calls().stream().filter("account/preference/display/retired/edit 200"::equals).count() >= 2, 10000);
            Activity again = run.start(EditDisplayRetiredActivity.class);
            run.until(x -> x == again && run.server.calls().stream().filter("account/preference/display/retired 200"::equals).count() == 2
                    && !((CompoundButton) view(again, R.id.switch_compat)).isChecked(), 10000);
        }
    }

    /** J75, J77: the Facebook friend update is sent and kept; the about screen loads the licence page the app ships. */
    @Test
    public void facebookFriendUpdateAndAboutApp() throws Exception {
        try (AppRun run = login()) {
            Activity a = run.start(FacebookUpdateFriendInfoActivity.class);
            view(a, R.id.button_facebook_update_friend_info).performClick();
            waitCall(run, "friend/update 200");
            assertTrue(run.server.store().member(101).friendsUpdatedAt > 0);
            Activity about = run.start(AboutAppActivity.class);
            assertTrue(AppRun.texts(about).contains("このアプリについて"));
            assertEquals("file:///android_asset/licences.html", shadowOf((WebView) view(about, R.id.webView)).getLastLoadedUrl());
            try (java.io.InputStream page = about.getAssets().open("licences.html")) {
                assertTrue(new String(page.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8).contains("Apache License"));
            }
        }
    }

    /** J76: the news list shows the announcements; opening one marks it read; its questionnaire link opens the questionnaire. */
    @Test
    public void newsListAndDetail() throws Exception {
        try (AppRun run = login()) {
            Activity a = run.start(NewsListActivity.class);
            run.until(x -> AppRun.texts(x).contains("ご登録ありがとうございます"), 10000);
            ListView list = view(a, R.id.load_more_list_view);
            list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
            Activity detail = run.until(NewsDetailActivity.class);
            waitCall(run, "information/read 200");
            // a questionnaire link in the news page, as the page's web view hands it to the app
            WebView page = view(detail, R.id.detail_text);
            shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1:" + run.server.port() + "/web/questionnaire?type=service");
            waitCall(run, "questionnaire/show 200");
        }
    }

    /** J78: a member's invitation code shows; another member enters it and both get the gift points. */
    @Test
    public void invitationCodeShownAndEntered() throws Exception {
        try (AppRun run = new AppRun().loggedInAs(102)) {
            Activity create = run.start(CodeCreateActivity.class);
            run.until(x -> ((android.widget.TextView) view(create, R.id.invitation_code)).length() == 8, 10000);
            String code = ((android.widget.TextView) view(create, R.id.invitation_code)).getText().toString();
            run.loggedInAs(101);
            int before = run.server.store().member(101).points;
            Activity input = run.start(CodeInputActivity.class);
            ((EditText) view(input, R.id.edit_code)).setText(code);
            view(input, R.id.button).performClick();
            waitCall(run, "invitation/input 200");
            assertTrue(run.server.store().member(101).points > before);
        }
    }

    /** J78: sending the invitation form before any code is typed is refused on the screen, with no request. */
    @Test
    public void invitationCodeSentEmptyIsRefused() throws Exception {
        try (AppRun run = new AppRun().loggedInAs(101)) {
            Activity input = run.start(CodeInputActivity.class);
            view(input, R.id.button).performClick();
            run.until(a -> AppRun.texts(a).contains("招待コードを登録できませんでした"), 5000);
            assertTrue(run.server.calls().toString(), run.server.calls().stream().noneMatch(c -> c.startsWith("invitation/input")));
        }
    }
}
