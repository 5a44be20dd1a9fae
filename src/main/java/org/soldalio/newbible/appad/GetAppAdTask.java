package org.soldalio.newbible.appad;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import io.reactivex.Observable;

public class GetAppAdTask {

    private static final int TIMEOUT_MS = 10000;

    private GetAppAdTask() {
    }

    /**
     * Reads the ad list from the server set in AppAdStorage and stores it there; a network or
     * format error ends the Observable with that error. Without a server set, nothing is read.
     */
    public static Observable<List<AppAd>> loadAds() {
        String serverUrl = AppAdStorage.getInstance().getServerUrl();
        if (serverUrl.isEmpty()) {
            return Observable.empty();
        }
        return Observable.fromCallable(() -> {
            HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            try {
                InputStream in = connection.getInputStream();
                Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
                String json = scanner.hasNext() ? scanner.next() : "";
                in.close();
                return AppAdStorage.getInstance().save(json);
            } finally {
                connection.disconnect();
            }
        });
    }
}
