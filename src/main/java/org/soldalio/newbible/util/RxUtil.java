package org.soldalio.newbible.util;

import io.reactivex.ObservableTransformer;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtil {

    private RxUtil() {
    }

    /** Work on an io thread, results on the main thread. */
    public static <T> ObservableTransformer<T, T> applyNetSchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> SingleTransformer<T, T> applyNetSchedulersSingle() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** Results on the main thread. */
    public static <T> ObservableTransformer<T, T> applyUISchedulers() {
        return upstream -> upstream.observeOn(AndroidSchedulers.mainThread());
    }

    /** Background work on a thread of its own, results on the main thread. */
    public static <T> ObservableTransformer<T, T> applyBgSchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }
}
