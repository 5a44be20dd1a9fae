/*
 * Opens a full-width dialog where the user selects a range inside one Text, then reports the start
 * and end positions to a listener. The view reports selection changes, which enable or disable the
 * OK button. It also forwards span removal and note clicks to the same listener. The keyboard is
 * forced visible while the dialog is open.
 */
package org.soldalio.newbible.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.view.TextSelectableView;

public class TextSelectableDialog {
    private TextSelectableDialog() {
    }

    public static void show(Context context, Text text, TextSelectableListener listener) {
        // With a null text or listener nothing is shown, and even the initAppShowDialog step is
        // skipped.
        if (text == null || listener == null) {
            return;
        }
        BaseDialog.initAppShowDialog();
        TextSelectableView panelView = (TextSelectableView) LayoutInflater.from(context)
                .inflate(R.layout.panel_text_selectable_dialog, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, ColorUtil.getDialogPageThemeResId())
                .setView(panelView)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // With no selection, OK only closes the dialog and makes no callback.
                    if (!panelView.isSelect()) {
                        return;
                    }
                    if (listener != null) {
                        listener.onSelectableComplete(panelView.getStartPosition(), panelView.getEndPosition());
                    }
                });
        builder.setNegativeButton(R.string.cancel, null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Window settings are applied after show(), because the window is only set up once the
        // dialog is created and shown.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // The button exists only after show(); from then on its enabled state follows the view's
        // selection state.
        Button alertButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        panelView.setSelectableListener(alertButton::setEnabled);
        panelView.setModel(text);

        panelView.setTextSelectableViewListener(new TextSelectableView.TextSelectableViewListener() {
            @Override
            public void onRemoveSpan(TextSpan span) {
                if (listener != null) {
                    // Removing a span is forwarded but leaves the dialog open.
                    listener.onRemoveSpan(span);
                }
            }

            @Override
            public void onNoteClick(Text text, TextSpan span) {
                if (listener != null) {
                    // A note click is handed to the listener and then closes the dialog.
                    listener.onNoteClick(text, span);
                    alertDialog.dismiss();
                }
            }
        });
        // Widens the shown dialog to the full screen width while its height still fits the
        // content.
        alertDialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    public interface TextSelectableListener {
        void onSelectableComplete(int start, int end);

        void onRemoveSpan(TextSpan span);

        void onNoteClick(Text text, TextSpan span);
    }
}
