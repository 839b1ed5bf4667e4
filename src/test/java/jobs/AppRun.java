package jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.Predicate;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import standin.StandinServer;
import standin.Store;

/**
 * Runs the app in a job test as its user would: the backend stand-in on the port the base-URL resources name,
 * activities launched from their intents, the main looper idled while the app's background calls return, and
 * the activities the app starts followed. One per test; close() stops the stand-in.
 */
public final class AppRun implements AutoCloseable {
    public final StandinServer server;
    public final Application app = RuntimeEnvironment.getApplication();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** Intents for other apps (browser, gallery...) that the app started, in order. */
    public final List<Intent> external = new ArrayList<>();

    public AppRun() throws Exception {
        server = StandinServer.start(18089);
        // frames come only as the run's clock moves, as on a device (an endless animation would run the clock on forever)
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        // Glide, like a new process's, holds no pictures of an earlier run (a picture in memory is shown without its fade).
        com.bumptech.glide.Glide.tearDown();
    }

    /** A session of a stand-in member, stored where the app keeps its token. */
    public AppRun signedInAs(long memberId) {
        Store.Member m = server.store().member(memberId);
        app.getSharedPreferences("app_pref", 0).edit()
                .putString("omiai_access_token", server.store().newSession(m))
                .putString("omi_user_id", String.valueOf(memberId)).commit();
        return this;
    }

