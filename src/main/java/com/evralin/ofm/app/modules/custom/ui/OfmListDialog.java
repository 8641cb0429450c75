package com.evralin.ofm.app.modules.custom.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evralin.ofm.app.R;
import com.evralin.ofm.app.modules.custom.ui.adapter.DialogListAdapter;

import java.util.List;

/**
 * A dialog with a title, a message, a scrollable list of strings, an optional footer, and two
 * buttons whose click listeners come from setClicklistener.
 */
public class OfmListDialog extends OfmBasicDialog {

    private List<String> mContentList;
    private ListView mContentListView;
    private DialogListAdapter mAdapter;
    private Integer mFooterMessageId;
    private String mFooterMessageText;
    private TextView mFooterMessageTextView;
    private Integer mSecondButtonTextId;
    private String mSecondButtonText;
    private Button mSecondButton;
    private View.OnClickListener mSecondButtonClickListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        mMainView = inflater.inflate(R.layout.ofm_list_dialog, null);

        mAcceptButton = ButterKnife.findById(mMainView, R.id.listDialog_positiveButton);
        mSecondButton = ButterKnife.findById(mMainView, R.id.listDialog_negativeButton);
        mHeaderTextView = ButterKnife.findById(mMainView, R.id.listDialog_Header_textView);
        mMessageTextView = ButterKnife.findById(mMainView, R.id.listDialog_dialogMessage_textView);
        mFooterMessageTextView = ButterKnife.findById(mMainView, R.id.listDialog_dialogMessage_footer_textView);
        mContentListView = ButterKnife.findById(mMainView, R.id.listDialog_contentList);

        // Resource ids take priority over plain text. If both are null, the layout's text stays.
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

        // This message is optional
        if (mFooterMessageId != null) {
            mFooterMessageTextView.setText(mFooterMessageId);
        } else if (mFooterMessageText != null) {
            mFooterMessageTextView.setText(mFooterMessageText);
        } else {
            // Hide footer if no text given
            mFooterMessageTextView.setVisibility(View.GONE);
        }

        mAcceptButton.setOnClickListener(mButtonClickListener);
        // If setClicklistener was never called, a null listener is set and the second button does
        // not even dismiss the dialog.
        mSecondButton.setOnClickListener(mSecondButtonClickListener);

        // A new adapter is created each time the dialog is built, and mContentList is handed to it
        // as stored.
        mContentListView.setAdapter(mAdapter = new DialogListAdapter(getActivity()));
        mContentListView.setVerticalScrollBarEnabled(true);
        mAdapter.setData(mContentList);

        builder.setView(mMainView);
        builder.setCancelable(false);

        return builder.create();
    }

    /**
     * This function shows the dialog with the given settings.
     *
     * @param fragmentManager
     *          the {@link android.support.v4.app.FragmentManager} where the dialog will be presented.
     * @param contentList
     *          the list with additional content
     * @param titleId
     *          the id of the dialog's title text.
     * @param messageId
     *          the id of the dialog's message text.
     * @param footerMessageId
     *          the id of the dialog's footer message text.
     * @param buttonId
     *          the id of the dialog's interaction button text.
     * @param secondButtonId
     *          the id of the dialog's second button text.
     * @param dialogType
     *          the type of the dialog
     */
    public void showDialog(FragmentManager fragmentManager, List<String> contentList, Integer titleId,
                           Integer messageId, Integer footerMessageId, Integer buttonId, Integer secondButtonId, DialogType dialogType) {

        // Only one dialog at a time, as tracked by DialogController. A call while one is shown, or
        // with a null manager, does nothing. The Integer ids may be null, and then the layout's
        // defaults apply.
        if (fragmentManager != null && !DialogController.getIsDialogShown()) {
            mTitleId = titleId;
            mMessageId = messageId;
            // If this is null and no footer text is set, onCreateDialog hides the footer.
            mFooterMessageId = footerMessageId;
            mButtonTextId = buttonId;
            mSecondButtonTextId = secondButtonId;
            // The list is kept by reference, not copied.
            mContentList = contentList;
            mDialogType = dialogType;

            show(fragmentManager, "dialog");
            DialogController.setDialogShown(true);
            DialogController.setCurrentDialog(this);
        }
    }

    /**
     * This method sets the proper click listeners for the specific buttons in a dialog window.
     *
     * @param clickListener
     *          the click listener for the main positive button
     * @param secondButtonClickListener
     *          the click listener for the second button
     */
    public void setClicklistener(View.OnClickListener clickListener, View.OnClickListener secondButtonClickListener) {
        // Both listeners must be set before onCreateDialog runs, because that is where they are
        // attached to the buttons.
        mButtonClickListener = clickListener;
        mSecondButtonClickListener = secondButtonClickListener;
    }
}
