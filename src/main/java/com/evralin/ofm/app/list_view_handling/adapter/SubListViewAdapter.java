/*
 * Binds MenuListItem entries to a list view, each row drawn by a holder with left and right glyph
 * icons, a label and a highlight for the item whose backend id equals the selected id. Each
 * getView call appends that row's holder to a shared list, which the fade-out and fade-in methods
 * then animate. Fade-out empties the list and reports to the AdapterFinishedListener when the
 * holder at the list's last index ends its animation. The listener must be set before rows are
 * bound, faded out or selected, because every callback is invoked on it directly.
 */
package com.evralin.ofm.app.list_view_handling.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evralin.ofm.app.R;
import com.evralin.ofm.app.animation.AnimationListener;
import com.evralin.ofm.app.modules.connection.Icon;
import com.evralin.ofm.app.modules.globals.OfmConstants;
import com.evralin.ofm.app.modules.rest.model.MenuListItem;
import com.evralin.ofm.app.modules.util.FontUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;

public class SubListViewAdapter extends ArrayAdapter<MenuListItem> {

    public void setAdapterFinishedListener(AdapterFinishedListener adapterFinishedListener) {
        mAdapterFinishedListener = adapterFinishedListener;
    }

    @Override
    public boolean isEnabled (int position) {
        // Position equal to the count is treated as beyond the data: with 3 items, position 1 is
        // enabled unless that item is deactivated, while position 3 gives false. An empty adapter
        // gives false for every position.
        return (getCount() > 0) && (position != getCount()) ? !getItem(position).getDeactivated() : false;
    }

    @Override
    public MenuListItem getItem(int position) {
        // Returns null for an empty adapter or for position equal to the count, so callers such as
        // getView must handle a null item.
        return (getCount() > 0) && (position != getCount()) ? super.getItem(position) : null;
    }

    /**
     * onFinishedGetViewCompletely fires when the last position is bound,
     * onFinishedFadeOutViewHolders when a fade-out batch ends, and onSelected when setSelectedItem
     * highlights a row for a non-null item.
     */
    public static interface AdapterFinishedListener {
        void onFinishedFadeOutViewHolders(boolean isShowFlow);
        void onFinishedGetViewCompletely();
        void onSelected(MenuListItem menuListItem);
    }


    public SubListViewAdapter(Context context, int textViewResourceId,
            List<MenuListItem> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        // With automatic notification off, add and clear calls do not refresh the list;
        // setMenuData announces its changes with one explicit notifyDataSetChanged.
        setNotifyOnChange(false);
    }




    public void setMenuData(List<MenuListItem> menuItems, String selectedId) {
        // ArrayAdapter switches notify-on-change back on after notifyDataSetChanged, so it is
        // turned off again before clear and addAll to keep them from refreshing one by one.
        setNotifyOnChange(false);
        this.clear();
        // The overridden clear has already emptied the tracked holders; a fresh list starts the
        // next batch that getView fills.
        viewHolderSubAdapters = new ArrayList<ViewHolderSubAdapter>();
        addAll(menuItems.toArray(new MenuListItem[menuItems.size()]));
        // The caller's list object itself is kept as the source for setSelectedItem by backend id
        // and for getList.
        mMenuItems = menuItems;
        mSelectedId = selectedId;
        // Triggers the single rebind; getView then fills the new holder list and highlights the
        // row matching selectedId.
        notifyDataSetChanged();

    }

    /**
     * Holds the parent passed to the most recent getView call; setSelectedItem uses it to find
     * rows already on screen.
     */
    private ViewGroup mParent;
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        mParent = parent;
        View rowView = convertView;

        // ------------- Get View ----------------
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewHolderSubAdapter viewHolderSubAdapter;
        // A recycled row carries its holder in its tag, so only a new row is inflated and
        // injected.
        if (rowView == null) {
            // We must create a View:
            rowView = inflater.inflate(R.layout.wg_sub_list_item, null);
            viewHolderSubAdapter = new ViewHolderSubAdapter(rowView, context);
            rowView.setTag(viewHolderSubAdapter);
        }
        else {
            viewHolderSubAdapter = (ViewHolderSubAdapter) rowView.getTag();
        }
        // Every call appends, so a recycled holder bound several times is tracked once per bind
        // and is animated that many times on a fade.
        viewHolderSubAdapters.add(viewHolderSubAdapter);

