/*
 * Splash screen shown at launch. After 800 ms it either shows an out-of-space message when
 * MainActivity.copyDbError is set, or opens MainActivity without animation and finishes itself. An
 * Intent carrying the "nonUsage" extra, at creation or through onNewIntent, logs an analytics
 * event.
 */
package org.soldalio.newbible.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.analytics.AnalyticsEvent;
import org.soldalio.newbible.analytics.AnalyticsModule;

public class LaunchActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_launch);
            // Posting on a view runs hideSplash later on the main thread; the error text view
            // serves only as the handler.
            findViewById(R.id.errorMessageTextView).postDelayed(this::hideSplash, 800);
            updateNotificationInstance(getIntent());
        } catch (Exception e) {
            // Any failure while building the splash closes the activity.
            finish();
        }
    }

    private void hideSplash() {
        // Skips the switch if the activity was closed during the delay.
        if (isFinishing()) { return; }
        if (MainActivity.copyDbError) {
            findViewById(R.id.errorMessageTextView).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.errorMessageTextView))
                    .setText(R.string.not_enough_free_space_message);
            return;
        }
        try {
            startActivity(new Intent(LaunchActivity.this, MainActivity.class));
            overridePendingTransition(0, 0);
            finish();

        } catch (Exception ex) {
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        updateNotificationInstance(intent);
    }

    private void updateNotificationInstance(Intent intent) {
        if (intent.getBooleanExtra("nonUsage", false)) {
            AnalyticsModule.logger().logEvent(AnalyticsEvent.OPEN_NOT_USED_NOTIFICATION);
            // Resetting the flag keeps a later check of the same Intent object from logging the
            // event again.
            intent.putExtra("nonUsage", false);
        }
    }
}
