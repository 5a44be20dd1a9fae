package org.soldalio.newbible.view.holder;

import android.app.Activity;
import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.util.AppUtil;

/**
 * The share buttons of a panel: each sends the app's text and store link (to the app it names, or
 * through the chooser), then calls onClose. Buttons the panel lacks are skipped.
 */
public class ShareViewHolder {

    public ShareViewHolder(Activity activity, View panel, Runnable onClose) {
        bind(activity, panel.findViewById(R.id.shareWhatsAppView), "com.whatsapp", onClose);
        bind(activity, panel.findViewById(R.id.shareFacebookView), "com.facebook.katana", onClose);
        bind(activity, panel.findViewById(R.id.shareMoreView), null, onClose);
    }

    private static void bind(Activity activity, View button, String packageName, Runnable onClose) {
        if (button == null) {
            return;
        }
        RxView.clicks(button).subscribe(aVoid -> {
            AppUtil.shareApp(activity, packageName);
            onClose.run();
        });
    }
}
