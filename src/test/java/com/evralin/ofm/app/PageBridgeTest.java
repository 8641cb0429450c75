package com.evralin.ofm.app;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evralin.ofm.app.modules.connection.WebAppResourceClient;
import com.evralin.ofm.app.modules.connection.WebAppUiClient;
import com.evralin.ofm.app.modules.custom.ui.DialogController;
import com.evralin.ofm.app.modules.custom.ui.OfmBasicDialog;
import com.evralin.ofm.app.modules.globals.DataHandler;
import com.evralin.ofm.app.modules.globals.OfmController;
import com.evralin.ofm.app.modules.globals.ViewHandler;
import com.evralin.ofm.app.modules.util.FontUtil;

import org.junit.Test;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game page's side is driven by calling the web clients as the engine would.
 */
public class PageBridgeTest extends AppTestBase {

    /**
     * Builds one menu entry with a backendId, a title label, a single left icon, empty right icons
     * and metadata, and a menu array. The children string is spliced into that array as is, so it
     * must be comma-separated JSON objects, or "" for a leaf.
     */
    private static String entry(String id, String label, String children) {
        return "{\"backendId\":\"" + id + "\",\"title\":{\"label\":\"" + label + "\"},"
                + "\"iconsLeft\":[{\"glyph\":\"e001\",\"color\":\"#0e457e\"}],\"iconsRight\":[],\"metaData\":[],"
                + "\"menu\":[" + children + "]}";
    }

    /**
     * Gives three top-level entries, so the drawer is expected to hold 3 rows. Team has the
     * children Overview and Lineup, Shop has the single child Packages, and Logout is bare, with
     * no icons and no menu. The selected id names Team's Overview child. The ttf path points at
     * the base class's server.
     */
    private String menuJson() {
        return "{\"selected\":\"ofm.team.overview\",\"iconFontPaths\":{\"ttf\":\"" + server.getBaseUrl() + "fonts/ofm_custom.ttf\"},"
                + "\"menu\":[" + entry("ofm.menu.team", "Team", entry("ofm.team.overview", "Overview", "") + "," + entry("ofm.team.lineup", "Lineup", ""))
                + "," + entry("ofm.menu.shop", "Shop", "{\"backendId\":\"ofm.shop.packages\",\"title\":{\"label\":\"Packages\"}}")
                + ",{\"backendId\":\"ofm.menu.logout\",\"title\":{\"label\":\"Logout\"}}]}";
    }

    private XWalkView webView() {
        return DataHandler.getInstance().getCrosswalkWebView();
    }

    /**
     * A fresh client is built for every call, so calls share no client state. Command URLs return
     * true. Game pages such as AppGameRules return false, yet they may still switch the view
     * state, as the registration test shows.
     */
    private boolean page(String url) {
        return new WebAppResourceClient(activity, webView(), activity.getActivityCallBackListener())
                .shouldOverrideUrlLoading(webView(), url);
    }

    /**
     * The alert is raised from the current page URL, with an empty default value and a result
     * callback that does nothing.
     */
    private void alert(String message) {
        new WebAppUiClient(webView(), activity.getActivityCallBackListener()).onJavascriptModalDialog(webView(),
                XWalkUIClient.JavascriptMessageType.JAVASCRIPT_ALERT, webView().getUrl(), message, "", () -> { });
    }

    private DrawerLayout drawer() {
        return activity.findViewById(R.id.drawer_layout);
    }

    private ListView mainList() {
        return activity.findViewById(R.id.main_list);
    }

    private ListView subList() {
        return activity.findViewById(R.id.sub_list);
    }

    private void openMenu() {
        loginAsCoach();
        alert(menuJson());
        // The drawer is only shown after the typeface named by the JSON's ttf path is available.
        waitFor(() -> FontUtil.getTypeFace("ofm_custom.ttf") != null);
        assertTrue(page("ofm://menu/show"));
        waitFor(() -> drawer().isDrawerOpen(GravityCompat.START) && mainList().getChildCount() == 3);
    }

