/*
 * Variant of OfmBasicDialog that inflates the loading_dialog layout and keeps a ball image
 * spinning for as long as the dialog is open. onCreateDialog fills the texts the way its parent
 * does and starts a linear 360° turn. The listener restarts the turn at each end until a cancel
 * sets mAnimCancelled. onDismiss cancels the animation before handing over to the parent's flag
 * reset.
 */
package com.evralin.ofm.app.modules.custom.ui;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evralin.ofm.app.R;

public class DialogWithLoadingball extends OfmBasicDialog {

    private ImageView mLoadingBallView;
    /**
     * One full turn per 2000 ms, which is half a turn per second.
     */
    private static Integer ROTATION_ANIM_DURATION = 2000;
    /**
     * Set by onAnimationCancel and cleared again by onAnimationStart, so only a cancelled run
     * stops the loop.
     */
    private boolean mAnimCancelled = false;

    private Animator.AnimatorListener mBallAnimListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart( Animator animation ) {
            mAnimCancelled = false;
        }

        @Override
        public void onAnimationRepeat( Animator animation ) {}

        @Override
        public void onAnimationEnd( Animator animation ) {
            // rotationBy adds to the current angle. Resetting to 0 first keeps each cycle at 0 to
            // 360 instead of climbing to 720, 1080 and so on.
            mLoadingBallView.setRotation( 0f );
            if (!mAnimCancelled) {
                mLoadingBallView.animate().rotationBy( 360f ).setInterpolator( new LinearInterpolator() ).setDuration( ROTATION_ANIM_DURATION )
                                .setListener( mBallAnimListener ).start();
            }
        }

        @Override
        public void onAnimationCancel( Animator animation ) {
            // Clears the animator's listener so later animations on this view start without the
            // restart loop.
            mLoadingBallView.animate().setListener( null );
            mAnimCancelled = true;
        }
    };

    @Override
    public Dialog onCreateDialog( Bundle savedInstanceState ) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder( getActivity() );
        // Get the layout inflater
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService( Activity.LAYOUT_INFLATER_SERVICE );
        mMainView = inflater.inflate( R.layout.loading_dialog, null );
        mAcceptButton = ButterKnife.findById( mMainView, R.id.loadingDialog_acceptButton );
        mHeaderTextView = ButterKnife.findById( mMainView, R.id.loadingDialog_dialogHeader_textView );
        mMessageTextView = ButterKnife.findById( mMainView, R.id.loadingDialog_dialogMessage_textView );
        mLoadingBallView = ButterKnife.findById( mMainView, R.id.loadingDialog_loadinBall );
        // Texts resolve as in OfmBasicDialog: a resource id wins over a plain string, and with
        // neither set the layout's own text stays.
        if ( mButtonTextId != null ) {
            mAcceptButton.setText( mButtonTextId );
        }
        else if ( mButtonText != null ) {
            mAcceptButton.setText( mButtonText );
        }
        if ( mTitleId != null ) {
            mHeaderTextView.setText( mTitleId );
        }
        else if ( mTitle != null ) {
            mHeaderTextView.setText( mTitle );
        }
        if ( mMessageId != null ) {
            mMessageTextView.setText( mMessageId );
        }
        else if ( mMessage != null ) {
            mMessageTextView.setText( mMessage );
        }
        mAcceptButton.setOnClickListener( mButtonClickListener );
        builder.setView( mMainView );
        // Starts the first turn; mBallAnimListener chains every later one.
        mLoadingBallView.animate().rotationBy( 360f ).setInterpolator( new LinearInterpolator() ).setDuration( ROTATION_ANIM_DURATION )
                        .setListener( mBallAnimListener ).start();

        // Create the AlertDialog object and return it
        return builder.create();
    }


    @Override
    public void onDismiss( DialogInterface dialog ) {
        // Cancelling first stops the loop before super.onDismiss clears the shown flag.
        mLoadingBallView.animate().cancel();
        super.onDismiss( dialog );
    }
}