    /** Signs in as the member and logs in as the splash screen does for a kept session (master data, account summary). */
    public AppRun loggedInAs(long memberId) throws Exception {
        signedInAs(memberId);
        // A returning member: the signature an earlier launch's splash stored, which the app's signed client carries from its start.
        String signature = com.google.gson.JsonParser.parseString(post(memberId, "account/signature")).getAsJsonObject().get("signature").getAsString();
        com.bellavia.android.matching.util.PrefUtils.putOmiaiSignature(app, signature);
        com.bellavia.spmodel.OsModelSettings s = com.bellavia.spmodel.OsModelSettings.getInstance();
        s.initModel(s.getMainThreadIF(), s.getFilePathIF(), new com.bellavia.android.matching.connection.OkHttpClientProvider(app),
                s.getPrefIf(), s.getClassConverterIf(), s.getAccountIf());
        String token = app.getSharedPreferences("app_pref", 0).getString("omiai_access_token", null);
        com.bellavia.spmodel.provider.LoginManager.getInstance().startLoginWithoutAPI(new com.bellavia.spmodel.provider.LoginManager.ResponseListener() {
            @Override public void onResponse(com.bellavia.spmodel.provider.LoginManager provider) { }
            @Override public void onErrorResponse(com.bellavia.spmodel.entity.ApiError apiError) { throw new AssertionError("login: " + apiError); }
        }, token, memberId);
        long t0 = System.currentTimeMillis();
        while (!com.bellavia.spmodel.provider.LoginManager.getInstance().isLoggedIn()) {
            if (System.currentTimeMillis() - t0 > 20000) throw new AssertionError("login timed out");
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // An install that has run before holds the encryption key the app asks for at start (crypto/token).
        while (com.bellavia.android.matching.util.PrefUtils.getEncSecretUuid(app).isEmpty()) {
            if (System.currentTimeMillis() - t0 > 20000) throw new AssertionError("no encryption key");
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return this;
    }

    public Activity start(Class<? extends Activity> cls) throws Exception {
        return start(new Intent(app, cls));
    }

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> prev = stack.peek();
        // FLAG_ACTIVITY_CLEAR_TOP (standard launch mode, as all the app's activities): the running instance and those above it end
        List<ActivityController<? extends Activity>> cleared = new ArrayList<>();
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && stack.stream().anyMatch(c -> c.get().getClass() == cls)) {
            do cleared.add(stack.pop()); while (cleared.get(cleared.size() - 1).get().getClass() != cls);
        }
        if (prev != null && stage(prev.get()) == Stage.RESUMED) prev.pause();
        // as Android does: an activity that finishes in onCreate never starts, one that finishes in onStart never resumes
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).create();
        if (!c.get().isFinishing()) c.start().postCreate(null);
        if (!c.get().isFinishing()) {
            c.resume().visible().topActivityResumed(true);
            // as Android does: its first frame (layout, data bindings) comes before the one under it stops
            shadowOf(Looper.getMainLooper()).idleFor(org.robolectric.shadows.ShadowChoreographer.getFrameDelay());
            if (prev != null) down(prev);
        }
        for (ActivityController<? extends Activity> gone : cleared) down(gone).destroy();
        stack.push(c);
        return c.get();
    }

    private static Stage stage(Activity a) {
        return ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(a);
    }

    /** Stops an activity as Android does: a resumed one pauses first; one never started stays as it is. */
    private static ActivityController<? extends Activity> down(ActivityController<? extends Activity> c) {
        Stage s = stage(c.get());
        if (s == Stage.RESUMED) c.pause();
        if (s == Stage.RESUMED || s == Stage.PAUSED || s == Stage.STARTED) c.stop();
        return c;
    }

    /** Idles until the foreground activity satisfies until, following started and finished activities. */
    public Activity until(Predicate<Activity> until, long timeoutMs) throws Exception {
        long t0 = System.currentTimeMillis();
        while (true) {
            Activity top = top();
            if (top != null && until.test(top)) return top;
            if (System.currentTimeMillis() - t0 > timeoutMs) {
                throw new AssertionError("timed out on " + (top == null ? "no activity" : top.getClass().getSimpleName() + " " + texts(top))
                        + "; dialogs " + dialogTexts() + "; last calls " + lastCalls());
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            frame();
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) start(next);
                else external.add(next);
            }
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                Activity done = down(stack.pop()).destroy().get();
                if (!stack.isEmpty() && !stack.peek().get().isFinishing()) {
                    // as Android does: the result comes once the caller has started again (if it stopped), just before it resumes
                    if (stage(stack.peek().get()) == Stage.STOPPED) stack.peek().restart();
                    deliverResult(done, stack.peek().get());
                    stack.peek().resume();
                }
            }
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                if (c.get().isFinishing()) { stack.remove(c); down(c).destroy(); } // one that finished under the front one (the splash under Main) ends too
            }
        }
    }

    /** Idles until an activity of the class is in front. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T until(Class<T> cls) throws Exception {
        return (T) until(cls::isInstance, 20000);
    }

    /**
     * Draws the front window as a device draws a frame. Robolectric's windows have no surface, so nothing draws them,
     * and a drawable that animates as it is drawn (the fade-in of a photo Glide loads) never gets past its first frame.
     * Native graphics only: the legacy canvas draws nothing.
     */
    private void frame() {
        View decor = top() == null ? null : top().getWindow().getDecorView();
        if (decor == null || decor.getWidth() == 0 || decor.getHeight() == 0
                || org.robolectric.config.ConfigurationRegistry.get(org.robolectric.annotation.GraphicsMode.Mode.class) != org.robolectric.annotation.GraphicsMode.Mode.NATIVE) return;
        decor.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
    }

    /** The member's main photo as the stand-in serves it. */
    public android.graphics.Bitmap mainPhoto(long memberId) throws Exception {
        com.google.gson.JsonObject basis = com.google.gson.JsonParser.parseString(post(memberId, "member/detail", "to_user_id", String.valueOf(memberId)))
                .getAsJsonObject().getAsJsonObject("basis");
        for (com.google.gson.JsonElement e : basis.getAsJsonArray("images")) {
            if (!e.getAsJsonObject().get("is_main").getAsBoolean()) continue;
            try (java.io.InputStream in = new java.net.URL(e.getAsJsonObject().get("path").getAsString()).openStream()) {
                return android.graphics.BitmapFactory.decodeStream(in);
            }
        }
        throw new AssertionError("no main photo of " + memberId);
    }

    /**
     * Waits until the image view (looked up on the front activity) is given its picture, lets a second pass as the user
     * looks at it, and tells whether it then shows the photo: its ground colour (the corner pixel) drawn. Native graphics.
     */
    public boolean showsPhoto(java.util.function.Function<Activity, View> image, android.graphics.Bitmap photo) throws Exception {
        until(a -> image.apply(a) != null && ((android.widget.ImageView) image.apply(a)).getDrawable() != null, 20000);
        View v = image.apply(idle(1000));
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(v.getWidth(), v.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        v.draw(new android.graphics.Canvas(drawn));
        for (int y = 0; y < drawn.getHeight(); y += 2) {
            for (int x = 0; x < drawn.getWidth(); x += 2) if (drawn.getPixel(x, y) == photo.getPixel(0, 0)) return true;
        }
        return false;
    }

    /** Idles the app for ms of its clock; returns the front activity. */
    public Activity idle(long ms) throws Exception {
        long end = android.os.SystemClock.uptimeMillis() + ms;
        return until(a -> android.os.SystemClock.uptimeMillis() >= end, ms + 20000);
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** The texts a user sees: shown TextViews (buttons and edit texts included) of the window. */
    public static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    /** The shown texts under a view (a dialog's decor view, a row). */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** A call to the stand-in as another member would make it (a plain form POST); returns the answer's body. */
    public String post(long memberId, String path, String... keyValues) throws Exception {
        StringBuilder body = new StringBuilder("omi_access_token=" + server.store().newSession(server.store().member(memberId)));
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            body.append('&').append(keyValues[i]).append('=').append(java.net.URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + server.port() + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(body.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        java.io.InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }

    /** Clicks the first shown view of the window whose text is text (or that holds such a text view). */
    public static void clickText(Activity a, String text) {
        clickText(a.getWindow().getDecorView(), text);
    }

    /** Clicks the shown view with the text under root (a dialog's decor view). */
    public static void clickText(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in " + texts(root));
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** The first list view under a view (a dialog's list). */
    public static android.widget.ListView findListView(View v) {
        if (v instanceof android.widget.ListView) return (android.widget.ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.widget.ListView f = findListView(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private List<String> lastCalls() {
        List<String> c = server.calls();
        return c.subList(Math.max(0, c.size() - 6), c.size());
    }

    /** Hands the result of a finished activity to the activity that started it for a result (as Android does). */
    private static void deliverResult(Activity done, Activity caller) {
        try {
            shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        } catch (RuntimeException notStartedForResult) {
            // started with startActivity: no result
        }
    }

    /** The app goes to the background (the front activity stops) and comes back to the foreground. */
    public void backgroundAndBack() {
        stack.peek().pause().stop();
        stack.peek().restart().resume();
    }

    /** The texts of the dialogs shown now (dialog fragments included). */
    public static List<String> dialogTexts() {
        List<String> out = new ArrayList<>();
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) collect(d.getWindow().getDecorView(), out);
        }
        return out;
    }

    /** Clicks the view showing text in a shown dialog. */
    public static void clickDialogText(String text) {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (!d.isShowing() || find(d.getWindow().getDecorView(), text) == null) continue;
            clickText(d.getWindow().getDecorView(), text);
            // the dialog answers by messages that wait behind its window's next traversal: a frame comes, as after a tap
            shadowOf(Looper.getMainLooper()).idleFor(org.robolectric.shadows.ShadowChoreographer.getFrameDelay());
            return;
        }
        throw new AssertionError("no \"" + text + "\" in dialogs " + dialogTexts());
    }

    @Override
    public void close() {
        while (!stack.isEmpty()) {
            try { down(stack.pop()).destroy(); } catch (RuntimeException ignored) { }
        }
        server.stop();
    }
}
