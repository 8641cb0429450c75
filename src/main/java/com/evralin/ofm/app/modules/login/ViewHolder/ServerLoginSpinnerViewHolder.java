/*
 * Binds a server item exactly like the element holder, but against the serveritem_flag and
 * serverItem_serverName ids. It looks up both views on every updateSpinner call, sets the
 * label_server text with the server id, and chooses the flag from the server's locale.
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

public class ServerLoginSpinnerViewHolder {

    private View mView;
    private ImageView mServerFlag;
    private TextView mServerName;

    public ServerLoginSpinnerViewHolder(View view) {
        mView = view;
    }

    public void updateSpinner(Server server) {
        mServerFlag = ButterKnife.findById(mView, R.id.serveritem_flag);
        mServerName = ButterKnife.findById(mView, R.id.serverItem_serverName);

        mServerName.setText(Loca.getStringWithPostfix("label_server", server.getId()));
        mServerFlag.setBackgroundResource(OfmController.getServerDataHandler().getServerFlag(server
                .getLocale()));
    }
}
