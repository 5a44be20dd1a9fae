/*
 * Takes a typed message and, on a click of the send view, passes it to EmailUtils.sentEmail with
 * the feedback address and subject from resources. The input is trimmed first, and a blank message
 * shows a toast instead.
 */
package org.soldalio.newbible.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.EmailUtils;

/**
 * A message to the feedback address through the mail apps; an empty message is refused.
 */
public class FeedbackFragment extends BaseFragment {

    @BindView(R.id.feedbackEditText)
    EditText feedbackEditText;
    @BindView(R.id.sendView)
    View sendView;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.feedback;
    }

    @Override
    protected void initActions() {
        mToolbar.setTitle(R.string.feedback_title);
        // Day mode uses the title color and night mode white, so the text stays readable on either
        // background.
        ColorUtil.getInstance().setTextColor(feedbackEditText, settings.isDayMode() ? R.color.text_title : R.color.white);
        ColorUtil.getInstance().prepareHintMode(feedbackEditText);
        addDisposable(RxView.clicks(sendView).subscribe(aVoid -> onSendClick()));
    }

    private void onSendClick() {
        // Because of the trim, whitespace-only input counts as empty.
        String message = feedbackEditText.getText().toString().trim();
        if (message.isEmpty()) {
            Toast.makeText(getContext(), R.string.feedback_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        EmailUtils.sentEmail(getContext(), new String[]{getString(R.string.feedback_email)},
                getString(R.string.feedback_subject), message);
    }
}
