/*
 * Checks single rules that the app's flows depend on. These cover server ordering by the default
 * locale and the login redirect and status-code checks in SessionManager, which are called by
 * reflection with setAccessible. They also cover session-id trimming, menu JSON parsing, stored
 * accounts seen through a second AccountDataHandler, splash image choice, salted encryption,
 * localized strings, purchase payload formatting and HighDigitError parsing. Most tests stand
 * alone. firstFor swaps the JVM default Locale and restores it in finally, so later tests see the
 * original locale.
 */
package com.evralin.ofm.app;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;

import com.evralin.ofm.app.modules.DataFiles.AccountData;
import com.evralin.ofm.app.modules.billing.Api.HighDigitError;
import com.evralin.ofm.app.modules.custom.Loca.Loca;
import com.evralin.ofm.app.modules.globals.AccountDataHandler;
import com.evralin.ofm.app.modules.globals.OfmController;
import com.evralin.ofm.app.modules.globals.ServerDataHandler;
import com.evralin.ofm.app.modules.globals.SessionManager;
import com.evralin.ofm.app.modules.rest.Server;
import com.evralin.ofm.app.modules.rest.model.MenuListItem;
import com.evralin.ofm.app.modules.rest.model.MenuListSpecs;
import com.evralin.ofm.app.modules.rest.model.SplashScreenImageObject;
import com.evralin.ofm.app.modules.util.OfmStringFormatter;
import com.evralin.ofm.app.modules.util.SplashScreenImageHelper;
import com.evralin.ofm.app.modules.util.encription.EncryptionHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The rules the jobs rest on.
 */
public class RulesTest extends AppTestBase {

    /**
     * Only the id varies between servers; the URL, login-check path and locale are fixed.
     */
    private static Server server(String id) {
        Server server = new Server();
        server.setId(id);
        server.setBaseUrl("http://127.0.0.1:1/");
        server.setLoginCheckUrl("/login_check");
        server.setLocale("de_DE");
        return server;
    }

    /**
     * Returns the id that orderServerList puts first for the given default locale. The finally
     * block restores the saved locale even when ordering throws.
     */
    private static String firstFor(Locale locale, String... ids) {
        Locale saved = Locale.getDefault();
        Locale.setDefault(locale);
        try {
            List<Server> servers = new ArrayList<>();
            for (String id : ids) {
                servers.add(server(id));
            }
            return new ServerDataHandler().orderServerList(servers).get(0).getId();
        } finally {
            Locale.setDefault(saved);
        }
    }

    /**
     * Traced cases: de_AT picks AT out of four servers, and GERMANY picks DE2 even though DE1 is
     * listed first. de_LI falls to CH, and fr_BE picks DE2 ahead of UK. pl_PL with only PLBETA
     * picks UK, so the beta server does not count as Polish. JAPAN picks DE2 over AT, or AT when
     * only AT and CH exist.
     */
    @Test
    public void serverListPutsTheLocalesServerFirst() {
        assertEquals("AT", firstFor(new Locale("de", "AT"), "DE1", "DE2", "AT", "UK"));
        assertEquals("DE2", firstFor(Locale.GERMANY, "DE1", "DE2", "UK"));
        assertEquals("CH", firstFor(new Locale("de", "LI"), "DE2", "CH"));
        assertEquals("DE2", firstFor(new Locale("fr", "BE"), "UK", "DE2"));
        assertEquals("UK", firstFor(new Locale("pl", "PL"), "DE2", "PLBETA", "UK"));
        assertEquals("DE2", firstFor(Locale.JAPAN, "AT", "DE2"));
        assertEquals("AT", firstFor(Locale.JAPAN, "AT", "CH"));
    }

    private boolean responseUrlValid(String url, String base, String checkUrl) throws Exception {
        Method method = SessionManager.class.getDeclaredMethod("isResponseUrlValid", String.class, String.class, String.class);
        method.setAccessible(true);
        return (Boolean) method.invoke(new SessionManager(), url, base, checkUrl);
    }

    /**
     * The code is passed boxed as Integer to match the declared parameter, with a fixed base URL.
     * Error codes are checked with facebook false and non-error codes with facebook true.
     */
    private boolean responseContainsError(int code, boolean facebook) throws Exception {
        Method method = SessionManager.class.getDeclaredMethod("responseContainsError", Integer.class, String.class, boolean.class);
        method.setAccessible(true);
        return (Boolean) method.invoke(new SessionManager(), code, "http://b/", facebook);
    }

