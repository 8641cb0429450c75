/*
 * Links the game page, the game server and the in-app billing service. A package list goes from
 * queryPaymentPackages to the server, and the answer reaches onQueryServerPaymentPackages, which
 * keeps only the packages the store sells and sends them back with the store's details. A purchase
 * from buy or consumeInventory goes to the game server first through consumeOnServer. It is
 * consumed in the store only when the server calls onConsumePurchase, so a purchase the server has
 * not booked stays owned. setDeveloperPayload has to run before buy and consumeInventory, because
 * that payload tells which account a purchase belongs to.
 */
package com.evralin.ofm.app.modules.billing.Api;

import android.content.Context;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;
import com.evralin.ofm.app.activities.AbstractBaseActivity;
import com.evralin.ofm.app.modules.DataFiles.AccountData;
import com.evralin.ofm.app.modules.billing.Purchase;
import com.evralin.ofm.app.modules.custom.ui.DialogController;
import com.evralin.ofm.app.modules.globals.DataHandler;
import com.evralin.ofm.app.modules.globals.OfmController;
import com.evralin.ofm.app.modules.rest.controller.PaymentRestController;
import com.evralin.ofm.app.modules.util.OfmStringFormatter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Shop of the game page: joins the server's package list with the store's product details, buys
 * through the store and consumes paid purchases first on the game server, then in the store.
 */
public class PaymentHandler implements PaymentRestController.PaymentCallbacks {
    /**
     * Billing API level and item type passed to every service call, so every query, purchase and
     * consume works on the same kind of product.
     */
    private static final int API_VERSION = 3;
    private static final String ITEM_TYPE_INAPP = "inapp";

    private final PaymentRestController mPaymentRestController;
    /**
     * Set once, in the constructor, from isBillingSupported. It is true only when the service
     * answers OK and is not checked again afterwards.
     */
    private boolean mSetupSuccessfull;
    /**
     * Stays false until consumeInventory has gone through the owned purchases, and it is set even
     * when there were none.
     */
    private boolean mInventoryConsumed = false;
    /**
     * Empty until setDeveloperPayload runs. buy passes it to the store, and consumeInventory
     * compares each owned purchase's payload against it.
     */
    private String mDeveloperPayload = "";

