/*
 * A single-button DialogFragment that shows a header, a message and one button, taken from
 * resource ids or strings. showDialog stores the ids and type, shows the fragment under the tag
 * "dialog" and updates DialogController's shared flag and current-dialog reference. onCreateDialog
 * builds the view from the stored values, and onDismiss clears the flag. Texts and type go through
 * onSaveInstanceState and onCreate, so a recreated dialog shows the same content.
 */
package com.evralin.ofm.app.modules.custom.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evralin.ofm.app.R;
import com.evralin.ofm.app.activities.AbstractBaseActivity;
import com.evralin.ofm.app.modules.globals.OfmController;

import org.json.JSONArray;

public class OfmBasicDialog extends DialogFragment {

    /**
     * Within this class only NO_PACKAGE changes behaviour, in onDismiss; otherwise the type is
     * stored, saved and returned by getType.
     */
    public enum DialogType {
        ERROR,
        ROOTED,
        NO_PACKAGE,
        PAYMENT_ITEM_ALREADY_OWNED,
        PAYMENT_ITEM_IN_INVENTORY,
        PAYMENT_MULTIPLE_ITEMS_IN_INVENTORY,
        FACEBOOK_ACCOUNT_NOT_ADDED,
        OPEN_EXTERNAL,
        NETWORK_NO_CONNECTION,
        NETWORK_NO_CONNECTION_IN_REGISTRATION,
        NETWORK_CONNECTION_LOST,
        NETWORK_HOST_NOT_FOUND_LOGIN,
        NETWORK_HOST_NOT_FOUND_GAME,
        NETWORK_MENU_ERROR,
        NETWORK_SERVER_NOT_LOADED
    }

    public DialogType getType() {
        return mDialogType;
    }

    protected View mMainView;
    protected Button mAcceptButton;
    protected TextView mHeaderTextView;
    protected TextView mMessageTextView;
    protected String mTitle;
    protected Integer mTitleId;
    protected CharSequence mMessage;
    protected Integer mMessageId;
    protected String mButtonText;
    protected Integer mButtonTextId;
    protected DialogType mDialogType;
    /**
     * Default button action: dismiss unless the activity reports saved state. Listeners are not
     * saved in the bundle, so a recreated dialog falls back to this one.
     */
    protected View.OnClickListener mButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick( View v ) {
            // The cast requires the button to be inflated with an AbstractBaseActivity as its
            // context.
            AbstractBaseActivity currentActivity = (AbstractBaseActivity) v.getContext();
            if ( !currentActivity.getInstanceStateSaved() ) {
                dismiss();
            }
        }
    };

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // A dialog recreated after a configuration change or process restore gets its texts and
        // type back.
        if ( savedInstanceState != null ) {
            mTitle = savedInstanceState.getString( "title" );
            // Ids are saved as Serializable so a null Integer comes back as null rather than 0.
            // This keeps the id-or-string choice in onCreateDialog intact.
            mTitleId = (Integer) savedInstanceState.getSerializable( "titleId" );
            mMessage = savedInstanceState.getCharSequence( "message" );
            mMessageId = (Integer) savedInstanceState.getSerializable( "messageId" );
            mButtonText = savedInstanceState.getString( "buttonText" );
            mButtonTextId = (Integer) savedInstanceState.getSerializable( "buttonTextId" );
            mDialogType = (DialogType) savedInstanceState.getSerializable( "dialogType" );
        }
    }

    @Override
    public void onSaveInstanceState( Bundle outState ) {
        super.onSaveInstanceState( outState );
        outState.putString( "title", mTitle );
        outState.putSerializable( "titleId", mTitleId );
        outState.putCharSequence( "message", mMessage );
        outState.putSerializable( "messageId", mMessageId );
        outState.putString( "buttonText", mButtonText );
        outState.putSerializable( "buttonTextId", mButtonTextId );
        outState.putSerializable( "dialogType", mDialogType );
    }

    @Override
    public Dialog onCreateDialog( Bundle savedInstanceState ) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder( getActivity() );
        // Get the layout inflater
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService( Activity.LAYOUT_INFLATER_SERVICE );
        mMainView = inflater.inflate( R.layout.ofm_basic_dialog, null );
        mAcceptButton = ButterKnife.findById( mMainView, R.id.basicDialog_acceptButton );
        mHeaderTextView = ButterKnife.findById( mMainView, R.id.basicDialog_dialogHeader_textView );
        mMessageTextView = ButterKnife.findById( mMainView, R.id.basicDialog_dialogMessage_textView );
        // A resource id takes priority over a string. showDialog sets only ids, so the string
        // fields are used when they are set elsewhere and no id is present.
        if ( mButtonTextId != null ) {
            mAcceptButton.setText( mButtonTextId );
        }
        else if ( mButtonText != null ) {
            mAcceptButton.setText( mButtonText );
        }
        if ( mTitleId != null ) {
            mHeaderTextView.setText( mTitleId );
        }
        else if ( mTitle != null ) {
            mHeaderTextView.setText( mTitle );
        }
        if ( mMessageId != null ) {
            mMessageTextView.setText( mMessageId );
        }
        else if ( mMessage != null ) {
            mMessageTextView.setText( mMessage );
        }
        mAcceptButton.setOnClickListener( mButtonClickListener );
        builder.setView( mMainView );
        // Create the AlertDialog object and return it
        return builder.create();
    }

    public void showDialog( FragmentManager manager, int title, int message, int buttonText, DialogType dialogType ) {
        // Returns without doing anything when manager is null or another dialog holds
        // DialogController's flag; the request is not retried.
        if ( manager != null && !DialogController.getIsDialogShown() ) {
            // Fields are set before show() because the view is built later, in onCreateDialog,
            // when the fragment transaction runs.
            mTitleId = title;
            mMessageId = message;
            mButtonTextId = buttonText;
            mDialogType = dialogType;
            show( manager, "dialog" );
            // Marks this dialog as the app's open one, so other showDialog requests are dropped
            // until onDismiss.
            DialogController.setDialogShown( true );
            DialogController.setCurrentDialog( this );
        }
    }

    @Override
    public void onDismiss( DialogInterface dialog ) {
        // For NO_PACKAGE, closing the dialog reports an empty package list, "[]", to the payment
        // handler.
        if ( mDialogType == DialogType.NO_PACKAGE ) {
            OfmController.getPaymentHandler().sendAvailablePaymentPackages( new JSONArray().toString() );
        }
        // Clearing the flag here, on any dismissal, is what lets the next showDialog through.
        DialogController.setDialogShown( false );
        super.onDismiss( dialog );
    }

    public void setOnClickListener( View.OnClickListener listener ) {
        // Replaces the default listener, including its saved-state check. Call it before the view
        // is created, since onCreateDialog attaches whatever value is current.
        mButtonClickListener = listener;
    }
}