    @Test
    public void loginRedirectIsJudgedByItsUrl() throws Exception {
        // Only a page below the base URL is valid. The base URL itself, a performLogin=error
        // query, an Error= query and landing back on login_check all count as failures.
        String base = "http://b/";
        assertTrue(responseUrlValid(base + "team/overview", base, base + "login_check"));
        assertFalse(responseUrlValid(base, base, base + "login_check"));
        assertFalse(responseUrlValid(base + "/?performLogin=error", base, base + "login_check"));
        assertFalse(responseUrlValid(base + "team?Error=1", base, base + "login_check"));
        assertFalse(responseUrlValid(base + "login_check", base, base + "login_check"));
    }

    @Test
    public void onlyListedStatusCodesAreLoginErrors() throws Exception {
        // Listed codes count as errors. 200, 302, 401 and 502 do not, so neither 401 nor 502 fails
        // a login.
        for (int code : new int[]{403, 404, 408, 423, 444, 500, 501}) {
            assertTrue(String.valueOf(code), responseContainsError(code, false));
        }
        for (int code : new int[]{200, 302, 401, 502}) {
            assertFalse(String.valueOf(code), responseContainsError(code, true));
        }
    }

    @Test
    public void sessionIdIsCutAtTheFirstSemicolon() {
        loginAsCoach();
        String sessionId = OfmController.getRestController().getCurrentSessionId();
        // After login, the session id keeps the OFMSESSID= cookie pair and drops everything from
        // the first semicolon.
        assertTrue(sessionId, sessionId.startsWith("OFMSESSID=") && !sessionId.contains(";"));
    }

    @Test
    public void menuJsonParsesNestedChildrenAndIcons() throws Exception {
        // Child b has no title, yet its label reads as "" rather than failing. getChildIds lists
        // the backendIds of direct children.
        MenuListSpecs specs = new MenuListSpecs(new JSONObject("{\"selected\":\"b\",\"iconFontPaths\":{\"ttf\":\"f.ttf\"},\"menu\":["
                + "{\"backendId\":\"a\",\"title\":{\"label\":\"A\"},\"iconsLeft\":[{\"glyph\":\"e001\",\"color\":\"#123456\"}],\"iconsRight\":[],"
                + "\"metaData\":[{\"type\":\"badge\",\"value\":3}],\"menu\":[{\"backendId\":\"b\",\"iconsLeft\":[],\"iconsRight\":[],\"metaData\":[],\"menu\":[]}]}]}"));
        MenuListItem item = specs.getMenu().getMenuEntries().get(0);
        assertEquals("f.ttf", specs.getIconFontPaths().getTruetype());
        assertEquals("e001", item.getIconsLeft().get(0).getGlyph());
        assertEquals("#123456", item.getIconsLeft().get(0).getColor());
        assertEquals(Arrays.asList("b"), item.getChildIds());
        assertEquals("", item.getMenu().get(0).getTitle().getLabel());
    }

    @Test
    public void accountsSurviveARestartOnce() {
        Server at = server("AT");
        // Adding the same account twice stores it once. A handler built fresh over the same
        // preferences sees server AT, the plain password and an entry equal to the current login.
        OfmController.getAccountDataHandler().addNewUserEntry("coach", "pitch", at);
        OfmController.getAccountDataHandler().addNewUserEntry("coach", "pitch", at);
        AccountDataHandler restarted = new AccountDataHandler();
        restarted.initSharedPreferences(RuntimeEnvironment.getApplication());
        List<AccountData> accounts = restarted.getAccountDataFromPreferences();
        assertEquals(1, accounts.size());
        assertEquals("AT", accounts.get(0).getServerId());
        assertEquals("pitch", accounts.get(0).getPassword());
        assertEquals(OfmController.getAccountDataHandler().getCurrentLogin(), accounts.get(0));
        // An account saved before passwords were encrypted keeps its password.
        RuntimeEnvironment.getApplication().getSharedPreferences(AccountDataHandler.SHARED_PREFERENCES_IDENTIFIER, 0).edit()
                .putString(AccountDataHandler.ACCOUNT_IDENTIFIER, "{\"server\":[{\"username\":\"coach\",\"password\":\"pitch\"}]}").commit();
        // getAccountDataFromPreferences rereads preferences on every call, so the same handler
        // sees the overwritten value.
        assertEquals("pitch", restarted.getAccountDataFromPreferences().get(0).getPassword());
    }

