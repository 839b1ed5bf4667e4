/*
 * Robolectric tests for sign-up and onboarding: the registration form, e-mail activation codes and
 * links, the first profile, photo and partner conditions, both tutorials, invitation codes, e-mail
 * edits and identity verification. fillForm starts RegistrationActivity with an AuthType and
 * token, and fills each row through its dialog with tapAndAnswer and pick. Tests then follow the
 * screens with run.until and check Store fields or replies from run.post, which returns the
 * response body as text. GlobalState identity verification is a process-wide flag, so tests set it
 * first, and those turning it on reset it in finally.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import com.bellavia.android.matching.activity.MainActivity;
import com.bellavia.android.matching.activity.mypage.EditEmailActivity;
import com.bellavia.android.matching.activity.profile_edit.ScalingPhotoActivity;
import com.bellavia.android.matching.activity.registration.FirstCodeInputActivity;
import com.bellavia.android.matching.activity.registration.FirstPhotoRegistrationActivity;
import com.bellavia.android.matching.activity.registration.FirstProfileRegistrationActivity;
import com.bellavia.android.matching.activity.registration.RegistrationActivity;
import com.bellavia.android.matching.global.GlobalState;
import com.bellavia.android.matching.ui.emailActivation.code.EmailActivationCodeActivity;
import com.bellavia.android.matching.ui.emailActivation.edit.EmailActivationEditActivity;
import com.bellavia.android.matching.ui.emailActivation.inputother.EmailActivationInputOtherMailActivity;
import com.bellavia.android.matching.ui.identityVerification.IdentityVerificationActivity;
import com.bellavia.android.matching.ui.registration.FirstTutorialRegistrationActivity;
import com.bellavia.android.matching.ui.registration.desired_condition.DesiredConditionActivity;
import com.bellavia.android.matching.ui.tutorial.TutorialLikeActivity;
import com.bellavia.android.matching.util.GalleryUtils;
import com.bellavia.android.matching.util.PrefUtils;
import java.io.File;
import java.io.FileOutputStream;
import com.omiai_jp.R;
import entity.constant.AuthType;
import java.util.function.Consumer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import standin.Store;

/** Registration and onboarding jobs J15–J22, started as their starters start them, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RegistrationJobsTest {

    /** J15 (+J17 reached): the form is filled through its rows and dialogs; the stand-in stores the account; first profile follows. */
    @Test
    public void registrationFormSignsUpAndOpensFirstProfile() throws Exception {
        // With identity verification off, registering goes straight to the first profile with no
        // e-mail dialog in between.
        GlobalState.IdentityVerification.INSTANCE.setEnable(false);
        try (AppRun run = new AppRun()) {
            Activity form = fillForm(run, "fb-new-member", null);
            form.findViewById(R.id.button_register).performClick();

            Activity profile = run.until(FirstProfileRegistrationActivity.class);
            run.until(a -> AppRun.texts(a).contains("身長"), 20000);
            // The new member id is read from the app prefs; "0" is only the fallback if none was
            // stored.
            Store.Member m = run.server.store().member(Long.parseLong(run.app.getSharedPreferences("app_pref", 0).getString("omi_user_id", "0")));
            assertEquals("ゆうき", m.nickname);
            // The sex dialog was answered with list position 1, which the Store holds as 2.
            assertEquals(2, m.sex);
            assertTrue(AppRun.texts(profile).contains("プロフィール登録"));
        }
    }

    /** J16: with identity verification on, the e-mail given at sign-up gets a code; a wrong code is told as such, the mailed
     *  code activates it, then first profile. */
    @Test
    public void registrationEmailIsActivatedWithMailedCode() throws Exception {
        GlobalState.IdentityVerification.INSTANCE.setEnable(true);
        try (AppRun run = new AppRun()) {
            Activity form = fillForm(run, "fb-mail-member", "yuki@example.com");
            form.findViewById(R.id.button_register).performClick();
            // With verification on, registering first shows a dialog about the mail, whose OK
            // leads to the code screen.
            clickPositive(run, "メール");
            EmailActivationCodeActivity code = run.until(EmailActivationCodeActivity.class);
            // activationCodes maps each address to the code the server mailed to it.
            String sent = run.server.store().activationCodes.get("yuki@example.com");
            // a wrong code is told as such
            ((EditText) code.findViewById(R.id.verify_code)).setText(sent.equals("000000") ? "111111" : "000000");
            // The send button only enables once the entered code is accepted by the screen, so the
            // test waits before tapping.
            run.until(a -> code.findViewById(R.id.verify_code_send_button).isEnabled(), 5000);
            code.findViewById(R.id.verify_code_send_button).performClick();
            clickPositive(run, "認証コードが正しくありません");
            ((EditText) code.findViewById(R.id.verify_code)).setText(sent);
            run.until(a -> code.findViewById(R.id.verify_code_send_button).isEnabled(), 5000);
            code.findViewById(R.id.verify_code_send_button).performClick();
            clickPositive(run, "認証が完了しました");
            // A correct code removes the address from activationCodes, so it cannot be used twice.
            assertFalse(run.server.store().activationCodes.containsKey("yuki@example.com"));
            run.until(FirstProfileRegistrationActivity.class);
        } finally {
            GlobalState.IdentityVerification.INSTANCE.setEnable(false);
        }
    }

    /** J17–J21: a new account fills its first profile, picks and crops a first photo, sets the partner age and area
     *  (the stand-in holds each step), passes the registration tutorial and likes the one card offered, which ends
     *  the like tutorial at the main screen. */
    @Test
    public void newAccountOnboardsToMain() throws Exception {
        GlobalState.IdentityVerification.INSTANCE.setEnable(false);
        try (AppRun run = new AppRun()) {
            fillForm(run, "fb-onboarding", null).findViewById(R.id.button_register).performClick();
            Activity profile = run.until(a -> a instanceof FirstProfileRegistrationActivity && AppRun.texts(a).contains("身長"), 20000);
            // The member id the sign-up stored; each later post is made as this member to read
            // what each step saved.
            long me = Long.parseLong(run.app.getSharedPreferences("app_pref", 0).getString("omi_user_id", "0"));
            // J17
            profile.getWindow().getDecorView().findViewWithTag("height").performClick();
            run.until(a -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
            pick((AlertDialog) ShadowDialog.getLatestDialog(), 5);
            profile.findViewById(R.id.button_next).performClick();
            Activity photo = run.until(FirstPhotoRegistrationActivity.class);
            // The profile reply must now carry a height key, so the first step reached the server.
            assertTrue(run.post(me, "setting/profile_index").contains("\"height\""));
            // J18: album -> crop -> upload
            shadowOf(run.app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_MEDIA_IMAGES,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
            run.until(a -> photo.findViewById(R.id.button_upload).isShown(), 10000);
            photo.findViewById(R.id.button_upload).performClick();
            run.until(a -> AppRun.dialogTexts().contains("アルバムから選ぶ"), 5000);
            ListView menu = (ListView) AppRun.findListView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            // Item 1 of the photo menu is the album choice, which sends an ACTION_GET_CONTENT
            // intent outside the app.
            menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
            run.until(a -> run.external.stream().anyMatch(i -> Intent.ACTION_GET_CONTENT.equals(i.getAction())), 5000);
            // The result is delivered for an intent equal to GalleryUtils.createIntent, so
            // Robolectric routes it to the request the activity started.
            shadowOf(photo).receiveResult(GalleryUtils.createIntent(), Activity.RESULT_OK, new Intent().setData(picture(run)));
            Activity crop = run.until(ScalingPhotoActivity.class);
            // The crop screen is ready only once the picked file is decoded into its image view.
            run.until(a -> ((android.widget.ImageView) crop.findViewById(R.id.scaling_image)).getDrawable() != null, 10000);
            crop.findViewById(R.id.ok_button).performClick();
            run.until(FirstPhotoRegistrationActivity.class);
            photo.findViewById(R.id.button_next).performClick();
            Activity condition = run.until(DesiredConditionActivity.class);
            // The sign-up photo reply must not have a null url, so the cropped photo was uploaded.
            assertFalse(run.post(me, "account/sign_up_photo").contains("\"url\":null"));
            // J19
            run.until(a -> condition.getWindow().getDecorView().findViewWithTag("age") != null, 10000);
            condition.getWindow().getDecorView().findViewById(R.id.layout_setting).findViewWithTag("age").findViewById(R.id.setting_value).performClick();
            run.until(a -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
            // The age dialog is accepted with its default range.
            ShadowDialog.getLatestDialog().findViewById(R.id.decide_button).performClick();
            condition.getWindow().getDecorView().findViewById(R.id.layout_setting).findViewWithTag("residence").findViewById(R.id.setting_value).performClick();
            run.until(a -> AppRun.dialogTexts().contains("北海道"), 5000);
            ListView areas = AppRun.findListView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            // The first area in the list is picked, which the search settings later store as area0
            // "1".
            areas.performItemClick(areas.getAdapter().getView(0, null, areas), 0, 0);
            ShadowDialog.getLatestDialog().findViewById(R.id.button_decide).performClick();
            // Start enables only once both age and area are set.
            run.until(a -> condition.findViewById(R.id.button_start).isEnabled(), 5000);
            condition.findViewById(R.id.button_start).performClick();
            // J20 -> J21
            Activity first = run.until(FirstTutorialRegistrationActivity.class);
            assertTrue(run.post(me, "search/index").contains("\"area0\":[\"1\"]"));
            // A Store setting makes the like tutorial offer exactly one candidate card.
            run.server.store().settings.addProperty("tutorial_candidates", 1);
            first.findViewById(R.id.button_next).performClick();
            Activity like = run.until(TutorialLikeActivity.class);
            // The swipe hint dialog must appear and then go away before the card takes a tap.
            run.until(a -> AppRun.dialogTexts().toString().contains("スワイプ"), 20000);
            run.until(a -> !AppRun.dialogTexts().toString().contains("スワイプ"), 20000);
            like.findViewById(R.id.interestCircleIcon).performClick();
            run.until(a -> AppRun.dialogTexts().toString().contains("チュートリアルを終了しますか"), 20000);
            AppRun.clickDialogText("終了する");
            run.until(MainActivity.class);
            // Liking the card in the tutorial records a free like from this member.
            assertTrue(run.server.store().likes.stream().anyMatch(l -> l.from == me && "like_free".equals(l.action)));
        }
    }

    /** J19: the partner-age dialog, open as the screen is made anew (a rotation), is shown again with its pickers. */
    @Test
    public void desiredAgeDialogShownAgainAfterRecreation() throws Exception {
        // loggedInAs gives a ready session, so the conditions screen opens without going through
        // sign-up.
        try (AppRun run = new AppRun()) {
            run.loggedInAs(201);
            Activity condition = run.start(new Intent(run.app, DesiredConditionActivity.class));
            run.until(a -> condition.getWindow().getDecorView().findViewWithTag("age") != null, 10000);
            condition.getWindow().getDecorView().findViewById(R.id.layout_setting).findViewWithTag("age").findViewById(R.id.setting_value).performClick();
            run.until(a -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
            Dialog before = ShadowDialog.getLatestDialog();
            // Robolectric's recreate lays the new window out at once: frames come as they are asked for meanwhile
            org.robolectric.shadows.ShadowChoreographer.setPaused(false);
            condition.recreate();
            run.until(a -> a != condition, 10000);
            org.robolectric.shadows.ShadowChoreographer.setPaused(true);
            // The dialog shown after recreation must be a new instance that is showing, not the
            // one from the destroyed activity.
            run.until(a -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing(), 10000);
            assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.age_min).isShown() && ShadowDialog.getLatestDialog().findViewById(R.id.age_max).isShown());
        }
    }

    /** J22: the invitation link opens the code form filled with the friend's code; sending it is stored. */
    @Test
    public void invitationCodeFromLinkIsEntered() throws Exception {
        try (AppRun run = new AppRun()) {
            run.loggedInAs(201);
            // Member 102 creates the code through the server; the reply is JSON carrying
            // invitation_code.
            String code = com.google.gson.JsonParser.parseString(run.post(102, "invitation/create")).getAsJsonObject().get("invitation_code").getAsString();
            Activity form = run.start(new Intent(run.app, FirstCodeInputActivity.class)
                    .setData(Uri.parse("https://example.page.link/?path=/invitation/input&invitation_code=" + code)));
            run.until(a -> AppRun.texts(a).contains(code), 10000);
            AppRun.clickText(form, "決定");
            // The first send must be logged with status 200 before the second post checks the
            // stored state.
            run.until(a -> run.server.calls().stream().anyMatch(c -> c.startsWith("invitation/input 200")), 10000);
            // Posting the same code again as 201 answers that it was already entered, which shows
            // the first input was stored.
            assertTrue(run.post(201, "invitation/input", "invitation_code", code).contains("入力済み"));
        }
    }

    /** J23+J24 (+J16 from settings): a new address is sent, the code screen offers another address, and the code
     *  mailed to that one activates it. */
    @Test
    public void activationEmailIsChangedAndConfirmed() throws Exception {
        try (AppRun run = new AppRun()) {
            run.loggedInAs(201);
            Activity edit = run.start(EmailActivationEditActivity.Companion.createIntent(run.app));
            // the screen takes a tap once it shows the registered address (here none)
            run.until(a -> edit.findViewById(R.id.edit_text).isShown() && AppRun.texts(a).contains("未登録"), 10000);
            // The send button text is checked before any address is entered.
            assertTrue(AppRun.texts(edit).contains("認証コードを送信"));
            ((EditText) edit.findViewById(R.id.edit_text)).setText("taku@example.com");
            edit.findViewById(R.id.button).performClick();
            // Changing the address shows a confirmation dialog; its OK opens the code screen, and
            // a code is kept for the new address.
            clickPositive(run, "メールアドレスを変更しました");
            EmailActivationCodeActivity code = run.until(EmailActivationCodeActivity.class);
            assertTrue(run.server.store().activationCodes.containsKey("taku@example.com"));
            code.findViewById(R.id.text_option).performClick();
            // The option text reveals the link to enter another address.
            code.findViewById(R.id.text_input_other_mail).performClick();
            Activity other = run.until(EmailActivationInputOtherMailActivity.class);
            ((EditText) other.findViewById(R.id.input)).setText("taku2@example.com");
            other.findViewById(R.id.button_decide).performClick();
            // Waits for a dialog that has a positive button, which is the confirmation for the
            // other address.
            run.until(a -> AppRun.dialogTexts().size() > 0 && ShadowDialog.getLatestDialog().findViewById(R.id.button_positive) != null, 10000);
            ShadowDialog.getLatestDialog().findViewById(R.id.button_positive).performClick();
            run.until(EmailActivationCodeActivity.class);
            ((EditText) code.findViewById(R.id.verify_code)).setText(run.server.store().activationCodes.get("taku2@example.com"));
            run.until(a -> code.findViewById(R.id.verify_code_send_button).isEnabled(), 5000);
            code.findViewById(R.id.verify_code_send_button).performClick();
            clickPositive(run, "認証が完了しました");
            run.until(EmailActivationEditActivity.class);
            assertTrue(run.post(201, "account/email/get").contains("taku2@example.com"));
            // After activation the verification state reports type "1".
            assertTrue(run.post(201, "account/identity_verification/state").contains("\"state_type\":\"1\""));
        }
    }

    /** J25: the link in the activation mail (the dynamic link's deep link with request_id) completes the activation. */
    @Test
    public void activationLinkCompletesActivation() throws Exception {
        try (AppRun run = new AppRun()) {
            run.loggedInAs(201);
            // identity verification is on at the service (the app reads it at each foreground)
            com.google.gson.JsonObject table = new com.google.gson.JsonObject();
            // The service summary is given the verification flag with 1 and stored in the server
            // settings, so the app sees verification on when it reads the summary.
            table.addProperty(com.bellavia.spmodel.providerif.service.ServiceSummaryProvider.ServiceSummaryPath.IdentityVerificationEnabled.getPath(), 1);
            run.server.store().settings.add("service_summary", table);
            GlobalState.IdentityVerification.INSTANCE.setEnable(true);
            // The request creates an entry in activationRequests for the address; its value
            // becomes the deep link handed to the app.
            run.post(201, "account/identity_verification/request", "email", "link@example.com");
            String mailed = run.server.store().activationRequests.get("link@example.com");
            // the mail's link is a dynamic link: Firebase hands its deep link to the main screen with the intent
            Intent intent = new Intent(run.app, MainActivity.class);
            // The DynamicLinkData is serialized into the intent extra under the key the Firebase
            // library reads, so MainActivity finds the deep link as if it came from a mailed link.
            com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer.serializeToIntentExtra(
                    new com.google.firebase.dynamiclinks.internal.DynamicLinkData("https://link.example/x", mailed, 0, 0L, null, null),
                    intent, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA");
            run.start(intent);
            // The wait is longer here, as the main screen loads before it handles the link and
            // shows completion.
            run.until(a -> a instanceof MainActivity && AppRun.dialogTexts().toString().contains("認証が完了しました"), 30000);
            assertTrue(run.post(201, "account/identity_verification/state").contains("\"state_type\":\"1\""));
        } finally {
            GlobalState.IdentityVerification.INSTANCE.setEnable(false);
        }
    }

    /** J26: the older e-mail screen shows the registered address and saves a new one. */
    @Test
    public void legacyEmailEditSaves() throws Exception {
        try (AppRun run = new AppRun()) {
            run.loggedInAs(201);
            Activity edit = run.start(new Intent(run.app, EditEmailActivity.class));
            run.until(a -> edit.findViewById(R.id.edit_text).isShown(), 10000);
            ((EditText) edit.findViewById(R.id.edit_text)).setText("old@example.com");
            // Saving must be logged with status 200 before the stored address is read back.
            edit.findViewById(R.id.save_button).performClick();
            run.until(a -> run.server.calls().stream().anyMatch(c -> c.startsWith("account/email/edit 200")), 10000);
            assertTrue(run.post(201, "account/email").contains("old@example.com"));
        }
    }

    /** J27: the document check (titled, its fields and buttons worded) starts with the registered birthday and the names given; the stand-in issues the
     *  check page (opened in the browser), and the return link completes the application. */
    @Test
    public void identityVerificationIsApplied() throws Exception {
        try (AppRun run = new AppRun()) {
            run.loggedInAs(201);
            Activity screen = run.start(new Intent(run.app, IdentityVerificationActivity.class));
            // The screen is usable once the secret UUID is stored and the registered birthday is
            // filled in from the server.
            run.until(a -> !PrefUtils.getEncSecretUuid(run.app).isEmpty()
                    && !((TextView) screen.findViewById(R.id.registered_birthday)).getText().toString().isEmpty(), 20000);
            assertEquals("本人確認", screen.getTitle().toString());
            EditText last = screen.findViewById(R.id.last_name_input), first = screen.findViewById(R.id.first_name_input);
            assertEquals("姓 名", last.getHint() + " " + first.getHint());
            // The start button stays disabled until both name fields hold text.
            assertFalse(screen.findViewById(R.id.start_identity_verification).isEnabled());
            last.setText("山田");
            first.setText("太郎");
            run.until(a -> screen.findViewById(R.id.start_identity_verification).isEnabled(), 10000);
            assertTrue(AppRun.texts(screen).contains("生年月日を変更する"));
            AppRun.clickText(screen, "本人確認をはじめる");
            // Starting the check sends an external intent whose URL contains web/activate.
            run.until(a -> run.external.stream().anyMatch(i -> String.valueOf(i.getData()).contains("web/activate")), 10000);
            // Starting the screen again with url_issuance_time plays the return from the check
            // page, which makes the app call activate/finish.
            run.start(new Intent(run.app, IdentityVerificationActivity.class).putExtra("url_issuance_time", "1"));
            run.until(a -> run.server.calls().stream().anyMatch(c -> c.startsWith("activate/finish 200")), 10000);
            // The account summary then reports identification_state "4003".
            assertTrue(run.post(201, "account/summary").contains("\"identification_state\":\"4003\""));
        }
    }

    /** A small picture in the app's files, as the gallery hands it back. */
    private static Uri picture(AppRun run) throws Exception {
        // A 60 by 80 bitmap in one color is written as PNG into the cache dir, and its file URI is
        // returned as the gallery's answer.
        File f = new File(run.app.getCacheDir(), "pick.png");
        Bitmap b = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(f);
    }

    private static Activity fillForm(AppRun run, String authToken, String email) throws Exception {
        // Starts RegistrationActivity through its own createIntent with the given token and empty
        // trailing arguments, then fills it.
        return fillForm(run, run.start(RegistrationActivity.createIntent(run.app, AuthType.FACEBOOK, authToken, "", "")), email);
    }

    /** Fills the shown registration form (nickname, e-mail if given, birthday, sex, area) and agrees to the terms. */
    static Activity fillForm(AppRun run, Activity form, String email) throws Exception {
        // Rows are added to the container only after the screen builds them, so nothing is tagged
        // until it has children.
        run.until(a -> ((android.view.ViewGroup) a.findViewById(R.id.container_setting)).getChildCount() > 0, 20000);
        ((EditText) form.getWindow().getDecorView().findViewWithTag("nickname")).setText("ゆうき");
        if (email != null) ((EditText) form.getWindow().getDecorView().findViewWithTag("email")).setText(email);
        // The birthday dialog is accepted with its preset date.
        tapAndAnswer(run, form, "birthday", d -> ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        tapAndAnswer(run, form, "sex", d -> pick((AlertDialog) d, 1));
        // The area dialog is answered with list position 12.
        tapAndAnswer(run, form, "address_area", d -> pick((AlertDialog) d, 12));
        form.findViewById(R.id.check_agree).performClick();
        // Register enables only when every required row is filled and the terms are agreed.
        assertTrue(form.findViewById(R.id.button_register).isEnabled());
        return form;
    }

    /** Waits for a shown dialog whose texts mention the words, and taps its OK button. */
    private static void clickPositive(AppRun run, String words) throws Exception {
        // Only the latest dialog is checked, and it must be showing with the words somewhere in
        // its texts.
        run.until(a -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains(words), 20000);
        ShadowDialog.getLatestDialog().findViewById(R.id.button_positive).performClick();
    }

    /**
     * Taps the tagged row, answers the dialog that opens, and then waits for the row text to
     * become non-empty, which proves the answer reached the form.
     */
    private static void tapAndAnswer(AppRun run, Activity form, String tag, Consumer<Dialog> answer) throws Exception {
        form.getWindow().getDecorView().findViewWithTag(tag).performClick();
        run.until(a -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        answer.accept(ShadowDialog.getLatestDialog());
        run.until(a -> !((TextView) form.getWindow().getDecorView().findViewWithTag(tag)).getText().toString().isEmpty(), 5000);
    }

    private static void pick(AlertDialog dialog, int position) {
        ListView list = dialog.getListView();
        // The adapter's own view is passed with the position as both position and id, as a real
        // tap on the row would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }
}
