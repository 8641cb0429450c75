/*
 * Builds the navigation drawer's two-level menu, with a main list of entries and a sub list of the
 * open entry's children, and turns selections into page loads through a JavaScript call in the
 * Crosswalk web view. A tap on a main entry asks the sub list adapter to fade out its rows. This
 * fragment is registered as that adapter's listener, and onFinishedFadeOutViewHolders uses the
 * same flag to pick showSubList or hideSubList. updateListData re-selects the main entry whose
 * children contain the page id just loaded. initMenu must run after onCreateView and before
 * updateListData, because it creates the adapters they use.
 */
package com.evralin.ofm.app.fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evralin.ofm.app.R;
import com.evralin.ofm.app.activities.AbstractBaseActivity;
import com.evralin.ofm.app.list_view_handling.adapter.MainListViewAdapter;
import com.evralin.ofm.app.list_view_handling.adapter.SubListViewAdapter;
import com.evralin.ofm.app.modules.custom.ui.DialogController;
import com.evralin.ofm.app.modules.custom.ui.ExpandExpandableListView;
import com.evralin.ofm.app.modules.globals.DataHandler;
import com.evralin.ofm.app.modules.globals.OfmController;
import com.evralin.ofm.app.modules.rest.model.MenuListItem;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class AbstractOFMMenuFragment extends Fragment implements SubListViewAdapter.AdapterFinishedListener {

    private ExpandExpandableListView mMainList;
    private ImageView mMainListBackground;
    private ExpandExpandableListView mSubList;
    private ImageView mSubListContainer;
    private MainListViewAdapter mMainListViewAdapter;
    private SubListViewAdapter mSubListViewAdapter;
    private ScrollView mContentScrollView;
    private ViewGroup mDrawerMain;
    private ImageView mDrawerToggle;
    private TextView mDrawerHeaderTv;

    /**
     * Main entries in main-list order, so a main-list position indexes straight into this list. It
     * is replaced only when updateListData receives a new page id.
     */
    private List<MenuListItem> mMenuListItem = new ArrayList<>();
    private MenuListItem mSelected;
    /**
     * Backend id of the page last passed to updateListData; when the same id arrives again,
     * reselection is skipped.
     */
    private String mSelectedId;
    /**
     * Main entry whose sub list is open, or -1 when none is; subListAvailable rejects -1.
     */
    private int mCurrentSelectedPositionMainList = 0;
    /**
     * Main and sub positions of the entry the web view shows; -1 marks that the last opened main
     * entry had no sub entries.
     */
    private int mCurrentSelectedWebViewSub = 0;
    private int mCurrentSelectedWebViewMain = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mDrawerMain = (ViewGroup) inflater.inflate(R.layout.fr_drawer_content, container, false);

        mDrawerHeaderTv = ButterKnife.findById(mDrawerMain, R.id.drawer_header_tv);
        mDrawerToggle = ButterKnife.findById(mDrawerMain, R.id.drawer_header_burger_btn);

        // MULTIPLY tints the button background with the enabled text color.
        mDrawerToggle.getBackground().setColorFilter(getActivity().getResources().getColor(R.color.main_list_item_text_enabled), PorterDuff.Mode.MULTIPLY);
        mDrawerToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing is skipped while the view manager has no drawer.
                if (OfmController.getViewManager().getDrawer() != null) {
                    OfmController.getViewManager().getDrawer().closeDrawers();
                }
            }
        });

        this.initViews();
        OfmController.getViewManager().setMenuFragment(this);
        return mDrawerMain;
    }

    private void initViews() {
        mContentScrollView = ButterKnife.findById(mDrawerMain, R.id.drawer_content_scrollView);
        initMainList();
        initSubList();
    }

    private void initMainList() {
        mMainListBackground = ButterKnife.findById(mDrawerMain, R.id.main_list_background);
        mMainList = ButterKnife.findById(mDrawerMain, R.id.main_list);
        mMainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, View view, final int position, long id) {
                mSelected = mMenuListItem.get(position);
                if (mSelected != null) {
                    // Logout is matched by its backend id, and the page call is made before logout
                    // runs.
                    if (mSelected.getBackendId().equals("ofm.menu.logout")) {
                        Timber.i("Logout triggered via Menu");
                        loadURL(mSelected.getBackendId());
                        DataHandler.getInstance().logout(false);
                    } else {
                        // A tap on the entry that is already open collapses it: the fade-out runs
                        // with false, so hideSubList follows. A different entry becomes current,
                        // and the fade-out runs with true, so showSubList follows.
                        if (position == mCurrentSelectedPositionMainList) {
                            hideSubListWithAnimation(false);
                            mMainListBackground.setBackgroundColor(getResources().getColor(R.color.main_list_unselected));
                        } else {

                            mCurrentSelectedPositionMainList = position;
                            hideSubListWithAnimation(true);
                            mMainListBackground.setBackgroundColor(getResources().getColor(R.color.main_list_selected));
                        }
                        mDrawerHeaderTv.setText(mSelected.getTitle().getLabel());
                    }
                }
            }
        });
    }

    private void initSubList() {
        mSubListContainer = ButterKnife.findById(mDrawerMain, R.id.sub_list_container);
        mSubList = ButterKnife.findById(mDrawerMain, R.id.sub_list);
        mSubList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
                selectItemSubList(position);
            }
        });
    }

    //create method for setting the intital menu or updating it
    public void initMenu() {
        // Both adapters start empty and updateListData fills them later, so this must run first.
        // onDrawerClosed then records the drawer as closed in the view manager.
        initAdapter();
        onDrawerClosed();
    }

    public void updateListData(List<MenuListItem> menuData, String id) {
        // The main adapter is refreshed on every call, but the selection below only changes when
        // the page id differs from the last one.
        mMainListViewAdapter.setMenuData(menuData);
        if (mSelectedId == null || !mSelectedId.equals(id)) {

            mMenuListItem = menuData;
            mSelectedId = id;
            // showSubList sets a negative value when the open entry had no sub entries. In that
            // case position -1 is selected, the container is shown directly, and the marker is
            // reset to 0 for the next call.
            if (mCurrentSelectedWebViewMain < 0) {
                selectItemMainList(mCurrentSelectedWebViewMain);
                showSubList();
                mCurrentSelectedWebViewMain = 0;
            } else {
                // Requires mCurrentSelectedWebViewMain to be a valid index into the new list. If
                // that entry still owns the page, it stays selected. Otherwise every entry is
                // scanned and the last one whose children contain the id wins: if the id is found
                // under entries 1 and 3, entry 3 is selected. With no match, the index is left as
                // it was.
                boolean containsId = mMenuListItem.get(mCurrentSelectedWebViewMain).getChildIds().contains(id);
                if (containsId) {
                    selectItemMainList(mCurrentSelectedWebViewMain);
                } else {
                    for (int i = 0; i < mMenuListItem.size(); i++) {
                        if (mMenuListItem.get(i).getChildIds().contains(id)) {
                            mCurrentSelectedWebViewMain = i;
                            selectItemMainList(mCurrentSelectedWebViewMain);
                        }
                    }
                }
                // The header shows the title of the entry the scan settled on.
                mDrawerHeaderTv.setText(mMenuListItem.get(mCurrentSelectedWebViewMain).getTitle().getLabel());
            }
            //select menu main menu entry based on called URL
            //if already selected remain selected, in other cases select corresponding
        }
    }

    private void initAdapter() {
        initMainListAdapter();
        initSubListAdapter();
    }

    private void initMainListAdapter() {
        mMainListViewAdapter = new MainListViewAdapter(getActivity().getApplicationContext(), R.layout.wg_main_list_item, new ArrayList<MenuListItem>());
        mMainList.setAdapter(mMainListViewAdapter);

    }

    private void initSubListAdapter() {
        mSubListViewAdapter = new SubListViewAdapter(getActivity().getApplicationContext(), R.layout.wg_sub_list_item, new ArrayList<MenuListItem>());
        mSubList.setAdapter(mSubListViewAdapter);
        mSubListViewAdapter.setAdapterFinishedListener(this);
    }

    public void resetScrollPosition() {
        mContentScrollView.setScrollY(0);
    }

    /**
     * Same steps as a tap on a new main entry, without the header update; nothing happens before
     * the main list is bound.
     */
    private void selectItemMainList(int position) {
        if (mMainList != null) {
            mCurrentSelectedPositionMainList = position;
            hideSubListWithAnimation(true);
            mMainListBackground.setBackgroundColor(getResources().getColor(R.color.main_list_selected));
        }
    }

    private void selectItemSubList(int position) {
        if (subListAvailable() && (position <= mSubListViewAdapter.getList().size() - 1 || position < 0)) {
            // Entries with an empty backend id have nothing to open, so they clear the highlight
            // instead of becoming the web view's current position.
            if (subListActionAvailable(mSubListViewAdapter.getList(), position)) {
                // Set current selected item for web view
                mCurrentSelectedWebViewMain = mCurrentSelectedPositionMainList;
                mCurrentSelectedWebViewSub = position;
                mSubListViewAdapter.setSelectedItem(mSubListViewAdapter.getList().get(position), position);
            } else {
                mSubListViewAdapter.setSelectedItem(null, -1);
            }
        }
    }

    private boolean subListAvailable() {
        // Guards every index into mMenuListItem: with 3 entries, position 2 passes, while 3 and -1
        // fail.
        return (mMenuListItem != null && mMenuListItem.size() > mCurrentSelectedPositionMainList
                && mCurrentSelectedPositionMainList != -1 && mMenuListItem.get(mCurrentSelectedPositionMainList) != null);
    }

    private boolean subListActionAvailable(List<MenuListItem> list, int position) {
        // Also requires a non-empty backend id.
        return (list != null && list.size() > position && list.get(position) != null && !list.get(position).getBackendId().equals(""));
    }

    // Method to show sub menu
    public void showSubList() {
        // While a sub list is open, the main list is disabled and keeps the opened entry
        // highlighted.
        mSubListContainer.setVisibility(View.VISIBLE);
        mMainListViewAdapter.setEnabled(false);
        mMainListViewAdapter.setSelectedItem(mCurrentSelectedPositionMainList);
        if (subListAvailable()) {
            mSubListViewAdapter.setMenuData(mMenuListItem.get(mCurrentSelectedPositionMainList).getMenu(), mSelectedId);

            // Only show sub list if at least one menu item is available
            if (mMenuListItem.get(mCurrentSelectedPositionMainList).getMenu().size() > 0) {
                // A sub highlight is restored only when the open entry is the one the web view
                // shows, and it is matched by page id rather than by position.
                if (mCurrentSelectedWebViewSub != -1) {
                    if (mCurrentSelectedWebViewMain == mCurrentSelectedPositionMainList) {
                        mSubListViewAdapter.setSelectedItem(null, mSelectedId);
                    } else {
                        mSubListViewAdapter.setSelectedItem(null, -1);
                    }
                }
                mMainListBackground.setBackgroundColor(getResources().getColor(R.color.main_list_selected));
            } else {
                //show only pin in case sublist is not populated
                mSubListViewAdapter.setSelectedItem(null, -1);
                // Both markers are set to -1 so that the next updateListData takes its negative
                // branch.
                mCurrentSelectedWebViewSub = -1;
                mCurrentSelectedWebViewMain = -1;
                hideSubList();
            }
        }
    }

    private void hideSubListWithAnimation(boolean isShowFlow) {
        // Only starts the fade; what follows is decided in onFinishedFadeOutViewHolders by the
        // same flag.
        mSubListViewAdapter.fadeOutViewHolder(isShowFlow);
    }

    private void hideSubList() {
        // The null checks let this run before the views and adapters exist. Setting the position
        // to -1 makes subListAvailable false until a new entry is chosen, and INVISIBLE keeps the
        // container's layout space.
        clearSubList();
        if (mSubListContainer != null) {
            mSubListContainer.setVisibility(View.INVISIBLE);
        }
        mCurrentSelectedPositionMainList = -1;
        if (mMainListViewAdapter != null) {
            mMainListViewAdapter.setEnabled(true);
            mMainListViewAdapter.clearSelection();
        }
        if (mMainList != null && mMainListBackground != null) {
            mMainListBackground.setBackgroundColor(getResources().getColor(R.color.main_list_unselected));
        }
    }

    private void clearSubList() {
        if (mSubListViewAdapter != null) {
            mSubListViewAdapter.setListWithoutAnimation(null);
        }
    }

    private void loadURL(String backendId) {
        DataHandler.getInstance().setLastLoadedBackendId(backendId);
        // Escape the id so it cannot break out of the JavaScript string literal
        String escapedId = backendId == null ? null : backendId.replace("\\", "\\\\").replace("'", "\\'");
        DataHandler.getInstance().getCrosswalkWebView().load("javascript:ofmAppApi.openPage('" + escapedId + "');", "");
    }

    public void onDrawerClosed() {
        // Only updates the view manager's flag; it does not close the drawer itself.
        OfmController.getViewManager().toggleDrawerOpened(false);
    }

    public void setNothingSelected() {
        // Clears both highlights, using -1 as the position for no selection.
        mMainListViewAdapter.setSelectedItem(-1);
        mSubListViewAdapter.setSelectedItem(null, -1);
    }

    @Override
    public void onFinishedGetViewCompletely() {
        // Once the adapter has built all its rows, they are faded in.
        mSubListViewAdapter.fadeInViewHolder();
    }

    @Override
    public void onFinishedFadeOutViewHolders(boolean isShowFlow) {
        // The flag is true after a tap on a new main entry or a call to selectItemMainList, and
        // false after a tap on the open entry.
        if (isShowFlow) {
            showSubList();
        } else {
            hideSubList();
        }
    }

    @Override
    public void onSelected(MenuListItem menuListItem) {
        // Any backend id containing shop needs a working payment setup. Without one, the drawer
        // closes, a dialog is shown and no page loads. The cast requires the host activity to be
        // an AbstractBaseActivity. When setup has succeeded, unconsumed inventory is consumed
        // before the page loads.
        if (menuListItem.getBackendId().contains("shop")) {
            if (!OfmController.getPaymentHandler().getSetupSuccessfull()) {
                OfmController.getViewManager().closeDrawer(getActivity());
                DialogController.showPaymentNotAvailableDialog((AbstractBaseActivity) getActivity());
                return;
            } else if(!OfmController.getPaymentHandler().getInventoryConsumed()) {
                OfmController.getPaymentHandler().consumeInventory();
            }
        }
        Timber.i("Selected SubMenu entry: " + menuListItem.getTitle().getLabel());
        loadURL(menuListItem.getBackendId());
        OfmController.getViewManager().closeDrawer(getActivity());
    }
}