    @Test
    public void closestSplashImageOfTheOrientationWins() {
        // A plain activity supplies the display size. "fit" has the exact width and a height 5
        // pixels taller, so it is the closest portrait image. "turned" matches the swapped size
        // exactly but is marked landscape, so it loses. A null list yields "".
        Activity portrait = Robolectric.buildActivity(Activity.class).setup().get();
        int width = portrait.getResources().getDisplayMetrics().widthPixels;
        int height = portrait.getResources().getDisplayMetrics().heightPixels;
        List<SplashScreenImageObject> images = new Gson().fromJson("["
                + "{\"path\":\"small\",\"width\":10,\"height\":20,\"landscape\":false},"
                + "{\"path\":\"fit\",\"width\":" + width + ",\"height\":" + (height + 5) + ",\"landscape\":false},"
                + "{\"path\":\"turned\",\"width\":" + height + ",\"height\":" + width + ",\"landscape\":true}]",
                new TypeToken<List<SplashScreenImageObject>>() { }.getType());
        assertEquals("fit", SplashScreenImageHelper.getImageUrl(images, portrait));
        assertEquals("", SplashScreenImageHelper.getImageUrl(null, portrait));
    }

    @Test
    public void encryptionRoundTripsWithAFreshSalt() {
        EncryptionHelper helper = EncryptionHelper.getInstance();
        // The same input encrypts to a different string each time, yet either result decrypts
        // back. Input that cannot be decrypted returns "".
        String first = helper.encrypt("Pässwort 1");
        assertNotEquals(first, helper.encrypt("Pässwort 1"));
        assertEquals("Pässwort 1", helper.decrypt(first));
        assertEquals("", helper.decrypt("not encrypted"));
    }

    @Test
    public void locaAppliesBbCodesPostfixesAndPlaceholders() {
        // The welcome string comes back with a newline and a bold span. The postfix AT selects the
        // Austria label, and the {url} placeholder is replaced by the given value.
        CharSequence welcome = Loca.getString(R.string.label_welcomeSwipeIntro);
        assertEquals("Become a football manager\nSwipe to see what awaits you.", welcome.toString());
        StyleSpan[] bold = ((Spanned) welcome).getSpans(0, welcome.length(), StyleSpan.class);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        assertEquals("Austria", Loca.getStringWithPostfix("label_server", "AT").toString());
        assertEquals("Open http://x in your browser?", Loca.getString(R.string.dialog_forgotPassword_message, "{url}", "http://x").toString());
    }

    @Test
    public void payloadNamesAccountAndServer() throws Exception {
        // With no current login the payload is "". After setCurrentLogin it is JSON carrying
        // serverId AT, which the inventory formatter renders as "coach on server AT". Non-JSON
        // input falls back to the generic already-owned message.
        assertEquals("", OfmStringFormatter.formatDeveloperPayload("coach"));
        OfmController.getAccountDataHandler().setCurrentLogin("coach", "pitch", server("AT"));
        String payload = OfmStringFormatter.formatDeveloperPayload("coach");
        assertEquals("AT", new JSONObject(payload).getString("serverId"));
        assertEquals("coach on server AT", OfmStringFormatter.formatMultipleItemsInInventoryString(payload).toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dialog_paymentItemAlreadyOwned_message),
                OfmStringFormatter.formatItemOwnedString("no json").toString());
    }

    @Test
    public void highDigitErrorsAreReadByName() {
        // Known names map to their constants, unknown names to UNKNOWN_ERROR, and null stays null.
        assertEquals(HighDigitError.PAYMENT_FAILED, HighDigitError.fromString("PAYMENT_FAILED"));
        assertEquals(HighDigitError.UNKNOWN_ERROR, HighDigitError.fromString("SOMETHING_NEW"));
        assertEquals(null, HighDigitError.fromString(null));
    }
}