    @Test
    public void menuJsonFillsDrawerAndSubEntryOpensPage() {
        openMenu();
        assertEquals("Logout", ((TextView) mainList().getChildAt(2).findViewById(R.id.main_list_item_label)).getText().toString());
        // Tapping Team (position 0) fills the sub list with its two children.
        mainList().performItemClick(mainList().getChildAt(0), 0, 0);
        waitFor(() -> subList().getChildCount() == 2);
        subList().performItemClick(subList().getChildAt(1), 1, 1);
        // The tapped child takes the pressed background and the drawer closes. The page is then
        // told to open that child's backendId through ofmAppApi.openPage.
        assertEquals(activity.getResources().getColor(R.color.sub_list_item_pressed),
                ((ColorDrawable) subList().getChildAt(1).findViewById(R.id.sub_list_item_main).getBackground()).getColor());
        waitFor(() -> !drawer().isDrawerOpen(GravityCompat.START));
        assertEquals("ofmAppApi.openPage('ofm.team.lineup');", webView().getLastScript());
    }

    @Test
    public void selectedPageChoosesItsMainEntryAndSecondTapCollapses() {
        openMenu();
        TextView header = activity.findViewById(R.id.drawer_header_tv);
        // The header starts on Team because the selected id ofm.team.overview is one of Team's
        // children. Tapping Shop switches the header; tapping Shop a second time empties the sub
        // list and makes its container INVISIBLE rather than GONE.
        assertEquals("Team", header.getText().toString());
        mainList().performItemClick(mainList().getChildAt(1), 1, 1);
        waitFor(() -> subList().getChildCount() == 1);
        assertEquals("Shop", header.getText().toString());
        mainList().performItemClick(mainList().getChildAt(1), 1, 1);
        waitFor(() -> subList().getChildCount() == 0);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.sub_list_container).getVisibility());
    }

    @Test
    public void logoutEntryReturnsToStartScreen() {
        openMenu();
        // Logout has no children, so a tap sends its own backendId to the page and returns to the
        // server overview with the login container visible.
        mainList().performItemClick(mainList().getChildAt(2), 2, 2);
        waitFor(() -> OfmController.getViewHandler().getViewState() == ViewHandler.ViewState.ServerOverview);
        assertEquals(View.VISIBLE, OfmController.getViewManager().getLoginViewContainer().getVisibility());
        assertEquals("ofmAppApi.openPage('ofm.menu.logout');", webView().getLastScript());
    }

    @Test
    public void shopEntryConsumesInventoryBeforeItsPage() {
        openMenu();
        mainList().performItemClick(mainList().getChildAt(1), 1, 1);
        waitFor(() -> subList().getChildCount() == 1);
        assertEquals("Packages", ((TextView) subList().getChildAt(0).findViewById(R.id.sub_list_item_label)).getText().toString());
        // The check comes right after the click with no wait, so the inventory is consumed before
        // openPage runs for the shop child.
        assertFalse(OfmController.getPaymentHandler().getInventoryConsumed());
        subList().performItemClick(subList().getChildAt(0), 0, 0);
        assertTrue(OfmController.getPaymentHandler().getInventoryConsumed());
        assertEquals("ofmAppApi.openPage('ofm.shop.packages');", webView().getLastScript());
    }

    @Test
    public void nonJsonAlertStoresUserNameAsPayload() {
        loginAsCoach();
        // A non-JSON alert is stored as currentUsername in ofm_shared_preferences. The wait on
        // loadJSONThread lets that background handling finish before the preference is read.
        alert("coach");
        waitFor(() -> !DataHandler.getInstance().loadJSONThread.isAlive());
        assertEquals("coach", activity.getSharedPreferences("ofm_shared_preferences", 0).getString("currentUsername", null));
    }

    @Test
    public void menuCommandsOpenHideAndToggleTheDrawer() {
        openMenu();
        // Hide closes the drawer and locks it closed. A later toggle still opens it, and a second
        // toggle closes it again, whichever URL form is used.
        assertTrue(page("http://ofm/menu/hide"));
        waitFor(() -> !drawer().isDrawerOpen(GravityCompat.START));
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer().getDrawerLockMode(GravityCompat.START));
        assertTrue(page("ofm://menu/toggle"));
        waitFor(() -> drawer().isDrawerOpen(GravityCompat.START));
        assertTrue(page("http://ofm/menu/toggle"));
        waitFor(() -> !drawer().isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void splashCommandsShowAndHideTheSplashScreen() {
        loginAsCoach();
        View splash = activity.findViewById(R.id.ac_preview_splashScreenlayer);
        // Show makes the splash layer VISIBLE and hide makes it GONE rather than INVISIBLE.
        assertTrue(page("ofm://splashScreen/show"));
        waitFor(() -> splash.getVisibility() == View.VISIBLE);
        assertTrue(page("http://ofm/splashScreen/hide"));
        waitFor(() -> splash.getVisibility() == View.GONE);
    }

    @Test
    public void registrationCommandsSaveUserAndSwitchScreens() {
        // No login happens here. The wait for a current server comes first so that page URLs can
        // be matched against its base URL.
        start();
        waitFor(() -> OfmController.getServerDataHandler().getCurrentServer() != null);
        assertFalse(page(server.getBaseUrl() + "AppGameRules"));
        assertEquals(ViewHandler.ViewState.Rules, OfmController.getViewHandler().getViewState());
        assertFalse(page(server.getBaseUrl() + "Terms"));
        assertEquals(ViewHandler.ViewState.Agb, OfmController.getViewHandler().getViewState());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.webview_backToFirstVisit_container).getVisibility());
        // The user segment is URL-decoded, so new%20manager is saved as "new manager". The new
        // account is stored and the view switches to Game.
        assertTrue(page("ofm://user/added/new%20manager/secret"));
        assertEquals("new manager", OfmController.getAccountDataHandler().getAccountDataFromPreferences().get(0).getUsername());
        assertEquals(ViewHandler.ViewState.Game, OfmController.getViewHandler().getViewState());
        assertTrue(page("http://ofm/login"));
        waitFor(() -> activity.findViewById(R.id.managerlogin_mailField) != null);
        assertTrue(page(server.getBaseUrl() + "BackToLogin"));
        waitFor(() -> OfmController.getViewHandler().getViewState() == ViewHandler.ViewState.FirstVisit);
        // A plain game page is not intercepted, so it returns false.
        assertFalse(page(server.getBaseUrl() + "team/overview"));
    }

    @Test
    public void openExternalStartsBrowser() {
        start();
        // The url query parameter is decoded and launched as an ACTION_VIEW intent. shadowOf reads
        // back the intent the activity started.
        assertTrue(page("ofm://external/openUrl?url=https%3A%2F%2Fhelp.example%2Ffaq"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://help.example/faq", intent.getDataString());
    }

    @Test
    public void getPackagesHandsTheServerPackagesToThePage() {
        loginAsCoach();
        // The reply arrives as a sendShopPackageData script holding a JSON array string with both
        // package ids.
        assertTrue(page("ofm://shop/getPackages/"));
        waitFor(() -> webView().getLastScript() != null);
        assertTrue(webView().getLastScript(), webView().getLastScript().startsWith("ofmAppApi.sendShopPackageData('[{"));
        assertTrue(webView().getLastScript().contains("ofm.package.small") && webView().getLastScript().contains("ofm.package.large"));
    }

    @Test
    public void unpaidBuyShowsPaymentError() {
        loginAsCoach();
        // With no paying store installed, buying ends in an ERROR dialog.
        assertTrue(page("http://ofm/buy/google/ofm.package.small"));
        waitFor(() -> DialogController.getCurrentDialog() != null);
        assertEquals(OfmBasicDialog.DialogType.ERROR, DialogController.getCurrentDialog().getType());
    }
}
