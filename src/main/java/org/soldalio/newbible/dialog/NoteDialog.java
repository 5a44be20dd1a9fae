/*
 * Shows a full-screen note editor in two forms: one for a note on a Text with a character range,
 * and one for a note held in a TextSpan. Both inflate NoteDialogView, enable save only while its
 * note text is non-empty, and report the result to an ActionPanelListener rather than saving
 * anything themselves. The negative button becomes delete when an existing note is being edited,
 * and cancel otherwise.
 */
package org.soldalio.newbible.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.NoteDialogView;
import org.soldalio.newbible.view.actionpanel.ActionPanelListener;

public class NoteDialog {

    private NoteDialog() {
    }

    /**
     * start and end are passed unchanged to onActionAddNote along with position; nothing here
     * checks them.
     */
    public static void show(Context context, int position, Text text, ActionPanelListener actionPanelListener, int start, int end) {
        BaseDialog.initAppShowDialog();
        LayoutInflater inflater = LayoutInflater.from(context);
        NoteDialogView panelView = (NoteDialogView) inflater.inflate(R.layout.panel_note_dialog, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId())
                .setView(panelView)
                .setPositiveButton(R.string.save, (dialog, which) -> {
                    // Empty text shows a toast instead of saving; nothing is reported to the
                    // listener.
                    if (panelView.isEmptyText()) {
                        Toast.makeText(context, R.string.error_empty_note, Toast.LENGTH_SHORT).show();
                    } else {
                        // Remembering the chosen folder makes it the default for the next new
                        // note, read back through getLastFolder below.
                        Settings.getInstance().setLastFolder(panelView.getNoteFolderId());
                        actionPanelListener.onActionAddNote(position, panelView.getNoteText(), panelView.getNoteFolderId(), start, end);
                    }
                });
        // Delete is offered only for a Text already marked as a note, and it calls
        // onActionClearType with ActionType.NOTE, passing no position.
        if (text != null && text.isNote()) {
            builder.setNegativeButton(R.string.delete, (dialog, which) -> actionPanelListener.onActionClearType(ActionType.NOTE));
        } else {
            builder.setNegativeButton(R.string.cancel, null);
        }
        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        Button okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        panelView.setInputNoteListener(noteText -> okButton.setEnabled(!noteText.isEmpty()));
        // A Text with note content opens with that text and its folder; otherwise, including a
        // null Text, the editor opens empty and preset to the last used folder.
        if (text != null && !TextUtils.isEmpty(text.getNote())) {
            panelView.init(text.getNote_folder_id(), text.getNote());
        } else {
            panelView.init(Settings.getInstance().getLastFolder(), "");
        }
        // Sizing is set after show() to make the dialog fill the screen.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    /**
     * Unlike the Text form, saving here does not update the last used folder.
     */
    public static void show(Context context, int position, TextSpan textSpan, ActionPanelListener actionPanelListener) {
        BaseDialog.initAppShowDialog();
        LayoutInflater inflater = LayoutInflater.from(context);
        NoteDialogView panelView = (NoteDialogView) inflater.inflate(R.layout.panel_note_dialog, null, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId())
                .setView(panelView)
                .setPositiveButton(R.string.save, (dialog, which) -> {
                    if (panelView.isEmptyText()) {
                        Toast.makeText(context, R.string.error_empty_note, Toast.LENGTH_SHORT).show();
                    } else if (textSpan == null) {
                        // With no span the note is a new one, as with a null text above.
                        actionPanelListener.onActionAddNote(position, panelView.getNoteText(), panelView.getNoteFolderId(), 0, 0);
                    } else {
                        // An existing span is edited in place and handed back through
                        // onActionSaveSpanNote.
                        textSpan.setText(panelView.getNoteText());
                        textSpan.setFolder_id(panelView.getNoteFolderId());
                        actionPanelListener.onActionSaveSpanNote(position, textSpan);
                    }
                });
        // Delete appears only for a span of type NOTE and passes that span to onRemoveSpan.
        if (textSpan != null && textSpan.getActionType() == ActionType.NOTE) {
            builder.setNegativeButton(R.string.delete, (dialog, which) -> actionPanelListener.onRemoveSpan(textSpan));
        } else {
            builder.setNegativeButton(R.string.cancel, null);
        }
        final AlertDialog dialog = builder.create();
        dialog.show();
        Button okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        panelView.setInputNoteListener(noteText -> okButton.setEnabled(!noteText.isEmpty()));
        // A null span opens empty with folder id 0L, not the last used folder as in the Text form.
        panelView.init(textSpan != null ? textSpan.getFolder_id() : 0L, textSpan != null ? textSpan.getText() : "");
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }
}
