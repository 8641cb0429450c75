/*
 * Shows the app's fixed set of modal dialogs. Each show method and dismissCurrentDialog first
 * check that the activity exists and has not saved its instance state. A show method then builds a
 * fresh dialog, attaches any button behaviour and passes resource ids and a DialogType to the
 * activity's support FragmentManager. Two static fields are shared with OfmBasicDialog: its
 * showDialog refuses to run while mIsDialogShown is true, then sets the flag and registers itself
 * as mCurrentDialog, and its onDismiss clears the flag. init and destroy reset parts of this
 * state, and dismissCurrentDialog closes the registered dialog from outside.
 */
package com.evralin.ofm.app.modules.custom.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.evralin.ofm.app.R;
import com.evralin.ofm.app.activities.AbstractBaseActivity;
import com.evralin.ofm.app.modules.globals.DataHandler;
import com.evralin.ofm.app.modules.globals.OfmController;
import com.evralin.ofm.app.modules.util.OfmStringFormatter;

import java.util.List;

import org.json.JSONArray;

public class DialogController {

    /**
     * Single app-wide flag for an open dialog. While it is true, OfmBasicDialog.showDialog returns
     * without showing, so a second request is dropped rather than queued. It goes true right after
     * show() and back to false in OfmBasicDialog.onDismiss.
     */
    private static boolean mIsDialogShown    = false;
    /**
     * Last dialog registered by OfmBasicDialog.showDialog. dismissCurrentDialog closes it, and
     * destroy or dismissCurrentDialog clear it. A dialog closed by its own button leaves this
     * reference in place.
     */
    private static OfmBasicDialog mCurrentDialog = null;

    /**
     * Public so dialogs can raise and clear the shared flag. Setting it to false while a dialog is
     * still open lets the next showDialog put a second one on top.
     */
    public static void setDialogShown( boolean dialogShown ) {
        mIsDialogShown = dialogShown;
    }
    public static boolean getIsDialogShown() {
        return mIsDialogShown;
    }
    public static OfmBasicDialog getCurrentDialog() {
        return mCurrentDialog;
    }

    public static void setCurrentDialog( OfmBasicDialog curDialog ) {
        mCurrentDialog = curDialog;
    }

    /**
     * Only the shown flag is reset, so a new activity can show a dialog even if the flag was left
     * true. The current-dialog reference is kept.
     */
    public static void init( AbstractBaseActivity currentActivity ) {
        mIsDialogShown = false;
    }
    /**
     * Drops the reference without dismissing the dialog or touching the shown flag.
     */
    public static void destroy() {
        mCurrentDialog = null;
    }

/* Static dialogs */
    public static void showNoPackagesDialog( AbstractBaseActivity currentActivity ) {
        // Guard used by every show method: skip when there is no activity or it reports saved
        // instance state. show() commits a fragment transaction, and the support FragmentManager
        // rejects that with IllegalStateException after onSaveInstanceState.
        if ( currentActivity != null && !currentActivity.getInstanceStateSaved()) {
            OfmBasicDialog dialog = new OfmBasicDialog();
            // Not cancelable, so a back press or a touch outside does not close it. Only the
            // button dismisses it, and that dismissal clears the shown flag through onDismiss.
            dialog.setCancelable( false );
            // NO_PACKAGE makes OfmBasicDialog.onDismiss send an empty package list, "[]", to the
            // payment handler when this dialog closes.
            dialog.showDialog( currentActivity.getSupportFragmentManager(), R.string.dialog_noPackagesFound_header,
                                     R.string.dialog_noPackagesFound_message, R.string.btn_ok,
                                     OfmBasicDialog.DialogType.NO_PACKAGE );
        }
    }

