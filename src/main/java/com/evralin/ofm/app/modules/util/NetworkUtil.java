/*
 * Keeps one process-wide watcher of connectivity that passes events on to registered
 * NetworkEventListener objects. init creates the instance and must run before getInstance. Its
 * constructor registers a NetworkChangeReceiver for connectivity broadcasts, and that receiver
 * calls analyseReceivedNetworkInfo, which waits on a background HandlerThread and then reads the
 * active network on the main thread. handleInfo stores the result in mIsConnected and notifies
 * each live listener, while the public handle methods let other code broadcast errors the same
 * way. Listeners are held through weak references, so registering does not keep them alive.
 */
package com.evralin.ofm.app.modules.util;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NetworkUtil {
    private static NetworkUtil _instance;
    /**
     * Quiet period in milliseconds between the last connectivity broadcast and the analysis it
     * triggers.
     */
    private static final Integer ANALYSE_NETWORK_INFO_DELAY = 2000;
    private HandlerThread mBackgroundHandlerThread;
    private Handler mBackgroundHandler;
    private Handler mUIHandler;
    private NetworkChangeReceiver mNetworkChangeReceiver;
    private Context mAppContext;
    private Runnable mAnalyseNetworkRunnable = null;
    /**
     * An entry whose listener was garbage collected stays in the list and is skipped by every
     * handle method.
     */
    private List<WeakReference<NetworkEventListener>> mUtilListener = new ArrayList<>();
    /**
     * Cached state read by checkIfConnectedToNetwork; it is false until addReceiver or handleInfo
     * has set it.
     */
    private boolean mIsConnected = false;

    public static NetworkUtil getInstance() {

        // The instance is not created lazily here because construction needs a Context, so init
        // must be called first.
        if (_instance == null) {
            throw new RuntimeException("You have to call init before using getInstance!!");
        }
        return _instance;
    }

    public NetworkUtil(Context context) {
        final IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mNetworkChangeReceiver = new NetworkChangeReceiver();
        context.registerReceiver(mNetworkChangeReceiver, filter);
        mBackgroundHandlerThread = new HandlerThread("NetworkUtil background thread");
        mBackgroundHandlerThread.start();
        // Binding this handler to the background looper queues delayed analyses on that thread,
        // and they end with it when destroy quits the thread.
        mBackgroundHandler = new Handler(mBackgroundHandlerThread.getLooper());
        mUIHandler = new Handler(Looper.getMainLooper());
        mAppContext = context;
    }

    public static void init(Context applicationContext) {
        if (_instance == null) {
            // Later calls are ignored, so the first context passed is kept until destroy.
            _instance = new NetworkUtil(applicationContext);
        }
    }

    public void destroy() {
        try {
            mAppContext.unregisterReceiver(mNetworkChangeReceiver);
        } catch (Exception e) {
        }
        // Ends the background thread and drops a pending analysis.
        mBackgroundHandlerThread.quit();
        // Clearing the singleton lets a later init build a fresh instance with a new receiver and
        // thread.
        _instance = null;
    }

    public boolean addReceiver(final NetworkEventListener listener) {
        // Removing first keeps a listener from being held twice. It is then told the current state
        // at once, before being added to the list.
        removeReceiver(listener);
        ConnectivityManager connectivityManager = (ConnectivityManager) mAppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            if (networkInfo.isConnected()) {
                listener.onConnected();
            } else {
                listener.onNotConnected();
            }
            mIsConnected = networkInfo.isConnected();
        } else {
            mIsConnected = false;
        }
        return mUtilListener.add(new WeakReference<>(listener));
    }

    public boolean removeReceiver(final NetworkEventListener listener) {
        boolean result = false;
        if (mUtilListener != null && listener != null) {
            for (int i = 0; i < mUtilListener.size(); i++) {
                // Compares the referent by identity; only the first matching entry is removed, and
                // a null listener returns false.
                if (mUtilListener.get(i).get() == listener) {
                    mUtilListener.remove(i);
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public void analyseReceivedNetworkInfo() {
        // Drop a still pending analysis so bursts of broadcasts are handled once
        if (mAnalyseNetworkRunnable != null) {
            mBackgroundHandler.removeCallbacks(mAnalyseNetworkRunnable);
            mAnalyseNetworkRunnable = null;
        }
        // The delayed task does nothing on the background thread except post to the main thread,
        // where the network is queried and listeners are notified. For example, broadcasts at 0,
        // 500 and 1500 ms lead to a single analysis at about 3500 ms.
        mAnalyseNetworkRunnable = new Runnable() {
            @Override
            public void run() {
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ConnectivityManager connectivityManager = (ConnectivityManager) mAppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                        handleInfo(networkInfo);
                    }
                });
            }
        };
        mBackgroundHandler.postDelayed(mAnalyseNetworkRunnable, ANALYSE_NETWORK_INFO_DELAY);
    }

    private void handleInfo(NetworkInfo networkInfo) {
        // A missing active network counts as not connected, just like one that is present but not
        // connected.
        if (networkInfo == null) {
            mIsConnected = false;
            handleNotConnected();
        } else {
            mIsConnected = networkInfo.isConnected();
            if (networkInfo.isConnected()) {
                handleConnected();
            } else {
                handleNotConnected();
            }
        }
    }

    public void handleNotConnected() {
        if (mUtilListener != null) {
            for (WeakReference<NetworkEventListener> listenerRef : mUtilListener) {
                if (listenerRef != null && listenerRef.get() != null) {
                    listenerRef.get().onNotConnected();
                }
            }
        }
    }

    private void handleConnected() {
        if (mUtilListener != null) {
            for (WeakReference<NetworkEventListener> listenerRef : mUtilListener) {
                if (listenerRef != null && listenerRef.get() != null) {
                    listenerRef.get().onConnected();
                }
            }
        }
    }

    /**
     * This method and the three below let code outside the class report failures. Each calls the
     * matching listener method on every still-referenced listener, in list order.
     */
    public void handleNetworkException(Exception e) {
        if (mUtilListener != null) {
            for (WeakReference<NetworkEventListener> listenerRef : mUtilListener) {
                if (listenerRef != null && listenerRef.get() != null) {
                    listenerRef.get().onNetworkException(e);
                }
            }
        }
    }

    public void handleError() {
        if (mUtilListener != null) {
            for (WeakReference<NetworkEventListener> listenerRef : mUtilListener) {
                if (listenerRef != null && listenerRef.get() != null) {
                    listenerRef.get().onError();
                }
            }
        }
    }

    public void handleMenuError() {
        if (mUtilListener != null) {
            for (WeakReference<NetworkEventListener> listenerRef : mUtilListener) {
                if (listenerRef != null && listenerRef.get() != null) {
                    listenerRef.get().onMenuError();
                }
            }
        }
    }

    public void handleNoConnectionWhenAttemptingAction() {
        if (mUtilListener != null) {
            for (WeakReference<NetworkEventListener> listenerRef : mUtilListener) {
                if (listenerRef != null && listenerRef.get() != null) {
                    listenerRef.get().onNoConnectionWhileAttemptingAction();
                }
            }
        }
    }

    public boolean checkIfConnectedToNetwork() {
        return mIsConnected;
    }
}
