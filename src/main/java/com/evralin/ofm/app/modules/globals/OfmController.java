/*
 * Holds one lazily created instance of each app-wide helper in static fields, so every caller
 * reaching a helper through OfmController gets the same object for the life of the process. Each
 * getter builds its instance on the first call and returns that object afterwards. Nothing here
 * ever resets or replaces them.
 */
package com.evralin.ofm.app.modules.globals;

import com.evralin.ofm.app.modules.billing.Api.PaymentHandler;
import com.evralin.ofm.app.modules.rest.controller.RestController;

/**
 * Access point when using a global class
 */
public class OfmController {

    //*******************************************************************************
    // Class variables
    //*******************************************************************************

    // The classes are initiated in single instances - accessible via OfmController
    private static FragmentController mFragmentController;
    private static ViewManager mViewManager;
    private static ServerDataHandler mServerDataHandler;
    private static ViewHandler mViewHandler;
    private static TrackingHandler mTrackingHandler;
    private static AccountDataHandler mAccountDataHandler;
    private static RestController mRestController;
    private static PaymentHandler mPaymentHandler;

    //*******************************************************************************
    // Methods
    //*******************************************************************************

    public static ViewManager getViewManager(){
        // Example: the first getViewManager call finds null and creates the ViewManager.
        // FragmentController's later calls receive that same instance, so a container set in one
        // place is seen in the other.
        if(mViewManager == null)
            mViewManager = new ViewManager();

        return mViewManager;
    }

    public static TrackingHandler getTrackingHandler(){
        if(mTrackingHandler == null)
            mTrackingHandler = new TrackingHandler();

        return mTrackingHandler;
    }

    public static ServerDataHandler getServerDataHandler(){
        if(mServerDataHandler == null)
            mServerDataHandler = new ServerDataHandler();

        return mServerDataHandler;
    }

    public static ViewHandler getViewHandler(){
        if(mViewHandler == null)
            mViewHandler = new ViewHandler();

        return mViewHandler;
    }

    public static AccountDataHandler getAccountDataHandler(){
        if(mAccountDataHandler == null)
            mAccountDataHandler = new AccountDataHandler();

        return mAccountDataHandler;
    }
    
    public static RestController getRestController(){
        if(mRestController == null)
            mRestController = new RestController();

        return mRestController;
    }

    public static PaymentHandler getPaymentHandler(){
        if(mPaymentHandler == null)
            mPaymentHandler = new PaymentHandler();

        return mPaymentHandler;
    }

    public static FragmentController getFragmentController(){
        if(mFragmentController == null)
            mFragmentController = new FragmentController();

        return mFragmentController;
    }
}
