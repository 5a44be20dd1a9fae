/*
 * Shows which account the folders and marks sync with, and offers sign-in. Butter Knife fills the
 * four view fields before initActions runs. initActions titles the toolbar, colors the dividers
 * and status text, shows the current state, then subscribes to sign-in clicks, and each click ends
 * by re-reading the account through updateState.
 */
package org.soldalio.newbible.fragment;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.UserSettings;
import org.soldalio.stubs.SignInStub;

/**
 * The account state for synchronizing folders and marks, and the sign-in action. The account
 * service is not rebuilt: its stand-in answers "not signed in".
 */
public class SynchronizationFragment extends BaseFragment {

    @BindView(R.id.topDivider)
    View topDivider;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.syncStatusTextView)
    TextView syncStatusTextView;
    @BindView(R.id.signInView)
    View signInView;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.synchronization;
    }

    @Override
    protected void initActions() {
        mToolbar.setTitle(R.string.sync_title);
        ColorUtil.prepareDividers(new View[]{topDivider, divider});
        // The status text uses the title color in day mode and white otherwise.
        ColorUtil.getInstance().setTextColor(syncStatusTextView, settings.isDayMode() ? R.color.text_title : R.color.white);
        updateState();
        addDisposable(RxView.clicks(signInView).subscribe(aVoid -> {
            if (!SignInStub.signIn(getActivity())) {
                Toast.makeText(getContext(), R.string.sync_sign_in_failed, Toast.LENGTH_SHORT).show();
            }
            // Refreshes after success and failure alike, so the text and the button follow
            // whatever account is stored now.
            updateState();
        }));
    }

    /**
     * A null email means no account, so the placeholder text shows and the sign-in view stays
     * visible. With an email, the email is shown and the view is removed from the layout.
     */
    private void updateState() {
        String account = UserSettings.getInstance().getUserEmail();
        syncStatusTextView.setText(account == null ? getString(R.string.sync_not_signed_in) : account);
        signInView.setVisibility(account == null ? View.VISIBLE : View.GONE);
    }
}
