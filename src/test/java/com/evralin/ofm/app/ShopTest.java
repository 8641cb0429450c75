/*
 * Covers both ends of a purchase. The first test installs a store that reports payment, buys after
 * login and waits until the store has consumed the token, with no dialog left open. The second
 * test runs a local HttpServer whose reply body comes from a shared one-element array. It sets
 * that body for each case, calls PaymentRestController.consumePurchase, and records what reaches
 * onConsumePurchase.
 */
package com.evralin.ofm.app;

import android.os.Bundle;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.evralin.ofm.app.modules.billing.Purchase;
import com.evralin.ofm.app.modules.custom.ui.DialogController;
import com.evralin.ofm.app.modules.globals.OfmController;
import com.evralin.ofm.app.modules.rest.controller.PaymentRestController;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ShopTest extends AppTestBase {

    /** A store that answers paid; it lives among the tests alone. */
    static class PaidStore extends IInAppBillingService {
        /**
         * Collects consumed purchase tokens in call order; the buy test waits until this is
         * non-empty.
         */
        final List<String> consumed = new ArrayList<>();

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
            // Answers OK with purchase data that echoes the sku and developerPayload, plus fixed
            // order id GPA.1, token token-1 and a signature. JSONObject.put declares a checked
            // JSONException, which is rethrown as IllegalStateException.
            Bundle result = response(BILLING_RESPONSE_RESULT_OK);
            try {
                result.putString(INAPP_PURCHASE_DATA, new JSONObject().put("orderId", "GPA.1").put("productId", sku)
                        .put("purchaseToken", "token-1").put("developerPayload", developerPayload).toString());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            result.putString(INAPP_DATA_SIGNATURE, "signed");
            return result;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            // Records the token and reports success, so every consume attempt succeeds.
            consumed.add(purchaseToken);
            return BILLING_RESPONSE_RESULT_OK;
        }
    }

    @Test
    public void paidBuyIsBookedOnTheServerThenConsumedInTheStore() {
        loginAsCoach();
        PaidStore store = new PaidStore();
        IInAppBillingService.setService(store);
        OfmController.getPaymentHandler().buy("ofm.package.small");
        waitFor(() -> !store.consumed.isEmpty());
        // token-1 is the token that getBuyIntent handed out, so the consume followed the buy.
        assertEquals("token-1", store.consumed.get(0));
        assertNull(DialogController.getCurrentDialog());
    }

    @Test
    public void consumeAnswersDecideBetweenConsumingAndErrorDialogs() throws Exception {
        start();
        // A one-element array lets the handler lambda read a body that changes for each case.
        final String[] answer = new String[1];
        // Port 0 lets the system pick a free port, which is later read back through
        // getAddress().getPort().
        HttpServer canned = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path answers 200 with the current body, so each outcome depends only on the body.
        canned.createContext("/", exchange -> {
            byte[] body = answer[0].getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        canned.start();
        try {
            final List<Purchase> consumed = new ArrayList<>();
            PaymentRestController controller = new PaymentRestController(OfmController.getPaymentHandler());
            controller.setPaymentCallbacks(new PaymentRestController.PaymentCallbacks() {
                @Override
                public void onConsumePurchase(Purchase purchase) {
                    consumed.add(purchase);
                }

                @Override
                public void onQueryServerPaymentPackages(String packages) {
                }
            });
            String url = "http://127.0.0.1:" + canned.getAddress().getPort() + "/shop/packages";
            Purchase purchase = new Purchase("{\"orderId\":\"GPA.2\",\"purchaseToken\":\"t\"}", "signed");
            // Each row holds the reply body, whether the purchase is consumed or kept, and the
            // expected dialog header or null. PAYMENT_ALLOCATION_ALREADY_EXISTS for this order
            // still consumes, as do no errors and a true response. PAYMENT_FAILED keeps the
            // purchase without a dialog. PURCHASE_DATA_NO_JSON and a non-JSON body show "Payment
            // error". SIGNATURE_INVALID and a false response show "Payment failed".
            String[][] cases = {
                    {"{\"high_digit_errors\":{\"GPA.2\":\"PAYMENT_ALLOCATION_ALREADY_EXISTS\"}}", "consumed", null},
                    {"{\"high_digit_errors\":{}}", "consumed", null},
                    {"{\"high_digit_response\":true}", "consumed", null},
                    {"{\"high_digit_errors\":{\"GPA.2\":\"PAYMENT_FAILED\"}}", "kept", null},
                    {"{\"high_digit_errors\":{\"GPA.2\":\"PURCHASE_DATA_NO_JSON\"}}", "kept", "Payment error"},
                    {"{\"high_digit_errors\":{\"GPA.2\":\"SIGNATURE_INVALID\"}}", "kept", "Payment failed"},
                    {"{\"high_digit_response\":false}", "kept", "Payment failed"},
                    {"no json", "kept", "Payment error"},
            };
            for (String[] outcome : cases) {
                consumed.clear();
                answer[0] = outcome[0];
                controller.consumePurchase(url, purchase);
                idle(300);
                // In kept cases the condition is true at once, so the idle calls give the request
                // time to finish. Consumed cases wait for the callback.
                waitFor(() -> outcome[1].equals("kept") || !consumed.isEmpty());
                idle(300);
                assertEquals(outcome[0], outcome[1].equals("consumed") ? 1 : 0, consumed.size());
                if (outcome[2] == null) {
                    assertNull(outcome[0], DialogController.getCurrentDialog());
                } else {
                    TextView header = DialogController.getCurrentDialog().getDialog().findViewById(R.id.basicDialog_dialogHeader_textView);
                    assertEquals(outcome[0], outcome[2], header.getText().toString());
                    // Dismissing the dialog lets the next case start with no current dialog.
                    DialogController.dismissCurrentDialog(activity);
                    idle(100);
                }
            }
        } finally {
            // Runs in finally, so the port is released even when an assertion fails.
            canned.stop(0);
        }
    }
}
