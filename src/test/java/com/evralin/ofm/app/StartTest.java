/*
 * Runs the app's launch under Robolectric with native graphics in three situations: a first visit
 * with no saved account, a saved login, and a game server that has been stopped before launch.
 * Each test starts the activity through the base class helpers. It then polls with waitFor until
 * the views or dialog that are built after launch exist, and only then asserts on them. The first
 * test also draws the window to a PNG and writes its visible texts under target/start.
 */
package com.evralin.ofm.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;

import com.evralin.ofm.app.modules.custom.ui.DialogController;
import com.evralin.ofm.app.modules.custom.ui.OfmBasicDialog;
import com.evralin.ofm.app.modules.globals.DataHandler;
import com.evralin.ofm.app.modules.globals.OfmController;
import com.evralin.ofm.app.modules.globals.ViewHandler;
import com.evralin.ofm.app.modules.rest.Server;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The start, as the README's start command runs it: it leaves target/start/screenshot.png and
 * target/start/texts.txt of the first screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestBase {

    @Test
    public void startShowsFirstVisitWithServersAndSwipeIntro() throws Exception {
        start();
        // Polls until both the spinner and its adapter exist, because reading the adapter any
        // earlier would hit null.
        waitFor(() -> spinner() != null && spinner().getAdapter() != null);
        assertEquals(4, spinner().getAdapter().getCount());
        assertEquals(ViewHandler.ViewState.FirstVisit, OfmController.getViewHandler().getViewState());
        assertEquals(6, ((ViewGroup) activity.findViewById(R.id.swipe_intro_container)).getChildCount());
        // The splash layer must already be gone, so that saveScreen captures the first-visit
        // screen rather than the splash.
        assertEquals(View.GONE, activity.findViewById(R.id.ac_preview_splashScreenlayer).getVisibility());
        List<String> texts = saveScreen();
        assertTrue(texts.toString(), texts.contains("Welcome!"));
        // Each splash image load reuses the image loader instead of starting new threads.
        DataHandler.getInstance().loadSplashScreenImage(server.getBaseUrl() + "splash/portrait.png", activity);
        // Counts Picasso dispatcher threads after one load. If each load built its own Picasso
        // instance, the second count would be one higher.
        long loaders = Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("Picasso-Dispatcher")).count();
        DataHandler.getInstance().loadSplashScreenImage(server.getBaseUrl() + "splash/portrait.png", activity);
        assertEquals(loaders, Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("Picasso-Dispatcher")).count());
    }

    @Test
    public void startWithSavedLoginShowsServerOverview() {
        // The account is stored before start so that the app opens on the server overview instead
        // of the first visit. The server's base URL points at the test server.
        Server server = new Server();
        server.setId("AT");
        server.setBaseUrl(this.server.getBaseUrl());
        server.setLoginCheckUrl("/login_check");
        server.setLocale("de_AT");
        server.setHdPackageListUrl("/shop/packages");
        OfmController.getAccountDataHandler().addNewUserEntry("coach", "pitch", server);
        start();
        // Waits until the overview list holds exactly the one saved entry.
        waitFor(() -> activity.findViewById(R.id.serverOverview_list) != null
                && ((ListView) activity.findViewById(R.id.serverOverview_list)).getCount() == 1);
        assertEquals(ViewHandler.ViewState.ServerOverview, OfmController.getViewHandler().getViewState());
        // With a saved login, the swipe intro container is left with no children.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.swipe_intro_container)).getChildCount());
    }

    @Test
    public void startWithServerDownShowsServerNotReachable() {
        // With the server stopped before launch, the app's first request fails, and the test
        // expects the host-not-found login dialog.
        server.stop();
        launch();
        waitFor(() -> DialogController.getCurrentDialog() != null);
        assertEquals(OfmBasicDialog.DialogType.NETWORK_HOST_NOT_FOUND_LOGIN, DialogController.getCurrentDialog().getType());
        List<String> texts = visibleTexts(DialogController.getCurrentDialog().getDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("The game server cannot be reached."));
    }

    private Spinner spinner() {
        return activity.findViewById(R.id.login_firstvisit_serverSpinner);
    }

    private List<String> saveScreen() throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. A width or height of 0 would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        // The result of mkdirs is not checked, so an existing directory from an earlier run is
        // simply reused.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "screenshot.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = visibleTexts(decor);
        // Each visible text becomes one line, and the file from any earlier run is overwritten.
        Files.write(new File(dir, "texts.txt").toPath(), texts, StandardCharsets.UTF_8);
        return texts;
    }
}