    public static void showErrorDialog( AbstractBaseActivity currentActivity ) {
        if ( currentActivity != null && !currentActivity.getInstanceStateSaved()) {
            final OfmBasicDialog dialog = new OfmBasicDialog();
            // This listener replaces the default one, so the button dismisses without the
            // saved-state check and then reports an empty package list "[]" to the payment
            // handler. With type ERROR, onDismiss itself sends nothing.
            dialog.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    dialog.dismiss();
                    OfmController.getPaymentHandler().sendAvailablePaymentPackages( new JSONArray().toString() );

                }
            });
            dialog.setCancelable( false );
            dialog.showDialog( currentActivity.getSupportFragmentManager(), R.string.dialog_generalError_header,
                                     R.string.dialog_generalError_message, R.string.btn_ok,
                                     OfmBasicDialog.DialogType.ERROR );
        }
    }

    public static void showPaymentErrorDialog( AbstractBaseActivity currentActivity ) {
        if ( currentActivity != null && !currentActivity.getInstanceStateSaved()) {
            OfmBasicDialog dialog = new OfmBasicDialog();
            dialog.setCancelable( false );
            dialog.showDialog( currentActivity.getSupportFragmentManager(), R.string.dialog_paymentError_header,
                                     R.string.dialog_paymentError_message, R.string.btn_ok,
                                     OfmBasicDialog.DialogType.ERROR );
        }
    }

    /**
     * headerTr and messageTr are unboxed into showDialog's int parameters, so passing null throws
     * NullPointerException.
     */
    public static void showPaymentErrorDialog( AbstractBaseActivity currentActivity, Integer headerTr, Integer messageTr ) {
        if ( currentActivity != null && !currentActivity.getInstanceStateSaved()) {
            OfmBasicDialog dialog = new OfmBasicDialog();
            dialog.setCancelable( false );
            dialog.showDialog( currentActivity.getSupportFragmentManager(), headerTr,
                                     messageTr, R.string.btn_ok,
                                     OfmBasicDialog.DialogType.ERROR );
        }
    }

    public static void showPaymentNotAvailableDialog( AbstractBaseActivity currentActivity ) {
        if ( currentActivity != null && !currentActivity.getInstanceStateSaved()) {
            OfmBasicDialog dialog = new OfmBasicDialog();
            dialog.setCancelable( false );
            // Reuses the payment error header with the dialog_iabConnectionError_message text.
            dialog.showDialog( currentActivity.getSupportFragmentManager(), R.string.dialog_paymentError_header,
                                     R.string.dialog_iabConnectionError_message, R.string.btn_ok,
                                     OfmBasicDialog.DialogType.ERROR );
        }
    }

    public static void showItemAlreadyOwnedDialog( AbstractBaseActivity currentActivity, String payLoad ) {
        if ( currentActivity != null && !currentActivity.getInstanceStateSaved()) {
            OfmChooseDialog dialog = new OfmChooseDialog();
            // The message is the payload after formatting by
            // OfmStringFormatter.formatItemOwnedString. No listener is attached here.
            CharSequence message = OfmStringFormatter.formatItemOwnedString( payLoad );
            dialog.setCancelable( false );
            dialog.showDialog( currentActivity.getSupportFragmentManager(), R.string.dialog_paymentItemAlreadyOwned_header,
                                     message, R.string.btn_accept, R.string.btn_decline,
                                     OfmBasicDialog.DialogType.PAYMENT_ITEM_ALREADY_OWNED );
        }
    }

    public static void showItemInInventoryDialog( AbstractBaseActivity currentActivity, CharSequence payLoad ) {
        if ( currentActivity != null && !currentActivity.getInstanceStateSaved()) {
            OfmChooseDialog dialog = new OfmChooseDialog();
            dialog.setCancelable( false );
            // Unlike showItemAlreadyOwnedDialog, payLoad is shown as the message without
            // formatting.
            dialog.showDialog( currentActivity.getSupportFragmentManager(), R.string.dialog_paymentItemInInventory_header,
                                     payLoad, R.string.btn_accept, R.string.btn_decline,
                                     OfmBasicDialog.DialogType.PAYMENT_ITEM_IN_INVENTORY );
        }
    }

    public static void showMultipleItemsInInventoryDialog( AbstractBaseActivity currentActivity, List<String> itemList ) {
        if ( currentActivity != null && !currentActivity.getInstanceStateSaved()) {
            final OfmListDialog dialog = new OfmListDialog();
            // The first listener logs out through DataHandler with false and then dismisses; the
            // second only dismisses.
            dialog.setClicklistener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    DataHandler.getInstance().logout( false );
                    dialog.dismiss();
                }
                                     }, new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    dialog.dismiss();
                }
            });
            dialog.setCancelable( false );
            dialog.showDialog( currentActivity.getSupportFragmentManager(), itemList,
                                     R.string.dialog_paymentMultipleItemsInInventory_header,
                                     R.string.dialog_paymentMultipleItemsInInventory_message,
                                     R.string.dialog_paymentMultipleItemsInInventory_footer,
                                     R.string.btn_accept, R.string.btn_decline,
                                     OfmBasicDialog.DialogType.PAYMENT_MULTIPLE_ITEMS_IN_INVENTORY );
        }
    }

    public static void showFbNotConnectedDialog( AbstractBaseActivity currentActivity ) {
        if ( currentActivity != null && !currentActivity.getInstanceStateSaved()) {
            OfmBasicDialog dialog = new OfmBasicDialog();
            dialog.setCancelable( false );
            dialog.showDialog( currentActivity.getSupportFragmentManager(), R.string.dialog_loginFacebookNotConnected_header,
                                     R.string.dialog_loginFacebookNotConnected_message, R.string.btn_ok,
                                     OfmBasicDialog.DialogType.FACEBOOK_ACCOUNT_NOT_ADDED );
        }
    }

    public static void showDeviceIsRootedDialog( AbstractBaseActivity currentActivity ) {
        if ( currentActivity != null && !currentActivity.getInstanceStateSaved()) {
            CheckBoxDialog dialog = new CheckBoxDialog();
            dialog.setCancelable( false );
            // Passes label_showNoLonger as an extra text id alongside the OK button text.
            dialog.showDialog( currentActivity.getSupportFragmentManager(), R.string.dialog_deviceIsRooted_header,
                                     R.string.dialog_deviceIsRooted_message, R.string.btn_ok,
                                     R.string.label_showNoLonger, OfmBasicDialog.DialogType.ROOTED );
        }
    }

    /**
    * NetworkDialogs
     */
    public static void showNoNetworkConnectionDialog(AbstractBaseActivity currentActivity) {
        if ( currentActivity != null && !currentActivity.getInstanceStateSaved()) {
            OfmBasicDialog dialog = new OfmBasicDialog();
            // Only dismisses, but it still replaces OfmBasicDialog's default listener, so that
            // listener's saved-state check is skipped.
            dialog.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    dialog.dismiss();
                }
            });
            dialog.setCancelable( false );
            dialog.showDialog( currentActivity.getSupportFragmentManager(), R.string.dialog_noNetworkConnected_header,
                                     R.string.dialog_noNetworkConnected_message, R.string.btn_ok,
                                     OfmBasicDialog.DialogType.NETWORK_NO_CONNECTION );
        }
    }

    public static void showConnectionLostDialog( AbstractBaseActivity currentActivity ) {
        if ( currentActivity != null && !currentActivity.getInstanceStateSaved()) {
            OfmBasicDialog dialog = new OfmBasicDialog();
            dialog.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    // A connection lost in game leads to logout(false) before the dialog is
                    // dismissed.
                    DataHandler.getInstance().logout( false );
                    dialog.dismiss();
                }
            });
            dialog.setCancelable( false );
            dialog.showDialog( currentActivity.getSupportFragmentManager(), R.string.dialog_connectionLostInGame_header,
                                     R.string.dialog_connectionLostInGame_message, R.string.btn_backToOverview,
                                     OfmBasicDialog.DialogType.NETWORK_CONNECTION_LOST );
        }
    }

    public static void showHostNotFoundInLoginDialog(AbstractBaseActivity currentActivity) {
        if ( currentActivity != null && !currentActivity.getInstanceStateSaved()) {
            // The login timer is cancelled before anything else, so it stops even when showDialog
            // then drops this dialog because another one is already open.
            DataHandler.getInstance().cancelLoginTimer();
            // DialogWithLoadingball keeps a spinning ball on screen while the message is shown.
            DialogWithLoadingball dialog = new DialogWithLoadingball();
            dialog.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    dialog.dismiss();

                }
            });
            dialog.setCancelable( false );
            dialog.showDialog( currentActivity.getSupportFragmentManager(), R.string.dialog_hostNotReachableInLogin_header,
                                     R.string.dialog_hostNotReachableInLogin_message, R.string.btn_ok,
                                     OfmBasicDialog.DialogType.NETWORK_HOST_NOT_FOUND_LOGIN );
        }
    }


    public static void showNoConnectionInRegistrationDialog(AbstractBaseActivity currentActivity) {
        if ( currentActivity != null && !currentActivity.getInstanceStateSaved()) {
            DialogWithLoadingball dialog = new DialogWithLoadingball();
            dialog.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    // Returns to the first-visit screen through the fragment controller, then
                    // dismisses.
                    OfmController.getFragmentController().showFirstVisitFragment();
                    dialog.dismiss();

                }
            });
            dialog.setCancelable( false );
            // Uses the same header and message as the login host-not-found dialog; only the type
            // and the click action differ.
            dialog.showDialog( currentActivity.getSupportFragmentManager(), R.string.dialog_hostNotReachableInLogin_header,
                                     R.string.dialog_hostNotReachableInLogin_message, R.string.btn_ok,
                                     OfmBasicDialog.DialogType.NETWORK_NO_CONNECTION_IN_REGISTRATION );
        }
    }

    public static void showHostNotFoundInGameDialog(AbstractBaseActivity currentActivity) {
        if ( currentActivity != null && !currentActivity.getInstanceStateSaved()) {
            DialogWithLoadingball dialog = new DialogWithLoadingball();
            dialog.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    DataHandler.getInstance().logout( false );
                    dialog.dismiss();
                }
            });
            dialog.setCancelable( false );
            dialog.showDialog( currentActivity.getSupportFragmentManager(), R.string.dialog_hostNotReachableInLogin_header,
                                     R.string.dialog_hostNotReachableInLogin_message, R.string.btn_ok,
                                     OfmBasicDialog.DialogType.NETWORK_HOST_NOT_FOUND_GAME );
        }
    }

    public static void showMenuErrorDialog( AbstractBaseActivity currentActivity ) {
        if ( currentActivity != null && !currentActivity.getInstanceStateSaved()) {
            DialogWithLoadingball dialog = new DialogWithLoadingball();
            dialog.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    DataHandler.getInstance().logout( false );
                    dialog.dismiss();

                }
            });
            dialog.setCancelable( false );
            // Same texts as the other host-not-reachable dialogs, but the button reads
            // btn_backToOverview, matching the logout the button triggers.
            dialog.showDialog( currentActivity.getSupportFragmentManager(), R.string.dialog_hostNotReachableInLogin_header,
                                     R.string.dialog_hostNotReachableInLogin_message, R.string.btn_backToOverview,
                                     OfmBasicDialog.DialogType.NETWORK_MENU_ERROR );
        }
    }

    public static void showServerNotLoadedDialog(AbstractBaseActivity currentActivity) {
        if ( currentActivity != null && !currentActivity.getInstanceStateSaved()) {
            DialogWithLoadingball dialog = new DialogWithLoadingball();
            dialog.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    dialog.dismiss();
                }
            });
            dialog.setCancelable( false );
            // Only dismisses on click. The NETWORK_SERVER_NOT_LOADED type is all that sets it
            // apart from showHostNotFoundInLoginDialog, which shows the same texts.
            dialog.showDialog( currentActivity.getSupportFragmentManager(), R.string.dialog_hostNotReachableInLogin_header,
                                     R.string.dialog_hostNotReachableInLogin_message, R.string.btn_ok,
                                     OfmBasicDialog.DialogType.NETWORK_SERVER_NOT_LOADED );
        }
    }

    public static void showForgotPasswordDialog( AbstractBaseActivity currentActivity, final String url ) {
        if ( currentActivity != null && !currentActivity.getInstanceStateSaved()) {
            // setCancelable is not called here, so the DialogFragment default of cancelable
            // applies. OfmTwoButtonDialog receives both listeners and the url.
            final OfmTwoButtonDialog dialog = new OfmTwoButtonDialog();
            View.OnClickListener confirmListener = new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    // ACTION_VIEW on the parsed url lets the system pick an app to open it. The
                    // intent is started from DataHandler's login activity, not from
                    // currentActivity.
                    Intent callIntent = new Intent( Intent.ACTION_VIEW, Uri.parse( url ));
                    DataHandler.getInstance().getLoginActivity().startActivity( callIntent );
                    dialog.dismiss();
                }
            };
            View.OnClickListener cancelListener = new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    dialog.dismiss();
                }
            };
            dialog.showDialog( currentActivity.getSupportFragmentManager(), R.string.dialog_forgotPassword_header,
                                     R.string.dialog_forgotPassword_message, R.string.btn_accept, R.string.btn_decline, url,
                                     confirmListener, cancelListener,
                                     OfmBasicDialog.DialogType.ERROR );
        }
    }

    public static void dismissCurrentDialog( AbstractBaseActivity currentActivity ) {
        // Needs a registered dialog as well as a usable activity. dismiss() leads to onDismiss,
        // which clears the shown flag, and nulling the reference makes a second call do nothing.
        if ( currentActivity != null && !currentActivity.getInstanceStateSaved() && mCurrentDialog != null ) {
            mCurrentDialog.dismiss();
            mCurrentDialog = null;
        }
    }
}
