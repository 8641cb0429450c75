/*
 * Binds one saved account row in the server overview list and sends its taps to the adapter. Each
 * updateView call injects the annotated fields from mView through ButterKnife. It then fills the
 * server label, username and locale flag, and shows the delete container only while the delete
 * layer is active. Tapping the delete container asks the adapter to show the overlay for the row
 * position; tapping the row disables it and hands the login to the adapter.
 */
package com.evralin.ofm.app.modules.login.ViewHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evralin.ofm.app.R;
import com.evralin.ofm.app.modules.DataFiles.AccountData;
import com.evralin.ofm.app.modules.custom.Loca.Loca;
import com.evralin.ofm.app.modules.globals.OfmController;
import com.evralin.ofm.app.modules.login.adapter.ServerOverviewAdapter;

public class ServerOverviewViewHolder {

    private View mView;
    ServerOverviewAdapter mOverViewAdapter;

    public ServerOverviewViewHolder(View view, ServerOverviewAdapter adapter) {
        mView = view;
        mOverViewAdapter = adapter;
    }


    @InjectView(R.id.serverOverviewItem_flag_img)
    ImageView mFlagImageView;

    @InjectView(R.id.serverOverviewItem_delete_container)
    FrameLayout mDeleteLayout;

    @InjectView(R.id.serverOverviewItem_server_textView)
    TextView mServerNameTextView;

    @InjectView(R.id.serverOverviewItem_user_textView)
    TextView mUsernameTextView;

    /**
     * The listeners are replaced on every call, so a reused view always reports the latest pos.
     * INVISIBLE keeps the delete container's space in the layout.
     */
    public void updateView(final AccountData accountData, boolean isDeleteLayerActive, final int pos) {

        ButterKnife.inject(this, mView);

        mServerNameTextView.setText(Loca.getStringWithPostfix("label_server", accountData
                .getServerId()));
        mUsernameTextView.setText(accountData.getUsername());

        mDeleteLayout.setVisibility(isDeleteLayerActive ? View.VISIBLE : View.INVISIBLE);
        mFlagImageView.setBackgroundResource(OfmController.getServerDataHandler()
                .getServerFlag(accountData.getLocale()));

        mDeleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOverViewAdapter.showOverlay(pos);
            }
        });

        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is disabled before doLogin so repeated taps cannot start a second login.
                // Nothing in this class enables it again.
                mView.setEnabled(false);
                mView.setClickable(false);

                mOverViewAdapter.doLogin(pos, mView);
            }
        });
    }
}