        // ------------- Update Content ----------------
        MenuListItem menuItem = getItem(position);
        // getItem gives null at position equal to the count, and then the row is returned
        // unchanged.
        if (menuItem != null) {
            viewHolderSubAdapter.update(menuItem);

            // highlight selected item
            if (menuItem.getBackendId().equals(mSelectedId)) {
               viewHolderSubAdapter.setEnabled(true);
            }
            else {
                viewHolderSubAdapter.setEnabled(false);
            }
        }

        // Binding the last position reports the pass as complete; this also fires whenever
        // setSelectedItem rebinds the last row.
        if (position == (getCount() - 1)) {
            mAdapterFinishedListener.onFinishedGetViewCompletely();
        }
        return rowView;
    }

    /**
     * Public entry points that delegate to the private fade methods below.
     */
    public void fadeInViewHolder() {
        fadeInViewHolders();
    }

    public void fadeOutViewHolder(boolean isShowFlow) {
        fadeOutViewHolders(isShowFlow);
    }

    private void updateListItems() {
        // clear the old list, then add the new one if present
        this.clear();
        if (mMenuItems != null) {
            this.addAll(mMenuItems);
        }
    }

    /**
     * Replaces the items without running any fade, and mSelectedId stays as it is.
     */
    public void setListWithoutAnimation(List<MenuListItem> listItems) {
        // just set list
        mMenuItems = listItems;

        // and update list items in List View
        updateListItems();
    }

    /**
     * Null until setMenuData or setListWithoutAnimation has supplied a list.
     */
    public List<MenuListItem> getList() {
        return mMenuItems;
    }

    private List<MenuListItem> mMenuItems;
    private String mSelectedId;
    private Context context;
    private AdapterFinishedListener mAdapterFinishedListener;

    public class ViewHolderSubAdapter {
        @InjectView(R.id.sub_list_item_icon)
        public TextView mIcon;
        
        @InjectView(R.id.sub_list_item_secondicon)
        public TextView mSecondIcon;
        
        @InjectView(R.id.sub_list_item_label)
        public TextView mLabel;
        
        @InjectView(R.id.sub_list_item_main)
        public LinearLayout mMain;
        
        public LayoutInflater mInflater;
        
        public Typeface mCustomFont;
        
        @InjectView(R.id.sub_list_item_rightIcon_Container)
        public FrameLayout mRightIconContainer;

        private MenuListItem mCurrentListItem;

        public ViewHolderSubAdapter(View rowView, Context context) {
            this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Views must be injected before the lines below use mSecondIcon and mIcon.
            ButterKnife.inject(this, rowView);
            // The second icon is hidden once at creation and is not shown again anywhere in this
            // adapter.
            mSecondIcon.setVisibility(View.GONE);
            
            mCustomFont = FontUtil.getTypeFace(OfmConstants.FONT_FILE_NAME);
            mIcon.setTypeface(mCustomFont);
        }

        public void update(MenuListItem menuItem) {
            // Kept per holder, so setEnabled(false) chooses the colour of the item this row shows.
            mCurrentListItem = menuItem;
            // An item without a title hides the left icon and blanks the label but leaves the
            // right-icon container as a previous bind left it.
            if (menuItem.getTitle() == null) {
                mIcon.setVisibility(View.INVISIBLE);
                mLabel.setText("");
            }
            else {
                if (menuItem.getIconsLeft() != null && !menuItem.getIconsLeft().isEmpty() && menuItem.getIconsLeft().get(0) != null) {

                    // Prefixing the glyph code with a Java unicode escape and unescaping it yields
                    // the one character with that code point in the icon font.
                    mIcon.setText(StringEscapeUtils.unescapeJava("\\u" + menuItem.getIconsLeft().get(0).getGlyph()));
                    // Color.parseColor throws IllegalArgumentException on a string it cannot
                    // parse, and the label takes the same colour as the left icon.
                    mIcon.setTextColor(Color.parseColor(menuItem.getIconsLeft().get(0).getColor()));
                    mLabel.setTextColor(Color.parseColor(menuItem.getIconsLeft().get(0).getColor()));
                    mIcon.setVisibility(View.VISIBLE);
                }
                else
                    mIcon.setVisibility(View.INVISIBLE);


                // Set rigth Icons
                if (menuItem.getIconsRight() != null) {
                    if (menuItem.getIconsRight().size() > 0) {
                        // Emptying the container first keeps a recycled row from collecting the
                        // icons of earlier binds.
                        mRightIconContainer.removeAllViews();
                        for (Icon rightIcon : menuItem.getIconsRight()) {
                            View rightIconLayout = mInflater.inflate(R.layout.fr_simple_textview, null);
                            TextView textView = ButterKnife.findById(rightIconLayout, R.id.simple_textView);
                            textView.setTypeface(mCustomFont);
                            textView.setText(StringEscapeUtils.unescapeJava("\\u" + rightIcon.getGlyph()));
                            textView.setTextColor(Color.parseColor(rightIcon.getColor()));
                            textView.setVisibility(View.VISIBLE);
                            mRightIconContainer.addView(rightIconLayout);
                        }
                        mRightIconContainer.setVisibility(View.VISIBLE);
                    }
                    else {
                        mRightIconContainer.setVisibility(View.GONE);
                    }
                }
                else {
                    mRightIconContainer.setVisibility(View.GONE);
                }
                // End of Right Icons

                mLabel.setText(menuItem.getTitle().getLabel());
            }
        }

        /**
         * Each call sets the enabled state of the icon, label and row body together with their
         * colours, overriding colours that update applied from the item's icons.
         */
        public void setEnabled(boolean enabled) {
            mIcon.setEnabled(enabled);
            mLabel.setEnabled(enabled);
            mMain.setEnabled(enabled);
            
            // The disabled branch reads mCurrentListItem, so update must have run on this holder
            // before setEnabled(false).
            if (enabled) {
                mMain.setBackgroundColor(context.getResources().getColor(R.color.sub_list_item_pressed));
                mLabel.setTextColor(context.getResources().getColor(
                        R.color.sub_list_item_text_pressed));
                mIcon.setTextColor(context.getResources().getColor(
                        R.color.sub_list_item_text_pressed));
            }
            else {
                // The colour follows the item bound to this holder.
                if (mCurrentListItem.getDeactivated())
                {
                    mLabel.setTextColor(context.getResources().getColor(
                            R.color.sub_list_item_text_disabled));
                    mIcon.setTextColor(context.getResources().getColor(
                            R.color.sub_list_item_text_disabled));
                }
                else {
                    mLabel.setTextColor(context.getResources().getColor(
                            R.color.sub_list_item_text_enabled));
                    mIcon.setTextColor(context.getResources().getColor(
                            R.color.sub_list_item_text_enabled));                    
                }
                mMain.setBackgroundColor(context.getResources().getColor(R.color.sub_list_item_enabled));                
            }
        }

        /**
         * Slides the row 200 pixels left while fading icon and label out over 100 ms; position is
         * this holder's index in the tracked list.
         */
        public void animateFadeOut(final boolean isShowFlow, final int position) {
            // The batch's last index, taken now, since rows bound during the fade grow the list.
            final int lastPosition = viewHolderSubAdapters.size() - 1;
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(mMain, "translationX", 0, -200),
                    ObjectAnimator.ofFloat(mIcon, "alpha", 1f, 0f),
                    ObjectAnimator.ofFloat(mLabel, "alpha", 1f, 0f)
            );
            animatorSet.setDuration(100);
            animatorSet.addListener(new AnimationListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // With three tracked holders, each compares against lastPosition 2, so only
                    // the end of the holder at index 2 clears the list and calls the listener
                    // once.
                    if (position == lastPosition) {
                        viewHolderSubAdapters.clear();
                        mAdapterFinishedListener.onFinishedFadeOutViewHolders(isShowFlow);
                    }
                }
            });
            animatorSet.start();
        }

        /**
         * Reverses the fade-out, sliding back from -200 to 0 and fading to full alpha over
         * ANIMATION_DURATION milliseconds; no end callback is attached.
         */
        public void animateFadeIn() {
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(ObjectAnimator.ofFloat(mMain, "translationX", -200, 0),
                    ObjectAnimator.ofFloat(mIcon, "alpha", 0, 1f),
                    ObjectAnimator.ofFloat(mLabel, "alpha", 0f, 1f)
            );

            animatorSet.setDuration(ANIMATION_DURATION);
            animatorSet.start();
        }
    }

    /**
     * Fade-in length in milliseconds; fade-out uses a fixed 100 ms.
     */
    private static int ANIMATION_DURATION = 200;
    /**
     * Holders bound since the last clear or fade-out, in bind order; their indexes are the
     * positions passed to animateFadeOut.
     */
    private List<ViewHolderSubAdapter> viewHolderSubAdapters = new ArrayList<ViewHolderSubAdapter>();

    @Override
    public void clear() {
        // Keeps the tracked holders in step with the data, so a fade after clearing animates
        // nothing stale.
        if (viewHolderSubAdapters != null) {
            viewHolderSubAdapters.clear();
        }
        super.clear();
    }

    private void fadeOutViewHolders(boolean isShowFlow) {
        if (viewHolderSubAdapters == null) {
            viewHolderSubAdapters = new ArrayList<ViewHolderSubAdapter>();
            mAdapterFinishedListener.onFinishedFadeOutViewHolders(true);
        }

        // With nothing to animate the listener is told at once, with true whatever isShowFlow was.
        if (viewHolderSubAdapters.isEmpty()) {
            mAdapterFinishedListener.onFinishedFadeOutViewHolders(true);
        }
        else {
            // Starting each animation with its own index lets the holder at the last index tell
            // when the batch ends.
            for (int position = 0; position < viewHolderSubAdapters.size(); position++) {
                viewHolderSubAdapters.get(position).animateFadeOut(isShowFlow, position);
            }
        }
    }

    private void fadeInViewHolders() {
        if (viewHolderSubAdapters != null) {
            for (int position = 0; position < viewHolderSubAdapters.size(); position++) {
                viewHolderSubAdapters.get(position).animateFadeIn();
            }
        }
    }

    /**
     * A negative position does nothing; a non-negative one must be a valid item position, since
     * getItem is read for it.
     */
    public void setSelectedItem(MenuListItem menuListItem, int position) {
        if (position >= 0) {
            // getView adds the row's holder to the tracked list. mParent is the list from the last
            // getView call, or null before the first one.
            // The row on screen is bound again and highlighted; a row out of view gets a new one.
            View shownRow = mParent == null ? null : mParent.getChildAt(position - ((AdapterView<?>) mParent).getFirstVisiblePosition());
            View rowView = getView(position, shownRow, mParent);
            ViewHolderSubAdapter viewHolderSubAdapter = (ViewHolderSubAdapter) rowView.getTag();
            // Only the rebound row is highlighted here; other rows and mSelectedId keep their
            // state until the next full bind.
            if (viewHolderSubAdapter != null) {
                viewHolderSubAdapter.setEnabled(true);
                if (menuListItem != null) {
                    mAdapterFinishedListener.onSelected(menuListItem);
                }
            }
        }
    }

    /**
     * Positions in mMenuItems match adapter positions because both setters fill the adapter from
     * that list in order.
     */
    public void setSelectedItem(MenuListItem menuListItem, String backendId) {
        // Find position of backendId in MenuItems
        int position = -1;
        // mMenuItems must be non-null; the first item with an equal backend id wins, null entries
        // are skipped, and no match leaves every row as it was.
        for (int i=0; i<mMenuItems.size(); i++) {
            MenuListItem menuItem = mMenuItems.get(i);
            if (menuItem != null) {
                if (menuItem.getBackendId().equals(backendId)) {
                    position = i;
                    break;
                }
            }
        }

        if (position >= 0) {
            // The row on screen is bound again and highlighted; a row out of view gets a new one.
            View shownRow = mParent == null ? null : mParent.getChildAt(position - ((AdapterView<?>) mParent).getFirstVisiblePosition());
            View rowView = getView(position, shownRow, mParent);
            ViewHolderSubAdapter viewHolderSubAdapter = (ViewHolderSubAdapter) rowView.getTag();
            if (viewHolderSubAdapter != null) {
                viewHolderSubAdapter.setEnabled(true);
                if (menuListItem != null) {
                    mAdapterFinishedListener.onSelected(menuListItem);
                }
            }
        }

    }

}
