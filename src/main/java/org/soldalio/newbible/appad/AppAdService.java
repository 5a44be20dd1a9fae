/*
 * Static entry points for the in-app ad dialog. loadDialogs fetches ads on background schedulers
 * only when the network is connected, and shows a generic error toast if the fetch fails.
 * showDialog displays the ad AppAdStorage currently holds, and returns without doing anything when
 * there is no network, no context or no stored ad.
 */
package org.soldalio.newbible.appad;

import android.content.Context;
import android.widget.Toast;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.BaseApplication;
import org.soldalio.newbible.service.net.NetworkService;
import org.soldalio.newbible.util.RxUtil;

public class AppAdService {

    private AppAdService() {

    }

    public static void loadDialogs(Context context) {
        if (!NetworkService.isConnect()) {
            return;
        }
        // The error toast uses the application context from BaseApplication, so it does not depend
        // on the context passed to this method.
        GetAppAdTask.loadAds().compose(RxUtil.applyBgSchedulers()).subscribe(modelObjectServerResponse -> {

                },
                throwable -> Toast.makeText(BaseApplication.getContext(), R.string.error, Toast.LENGTH_SHORT).show());

    }

    public static void showDialog(Context context) {
        if (context == null || !NetworkService.isConnect()) {
            return;
        }
        AppAd appAd = AppAdStorage.getInstance().getAppAdModel();
        if (appAd == null) {
            return;
        }
        AppDialog.show(context, appAd);
    }
}
