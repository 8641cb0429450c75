/*
 * Robolectric base for whole-app tests run with a paused main looper, so nothing happens until a
 * helper advances the clock. Before each test a GameServer is started on port 0 and its URL is
 * published through the BaseUrl.PROPERTY system property; after each test the activity is
 * destroyed and the server stopped. Tests then call start() or launch() and drive the app with
 * tap, drag, idle and waitFor. They read results through visibleTexts, croutonShown and LOG.
 * resetStatics nulls the static state of the app's singletons and re-plants a Timber tree that
 * records into LOG, so one test's state does not carry into the next.
 */
package com.evralin.ofm.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.evralin.ofm.app.modules.connection.BaseUrl;
import com.evralin.ofm.app.modules.custom.ui.DialogController;
import com.evralin.ofm.app.modules.globals.DataHandler;
import com.evralin.ofm.app.modules.globals.OfmController;
import com.evralin.ofm.app.modules.login.activities.MainActivity;
import com.evralin.ofm.app.modules.util.NetworkUtil;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import timber.log.Timber;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Starts the game-server stand-in on a free port, points the app at it and launches MainActivity
 * through the manifest's launcher intent.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = TestOfmApplication.class)
public abstract class AppTestBase {
    /** What the app logged through Timber in this test. */
    protected static final List<String> LOG = new java.util.concurrent.CopyOnWriteArrayList<>();
    /**
     * New per test; tests compare loaded URLs against its getBaseUrl().
     */
    protected GameServer server;
    /**
     * Null until launch() runs; stopServer uses it to drive the activity to destroy.
     */
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    /**
     * Created once, at the size of the first laid-out decor view, and reused as the target for
     * every later frame drawn by idle.
     */
    private Bitmap frame;

    @Before
    public void startServer() throws Exception {
        // Frames run as the clock advances, so the loading ball's endless animation does not hold
        // the looper.
        ShadowChoreographer.setPaused(true);
        server = new GameServer(0);
        server.start();
        // The app takes its base URL from this property, so it must be set before launch();
        // serverErrorOnConfigReachesOnError relies on the same mechanism.
        System.setProperty(BaseUrl.PROPERTY, server.getBaseUrl());
        // Tests that exercise Facebook login set facebook.token themselves, so clearing it here
        // keeps one test's token out of the next.
        System.clearProperty("facebook.token");
        System.clearProperty("facebook.email");
    }

    @After
    public void stopServer() {
        // Tests that never launched leave controller null. Otherwise the activity is torn down
        // before the server it talks to goes away.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
        System.clearProperty(BaseUrl.PROPERTY);
    }

    protected MainActivity start() {
        launch();
        // Waits until the server config has arrived. start() therefore returns a usable activity,
        // or waitFor fails after 10 s.
        waitFor(() -> OfmController.getServerDataHandler().getServerConfig() != null);
        return activity;
    }

    /** Launches MainActivity as the launcher does, without waiting for the config. */
    protected void launch() {
        // Uses the manifest's launcher intent, so the activity gets the same action and category
        // as a real launch. setup() drives it through create, start, resume and visible.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        activity = controller.get();
    }

