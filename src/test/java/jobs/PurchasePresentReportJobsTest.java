/*
 * Robolectric tests for the purchase, present, violation report, inquiry, paid-stop and withdrawal
 * screens, run against an AppRun harness whose server logs each call as "path status" and keeps
 * member state in a Store. Each test opens an AppRun in try-with-resources, signs a member in with
 * login, and starts an activity. It then polls with run.until, waitCall or settle until the
 * screen, a dialog or the server log shows the expected step. Store data is seeded and read
 * through the reflective helpers call and field. The billing tests pass when
 * PlayStoreBillingService records a getBuyIntent for the product and the app then shows the FAILED
 * dialog.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.lifecycle.MutableLiveData;
import com.android.billingclient.api.ProductDetails;
import com.android.vending.billing.PlayStoreBillingService;
import com.bellavia.android.matching.activity.mypage.PurchaseStatusActivity;
import com.bellavia.android.matching.activity.present.PresentDetailActivity;
import com.bellavia.android.matching.activity.present.PresentListActivity;
import com.bellavia.android.matching.fragment.present.PresentReceivedListFragment;
import com.bellavia.android.matching.fragment.present.PresentUnreceivedListFragment;
import com.bellavia.android.matching.ui.base1_2.BaseViewModel;
import com.bellavia.android.matching.ui.base1_2.MVVMBaseActivity;
import com.bellavia.android.matching.ui.base1_2.Property;
import com.bellavia.android.matching.ui.helpPage.HelpPageActivity;
import com.bellavia.android.matching.ui.inquiry.InquiryActivity;
import com.bellavia.android.matching.ui.memberPlanHistory.MemberPlanHistoryActivity;
import com.bellavia.android.matching.ui.paidStop.PaidStopActivity;
import com.bellavia.android.matching.ui.planCompare.PlanCompareActivity;
import com.bellavia.android.matching.ui.purchaseCharge.PurchaseChargeActivity;
import com.bellavia.android.matching.ui.purchasePoint.PurchasePointActivity;
import com.bellavia.android.matching.ui.purchasePoint.PurchasePointViewModel;
import com.bellavia.android.matching.ui.purchasePointHistory.PurchasePointHistoryActivity;
import com.bellavia.android.matching.ui.purchasePremium.PurchasePremiumActivity;
import com.bellavia.android.matching.ui.retired.RetiredActivity;
import com.bellavia.android.matching.ui.violationReport.ViolationReportActivity;
import com.bellavia.android.matching.util.PrefUtils;
import com.bellavia.spmodel.entity.ApiError;
import com.bellavia.spmodel.provider.LoginManager;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import standin.Store;

/** Purchases (J79–J88, the Play Store stand-in answers unpaid), presents (J89–J90), report, inquiry, help, withdrawing (J91–J94). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PurchasePresentReportJobsTest {

    /** J79: the point screen shows its products, priced by the Play Store stand-in; a tap gets the store's unpaid answer. */
    @Test
    public void buyPointsIsRefusedUnpaid() throws Exception {
        // AppRun is closed by try-with-resources, so the harness is torn down even when an
        // assertion fails.
        try (AppRun run = new AppRun()) {
            login(run, 201);
            Activity a = run.start(PurchasePointActivity.class);
            // The held price string is built by heldPrices as the product id, a space and the
            // formatted store price, so the wait only ends once the view model holds priced
            // products.
            View button = tapIsRefused(run, a, "point_120 ￥12,800", "first_purchase_button_point_120", "point_120");
            assertEquals("120ポイント", button.getContentDescription());
            // No finish call reached the server, so nothing was credited; the next line confirms
            // the member's balance is still zero.
            assertFalse(run.server.calls().toString().contains("google/purchase/finish"));
            assertEquals(0, run.server.store().member(201).points);
        }
    }

    /** J80: the premium pack shows with its store price; a tap gets the store's unpaid answer. */
    @Test
    public void premiumPackIsRefusedUnpaid() throws Exception {
        try (AppRun run = new AppRun()) {
            login(run, 201);
            Activity a = run.start(PurchasePremiumActivity.class);
            // The premium screen's status request must reach the server before the prices and
            // button are checked.
            waitCall(run, "unbundle/sorted_search/status");
            tapIsRefused(run, a, "premium_1month ￥2,000", "button_purchase_premium", "premium_1month");
            assertFalse(run.server.calls().toString().contains("google/purchase/finish"));
            assertFalse(LoginManager.getInstance().getAccountEntity().summary.hasPremium);
        }
    }

    /** J81, J85: the paid membership screen shows its plans with store prices, a tap is refused unpaid; plan comparison opens. */
    @Test
    public void paidMembershipIsRefusedUnpaid() throws Exception {
        try (AppRun run = new AppRun()) {
            // identityState is not reachable from this package, so it is set by reflection before
            // login; the charge plans are only offered to a member with it set to "1".
            java.lang.reflect.Field identity = Store.Member.class.getDeclaredField("identityState");
            identity.setAccessible(true);
            identity.set(run.server.store().member(201), "1"); // identity confirmed, as the plans ask
            login(run, 201);
            Activity a = run.start(PurchaseChargeActivity.class);
            tapIsRefused(run, a, "charge_1month ￥4,800", "purchase_charge_1month", "charge_1month");
            assertFalse(run.server.calls().toString().contains("google/purchase/charge"));
            // The title handed to createIntent must come back as the activity title.
            Activity compare = run.start(PlanCompareActivity.Companion.createIntent(run.app, "プラン比較"));
            assertEquals("プラン比較", compare.getTitle().toString());
        }
    }

    /** J82, J83: purchase status shows the free plan; the plan history opens from it. */
    @Test
    public void purchaseStatusAndPlanHistory() throws Exception {
        try (AppRun run = new AppRun()) {
            login(run, 201);
            Activity a = run.start(PurchaseStatusActivity.class);
            // Polls the top activity for up to 20 seconds until one of its texts is exactly the
            // free-member label.
            run.until(x -> AppRun.texts(x).contains("無料会員"), 20000);
            Activity h = run.start(MemberPlanHistoryActivity.class);
            waitCall(run, "charge/history/charge");
            assertTrue(AppRun.texts(h).contains("会員プランの履歴"));
        }
    }

    /** J84: points given on the stand-in show in the point history. */
    @Test
    public void pointHistoryShowsMoves() throws Exception {
        try (AppRun run = new AppRun()) {
            Store st = run.server.store();
            // movePoints is invoked reflectively with the member, an amount of 20, a label and 1,
            // before login so the history request already returns the move.
            call(st, "movePoints", st.member(201), 20, "ポイントプレゼント", 1);
            login(run, 201);
            run.start(PurchasePointHistoryActivity.class);
            waitCall(run, "charge/history/point");
            // settle gives the list time to bind the response; the check then needs one shown text
            // to equal "20".
            settle(run, 500);
            assertTrue(AppRun.texts(run.top()).contains("20"));
        }
    }

    /** J86, J93: stopping a card plan tells there is none, or opens the card company's page for one; the method link opens the help page. */
    @Test
    public void paidStopHasNoCardPlanAndOpensHelp() throws Exception {
        try (AppRun run = new AppRun()) {
            login(run, 201);
            Activity a = run.start(PaidStopActivity.class);
            waitCall(run, "account/purchase/status");
            settle(run, 500);
            assertTrue(AppRun.texts(a).contains("クレジットカード決済の設定を変更する"));
            // With cardPlan still false, the tap must end in the dialog saying there is no card
            // contract.
            click(a, "paid_stop_changed_setting_button");
            run.until(x -> AppRun.dialogTexts().stream().anyMatch(t -> t.contains("ご契約中のクレジットカード決済がありません。")), 20000);
            // Setting the field directly on the Store member makes the next status reply report a
            // card plan, so the same button now opens the portal URL as an external intent.
            run.server.store().member(201).cardPlan = true;   // a plan paid by card: only a test can hold one
            click(a, "paid_stop_changed_setting_button");
            run.until(x -> run.external.stream().anyMatch(i -> String.valueOf(i.getData()).contains("/web/customer_portal?user=")), 20000);
            // a plan bought in Google Play is shown with its renewal date, and how to stop it there
            run.server.store().member(201).cardPlan = false;
            // Clearing cardPlan and setting a Play plan id, then starting the screen again, makes
            // it fetch the status anew and show the Google Play section with a renewal date.
            run.server.store().member(201).plan = "premium_1month";
            run.start(PaidStopActivity.class);
            Activity again = run.until(x -> AppRun.texts(x).contains("Google Playでのご購入")
                    && AppRun.texts(x).stream().anyMatch(t -> t.startsWith("次回更新日：")), 20000);
            click(again, "paid_stop_method_link");
            // The class form of until waits for, and returns, the activity of that class.
            HelpPageActivity help = run.until(HelpPageActivity.class);
            WebView web = find(help, WebView.class);
            assertTrue(shadowOf(web).getLastLoadedUrl().contains("/web/help/"));
        }
    }

    /** J89, J90: a present waits in the not-received tab; accepting it adds its points and moves it to the received tab. */
    @Test
    public void presentIsAcceptedAndMoves() throws Exception {
        try (AppRun run = new AppRun()) {
            Store st = run.server.store();
            // welcome seeds the member's presents; the test expects a point present and a
            // registration commemoration present.
            call(st, "welcome", st.member(201));
            login(run, 201);
            run.start(PresentListActivity.class);
            Activity list = run.until(x -> AppRun.texts(x).contains("ポイントプレゼント"), 20000);
            AppRun.clickText(list, "ポイントプレゼント");
            Activity detail = run.until(PresentDetailActivity.class);
            AppRun.clickText(detail, "受け取る");
            waitCall(run, "present/accept");
            settle(run, 1000);
            // The member starts at 0 points, so accepting the single point present must leave
            // exactly 20.
            assertEquals(20, st.member(201).points);
            // Going back must return to the same list instance; the wait below also requires x ==
            // list before it reads the tabs.
            detail.onBackPressed();
            androidx.fragment.app.FragmentManager fm = ((androidx.fragment.app.FragmentActivity) list).getSupportFragmentManager();
            // the received tab shows it; the not-received tab no longer does
            run.until(x -> x == list && AppRun.texts(tab(fm, PresentReceivedListFragment.class)).contains("ポイントプレゼント")
                    && !AppRun.texts(tab(fm, PresentUnreceivedListFragment.class)).contains("ポイントプレゼント"), 20000);
            // Only the accepted present moved: the other one is still in the not-received tab.
            assertTrue(AppRun.texts(tab(fm, PresentUnreceivedListFragment.class)).contains("登録記念プレゼント"));
        }
    }

    /** J91: a report is filled in (reason, scene, comment), confirmed, sent and stored on the stand-in. */
    @Test
    public void reportMember() throws Exception {
        try (AppRun run = new AppRun()) {
            login(run, 201);
            // The target id is passed as the string "101"; the Store keeps it as the long 101.
            Activity a = run.start(new Intent(run.app, ViolationReportActivity.class).putExtra("user_id", "101"));
            run.until(x -> AppRun.texts(x).contains("業者・勧誘"), 20000);
            AppRun.clickText(a, "業者・勧誘");
            AppRun.clickText(a, "写真");
            ((android.widget.EditText) a.findViewById(id(a, "violation_report_reason_edit_text"))).setText("勧誘されました");
            AppRun.clickText(a, "確認する");
            run.until(x -> AppRun.texts(x).contains("送信する") && AppRun.texts(x).contains("勧誘されました"), 20000);
            AppRun.clickText(a, "送信する");
            run.until(x -> AppRun.texts(x).contains("違反報告のヘルプ"), 20000);
            // The report is read as the first entry of the Store's inquiries list, so this test
            // needs that list empty before the send.
            Object report = ((List<?>) field(run.server.store(), "inquiries")).get(0);
            assertEquals("violation", field(report, "kind"));
            assertEquals(101L, field(report, "targetId"));
            assertEquals("勧誘されました", field(report, "comment"));
            assertEquals("1", field(report, "code1"));   // content 業者・勧誘
            assertEquals("2", field(report, "code2"));   // scene 写真
        }
    }

    /** J92: the inquiry screen opens the help desk page. */
    @Test
    public void contactSupport() throws Exception {
        try (AppRun run = new AppRun()) {
            login(run, 201);
            Activity a = run.start(InquiryActivity.class);
            settle(run, 500);
            WebView web = find(a, WebView.class);
            // The inquiry screen loads the help desk page in its own WebView; the shadow records
            // the last URL loaded.
            assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/web/help/inquiry_help"));
        }
    }

    /** J94: reasons, notes, an opinion and the final confirmation withdraw the account; the stand-in ends its sessions. */
    @Test
    public void withdraw() throws Exception {
        try (AppRun run = new AppRun()) {
            login(run, 201);
            Activity a = run.start(RetiredActivity.class);
            run.until(x -> AppRun.texts(x).contains("出会えなかった"), 20000);
            assertFalse(a.findViewById(id(a, "proceed_procedure_button")).isEnabled());   // no reason chosen yet
            AppRun.clickText(a, "出会えなかった");
            assertTrue(a.findViewById(id(a, "proceed_procedure_button")).isEnabled());
            next(run, a, "退会手続きへ進む");
            // Each of the four intermediate steps swaps the fragment in the container; next waits
            // for each swap before tapping again.
            for (int i = 0; i < 4; i++) next(run, a, "退会手続きを続ける"); // happy report, matching, privacy, messages
            assertFalse(a.findViewById(id(a, "proceed_button")).isEnabled());              // no opinion written yet
            ((android.widget.EditText) a.findViewById(id(a, "option_edit_text"))).setText("ありがとうございました");
            next(run, a, "次へ");
            // After the final confirmation the screen shows the close button, and settle gives the
            // retire and logout requests time to reach the server.
            next(run, a, "退会する");
            assertTrue(AppRun.texts(a).contains("閉じる"));
            settle(run, 1000);
            Store.Member me = run.server.store().member(201);
            assertTrue((Boolean) field(me, "retired"));
            assertEquals("10", field(me, "retireReason"));
            assertEquals("ありがとうございました", field(me, "retireComment"));
            // The log entry carries the path and the 200 status, so the logout succeeded and did
            // not just start.
            assertTrue(run.server.calls().contains("index/logout 200"));
        }
    }

    /** J87: a man with points spends them through the stand-in to see read status in a conversation. */
    @Test
    public void spendPointsForReadStatus() throws Exception {
        try (AppRun run = new AppRun()) {
            Store st = run.server.store();
            call(st, "movePoints", st.member(201), 20, "ポイントプレゼント", 1);
            login(run, 201);
            // Sending interest from 201 to 101 through the server, plus the message added below,
            // gives the conversation the screen will open.
            run.post(201, "interest/deliver", "to_user_id", "101");
            Store.Msg m = new Store.Msg();
            m.id = 9001; m.from = 201; m.to = 101; m.body = "こんにちは";
            // The message is added under the Store's monitor, the same lock this block takes on
            // it.
            synchronized (st) { st.messages.add(m); }
            run.start(com.bellavia.android.matching.activity.message.MessageDetailActivity.createIntent(run.app, "101"));
            // The safety guide opens first and is dismissed with back, which exposes the
            // conversation and its read-status icon.
            run.until(x -> AppRun.texts(x).contains("安全ガイド"), 20000).onBackPressed();
            Activity d = run.until(x -> x.findViewById(id(x, "image_read_function")) != null
                    && x.findViewById(id(x, "image_read_function")).getVisibility() == View.VISIBLE, 20000);
            d.findViewById(id(d, "image_read_function")).performClick();
            run.until(x -> AppRun.dialogTexts().contains("ポイントを使う"), 20000);
            AppRun.clickDialogText("ポイントを使う");
            run.until(x -> AppRun.dialogTexts().contains("はい"), 20000);
            AppRun.clickDialogText("はい");
            waitCall(run, "unbundle/already_read/purchase");
            settle(run, 500);
            // The balance falls from the seeded 20 to 11, so the read-status purchase took 9
            // points in the Store.
            assertEquals(11, st.member(201).points);
        }
    }

    /** J88: the reward banner of the point screen asks the stand-in for the offer page and opens it in the app. */
    @Test
    public void rewardOfferOpens() throws Exception {
        try (AppRun run = new AppRun()) {
            login(run, 201);
            Activity a = run.start(PurchasePointActivity.class);
            waitCall(run, "purchase/products");
            settle(run, 1000);
            // The banner only becomes visible after the products reply arrives and the screen
            // settles.
            View banner = a.findViewById(id(a, "purchase_down_banner"));
            assertEquals(View.VISIBLE, banner.getVisibility());
            banner.performClick();
            waitCall(run, "reward/adreward/url");
            Activity web = run.until(x -> x instanceof com.bellavia.android.matching.activity.web.OtherWebActivity, 20000);
            settle(run, 500);
            // The banner's URL request returns an offer page that opens in the app's own web
            // activity, not as an external intent.
            assertTrue(shadowOf(find(web, WebView.class)).getLastLoadedUrl().contains("/web/adreward?scene_type="));
        }
    }

    // ---- helpers ----

    private static void login(AppRun run, long memberId) throws Exception {
        // signedInAs writes the session prefs; the access token is read back from them so
        // LoginManager can log in without its own API call.
        run.signedInAs(memberId);
        String token = run.app.getSharedPreferences("app_pref", 0).getString("omiai_access_token", null);
        // Both callbacks are empty: success is detected by polling below.
        LoginManager.getInstance().startLoginWithoutAPI(new LoginManager.ResponseListener() {
            @Override public void onResponse(LoginManager provider) { }
            @Override public void onErrorResponse(ApiError apiError) { }
        }, token, memberId);
        // Polls every 50 ms until LoginManager reports logged in and the encrypted secret UUID is
        // stored, and gives up with an AssertionError after 20 seconds.
        for (long t0 = System.currentTimeMillis();
                !LoginManager.getInstance().isLoggedIn() || PrefUtils.getEncSecretUuid(run.app).isEmpty(); ) {
            if (System.currentTimeMillis() - t0 > 20000) throw new AssertionError("not logged in");
            idle(50);
        }
    }

    /**
     * The failure dialog text the app shows when the store refuses a purchase; tapIsRefused waits
     * for exactly this text.
     */
    private static final String FAILED = "購入できませんでした。時間をおいて再度お試しください。";

    /** The store's products the screen got (its view model's product details): id and shown price. */
    @SuppressWarnings("unchecked")
    /**
     * Waits until the screen holds the store's product with its price, taps its shown button and waits for the app's
     * failure answer; the store got the buy request. Returns the button.
     */
    private static View tapIsRefused(AppRun run, Activity a, String heldPrice, String buttonId, String productId) throws Exception {
        // The price must be held before the tap, otherwise the button may not be bound to a
        // product yet.
        run.until(x -> heldPrices(x).contains(heldPrice), 20000);
        View button = a.findViewById(id(a, buttonId));
        assertTrue(button.isShown());
        button.performClick();
        run.until(x -> AppRun.dialogTexts().contains(FAILED), 20000);
        // The billing service records each buy request as "getBuyIntent" plus the product id,
        // which proves the tap reached the store.
        assertTrue(PlayStoreBillingService.calls().contains("getBuyIntent " + productId));
        return button;
    }

    /**
     * Takes the product list from a PurchasePointViewModel directly, or else from the first
     * non-null property whose data has getProductDetailsList. The loop skips the rest once a list
     * is found. Each entry is the product id plus either the one-time price or the first pricing
     * phase of the first subscription offer, e.g. "charge_1month ￥4,800".
     */
    private static List<String> heldPrices(Activity a) {
        BaseViewModel vm = ((MVVMBaseActivity<?, ?>) a).getViewModel();
        List<ProductDetails> details = vm instanceof PurchasePointViewModel ? ((PurchasePointViewModel) vm).getMProductDetailsList() : null;
        for (MutableLiveData<? extends Property> p : vm.getPropertyMap().values()) {
            if (details != null || p.getValue() == null) continue;
            Object data = p.getValue().getData();
            try {
                // Data without getProductDetailsList makes getMethod throw, which is turned into
                // an AssertionError.
                details = (List<ProductDetails>) data.getClass().getMethod("getProductDetailsList").invoke(data);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        List<String> out = new ArrayList<>();
        if (details != null) for (ProductDetails d : details) {
            out.add(d.getProductId() + " " + (d.getOneTimePurchaseOfferDetails() != null ? d.getOneTimePurchaseOfferDetails().getFormattedPrice()
                    : d.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice()));
        }
        return out;
    }

    /**
     * Sleeping lets background threads progress, and idling the paused main looper by the same
     * span runs the main-thread tasks and timers due in it.
     */
    private static void idle(long ms) throws InterruptedException {
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void waitCall(AppRun run, String path) throws Exception {
        // The trailing space makes the prefix end at the path, so a longer path that shares the
        // prefix does not match.
        run.until(a -> run.server.calls().stream().anyMatch(c -> c.startsWith(path + " ")), 20000);
    }

    private static void settle(AppRun run, long ms) throws Exception {
        // The predicate is never true, so until runs the app for ms and then throws; swallowing
        // that leaves a plain timed wait.
        try { run.until(a -> false, ms); } catch (AssertionError ignored) { }
    }

    private static void click(Activity a, String idName) {
        // Looks the id up by name and searches the whole decor view; a missing view fails with the
        // screen texts to show what was on screen instead.
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        View v = a.getWindow().getDecorView().findViewById(id);
        if (v == null) throw new AssertionError("no view " + idName + " in " + AppRun.texts(a));
        v.performClick();
    }

    /** Taps text and waits for the next step's fragment to take the container. */
    private static void next(AppRun run, Activity a, String text) throws Exception {
        // Keeps the fragment that holds the container now, so the wait can tell when a different
        // instance replaces it.
        androidx.fragment.app.FragmentManager fm = ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager();
        Object before = fm.findFragmentById(id(a, "container"));
        AppRun.clickText(a, text);
        run.until(x -> fm.findFragmentById(id(a, "container")) != before, 20000);
        // A short settle lets the new step finish binding before the next tap.
        settle(run, 200);
    }

    /** The list of a tab of the present list. */
    private static androidx.recyclerview.widget.RecyclerView tab(androidx.fragment.app.FragmentManager fm, Class<?> cls) {
        // Returns the first RecyclerView inside the first fragment of the given class that has a
        // view; fragments without a view are passed over.
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            List<View> out = new ArrayList<>();
            if (cls.isInstance(f) && f.getView() != null) collect(f.getView(), androidx.recyclerview.widget.RecyclerView.class, out);
            if (!out.isEmpty()) return (androidx.recyclerview.widget.RecyclerView) out.get(0);
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    private static int id(Activity a, String idName) {
        // getIdentifier returns 0 for an unknown name, and findViewById(0) then finds no view.
        return a.getResources().getIdentifier(idName, "id", a.getPackageName());
    }

    /** Reads a package-private field of the stand-in's state. */
    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField only sees fields declared on the object's own class, not inherited
        // ones.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static <T extends View> T find(Activity a, Class<T> cls) {
        List<View> out = new ArrayList<>();
        // collect walks the tree depth-first from the decor view, so the first match is the
        // outermost, earliest view of that type.
        collect(a.getWindow().getDecorView(), cls, out);
        if (out.isEmpty()) throw new AssertionError("no " + cls.getSimpleName());
        return cls.cast(out.get(0));
    }

    private static void collect(View v, Class<?> cls, List<View> out) {
        // The root itself is tested before its children, so a matching ViewGroup comes before any
        // match inside it.
        if (cls.isInstance(v)) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), cls, out);
    }

    /** Calls a package-private method of the stand-in's store (seeding what a test needs). */
    private static void call(Store st, String name, Object... args) throws Exception {
        // Takes the first declared method with the same name and argument count; types are not
        // compared, so arguments that do not fit make invoke throw.
        for (Method m : Store.class.getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                m.invoke(st, args);
                return;
            }
        }
        throw new AssertionError("no Store." + name);
    }
}
