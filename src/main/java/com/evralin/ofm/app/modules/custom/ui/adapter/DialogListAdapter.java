/*
 * Supplies a list of strings to an Android list view, one row per string. Each row view keeps its
 * DialogListViewHolder in its tag, so a reused row skips the lookup. setData replaces the list and
 * notifies observers, and getCount, getItem and getView then read from it.
 */
package com.evralin.ofm.app.modules.custom.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evralin.ofm.app.R;
import com.evralin.ofm.app.modules.custom.ui.ViewHolder.DialogListViewHolder;

import java.util.List;

public class DialogListAdapter extends BaseAdapter {
    List<String> mContentList;
    private Context mContext;
    private LayoutInflater mInflater;

    public DialogListAdapter(Context context) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Keeps the caller's list reference, not a copy.
     */
    public void setData(List<String> contentList) {
        mContentList = contentList;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DialogListViewHolder viewHolder;

        // A new row gets a holder stored in its tag, and a recycled row reads that tag back. Every
        // row view must therefore be created in this branch.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.cell_ownedpurchase_credentials, null);
            viewHolder = new DialogListViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DialogListViewHolder) convertView.getTag();
        }
        viewHolder.update(getItem(position));


        return convertView;
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows. For the same cases getItem returns
        // null.
        return (mContentList != null && !mContentList.isEmpty()) ? mContentList.size() : 0;
    }

    @Override
    public String getItem(int position) {
        return (mContentList != null && !mContentList.isEmpty()) ? mContentList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }
}
