/*
 * Fills one server row view. The flag and name views are looked up by id on every updateElement
 * call. The name text comes from Loca.getStringWithPostfix with key label_server and the server
 * id. The flag background comes from the server data handler, looked up by the server's locale.
 */
package com.evralin.ofm.app.modules.login.ViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evralin.ofm.app.R;
import com.evralin.ofm.app.modules.custom.Loca.Loca;
import com.evralin.ofm.app.modules.globals.OfmController;
import com.evralin.ofm.app.modules.rest.Server;

public class ServerLoginSpinnerElementViewHolder {

    private View mView;
    private ImageView mServerFlag;
    private TextView mServerName;

    public ServerLoginSpinnerElementViewHolder(View view) {
        mView = view;
    }

    public void updateElement(Server server) {
        mServerFlag = ButterKnife.findById(mView, R.id.serverListItem_flag_img);
        mServerName = ButterKnife.findById(mView, R.id.serverListItem_serverInfo);

        mServerName.setText(Loca.getStringWithPostfix("label_server", server.getId()));
        mServerFlag.setBackgroundResource(OfmController.getServerDataHandler().getServerFlag(server
                .getLocale()));
    }
}