    /** A finger tap on the view's centre, sent through the window. */
    protected void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window location plus half the size gives the centre; for example, a view at (100, 200)
        // sized 80×40 is tapped at (140, 220).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Both events share the same downTime; the up event's eventTime is 50 ms later, which
        // makes a short press.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger drag through the window from the screen's centre: down, moves of 10 px, up. */
    protected void drag(float distance) {
        float x = activity.getResources().getDisplayMetrics().widthPixels / 2f;
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 300, 0));
        // Moves in 10 px steps and clamps the last step to the full distance. A distance of 40
        // gives moves of 10, 20, 30 and 40; a distance of 25 gives 10, 20 and 25; a distance of 0
        // sends no moves.
        for (int step = 1; step * 10 < Math.abs(distance) + 10; step++) {
            float moved = Math.signum(distance) * Math.min(step * 10, Math.abs(distance));
            // The finger moves left for a positive distance (x − moved). Each move is stamped 16
            // ms after the previous one, and idle advances the clock by the same amount between
            // moves.
            activity.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 16, MotionEvent.ACTION_MOVE, x - moved, 300, 0));
            idle(16);
        }
        // The up event is stamped with the current clock, after all the idles, and lands at the
        // full distance.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x - distance, 300, 0));
    }

    /** Starts the app and logs in as a known manager; the team page is then loaded. */
    protected void loginAsCoach() {
        start();
        waitFor(() -> activity.findViewById(R.id.mCustomLoginButton) != null);
        // The click goes to the nested ofmButton_button view, not to the outer custom button.
        activity.findViewById(R.id.mCustomLoginButton).findViewById(R.id.ofmButton_button).performClick();
        waitFor(() -> activity.findViewById(R.id.managerlogin_mailField) != null);
        ((TextView) activity.findViewById(R.id.managerlogin_mailField)).setText("coach");
        ((TextView) activity.findViewById(R.id.managerlogin_passwordField)).setText("pitch");
        activity.findViewById(R.id.customLoginButton).findViewById(R.id.ofmButton_button).performClick();
        // Login counts as done as soon as the web view has any URL; which URL it is gets checked
        // by the callers.
        waitFor(() -> DataHandler.getInstance().getCrosswalkWebView().getUrl() != null);
    }

    /** Runs the main looper, with the clock in 16 ms frames, until the condition holds (10 s at most). */
    protected void waitFor(Callable<Boolean> condition) {
        // The 10 s limit uses the wall clock, because idle advances only the simulated clock.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not reached");
                }
                idle(16);
                // The real sleep gives work on other threads, such as network calls, time to
                // finish between frames.
                Thread.sleep(5);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // One more frame after the condition holds lets work posted by that change run before the
        // test asserts.
        idle(16);
    }

    /** Advances the clock in 16 ms frames, drawing the window as the host would. */
    protected void idle(long millis) {
        // Rounds up to whole 16 ms frames: idle(100) runs 7 frames, or 112 ms, while idle(0) runs
        // none and only reaches the final idle.
        for (long t = 0; t < millis; t += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            View decor = activity == null ? null : activity.getWindow().getDecorView();
            // Before layout the decor has width 0 and nothing is drawn; once laid out, each frame
            // runs the view tree's draw code as a device would.
            if (decor != null && decor.getWidth() > 0) {
                if (frame == null) {
                    frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
                }
                decor.draw(new Canvas(frame));
            }
        }
        // Runs tasks that are already due, without advancing the clock further.
        ShadowLooper.idleMainLooper();
    }

    /** A Crouton with the text is on the activity. */
    protected boolean croutonShown(int messageId) {
        // Needs an exact match of the whole text with some shown TextView; a substring does not
        // count.
        return visibleTexts(activity.getWindow().getDecorView()).contains(activity.getString(messageId));
    }

    protected static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown also checks the view's ancestors, so returning here drops the texts of the whole
        // hidden subtree.
        if (!view.isShown()) {
            return;
        }
        // TextViews with empty text are skipped. Texts are collected depth-first, with a parent's
        // text coming before its children's.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    static void resetStatics() throws Exception {
        // Old trees are uprooted first so that exactly one recording tree stays planted, and LOG
        // is cleared so assertions see only this run's messages. Only the message is stored;
        // priority, tag and throwable are dropped.
        Timber.uprootAll();
        LOG.clear();
        Timber.plant(new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                LOG.add(message);
            }
        });
        // Only static, non-final, reference-typed fields are reset to null, so static finals and
        // primitive statics keep their values.
        clear(OfmController.class);
        clear(DataHandler.class);
        clear(com.evralin.ofm.app.modules.globals.SessionManager.class);
        clear(com.evralin.ofm.app.modules.rest.RestConfig.class);
        clear(com.evralin.ofm.app.modules.custom.Loca.Loca.class);
        clear(com.evralin.ofm.app.modules.util.OfmStringFormatter.class);
        clear(com.evralin.ofm.app.modules.globals.Notifications.class);
        clear(com.facebook.login.LoginManager.class);
        clear(com.facebook.AccessToken.class);
        // destroy() is called only if an instance already exists, which is checked through the
        // private field rather than through getInstance.
        if (getNetworkUtil() != null) {
            NetworkUtil.getInstance().destroy();
        }
        DialogController.setCurrentDialog(null);
        DialogController.setDialogShown(false);
        IInAppBillingService.setService(new IInAppBillingService());
        // The font map is emptied in place through reflection rather than being set to null.
        Field fonts = com.evralin.ofm.app.modules.util.FontUtil.class.getDeclaredField("mFontMap");
        fonts.setAccessible(true);
        ((java.util.Map<?, ?>) fonts.get(null)).clear();
    }

    private static Object getNetworkUtil() throws Exception {
        Field instance = NetworkUtil.class.getDeclaredField("_instance");
        instance.setAccessible(true);
        return instance.get(null);
    }

    private static void clear(Class<?> type) throws Exception {
        for (Field field : type.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            // For example, a static String becomes null, while a static final Map and a static int
            // are left as they are.
            if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.getType().isPrimitive()) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
    }
}
