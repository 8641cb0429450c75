/*
 * Lists saved logins and handles deleting and logging in from them. The list comes in through
 * setData, and each row is drawn by ServerOverviewViewHolder, which calls back into showOverlay
 * and doLogin. The shared ViewHandler state decides whether rows offer deletion. The overlay
 * layout has to be set before showOverlay does anything. A delete reloads the list from
 * preferences and falls back to the start screen when it is empty. A login looks up the login's
 * server in the current config before handing off to SessionManager.
 */
package com.evralin.ofm.app.modules.login.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evralin.ofm.app.R;
import com.evralin.ofm.app.activities.AbstractBaseActivity;
import com.evralin.ofm.app.modules.DataFiles.AccountData;
import com.evralin.ofm.app.modules.callbackListener.ActivityCallbackListener;
import com.evralin.ofm.app.modules.custom.Loca.Loca;
import com.evralin.ofm.app.modules.globals.Notifications;
import com.evralin.ofm.app.modules.globals.OfmController;
import com.evralin.ofm.app.modules.globals.SessionManager;
import com.evralin.ofm.app.modules.globals.ViewHandler;
import com.evralin.ofm.app.modules.login.ViewHolder.ServerOverviewViewHolder;
import com.evralin.ofm.app.modules.login.fragments.ServerOverviewFragment;
import com.evralin.ofm.app.modules.rest.Server;
import com.evralin.ofm.app.modules.rest.ServerConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved logins of the server overview. In the LOGIN state each row offers its delete button;
 * the delete confirmation is the DELETE state, a login started from a row the LOADING state.
 */
public class ServerOverviewAdapter extends BaseAdapter {
    private final Context mContext;
    private final ServerOverviewFragment mFragment;
    private final ActivityCallbackListener mCallbackListener;
    /**
     * Starts empty, so the list shows no rows before setData is called.
     */
    private List<AccountData> mData = new ArrayList<>();
    /**
     * Stays null until setOverlayLayout is called, and showOverlay does nothing while it is null.
     */
    private LinearLayout mOverlayLayout;

    public ServerOverviewAdapter(Context context, ServerOverviewFragment fragment, ActivityCallbackListener callbackListener) {
        mContext = context;
        mFragment = fragment;
        mCallbackListener = callbackListener;
    }

    public void setData(List<AccountData> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setOverlayLayout(LinearLayout overlayLayout) {
        mOverlayLayout = overlayLayout;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public AccountData getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every row is inflated fresh and convertView is ignored. The delete flag is true only in
        // the LOGIN state, so the DELETE and LOADING states show rows without delete buttons.
        View view = LayoutInflater.from(mContext).inflate(R.layout.wg_server_overview_item, parent, false);
        boolean deleteLayerActive = OfmController.getViewHandler().getServerOverviewState() == ViewHandler.ServerOverviewState.LOGIN;
        new ServerOverviewViewHolder(view, this).updateView(getItem(position), deleteLayerActive, position);
        return view;
    }

    /**
     * Asks in the overlay whether the login at pos is to be deleted.
     */
    public void showOverlay(int pos) {
        if (mOverlayLayout == null) {
            return;
        }
        // The login is captured before the list can change, so the confirm button deletes exactly
        // the login that was asked about.
        final AccountData account = getItem(pos);
        OfmController.getViewHandler().setServerOverviewState(ViewHandler.ServerOverviewState.DELETE);
        // Clearing first means only one confirmation is ever shown in the overlay.
        mOverlayLayout.removeAllViews();
        View confirmation = LayoutInflater.from(mContext).inflate(R.layout.ofm_choose_dialog, mOverlayLayout, false);
        ((TextView) ButterKnife.findById(confirmation, R.id.choose_dialogHeader_textView)).setText(R.string.dialog_deleteLogin_header);
        ((TextView) ButterKnife.findById(confirmation, R.id.chooseDialog_dialogMessage_textView))
                .setText(Loca.getServerDialog(R.string.dialog_deleteLogin_message, account));
        ButterKnife.findById(confirmation, R.id.chooseDialog_positiveButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After removal, closing the overlay restores the LOGIN state, and the list is
                // reloaded from preferences rather than edited in place.
                OfmController.getAccountDataHandler().removeUserEntry(account.getBaseUrl(), account.getUsername(), account);
                closeOverlay();
                setData(OfmController.getAccountDataHandler().getAccountDataFromPreferences());
                if (mData.isEmpty()) {
                    // With no login left, the start screen is the only step back, as on a first start.
                    mFragment.getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    mCallbackListener.onShowStartFragment();
                }
            }
        });
        ButterKnife.findById(confirmation, R.id.chooseDialog_negativeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeOverlay();
            }
        });
        mOverlayLayout.addView(confirmation);
        mOverlayLayout.setVisibility(View.VISIBLE);
        // Redraws the rows, which lose their delete buttons now that the state is DELETE.
        notifyDataSetChanged();
    }

    private void closeOverlay() {
        mOverlayLayout.removeAllViews();
        mOverlayLayout.setVisibility(View.GONE);
        // Back in LOGIN, the rows are redrawn with their delete buttons.
        OfmController.getViewHandler().setServerOverviewState(ViewHandler.ServerOverviewState.LOGIN);
        notifyDataSetChanged();
    }

    /**
     * Logs in with the saved login at pos on its server of the config.
     */
    public void doLogin(int pos, View view) {
        AccountData account = getItem(pos);
        Server server = null;
        ServerConfig serverConfig = OfmController.getServerDataHandler().getServerConfig();
        if (serverConfig != null) {
            // There is no break, so if server ids repeat, the last match wins.
            for (Server candidate : serverConfig.getServers()) {
                if (candidate.getId().equals(account.getServerId())) {
                    server = candidate;
                }
            }
        }
        // With no config or no server matching the id, an error shows and the row's view is made
        // enabled and clickable again, so it can be tapped once more.
        if (server == null) {
            Notifications.showErrorNotification(R.string.msg_loginError_server);
            view.setEnabled(true);
            view.setClickable(true);
            return;
        }
        OfmController.getViewHandler().setServerOverviewState(ViewHandler.ServerOverviewState.LOADING);
        // The current server is set before the login starts, and the LOADING state marks the login
        // as in progress.
        OfmController.getServerDataHandler().setCurrentServer(server);
        SessionManager.getInstance().loginFirstConnectivity(server, account,
                (AbstractBaseActivity) mFragment.getActivity(), mFragment, true);
    }
}
