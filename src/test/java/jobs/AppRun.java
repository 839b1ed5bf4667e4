package jobs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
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

    public AppRun() throws Exception {
        server = StandinServer.start(18089);
    }

    /** A session of a stand-in member, stored where the app keeps its token. */
    public AppRun signedInAs(long memberId) {
        Store.Member m = server.store().member(memberId);
        app.getSharedPreferences("app_pref", 0).edit()
                .putString("omiai_access_token", server.store().newSession(m))
                .putString("omi_user_id", String.valueOf(memberId)).commit();
        return this;
    }

    public Activity start(Class<? extends Activity> cls) throws Exception {
        return start(new Intent(app, cls));
    }

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> prev = stack.peek();
        if (prev != null) prev.pause();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        if (prev != null) prev.stop();
        stack.push(c);
        return c.get();
    }

    /** Idles until the foreground activity satisfies until, following started and finished activities. */
    public Activity until(Predicate<Activity> until, long timeoutMs) throws Exception {
        long t0 = System.currentTimeMillis();
        while (true) {
            Activity top = top();
            if (top != null && until.test(top)) return top;
            if (System.currentTimeMillis() - t0 > timeoutMs) {
                throw new AssertionError("timed out on " + (top == null ? "no activity" : top.getClass().getSimpleName() + " " + texts(top)));
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) start(next);
            }
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                stack.pop().pause().stop().destroy();
                if (!stack.isEmpty()) stack.peek().restart().resume();
            }
        }
    }

    /** Idles until an activity of the class is in front. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T until(Class<T> cls) throws Exception {
        return (T) until(cls::isInstance, 20000);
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

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    @Override
    public void close() {
        while (!stack.isEmpty()) {
            try { stack.pop().pause().stop().destroy(); } catch (RuntimeException ignored) { }
        }
        server.stop();
    }
}
