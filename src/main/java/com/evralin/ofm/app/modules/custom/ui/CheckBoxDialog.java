/*
 * Shows a dialog fragment from the dialog_is_rooted layout, with a title, message, accept button
 * and a checkbox whose label can be set. showDialog stores the text resource ids and the dialog
 * type in fields before show, and onCreateDialog later reads them into the views. The checkbox
 * label id is saved to and restored from the instance state. Pressing accept stores the checkbox
 * state as the rooted-dialog preference through the account data handler, then closes the dialog.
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
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evralin.ofm.app.R;
import com.evralin.ofm.app.modules.globals.OfmController;

public class CheckBoxDialog extends OfmBasicDialog {
    /**
     * Null means the label from the layout stays in place.
     */
    private Integer mCheckboxTextId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored dialog gets its checkbox label back, like the texts of the base dialog.
        if (savedInstanceState != null) {
            // Read with getSerializable to match putSerializable, which also holds a null id.
            mCheckboxTextId = (Integer) savedInstanceState.getSerializable("checkboxTextId");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("checkboxTextId", mCheckboxTextId);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // No parent is given, because the AlertDialog builder attaches the view later.
        mMainView = inflater.inflate(R.layout.dialog_is_rooted, null);

        mAcceptButton = ButterKnife.findById(mMainView, R.id.rootedDialog_acceptButton);
        mHeaderTextView = ButterKnife.findById(mMainView, R.id.rootedDialog_dialogHeader_textView);
        mMessageTextView = ButterKnife.findById(mMainView, R.id.rootedDialog_dialogMessage_textView);
        final CheckBox notShowAgainCheckBox = ButterKnife.findById(mMainView, R.id.rootedDialog_checkbox);
        notShowAgainCheckBox.setButtonDrawable(R.drawable.sel_checkbox_dialog);



        TextView notShowAgainTextView = ButterKnife.findById(mMainView, R.id.rootedDialog_checkbox_textView);

        // A resource id wins over plain text; when neither is set, the text from the layout stays.
        if (mButtonTextId != null) {
            mAcceptButton.setText(mButtonTextId);
        } else if (mButtonText != null) {
            mAcceptButton.setText(mButtonText);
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

        if (mCheckboxTextId != null) {
            notShowAgainTextView.setText(mCheckboxTextId);
        }

        mAcceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference is written before dismiss, and the checkbox reference is final so
                // the click listener can read it.
                OfmController.getAccountDataHandler().setRootedDialogPreference(notShowAgainCheckBox.isChecked());
                dismiss();
            }
        });

        // The custom view supplies all content, so the builder gets no title, message or buttons
        // of its own.
        builder.setView(mMainView);

        return builder.create();
    }

    public void showDialog(FragmentManager fragmentManager, int titleId, int messageId, int buttonTextId, int checkboxId, DialogType dialogType) {
        // Without a fragment manager, or while DialogController reports a dialog as shown, the
        // call does nothing and no field changes.
        if (fragmentManager != null && !DialogController.getIsDialogShown()) {
            mTitleId = titleId;
            mMessageId = messageId;
            mButtonTextId = buttonTextId;
            mDialogType = dialogType;
            mCheckboxTextId = checkboxId;
            // Every dialog is added under the same fragment tag, "dialog".
            this.show(fragmentManager, "dialog");
        }
    }
}
