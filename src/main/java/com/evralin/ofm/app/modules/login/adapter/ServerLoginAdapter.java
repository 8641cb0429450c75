/*
 * Spinner adapter that reads the config's server list live on every call, so count and items
 * always match the current list. The closed spinner and the drop-down use separate layouts and
 * view holders, and the item at each position is bound again on every call.
 */
package com.evralin.ofm.app.modules.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evralin.ofm.app.R;
import com.evralin.ofm.app.modules.login.ViewHolder.ServerLoginSpinnerElementViewHolder;
import com.evralin.ofm.app.modules.login.ViewHolder.ServerLoginSpinnerViewHolder;
import com.evralin.ofm.app.modules.rest.Server;
import com.evralin.ofm.app.modules.rest.ServerConfig;

/**
 * Spinner adapter over the servers of the config: the closed spinner and each drop-down row show
 * the server's flag and name.
 */
public class ServerLoginAdapter extends BaseAdapter {
    private final LayoutInflater mInflater;
    private final ServerConfig mServerConfig;

    public ServerLoginAdapter(Context context, ServerConfig serverConfig) {
        mInflater = LayoutInflater.from(context);
        mServerConfig = serverConfig;
    }

    @Override
    public int getCount() {
        // Read on every call, so a change to the config's list shows after the spinner refreshes.
        return mServerConfig.getServers().size();
    }

    @Override
    public Server getItem(int position) {
        return mServerConfig.getServers().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused, but a fresh view holder binds the current server each time,
        // so no stale data stays behind.
        View view = convertView != null ? convertView : mInflater.inflate(R.layout.wg_server_spinner_item, parent, false);
        new ServerLoginSpinnerViewHolder(view).updateSpinner(getItem(position));
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The drop-down rows use their own layout, separate from the closed spinner's view.
        View view = convertView != null ? convertView : mInflater.inflate(R.layout.wg_server_list_item, parent, false);
        new ServerLoginSpinnerElementViewHolder(view).updateElement(getItem(position));
        return view;
    }
}
