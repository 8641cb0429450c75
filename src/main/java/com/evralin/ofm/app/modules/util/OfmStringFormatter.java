/*
 * Formats user-facing strings. It fills {account} and {server} placeholders from a JSON payload,
 * passes [b]...[/b] and [br] markup to filter objects, prefixes server labels and does plain
 * pairwise replacement. init stores a Context in a singleton that the resource lookups and markup
 * filters read, so init must run before any method that reaches getInstance().mContext.
 * formatDeveloperPayload builds the JSON that formatPayload later reads back, using the same two
 * keys.
 */
package com.evralin.ofm.app.modules.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import com.evralin.ofm.app.R;
import com.evralin.ofm.app.modules.custom.Loca.LineBreak_Filter;
import com.evralin.ofm.app.modules.custom.Loca.Loca;
import com.evralin.ofm.app.modules.custom.Loca.LocaCharSequenceFilterInterface;
import com.evralin.ofm.app.modules.custom.Loca.Spannable_Filter;
import com.evralin.ofm.app.modules.globals.OfmController;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class OfmStringFormatter {

    private Context mContext;
    private static OfmStringFormatter _instance;
    private static final Pattern sBBBoldPattern = Pattern.compile("\\[b\\](.*?)\\[\\/b\\]"); // e.g. [b]bold text[/b]
    private static final Pattern sBBLineBreakPattern = Pattern.compile("\\[br\\]");
    /**
     * Pairs each markup pattern with the filter that replaceSpannableBBCodePrivate applies to its
     * matches. HashMap gives no fixed order, so the two patterns may be processed in either order.
     */
    private static final HashMap<Pattern, LocaCharSequenceFilterInterface> mBBCodeFilterMap = new HashMap<>();
    private static final String USERNAME_IDENTIFIER = "username";
    private static final String SERVER_ID_IDENTIFIER = "serverId";
    static {
        mBBCodeFilterMap.put(sBBBoldPattern, new Spannable_Filter(Typeface.BOLD));
        mBBCodeFilterMap.put(sBBLineBreakPattern, new LineBreak_Filter());
    }

    private OfmStringFormatter(Context ctx) {
        mContext = ctx;
    }

    public static void init(Context ctx) {
        if (_instance == null) {
            _instance = new OfmStringFormatter(ctx);
        }
    }

    /**
     * Returns null before init, so any caller that dereferences mContext fails until init has run.
     */
    private static OfmStringFormatter getInstance() {
        return _instance;
    }

    public static CharSequence formatPayload(String stringRes, String realDeveloperPayload) {
        // Starting from the raw resource means a payload that is not valid JSON yields the text
        // unchanged, with placeholders and markup left in place.
        CharSequence returnString = stringRes;
        SpannableStringBuilder spannableString = new SpannableStringBuilder();

        try {
            JSONObject payload = new JSONObject(realDeveloperPayload);

            // Missing keys become empty strings through optString. For example, "{account} on
            // {server}" with {"username":"a","serverId":"7"} becomes "a on 7".
            returnString = stringRes
                    .replace("{account}", payload.optString(USERNAME_IDENTIFIER))
                    .replace("{server}", payload.optString(SERVER_ID_IDENTIFIER));

            spannableString.append(replaceSpannableBBCodePrivate(returnString));
            returnString = spannableString;
        } catch (JSONException e) {
            Timber.d(e.getMessage());
        }

        return returnString;
    }

    public static CharSequence formatMultipleItemsInInventoryString(String realDeveloperPayload) {
        return formatMultipleItemsInInventoryStringPrivate(realDeveloperPayload);
    }

    private static CharSequence formatMultipleItemsInInventoryStringPrivate(String realDeveloperPayload) {
        String stringRes = getInstance().mContext.getString(R.string.dialog_paymentItemInInventory_listMessage);

        return formatPayload(stringRes, realDeveloperPayload);
    }

    public static CharSequence formatItemOwnedString(String realDeveloperPayload) {
        return formatItemOwnedStringPrivate(realDeveloperPayload);
    }

    private static CharSequence formatItemOwnedStringPrivate(String realDeveloperPayload) {
        String stringRes = getInstance().mContext.getString(R.string.dialog_paymentItemAlreadyOwned_message);

        return formatPayload(stringRes, realDeveloperPayload);
    }

    public static String formatDeveloperPayload(String purchasableItemID) {
        String payloadString = "";
        // Without a current login the result is an empty string, which formatPayload fails to
        // parse, so that text is left unformatted.
        if (OfmController.getAccountDataHandler().getCurrentLogin() != null) {
            try {
                JSONObject payloadObject = new JSONObject();
                String serverID = OfmController.getAccountDataHandler().getCurrentLogin().getServerId();

                // The item id is stored under the username key, so formatPayload later puts it
                // where {account} stands.
                payloadObject
                        .put(USERNAME_IDENTIFIER, purchasableItemID)
                        .put(SERVER_ID_IDENTIFIER, serverID);

                payloadString = payloadObject.toString();
            } catch (JSONException e) {
                Timber.e(e, e.getMessage());
            }
        }
        return payloadString;
    }

    public static CharSequence replaceSpannableBBCode(CharSequence stringRes) {
        return replaceSpannableBBCodePrivate(stringRes);
    }

    private static CharSequence replaceSpannableBBCodePrivate(CharSequence stringRes) {
        SpannableString spannableString = new SpannableString(stringRes);
        for (Iterator<Map.Entry<Pattern, LocaCharSequenceFilterInterface>> iterator = mBBCodeFilterMap.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<Pattern, LocaCharSequenceFilterInterface> mapEntry = iterator.next();

            Pattern curPattern = mapEntry.getKey();
            LocaCharSequenceFilterInterface patternFilter = mapEntry.getValue();
            // A new matcher is made after each filter call because the filter returns a new
            // SpannableString whose text and indices may differ. Scanning restarts from the
            // beginning each time until the pattern no longer matches.
            Matcher matcher = curPattern.matcher(spannableString);
            while (matcher.find()) {
                spannableString = patternFilter.filter(getInstance().mContext, spannableString, matcher, null);
                matcher = curPattern.matcher(spannableString);
            }
        }

        return spannableString;
    }

    public static CharSequence formatServerOverviewItemString(String postfixID, String value) {
        return formatServerOverviewItemStringPrivate(postfixID, value);
    }

    public static CharSequence formatServerOverviewItemStringPrivate(String postfixID, String value) {
        // The label comes from Loca under key label_server with the given postfix; with label text
        // L and value "12" the result is "(L) 12".
        return "(" + Loca.getStringWithPostfix("label_server", postfixID) + ") " + value;
    }

    public static String formatString(String string, Object... args) {
        String result = string;
        // args are read as key and replacement pairs, each replacing every occurrence in the whole
        // string in turn, so formatString("{a}-{b}", "{a}", 1, "{b}", 2) gives "1-2". An odd count
        // makes args[i + 1] go out of bounds.
        for (int i = 0; i < args.length; i += 2) {
            result = result.replace(args[i].toString(), args[i + 1].toString());
        }

        return result;
    }

}
