/*
 * Holds a list row's text view, which it finds once from the row view, and sets it to the given
 * string after running it through OfmStringFormatter.formatMultipleItemsInInventoryString.
 */
package com.evralin.ofm.app.modules.custom.ui.ViewHolder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evralin.ofm.app.R;
import com.evralin.ofm.app.modules.util.OfmStringFormatter;

public class DialogListViewHolder {
    private View mMainView;
    private TextView mTextView;

    public DialogListViewHolder(View mainView) {
        mMainView = mainView;
        mTextView = ButterKnife.findById(mMainView, R.id.ownedPurchase_textView);
    }

    public void update(String text) {
        mTextView.setText(OfmStringFormatter.formatMultipleItemsInInventoryString(text));
    }
}
