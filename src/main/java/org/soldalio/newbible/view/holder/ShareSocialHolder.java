package org.soldalio.newbible.view.holder;

import android.app.Activity;
import android.view.View;

/**
 * The social-network buttons of the share prompt, which work like the share panel's.
 */
public class ShareSocialHolder extends ShareViewHolder {

    public ShareSocialHolder(Activity activity, View panel, Runnable onShare) {
        super(activity, panel, onShare);
    }
}
