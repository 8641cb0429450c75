package com.evralin.ofm.app.modules.custom.Loca;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;

import com.evralin.ofm.app.modules.DataFiles.AccountData;
import com.evralin.ofm.app.modules.util.OfmStringFormatter;

import timber.log.Timber;

public class Loca {
    private static Loca _instance;
    private static Context mApplicationContext;

    private Loca(Context applicationContext) {
        mApplicationContext = applicationContext;
    }

    public static void init(Context applicationContext) {
        if (_instance == null) _instance = new Loca(applicationContext);
    }

    private static Loca getInstance() {
        return _instance;
    }

    public static CharSequence getString(String key, Object... replaceList) {
        return Loca.getInstance().getStringPrivate(key, null, replaceList);
    }

    public static CharSequence getString(Integer resId, Object... replaceList) {
        String key = mApplicationContext.getResources().getResourceName(resId);
        return Loca.getInstance().getStringPrivate(key, null, replaceList);
    }

    public static String getUnformattedStringWithPostfix(String key, String ending){
        String result = ending;
        try {
            String fullKey = key + "_" + ending;
            int id = mApplicationContext.getResources().getIdentifier(
                    fullKey, "string", mApplicationContext.getPackageName()
            );
            result = mApplicationContext.getString(id);
        } catch (Resources.NotFoundException ex) {
            Timber.e(ex.getCause(), ex.getMessage());
        }
        return result;
    }

    public static CharSequence getStringWithPostfix(String key, String ending, Object... replaceList) {
        return Loca.getInstance().getStringPrivate(key, ending, replaceList);
    }

    private CharSequence getStringPrivate(String key, String ending, Object... replaceList) {
        CharSequence result = ending;
        if (key == null) {
            result = "";
        } else {
            if (ending != null) key = key + "_" + ending;
            try {
                int id = mApplicationContext.getResources().getIdentifier(
                        key, "string", mApplicationContext.getPackageName()
                );
                /*
                ** Get the referenced string asset, replace symbols with OfmStringFormatter|formatString and finish with interpreting and replacing BBCode tags.
                ** After this the String is pumped into a SpannableStringBuilder.
                */
                result = new SpannableStringBuilder().append(OfmStringFormatter.replaceSpannableBBCode(
                        OfmStringFormatter.formatString(
                                mApplicationContext.getResources().getString(id),
                                replaceList
                        )
                ));
            } catch (Resources.NotFoundException ex) {
                //Just write this out and do nothing.
                Timber.w("Resource with id '" + key + "' not found!");
            }
        }

        return result;
    }

//** CUSTOM METHODS FOR PREDEFINED DIALOGS **//

    /**
     * Needed to show the server label and username in alert dialogs for the different server types.
     *
     * @param resId       The resourceString from Loca
     * @param accountData AccountData object from activeAccount
     * @return The string with server label and account name inserted
     */
    public static CharSequence getServerDialog(Integer resId, AccountData accountData) {
        return getString(
                resId,
                "{server}", getStringWithPostfix("label_server", accountData.getServerId()),
                "{account}", accountData.getUsername()
        );
    }
}
