/*
 * Wraps a reusable, non-cancelable progress dialog with a message that can be changed. The
 * constructor builds the dialog once. show sets the text and displays it, hide or dismiss close
 * it, and a local flag records which of these ran last. Every method catches and ignores
 * exceptions, so if inflation failed in the constructor, later calls show nothing and getText
 * returns an empty string.
 */
package org.soldalio.newbible.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.util.ColorUtil;

public class WaitDialog {

    private TextView messageTextView;
    private AlertDialog whiteAlertDialog;
    /**
     * Tracks calls to show, hide and dismiss rather than the real state of the dialog window.
     */
    private boolean showing = false;


    public WaitDialog(Context context) {
        View view = null;
        try {
            view = LayoutInflater.from(context).inflate(R.layout.wait_dialog, null, false);
        } catch (Exception e) {
            // The exception message is used as the log tag as well as the message.
            Log.e(e.getMessage(), e.getMessage(), e);
        }
        if (view == null) {
            return;
        }
        messageTextView = view.findViewById(R.id.messageTextView);
        ProgressBar progressBar = view.findViewById(R.id.progressBar);
        // Stretches only the bar's height, to twice its normal size.
        progressBar.setScaleY(2f);
        whiteAlertDialog = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId())
                .setView(view)
                .setCancelable(false).create();
    }

    public void show(int strId) {
        BaseDialog.initAppShowDialog();
        try {
            showing = true;
            messageTextView.setText(strId);
            whiteAlertDialog.show();
        } catch (Exception e) {
        }
    }

    public void show(String string) {
        BaseDialog.initAppShowDialog();
        try {
            showing = true;
            messageTextView.setText(string);
            whiteAlertDialog.show();
        } catch (Exception e) {
        }
    }

    public void hide() {
        try {
            showing = false;
            // hide keeps the dialog so a later show can display it again; dismiss removes it from
            // the window.
            whiteAlertDialog.hide();
        } catch (Exception e) {
        }
    }

    public void dismiss() {
        try {
            showing = false;
            whiteAlertDialog.dismiss();
        } catch (Exception e) {
        }
    }

    public String getText() {
        try {
            return messageTextView.getText().toString();
        } catch (Exception e) {
        }
        return "";
    }

    public boolean isShowing() {
        return showing;
    }
}
