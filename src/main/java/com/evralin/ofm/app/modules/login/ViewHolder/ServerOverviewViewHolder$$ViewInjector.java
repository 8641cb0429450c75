/*
 * Copies ServerOverviewViewHolder's four view fields from a source through a ButterKnife Finder,
 * and reset clears them again. The fields are package-private, which is what lets this
 * same-package class assign them.
 */
package com.evralin.ofm.app.modules.login.ViewHolder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evralin.ofm.app.R;

public class ServerOverviewViewHolder$$ViewInjector {
    /**
     * findRequiredView fails when an id is missing, using the quoted field name in its error
     * message. Each view is cast to its field's type, so the layout must use matching widget
     * classes.
     */
    public static void inject(ButterKnife.Finder finder, final ServerOverviewViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.serverOverviewItem_flag_img, "field 'mFlagImageView'");
        target.mFlagImageView = (ImageView) view;
        view = finder.findRequiredView(source, R.id.serverOverviewItem_delete_container, "field 'mDeleteLayout'");
        target.mDeleteLayout = (FrameLayout) view;
        view = finder.findRequiredView(source, R.id.serverOverviewItem_server_textView, "field 'mServerNameTextView'");
        target.mServerNameTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.serverOverviewItem_user_textView, "field 'mUsernameTextView'");
        target.mUsernameTextView = (TextView) view;
    }

    /**
     * Drops the holder's references to the row's views.
     */
    public static void reset(ServerOverviewViewHolder target) {
        target.mFlagImageView = null;
        target.mDeleteLayout = null;
        target.mServerNameTextView = null;
        target.mUsernameTextView = null;
    }
}