    public PaymentHandler() {
        mPaymentRestController = new PaymentRestController(this);
        mPaymentRestController.setPaymentCallbacks(this);
        mSetupSuccessfull = getService().isBillingSupported(API_VERSION, getPackageName(), ITEM_TYPE_INAPP)
                == IInAppBillingService.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean getSetupSuccessfull() {
        return mSetupSuccessfull;
    }

    public AbstractBaseActivity getActivity() {
        return DataHandler.getInstance().getLoginActivity();
    }

    public void setDeveloperPayload(String developerPayload) {
        mDeveloperPayload = developerPayload;
    }

    public boolean getInventoryConsumed() {
        return mInventoryConsumed;
    }

    public void setInventoryConsumed(boolean inventoryConsumed) {
        mInventoryConsumed = inventoryConsumed;
    }

    /**
     * Asks the game server for the packages of the current account; the answer arrives in
     * onQueryServerPaymentPackages.
     */
    public void queryPaymentPackages() {
        String url = getPaymentUrl();
        // A null URL means there is no current login or it has no package path, so the dialog
        // opens and the server is never asked.
        if (url == null) {
            DialogController.showNoPackagesDialog(getActivity());
        } else {
            mPaymentRestController.queryServerPaymentPackages(url);
        }
    }

    public void sendAvailablePaymentPackages(String packages) {
        mPaymentRestController.sendAvailablePaymentPackages(packages);
    }

    /**
     * Server packages that the store sells, each with the store's details, go to the page; with
     * none, the no-packages dialog opens.
     */
    @Override
    public void onQueryServerPaymentPackages(String packages) {
        JSONArray available = new JSONArray();
        try {
            // First pass: collect the ids of all server packages, so that a single store query
            // fetches every matching product.
            JSONArray serverPackages = new JSONArray(packages);
            ArrayList<String> skus = new ArrayList<>();
            for (int i = 0; i < serverPackages.length(); i++) {
                skus.add(serverPackages.getJSONObject(i).getString("id"));
            }
            Bundle query = new Bundle();
            query.putStringArrayList(IInAppBillingService.ITEM_ID_LIST, skus);
            Bundle details = getService().getSkuDetails(API_VERSION, getPackageName(), ITEM_TYPE_INAPP, query);
            Map<String, JSONObject> detailsBySku = new HashMap<>();
            // If the store does not answer OK, the map stays empty and no package survives the
            // join below, which leads to the no-packages dialog.
            if (details.getInt(IInAppBillingService.RESPONSE_CODE) == IInAppBillingService.BILLING_RESPONSE_RESULT_OK) {
                for (String detail : details.getStringArrayList(IInAppBillingService.DETAILS_LIST)) {
                    JSONObject detailJson = new JSONObject(detail);
                    detailsBySku.put(detailJson.getString("productId"), detailJson);
                }
            }
            // Second pass keeps the server's order and drops packages the store does not know.
            // Example: the server lists A, B and C and the store knows A and C, so the page gets
            // [A, C], each carrying its skuDetails.
            for (int i = 0; i < serverPackages.length(); i++) {
                JSONObject serverPackage = serverPackages.getJSONObject(i);
                JSONObject detail = detailsBySku.get(serverPackage.getString("id"));
                if (detail != null) {
                    // put returns the same object, so the server's package is extended in place
                    // before it is added.
                    available.put(serverPackage.put("skuDetails", detail));
                }
            }
        } catch (JSONException | NullPointerException e) {
            Timber.e(e, "Payment packages: " + packages);
        }
        if (available.length() == 0) {
            DialogController.showNoPackagesDialog(getActivity());
        } else {
            sendAvailablePaymentPackages(available.toString());
        }
    }

    /**
     * Starts the store's purchase of a package for the current account. A paid purchase is
     * consumed on the game server; an owned one and an unpaid answer open their dialogs.
     */
    public void buy(String packageId) {
        Bundle result = getService().getBuyIntent(API_VERSION, getPackageName(), packageId, ITEM_TYPE_INAPP, mDeveloperPayload);
        int responseCode = result.getInt(IInAppBillingService.RESPONSE_CODE);
        String purchaseData = result.getString(IInAppBillingService.INAPP_PURCHASE_DATA);
        // OK with purchase data goes to the server together with the store's signature. OK without
        // data, like any other code except already-owned, ends in the payment error dialog.
        if (responseCode == IInAppBillingService.BILLING_RESPONSE_RESULT_OK && purchaseData != null) {
            consumeOnServer(purchaseData, result.getString(IInAppBillingService.INAPP_DATA_SIGNATURE));
        } else if (responseCode == IInAppBillingService.BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED) {
            DialogController.showItemAlreadyOwnedDialog(getActivity(), mDeveloperPayload);
        } else {
            DialogController.showPaymentErrorDialog(getActivity());
        }
    }

    /**
     * Purchases of this account that the store still holds are consumed; those of other accounts
     * are shown, one in the in-inventory dialog, several in the list dialog.
     */
    public void consumeInventory() {
        // The null continuation token asks for the first batch of owned purchases. The data and
        // signature lists are read in parallel by index.
        Bundle owned = getService().getPurchases(API_VERSION, getPackageName(), ITEM_TYPE_INAPP, null);
        List<String> purchaseData = owned.getStringArrayList(IInAppBillingService.INAPP_PURCHASE_DATA_LIST);
        List<String> signatures = owned.getStringArrayList(IInAppBillingService.INAPP_DATA_SIGNATURE_LIST);
        List<String> otherAccounts = new ArrayList<>();
        for (int i = 0; purchaseData != null && i < purchaseData.size(); i++) {
            try {
                Purchase purchase = new Purchase(purchaseData.get(i), signatures.get(i));
                // Only purchases whose payload equals the current one are consumed. Every other
                // purchase adds its payload to the list, so two purchases made under one other
                // payload count twice and open the list dialog.
                if (purchase.getDeveloperPayload().equals(mDeveloperPayload)) {
                    consumeOnServer(purchaseData.get(i), signatures.get(i));
                } else {
                    otherAccounts.add(purchase.getDeveloperPayload());
                }
            } catch (JSONException e) {
                Timber.e(e, e.getMessage());
            }
        }
        // One other-account purchase gets the single dialog with a formatted text, more than one
        // get the list dialog, and none gets no dialog.
        if (otherAccounts.size() == 1) {
            DialogController.showItemInInventoryDialog(getActivity(),
                    OfmStringFormatter.formatMultipleItemsInInventoryString(otherAccounts.get(0)));
        } else if (otherAccounts.size() > 1) {
            DialogController.showMultipleItemsInInventoryDialog(getActivity(), otherAccounts);
        }
        mInventoryConsumed = true;
    }

    /**
     * The game server has booked the purchase, so the store may consume it.
     */
    @Override
    public void onConsumePurchase(Purchase purchase) {
        // Consumes by the store's purchase token. A failure is only logged, so the purchase stays
        // owned and a later consumeInventory picks it up again if its payload matches.
        int responseCode = getService().consumePurchase(API_VERSION, getPackageName(), purchase.getToken());
        if (responseCode != IInAppBillingService.BILLING_RESPONSE_RESULT_OK) {
            Timber.e("Store did not consume " + purchase.getOrderId() + ": " + responseCode);
        }
    }

    /**
     * Parses the purchase data before sending it to the server, and shows the payment error dialog
     * if that data is not JSON.
     */
    private void consumeOnServer(String purchaseData, String signature) {
        try {
            mPaymentRestController.consumePurchase(getPaymentUrl(), new Purchase(purchaseData, signature));
        } catch (JSONException e) {
            Timber.e(e, e.getMessage());
            DialogController.showPaymentErrorDialog(getActivity());
        }
    }

    private String getPaymentUrl() {
        AccountData account = OfmController.getAccountDataHandler().getCurrentLogin();
        // Null when there is no current login or its package path is empty, the case
        // queryPaymentPackages handles with the dialog.
        if (account == null || account.getHdPackageListUrl().isEmpty()) {
            return null;
        }
        // Drops the path's first character before joining it to the base URL. Example: base "X/"
        // and path "/list" give "X/list".
        return account.getBaseUrl() + account.getHdPackageListUrl().substring(1);
    }

    private IInAppBillingService getService() {
        return IInAppBillingService.getService();
    }

    private String getPackageName() {
        Context context = DataHandler.getInstance().getContext();
        // Null when DataHandler has no context yet, and that null is passed on to the billing
        // calls.
        return context == null ? null : context.getPackageName();
    }
}
