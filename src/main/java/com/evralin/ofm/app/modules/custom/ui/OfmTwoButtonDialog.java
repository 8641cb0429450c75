/*
 * Builds and shows a dialog with a header, a message and two buttons from a custom layout.
 * showDialog stores text ids, a URL and two click listeners on the instance and then calls show.
 * onCreateDialog runs later, when the dialog is created, and reads those fields to fill the views,
 * so they must be set before it runs. A shared DialogController flag stops another dialog from
 * opening while one is marked as shown.
 */
package com.evralin.ofm.app.modules.custom.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evralin.ofm.app.R;
import com.evralin.ofm.app.modules.custom.Loca.Loca;

public class OfmTwoButtonDialog extends OfmBasicDialog {
    protected Button mSecondButton;
    protected String mSecondButtonText;
    private String mUrl;

    protected Integer mSecondButtonTextId;

    private View.OnClickListener mPositiveButtonClickListener;
    private View.OnClickListener mNegativeButtonClickListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMainView = inflater.inflate(R.layout.ofm_choose_dialog, null);
        mAcceptButton = ButterKnife.findById(mMainView, R.id.chooseDialog_positiveButton);
        mSecondButton = ButterKnife.findById(mMainView, R.id.chooseDialog_negativeButton);
        mHeaderTextView = ButterKnife.findById(mMainView, R.id.choose_dialogHeader_textView);
        mMessageTextView = ButterKnife.findById(mMainView, R.id.chooseDialog_dialogMessage_textView);

        // A resource id takes priority over plain text. If neither is set, the button keeps the
        // text from the layout. The second button and the header follow the same rule.
        if (mButtonTextId != null) {
            mAcceptButton.setText(mButtonTextId);
        } else if (mButtonText != null) {
            mAcceptButton.setText(mButtonText);
        }

        if (mSecondButtonTextId != null) {
            mSecondButton.setText(mSecondButtonTextId);
        } else if (mSecondButtonText != null) {
            mSecondButton.setText(mSecondButtonText);
        }

        if (mTitleId != null) {
            mHeaderTextView.setText(mTitleId);
        } else if (mTitle != null) {
            mHeaderTextView.setText(mTitle);
        }

        // Only the id path goes through Loca.getString, with the "{url}" token and mUrl. A
        // plain-text message is shown as given.
        if (mMessageId != null) {
            mMessageTextView.setText(Loca.getString(mMessageId, "{url}", mUrl));
        } else if (mMessage != null) {
            mMessageTextView.setText(mMessage);
        }

        // The listeners come from showDialog and stay null if it was never called.
        mAcceptButton.setOnClickListener(mPositiveButtonClickListener);
        mSecondButton.setOnClickListener(mNegativeButtonClickListener);

        builder.setView(mMainView);

        return builder.create();
    }


    /**
     * Returns without doing anything if fragmentManager is null or a dialog is already marked as
     * shown. The int arguments are boxed into the Integer id fields, so after this call
     * onCreateDialog always takes the id branches.
     */
    public void showDialog(FragmentManager fragmentManager, int titleId, int messageId, int buttonTextId, int secondButtonTextId, String url, View.OnClickListener positiveButtonClicklistener, View.OnClickListener negativeButtonClicklistener, DialogType dialogType) {
        if (fragmentManager != null) {
            if (!DialogController.getIsDialogShown()) {
                mTitleId = titleId;
                mMessageId = messageId;
                mButtonTextId = buttonTextId;
                mSecondButtonTextId = secondButtonTextId;
                mUrl = url;

                mPositiveButtonClickListener = positiveButtonClicklistener;
                mNegativeButtonClickListener = negativeButtonClicklistener;
                mDialogType = dialogType;
                this.show(fragmentManager, "dialog");
                // The flag is set after show, so any later showDialog call returns early until
                // something clears the flag.
                DialogController.setDialogShown(true);
                DialogController.setCurrentDialog(this);
            }
        }
    }
}
