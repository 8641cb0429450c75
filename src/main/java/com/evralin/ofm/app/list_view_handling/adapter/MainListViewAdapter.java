/*
 * Feeds the main menu list: each MenuListItem becomes one row whose view is inflated once and
 * reused through a ViewHolderMainAdapter kept in the view's tag. getView fills the holder from the
 * item, then marks the row at mSelectedPosition as selected and shows its hover beam. setMenuData,
 * setEnabled, setSelectedItem and clearSelection change the data or state and then call
 * notifyDataSetChanged, so the list redraws its rows through getView.
 */
package com.evralin.ofm.app.list_view_handling.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evralin.ofm.app.R;
import com.evralin.ofm.app.modules.globals.OfmConstants;
import com.evralin.ofm.app.modules.rest.model.MenuListItem;
import com.evralin.ofm.app.modules.util.FontUtil;

import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

public class MainListViewAdapter extends ArrayAdapter<MenuListItem> {

    /**
     * Row drawn as selected; it starts at 0, so the first row is selected until another position
     * is set, and -1 matches no row.
     */
    private int mSelectedPosition;
    /**
     * Starts false; getView gives unselected rows this value and the selected row its inverse.
     */
    private boolean mIsEnable;

    public class ViewHolderMainAdapter {

        @InjectView(R.id.main_list_item_icon) public TextView mIcon;
        @InjectView(R.id.main_list_item_icon_sec) public TextView mSecondIcon;
        @InjectView(R.id.main_list_item_icon_right) public TextView mIconRight;
        @InjectView(R.id.main_list_item_label) public TextView mLabel;
        @InjectView(R.id.main_list_item_main) public LinearLayout mMain;
        @InjectView(R.id.hover_beam) public FrameLayout mHoverBeam;

        /**
         * Only the two left icon views get the icon font. The second icon is hidden here, and
         * update never shows it again.
         */
        public ViewHolderMainAdapter(View view) {
            ButterKnife.inject(this, view);

            // Hide the second icon.
            mSecondIcon.setVisibility(View.GONE);

            // Set up fonts!
            Typeface font = FontUtil.getTypeFace(OfmConstants.FONT_FILE_NAME);
            mIcon.setTypeface(font);
            mSecondIcon.setTypeface(font);
        }

        /**
         * Without a first left icon, mIcon is hidden and the label keeps its colour. The right icon
         * and the label are set for every item.
         */
        public void update(MenuListItem data, Context ctx) {
            if (data.getIconsLeft() == null || data.getIconsLeft().isEmpty()) {
                mIcon.setVisibility(View.INVISIBLE);
            } else {
                if (null != data.getIconsLeft().get(0)) {
                    // Set the main icon
                    mIcon.setText(StringEscapeUtils.unescapeJava("\\u" + data.getIconsLeft().get(0).getGlyph()));
                    // Color.parseColor throws IllegalArgumentException for an unparsable string,
                    // so the first left icon's colour must be a valid colour string.
                    mIcon.setTextColor(Color.parseColor(data.getIconsLeft().get(0).getColor()));
                    mLabel.setTextColor(Color.parseColor(data.getIconsLeft().get(0).getColor()));
                    // A deactivated item greys only the icon; the label keeps the icon's colour
                    // set above.
                    if (data.getDeactivated()) {
                        mIcon.setTextColor(ctx.getResources().getColor(R.color.main_list_item_text_disabled));
                    }

                    mIcon.setVisibility(View.VISIBLE);
                } else {
                    mIcon.setVisibility(View.INVISIBLE);
                }
            }

            // Set the right icon.
            if (data.getIconsRight() != null) {
                int count = data.getIconsRight().size();
                // An empty or null right list removes the icon with GONE, while a missing left
                // icon is only made INVISIBLE and keeps its space.
                if (count > 0) {
                    mIconRight.setText(StringEscapeUtils.unescapeJava("\\u" + data.getIconsRight().get(0).getGlyph()));
                    mIconRight.setTextColor(Color.parseColor(data.getIconsRight().get(0).getColor()));
                    mIconRight.setVisibility(View.VISIBLE);
                } else {
                    mIconRight.setVisibility(View.GONE);
                }
            } else {
                mIconRight.setVisibility(View.GONE);
            }

            // Set the label
            mLabel.setText(data.getTitle().getLabel());
        }

        public void showHoverBeam(boolean show) {
            if (show) {
                mHoverBeam.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE, so showing or hiding the beam does not shift the row
                // layout.
                mHoverBeam.setVisibility(View.INVISIBLE);
            }
        }

        public void setEnabled(boolean value) {
            mIcon.setEnabled(value);
            mLabel.setEnabled(value);
            mMain.setEnabled(value);
        }

        public void setSelected(boolean value) {
            mMain.setSelected(value);
            mLabel.setSelected(value);
            mIcon.setSelected(value);
        }
    }

    public MainListViewAdapter(Context context, int resource, List<MenuListItem> objects) {
        super(context, resource, objects);
    }

    /**
     * Sets the data of the main menu list view.
     *
     * @param data
     */
    public void setMenuData(List<MenuListItem> data) {
        // Auto-notify is off so that clear and addAll do not each trigger a redraw. The single
        // notifyDataSetChanged call then redraws once and, per ArrayAdapter, turns auto-notify
        // back on.
        setNotifyOnChange(false);
        clear();
        addAll(data.toArray(new MenuListItem[data.size()]));
        notifyDataSetChanged();
    }

    /**
     * Enables/Disables the menu.
     *
     * @param value
     */
    public void setEnabled(boolean value) {
        mIsEnable = value;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolderMainAdapter holder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.wg_main_list_item, null);
            holder = new ViewHolderMainAdapter(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderMainAdapter) convertView.getTag();
        }

        holder.update(getItem(position), this.getContext());

        if (mSelectedPosition == position) {
            holder.setSelected(true);
            holder.showHoverBeam(true);
            // The selected row gets the opposite flag: with mIsEnable false it is enabled while
            // every other row is disabled, and with true the reverse holds.
            holder.setEnabled(!mIsEnable);
        } else {
            holder.setSelected(false);
            holder.showHoverBeam(false);
            holder.setEnabled(mIsEnable);
        }

        return convertView;
    }

    public void clearSelection() {
        mSelectedPosition = -1;
        notifyDataSetChanged();
    }

    public void setSelectedItem(int position) {
        mSelectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public MenuListItem getItem(int position) {
        // Returns null for an empty list or for the position one past the end; with 5 items,
        // getItem(5) gives null while any other position goes to ArrayAdapter.
        if (getCount() <= 0 || position == getCount()) {
            return null;
        } else {
            return super.getItem(position);
        }
    }
}
