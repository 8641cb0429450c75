/*
 * Stores saved logins in SharedPreferences as one JSON string under "accounts", shaped as an
 * object whose "server" array holds one entry per login. In memory it keeps mServerArray, the same
 * entries with readable passwords, and mAccountData, built from them. initSharedPreferences must
 * run first: it opens the preferences and the shared editor that the storage methods use, and
 * loads the entries, decrypting any password marked as encrypted. The add and remove methods
 * change mServerArray and then call setAccountData, which writes an encrypted copy back. The
 * Facebook variants do the same work inside a Graph request callback. The class also tracks the
 * current login for Crashlytics and stores a rooted-device dialog flag.
 */
package com.evralin.ofm.app.modules.globals;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Patterns;

import com.crashlytics.android.Crashlytics;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.evralin.ofm.app.modules.DataFiles.AccountData;
import com.evralin.ofm.app.modules.rest.Server;
import com.evralin.ofm.app.modules.util.encription.EncryptionHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class AccountDataHandler {
    public static final String SHARED_PREFERENCES_IDENTIFIER = "ofm_shared_preferences";
    public static final String ACCOUNT_IDENTIFIER = "accounts";
    public static final String SERVERID_IDENTIFIER = "serverId";
    public static final String SERVER_IDENTIFIER = "server";
    public static final String ROOTED_DEVICE_IDENTIFIER = "rooted";
    public static final String USER_IDENTIFIER = "username";
    public static final String PASSWORD_IDENTIFIER = "password";
    public static final String PASSWORD_ENCRYPTED_IDENTIFIER = "passwordEncrypted";
    public static final String CURRENT_USERNAME_IDENTIFIER = "currentUsername";
    public static final String LOGIN_URL_IDENTIFIER = "loginUrl";
    public static final String BASE_URL_IDENTIFIER = "baseUrl";
    public static final String FACEBOOK_APPID_IDENTIFIER = "fbAppId";
    public static final String IS_FBLOGIN_IDENTIFIER = "isFBLogin";
    public static final String HD_PAYMENTURL_IDENTIFIER = "hd_package_list_url";
    public static final String LOCALE_IDENTIFIER = "locale";
    public static final String SWIPE_INTRO_IDENTIFIER = "swipeIntro";

    private static final String HIDE_DEVICE_ROOTED_DIALOG_IDENTIFIER = "hideDialog";
    private static final String SWIPE_INTRO_SHOWN_IDENTIFIER = "hideSwipeIntro";
    /**
     * Holds the whole stored object. Each load and each save replaces it.
     */
    private JSONObject mAccounts = new JSONObject();
    /**
     * The in-memory entries with plain passwords. setAccountData saves from this array, and
     * loading or removing replaces it.
     */
    private JSONArray mServerArray = new JSONArray();
    private JSONObject mRootedDevicePreferences = new JSONObject();
    private boolean mHideDeviceRootedDialog = false;
    /**
     * AccountData objects for the saved entries. The add methods append to this list, and
     * getAccountDataFromPreferences replaces it.
     */
    private List<AccountData> mAccountData = new ArrayList<>();
    /**
     * Stays null until a setCurrentLogin call, and getCurrentBaseUrl depends on it.
     */
    private AccountData mCurrentLogin = null;

    /**
     * Both stay null until initSharedPreferences runs. After that the same editor is reused for
     * every write.
     */
    private SharedPreferences.Editor mPreferencesEditor;
    private SharedPreferences mPreferenceSettings;

    public boolean getHideDeviceRooted() {
        return mHideDeviceRootedDialog;
    }

    public AccountData getCurrentLogin() {
        return mCurrentLogin;
    }

    /**
     * Needs a non-null login with a username. A username that matches the email pattern is
     * reported as the Crashlytics user email, and any other username as the user name. The server
     * id becomes the user identifier.
     */
    public void setCurrentLogin(AccountData currentLogin) {
        mCurrentLogin = currentLogin;
        if(Patterns.EMAIL_ADDRESS.matcher(mCurrentLogin.getUsername()).matches()) {
            Crashlytics.setUserEmail(mCurrentLogin.getUsername());
        } else {
            Crashlytics.setUserName(mCurrentLogin.getUsername());
        }
        Crashlytics.setUserIdentifier(mCurrentLogin.getServerId());
    }

    /**
     * Needs a current login to be set first.
     */
    public String getCurrentBaseUrl() {
        return mCurrentLogin.getBaseUrl();
    }

    public void initSharedPreferences(Context context) {
        mPreferenceSettings = context.getSharedPreferences(SHARED_PREFERENCES_IDENTIFIER, Context.MODE_PRIVATE);
        mPreferencesEditor = mPreferenceSettings.edit();
        mPreferencesEditor.apply();

        // An empty string means no accounts have been stored yet.
        String accountData = mPreferenceSettings.getString(ACCOUNT_IDENTIFIER, "");
        if (!accountData.equals("")) {
            try {
                mAccounts = new JSONObject(accountData);
                mServerArray = mAccounts.optJSONArray(SERVER_IDENTIFIER);
                // Decrypts in place before the AccountData objects are built, so those objects and
                // mServerArray both hold readable passwords.
                decryptPasswords(mServerArray);
                for (int i = 0; i < mServerArray.length(); i++) {
                    AccountData accountDataTmp = new AccountData(mServerArray.optJSONObject(i));
                    // Uses AccountData's equals to skip entries already in the list, so calling
                    // this again does not add the same entries twice.
                    if (!mAccountData.contains(accountDataTmp)) {
                        mAccountData.add(accountDataTmp);
                    }
                }
            } catch (JSONException e) {
                Timber.e(e, e.getMessage());
            }
        }
        // The rooted-device setting is stored as a separate small JSON string, written by
        // setRootedDialogPreference.
        String rootedAccepted = mPreferenceSettings.getString(ROOTED_DEVICE_IDENTIFIER, "");
        if(!rootedAccepted.equals("")) {
            try {
                mRootedDevicePreferences = new JSONObject(rootedAccepted);
                // optBoolean returns false when the key is missing.
                mHideDeviceRootedDialog = mRootedDevicePreferences.optBoolean(HIDE_DEVICE_ROOTED_DIALOG_IDENTIFIER);
            } catch (JSONException e) {
                Timber.e(e.getCause(), e.getMessage());
            }
        } else {
            mHideDeviceRootedDialog = false;
        }
    }

    /**
     * Removes every key in this preferences file, including the rooted flag and the current
     * username, not only the accounts. The in-memory fields are left unchanged.
     */
    public void clearSharedPreferences() {
        mPreferencesEditor.clear();
        mPreferencesEditor.apply();
    }

    /**
     * Rebuilds the stored accounts string from mServerArray. Each saved copy has its password
     * encrypted and the encrypted flag set to true. commit writes synchronously, unlike the apply
     * calls elsewhere.
     */
    public synchronized void setAccountData() {
        try {
            mPreferencesEditor.remove(ACCOUNT_IDENTIFIER);
            mAccounts = new JSONObject();
            // Passwords are written encrypted; the entries in memory keep them readable for logins.
            JSONArray storedArray = new JSONArray();
            for (int i = 0; i < mServerArray.length(); i++) {
                // Parsing the entry's text creates a separate object, so the puts below change
                // only the copy.
                JSONObject storedEntry = new JSONObject(mServerArray.optJSONObject(i).toString());
                storedEntry.put(PASSWORD_IDENTIFIER, EncryptionHelper.getInstance().encrypt(storedEntry.optString(PASSWORD_IDENTIFIER)));
                // decryptPasswords checks this flag when the accounts are loaded again.
                storedEntry.put(PASSWORD_ENCRYPTED_IDENTIFIER, true);
                storedArray.put(storedEntry);
            }
            mAccounts.put(SERVER_IDENTIFIER, storedArray);
            mPreferencesEditor.putString(ACCOUNT_IDENTIFIER, mAccounts.toString());
            mPreferencesEditor.commit();
        } catch (JSONException e) {
            Timber.e(e, e.getMessage());
        }
    }

    /**
     * Entries saved before passwords were encrypted carry no flag and keep their plain password.
     */
    private void decryptPasswords(JSONArray serverArray) throws JSONException {
        // Changes the array's objects in place. Removing the flag gives loaded entries the same
        // keys as a freshly built entry, which the string comparisons in the add and remove
        // methods depend on.
        for (int i = 0; i < serverArray.length(); i++) {
            JSONObject entry = serverArray.optJSONObject(i);
            if (entry != null && entry.optBoolean(PASSWORD_ENCRYPTED_IDENTIFIER)) {
                entry.put(PASSWORD_IDENTIFIER, EncryptionHelper.getInstance().decrypt(entry.optString(PASSWORD_IDENTIFIER)));
                entry.remove(PASSWORD_ENCRYPTED_IDENTIFIER);
            }
        }
    }

    /**
     * Reloads from preferences on every call. Unlike initSharedPreferences, it filters no
     * duplicates and it replaces mServerArray, mAccounts and mAccountData. The returned list is
     * the same object now held in mAccountData. It is empty when nothing is stored, and if parsing
     * fails it holds only the entries built before the failure.
     */
    public synchronized List<AccountData> getAccountDataFromPreferences() {
        List<AccountData> accountDataTmp = new ArrayList<>();
        String accountData = mPreferenceSettings.getString(ACCOUNT_IDENTIFIER, "");
        if (!accountData.equals("")) {
            try {
                mAccounts = new JSONObject(accountData);
                mServerArray = mAccounts.optJSONArray(SERVER_IDENTIFIER);
                decryptPasswords(mServerArray);
                for (int i = 0; i < mServerArray.length(); i++) {
                    accountDataTmp.add(new AccountData(mServerArray.optJSONObject(i)));
                }
            } catch (JSONException e) {
                Timber.e(e, e.getMessage());
            }
        }
        mAccountData = accountDataTmp;
        return accountDataTmp;
    }

    /**
     * Builds an entry with the same keys as addNewUserEntry and makes it the current login. It
     * does not add the entry to mServerArray or save it.
     */
    public synchronized void setCurrentLogin(String username, String password, Server server) {
        JSONObject userLogin = new JSONObject();
        try {
            userLogin.put(USER_IDENTIFIER, username);
            userLogin.put(PASSWORD_IDENTIFIER, password);
            userLogin.put(SERVERID_IDENTIFIER, server.getId());
            userLogin.put(BASE_URL_IDENTIFIER, server.getBaseUrl());
            userLogin.put(LOGIN_URL_IDENTIFIER, server.getLoginCheckUrl());
            userLogin.put(LOCALE_IDENTIFIER, server.getLocale());
            userLogin.put(FACEBOOK_APPID_IDENTIFIER, server.getFacebookAppId());
            userLogin.put(HD_PAYMENTURL_IDENTIFIER, server.getHdPackageListUrl());
            userLogin.put(IS_FBLOGIN_IDENTIFIER, false);
            setCurrentLogin(new AccountData(userLogin));
        } catch (JSONException e) {
            Timber.e(e, e.getMessage());
        }
    }

    /**
     * The login is set later, in the Graph callback, and the callback body does not run under this
     * method's lock. The entry has an empty password and uses the server's Facebook login-check
     * URL. If the Graph response has an error, no login is set.
     */
    public synchronized void setCurrentFbLogin(final Server server) {
        Bundle parameters = new Bundle();
        parameters.putString("fields", "email");
        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "me",
                parameters,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        if (response.getError() != null) {
                            Timber.d("Facebook Graph Error: " + response.getError().toString());
                        } else {
                            Timber.d("Response: " + response.toString());
                            JSONObject json = response.getJSONObject();
                            JSONObject userEntry = new JSONObject();
                            try {
                                // getString throws JSONException when the response has no email.
                                // The catch below logs it, and the login is left unchanged.
                                userEntry.put(USER_IDENTIFIER, json.getString("email"));
                                userEntry.put(PASSWORD_IDENTIFIER, "");
                                userEntry.put(SERVERID_IDENTIFIER, server.getId());
                                userEntry.put(BASE_URL_IDENTIFIER, server.getBaseUrl());
                                userEntry.put(LOGIN_URL_IDENTIFIER, server.getFacebookLoginCheckUrl());
                                userEntry.put(LOCALE_IDENTIFIER, server.getLocale());
                                userEntry.put(FACEBOOK_APPID_IDENTIFIER, server.getFacebookAppId());
                                userEntry.put(HD_PAYMENTURL_IDENTIFIER, server.getHdPackageListUrl());
                                userEntry.put(IS_FBLOGIN_IDENTIFIER, true);
                                setCurrentLogin(new AccountData(userEntry));
                            } catch (JSONException e) {
                                Timber.e(e, e.getMessage());
                            }
                        }
                    }
                });
        request.executeAsync();
    }

    /**
     * Stores a new login, saves it and makes it the current login. The duplicate check compares
     * whole entries as strings, so the same user on the same server with a different password does
     * not match and is appended as a second entry.
     */
    public synchronized void addNewUserEntry(String username, String password, Server server) {
        JSONObject userEntry = new JSONObject();
        try {
            userEntry.put(USER_IDENTIFIER, username);
            userEntry.put(PASSWORD_IDENTIFIER, password);
            userEntry.put(SERVERID_IDENTIFIER, server.getId());
            userEntry.put(BASE_URL_IDENTIFIER, server.getBaseUrl());
            userEntry.put(LOGIN_URL_IDENTIFIER, server.getLoginCheckUrl());
            userEntry.put(LOCALE_IDENTIFIER, server.getLocale());
            userEntry.put(FACEBOOK_APPID_IDENTIFIER, server.getFacebookAppId());
            userEntry.put(HD_PAYMENTURL_IDENTIFIER, server.getHdPackageListUrl());
            userEntry.put(IS_FBLOGIN_IDENTIFIER, false);
            for (int i = 0; i < mServerArray.length(); i++) {
                JSONObject json = mServerArray.optJSONObject(i);
                if (json != null) {
                    Timber.d("User entry Nr. " + i);
                    if (userEntry.toString().equals(json.toString())) {
                        // On an exact duplicate it returns before setCurrentLogin, so the current
                        // login stays as it was.
                        return;
                    }
                }
            }
            // Sets the current login first, so mCurrentLogin is the object that is appended to
            // mAccountData on the following lines.
            setCurrentLogin(new AccountData(userEntry));
            mServerArray.put(userEntry);
            mAccountData.add(mCurrentLogin);
            setAccountData();
        } catch (JSONException e) {
            Timber.e(e, e.getMessage());
        }
    }

    /**
     * Works like addNewUserEntry, but inside the Graph callback, using the response's email, an
     * empty password and the Facebook login-check URL. The loop and the appends in the callback
     * read and write mServerArray without this method's lock.
     */
    public synchronized void addNewFacebookEntry(final Server server) {
        Bundle parameters = new Bundle();
        parameters.putString("fields", "email");
        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "me",
                parameters,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        if (response.getError() != null) {
                            Timber.d("Facebook Graph Error: " + response.getError().toString());
                        } else {
                            Timber.d("Response: " + response.toString());
                            JSONObject json = response.getJSONObject();
                            JSONObject userEntry = new JSONObject();
                            try {
                                userEntry.put(USER_IDENTIFIER, json.getString("email"));
                                userEntry.put(PASSWORD_IDENTIFIER, "");
                                userEntry.put(SERVERID_IDENTIFIER, server.getId());
                                userEntry.put(BASE_URL_IDENTIFIER, server.getBaseUrl());
                                userEntry.put(LOGIN_URL_IDENTIFIER, server.getFacebookLoginCheckUrl());
                                userEntry.put(LOCALE_IDENTIFIER, server.getLocale());
                                userEntry.put(FACEBOOK_APPID_IDENTIFIER, server.getFacebookAppId());
                                userEntry.put(HD_PAYMENTURL_IDENTIFIER, server.getHdPackageListUrl());
                                userEntry.put(IS_FBLOGIN_IDENTIFIER, true);
                                for (int i = 0; i < mServerArray.length(); i++) {
                                    JSONObject savedEntry = mServerArray.optJSONObject(i);
                                    if (savedEntry != null) {
                                        Timber.d("User entry Nr. " + i);
                                        if (userEntry.toString().equals(savedEntry.toString())) {
                                            return;
                                        }
                                    }
                                }
                                setCurrentLogin(new AccountData(userEntry));
                                mServerArray.put(userEntry);
                                mAccountData.add(mCurrentLogin);
                                setAccountData();
                            } catch (JSONException e) {
                                Timber.e(e, e.getMessage());
                            }
                        }
                    }
                });
        request.executeAsync();
    }

    public synchronized void removeUserEntry(String baseUrl, String username, AccountData currentLoginEntry) {
        JSONObject currentUserEntry = null;
        if (mServerArray != null && mServerArray.length() > 0) {
            // When only one entry exists, it is dropped whatever baseUrl and username are, and
            // clearSharedPreferences wipes every stored key.
            if (mServerArray.length() == 1) {
                mServerArray = new JSONArray();
                clearSharedPreferences();
                return;
            } else {
                for (int i = 0; i < mServerArray.length(); i++) {
                    JSONObject json = mServerArray.optJSONObject(i);
                    if (json != null) {
                        AccountData userEntry = new AccountData(json);
                        // Only the first entry that matches both baseUrl and username is selected.
                        if (userEntry.getBaseUrl().equals(baseUrl) && userEntry.getUsername().equals(username)) {
                            currentUserEntry = json;
                            break;
                        }
                    }
                }
            }

            if (currentUserEntry != null) {
                JSONArray tempServerArray = new JSONArray();
                for (int i = 0; i < mServerArray.length(); i++) {
                    JSONObject jsonEntry = mServerArray.optJSONObject(i);
                    // The filter compares entries as strings, so any exact duplicates of the match
                    // are removed along with it.
                    if (!jsonEntry.toString().equals(currentUserEntry.toString())) {
                        tempServerArray.put(jsonEntry);
                    }
                }
                mServerArray = tempServerArray;
                setAccountData();
            }
        }
    }

    /**
     * Reads preferences directly instead of using the in-memory state. It returns true only if the
     * stored string parses and its "server" array has at least one entry. Any parse error gives
     * false.
     */
    public boolean checkIfPreferencesContainsLoginData() {
        boolean dataFound = false;
        if (mPreferenceSettings.contains(ACCOUNT_IDENTIFIER)) {
            String accountDataTmp = mPreferenceSettings.getString(ACCOUNT_IDENTIFIER, "");
            try {
                JSONObject accounts = new JSONObject(accountDataTmp);
                JSONArray serverArray = accounts.getJSONArray(SERVER_IDENTIFIER);
                if (serverArray.length() > 0) {
                    dataFound = true;
                }
            } catch (JSONException e) {
                // nothing to do here
            }
        }
        return dataFound;
    }

    public void setCurrentUserName(String username) {
        mPreferencesEditor.putString(CURRENT_USERNAME_IDENTIFIER, username);
        // apply writes in the background, unlike the commit used for accounts.
        mPreferencesEditor.apply();
    }

    /**
     * Updates the in-memory flag first and then stores it as a small JSON object under the rooted
     * key, which initSharedPreferences reads back on the next start.
     */
    public void setRootedDialogPreference(boolean hideDialog) {
        mHideDeviceRootedDialog = hideDialog;
        try {
            mPreferencesEditor.remove(ROOTED_DEVICE_IDENTIFIER);
            JSONObject preferences = new JSONObject();
            preferences.put(HIDE_DEVICE_ROOTED_DIALOG_IDENTIFIER, hideDialog);
            mPreferencesEditor.putString(ROOTED_DEVICE_IDENTIFIER, preferences.toString());
            mPreferencesEditor.commit();
        } catch (JSONException e) {
            Timber.e(e.getCause(), e.getMessage());
        }
    }
}
