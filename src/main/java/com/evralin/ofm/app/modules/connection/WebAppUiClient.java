/*
 * Handles JavaScript modal dialogs raised by the page in a Crosswalk web view as a message
 * channel, so no dialog is ever shown. Each message is confirmed at once, then parsed on a new
 * background thread kept in DataHandler's loadJSONThread field. A JSON message becomes
 * MenuListSpecs for the view manager, and may first ask the activity to load the icon font. Any
 * other non-empty text is stored as the current user name, turned into the payment developer
 * payload, and set as the Crashlytics user name.
 */
package com.evralin.ofm.app.modules.connection;

import com.crashlytics.android.Crashlytics;
import com.evralin.ofm.app.modules.callbackListener.ActivityCallbackListener;
import com.evralin.ofm.app.modules.globals.DataHandler;
import com.evralin.ofm.app.modules.globals.OfmConstants;
import com.evralin.ofm.app.modules.globals.OfmController;
import com.evralin.ofm.app.modules.rest.model.MenuListSpecs;
import com.evralin.ofm.app.modules.util.FontUtil;
import com.evralin.ofm.app.modules.util.OfmStringFormatter;

import org.json.JSONException;
import org.json.JSONObject;
import org.xwalk.core.XWalkJavascriptResult;
import org.xwalk.core.XWalkUIClient;
import org.xwalk.core.XWalkView;

import timber.log.Timber;

public class WebAppUiClient extends XWalkUIClient {
    private ActivityCallbackListener mActivityCallbackListener;

    public WebAppUiClient(XWalkView view, ActivityCallbackListener activityCallbackListener) {
        super(view);
        mActivityCallbackListener = activityCallbackListener;
    }

    @Override
    public boolean onJavascriptModalDialog(
            XWalkView view, JavascriptMessageType type, String url, final String message,
            String defaultValue, final XWalkJavascriptResult result) {
        Timber.d(message);
        // Confirms the dialog before any parsing, so the page's script can go on and no native
        // dialog waits for the user.
        result.confirm();

        // The field holds only the latest thread, so each new message replaces the reference to
        // the one started before it.
        DataHandler.getInstance().loadJSONThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Skips empty text and the literal words that JavaScript gives when it turns null
                // or undefined into a string.
                if (message != null && !message.isEmpty() && !message.equals("null") && !message.equals("undefined")){
                    try {
                        /* JSONObject */
                        JSONObject json = new JSONObject(message);

                        MenuListSpecs menuListSpecs = new MenuListSpecs(json);

                        // The font load is asked for only while the typeface is not yet cached.
                        if (FontUtil.getTypeFace(OfmConstants.FONT_FILE_NAME) == null) {
                            mActivityCallbackListener.onLoadFont(menuListSpecs.getIconFontPaths().getTruetype());
                        }

                        OfmController.getViewManager().setMenuListSpecs(menuListSpecs);

                    } catch (JSONException e){
                        /* String */
                        OfmController.getAccountDataHandler().setCurrentUserName(message);
                        OfmController.getPaymentHandler().setDeveloperPayload(OfmStringFormatter.formatDeveloperPayload(message));
                        Crashlytics.setUserName(message);
                    }
                }
            }
        });
        DataHandler.getInstance().loadJSONThread.start();


        // Returning true marks the dialog as handled, so the web view shows nothing itself.
        return true;
    }
}
