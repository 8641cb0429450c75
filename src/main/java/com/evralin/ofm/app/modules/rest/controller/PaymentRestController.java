/*
 * Checks in-app purchases with the game server and passes the server's payment packages to the
 * embedded web view. consumePurchase sends the order data and reads the JSON reply: it calls
 * onConsumePurchase when the server reports success or an already allocated payment, and otherwise
 * shows error dialogs on the PaymentHandler's activity. queryServerPaymentPackages hands the raw
 * package list to the callbacks. sendAvailablePaymentPackages escapes a string and passes it into
 * a JavaScript call. Both requests use the session id of the global RestController.
 */
package com.evralin.ofm.app.modules.rest.controller;

import com.evralin.ofm.app.R;
import com.evralin.ofm.app.modules.billing.Api.HighDigitError;
import com.evralin.ofm.app.modules.billing.Api.PaymentHandler;
import com.evralin.ofm.app.modules.billing.Purchase;
import com.evralin.ofm.app.modules.connection.UserAgentUrl;
import com.evralin.ofm.app.modules.custom.ui.DialogController;
import com.evralin.ofm.app.modules.globals.DataHandler;
import com.evralin.ofm.app.modules.globals.OfmController;

import java.util.Iterator;

import org.json.JSONObject;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

import timber.log.Timber;

public class PaymentRestController extends RestController {
    /**
     * Used only to get the activity on which payment error dialogs are shown.
     */
    private PaymentHandler mPaymentHandler;
    private PaymentCallbacks mPaymentCallbacks = null;

    public PaymentRestController(PaymentHandler paymentHandler) {
        this.mPaymentHandler = paymentHandler;
        super.init();
    }

    public void setPaymentCallbacks(PaymentCallbacks paymentCallbacks) {
        this.mPaymentCallbacks = paymentCallbacks;
    }

    public void consumePurchase(String url, final Purchase purchase) {
        // The session id comes from the global RestController, not from the inherited
        // getCurrentSessionId.
        Call<String> call = mPaymentInterface.consumePurchase(url,
                OfmController.getRestController().getCurrentSessionId(), UserAgentUrl.current(),
                purchase.getOrderId(), purchase.getSignature(), purchase.getOriginalJson());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Response<String> response, Retrofit retrofit) {
                try {
                    // A body that cannot be parsed as a JSON object throws here, and the outer
                    // catch then shows the "purchase data no JSON" dialog.
                    JSONObject responseJson = new JSONObject(response.body());
                    // optString returns "" when the key is missing. So a reply with neither key
                    // reaches the else branch with "", which does not equal "false", and counts as
                    // a success.
                    String highDigitResponsePayment = responseJson.optString("high_digit_response");
                    JSONObject highDigitErrors = responseJson.optJSONObject("high_digit_errors");

                    if (highDigitErrors != null) {
                        Iterator<?> errorKeys = highDigitErrors.keys();
                        // An empty "high_digit_errors" object is treated the same as success.
                        if (errorKeys.hasNext()) {
                            // Each error key is handled on its own, so a reply with two errors can
                            // show two dialogs, or trigger onConsumePurchase more than once.
                            while (errorKeys.hasNext()) {
                                String key = errorKeys.next().toString();
                                String errorValue = highDigitErrors.optString(key);

                                try {
                                    HighDigitError error = HighDigitError.fromString(errorValue);
                                    // When fromString yields null for an error value, that key is
                                    // skipped without any dialog.
                                    if (error != null) {
                                        // The server already allocated this payment, so the
                                        // purchase is treated as consumed and is not shown as an
                                        // error.
                                        if (error == HighDigitError.PAYMENT_ALLOCATION_ALREADY_EXISTS) {
                                            mPaymentCallbacks.onConsumePurchase(purchase);
                                        } else if (error != HighDigitError.PAYMENT_FAILED) {
                                            if (error == HighDigitError.PURCHASE_DATA_NO_JSON) {
                                                DialogController.showPaymentErrorDialog(mPaymentHandler.getActivity(),
                                                        R.string.dialog_paymentPurchaseDataNoJson_header,
                                                        R.string.dialog_paymentPurchaseDataNoJson_message);
                                            } else {
                                                DialogController.showPaymentErrorDialog(mPaymentHandler.getActivity());
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    // A failure while handling one key shows the general payment
                                    // error, and the loop moves on to the next key.
                                    Timber.e(e.getCause(), e.getMessage());
                                    DialogController.showPaymentErrorDialog(mPaymentHandler.getActivity());
                                }
                            }
                        } else {
                            mPaymentCallbacks.onConsumePurchase(purchase);
                        }
                    } else {
                        Timber.e("HighDigitResponsePayment: " + highDigitResponsePayment);
                        // Only the exact text "false" counts as failure. For example, "0" or ""
                        // lets the purchase be consumed.
                        if (highDigitResponsePayment.equals("false")) {
                            DialogController.showPaymentErrorDialog(mPaymentHandler.getActivity());
                        } else {
                            mPaymentCallbacks.onConsumePurchase(purchase);
                        }
                    }
                } catch (Exception e) {
                    // Catches parse errors and anything else thrown outside the per-key try, and
                    // shows the "no JSON" dialog for all of them.
                    Timber.e(e.getCause(), e.getMessage());
                    DialogController.showPaymentErrorDialog(mPaymentHandler.getActivity(),
                            R.string.dialog_paymentPurchaseDataNoJson_header,
                            R.string.dialog_paymentPurchaseDataNoJson_message);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (t != null && t.getMessage() != null) {
                    Timber.e(t, t.getMessage());
                }
            }
        });
    }

    public void queryServerPaymentPackages(String url) {
        Call<String> call = mPaymentInterface.queryServerPaymentPackages(url,
                OfmController.getRestController().getCurrentSessionId(), UserAgentUrl.current());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Response<String> response, Retrofit retrofit) {
                // The body is passed on as is, which may be null. Failures are only logged and the
                // callback is not called.
                mPaymentCallbacks.onQueryServerPaymentPackages(response.body());
            }

            @Override
            public void onFailure(Throwable t) {
                if (t != null && t.getMessage() != null) {
                    Timber.e(t, t.getMessage());
                }
            }
        });
    }

    public void sendAvailablePaymentPackages(String packageString) {
        Timber.d("PackageString: " + packageString);
        // The package string is placed inside a single-quoted JavaScript literal. Without
        // escaping, a quote or line break in the data would end the literal and break the script.
        DataHandler.getInstance().getCrosswalkWebView().load("javascript:ofmAppApi.sendShopPackageData('" + escapeJsString(packageString) + "');", null);
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal
    private static String escapeJsString(String value) {
        // For null, the concatenation above produces the text "null" inside the quotes, so the
        // page receives the string 'null'.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first, so the backslashes added by the later replacements are
        // not doubled again. For example, a\b becomes a\\b and it's becomes it\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    public interface PaymentCallbacks {
        void onConsumePurchase(Purchase purchase);
        void onQueryServerPaymentPackages(String packages);
    }
}
