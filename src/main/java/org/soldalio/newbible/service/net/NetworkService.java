/*
 * Publishes the device's connected state through one BehaviorSubject. The first startObservable
 * call registers a connectivity broadcast receiver and pushes the current state, and each
 * broadcast pushes it again. A BehaviorSubject replays its latest value to every new subscriber,
 * so late subscribers see the current state at once. isConnect also serves one-off checks.
 */
package org.soldalio.newbible.service.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import org.soldalio.newbible.BaseApplication;

/**
 * Follows the device's connectivity.
 */
public class NetworkService {

    private final BehaviorSubject<Boolean> connectSubject = BehaviorSubject.create();
    /**
     * Set once the receiver is registered, so later calls return the same subject without
     * registering again.
     */
    private boolean started;

    private static class SingletonHelper {
        private static final NetworkService INSTANCE = new NetworkService();
    }

    private NetworkService() {
    }

    public static NetworkService getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /** Starts listening to connectivity changes; the observable gives the state and each change. */
    @SuppressWarnings("deprecation")
    public synchronized Observable<Boolean> startObservable() {
        Context context = BaseApplication.getContext();
        // With no context nothing is registered and started stays false, so the subject has no
        // value yet and a later call can still start.
        if (!started && context != null) {
            started = true;
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    connectSubject.onNext(isConnect());
                }
            }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            connectSubject.onNext(isConnect());
        }
        return connectSubject;
    }

    @SuppressWarnings("deprecation")
    public static boolean isConnect() {
        Context context = BaseApplication.getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
