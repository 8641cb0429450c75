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
import com.evralin.ofm.app.modules.globals.DataHandler;

/**
 * This is a simple dialog what allows multiple choice to be added.
 */
public class OfmChooseDialog extends OfmBasicDialog {

    protected Button mSecondButton;
    protected Integer mSecondButtonTextId;
    protected String mSecondButtonText;

    /**
     * Builds the view from ofm_choose_dialog. It uses the fields that showDialog stored before
     * calling show.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        mMainView = inflater.inflate(R.layout.ofm_choose_dialog, null);

        mAcceptButton = ButterKnife.findById(mMainView, R.id.chooseDialog_positiveButton);
        mSecondButton = ButterKnife.findById(mMainView, R.id.chooseDialog_negativeButton);
        mHeaderTextView = ButterKnife.findById(mMainView, R.id.choose_dialogHeader_textView);
        mMessageTextView = ButterKnife.findById(mMainView, R.id.chooseDialog_dialogMessage_textView);

        // A resource id takes priority over plain text. If both are null, the text from the layout
        // stays.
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
        if (mMessageId != null) {
            mMessageTextView.setText(mMessageId);
        } else if (mMessage != null) {
            mMessageTextView.setText(mMessage);
        }

        // Both buttons dismiss the dialog, and the accept button also logs the user out first.
        mAcceptButton.setOnClickListener(mBackToOverviewListener);
        mSecondButton.setOnClickListener(mStayClickListener);

        builder.setView(mMainView);

        return builder.create();
    }

    /**
     * This dialog's accept button listener which logs the user out and closes the dialog.
     */
    View.OnClickListener mBackToOverviewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Logout user and clear data
            DataHandler.getInstance().logout(false);

            dismiss();
        }
    };

    /**
     * User chooses to stay and pass on this event.
     */
    View.OnClickListener mStayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    /**
     * This function shows the dialog with the given settings. If a dialog is already presented, this
     * function won't have any effect.
     *
     * @param fragmentManager
     *          The {@link android.support.v4.app.FragmentManager} where the dialog will be presented.
     * @param titleId
     *          The id of the dialog's title text.
     * @param message
     *          The dialog's message text.
     * @param buttonId
     *          The id of the dialog's interaction button text.
     * @param secondButtonId
     *          The id of the dialog's second button text.
     * @param dialogType
     *          The type of the dialog
     */
    public void showDialog(FragmentManager fragmentManager, int titleId, CharSequence message, int buttonId, int secondButtonId, DialogType dialogType) {

        // Only one dialog may be shown at a time through DialogController. A call while one is
        // showing, or with a null manager, does nothing.
        if (fragmentManager != null && !DialogController.getIsDialogShown()) {
            // These fields are stored before show because onCreateDialog reads them later, when
            // the fragment builds its dialog.
            mTitleId = titleId;
            mMessage = message;
            mButtonTextId = buttonId;
            mSecondButtonTextId = secondButtonId;
            mDialogType = dialogType;

            show(fragmentManager, "dialog");
            // Marked as shown and registered as current, so later showDialog calls on any dialog
            // are ignored.
            DialogController.setDialogShown(true);
            DialogController.setCurrentDialog(this);
        }
    }
}
