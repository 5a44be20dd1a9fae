/*
 * Shows an edit dialog for a free-standing note with a title and a body, for a new note or an
 * existing one. Fields start from the note, colors follow the day or night setting, and the save
 * button stays disabled while both fields are blank after trimming. Saving trims both fields,
 * stores the note through NoteDBService and posts an UpdateNoteEvent carrying it.
 */
package org.soldalio.newbible.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;

import la.bible.catholique.en.francais.R;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.event.UpdateNoteEvent;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.NoteDBService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.Settings;

public class CommonNoteDialog {

    private CommonNoteDialog() {
    }

    /**
     * Opens the dialog for a new, empty note.
     */
    public static void show(Context context) {
        show(context, null);
    }

    public static void show(Context context, Note aNote) {
        BaseDialog.initAppShowDialog();
        Note note = aNote;
        // A null note becomes a new Note, and a null title or text becomes an empty string, so the
        // fields start empty rather than receiving null.
        if (note == null) {
            note = new Note();
        }
        if (note.getTitle() == null) {
            note.setTitle("");
        }
        if (note.getText() == null) {
            note.setText("");
        }
        boolean isDayMode = Settings.getInstance().isDayMode();
        LayoutInflater inflater = LayoutInflater.from(context);
        View panelView = inflater.inflate(R.layout.panel_common_note_dialog, null, false);
        View divider = panelView.findViewById(R.id.divider);
        divider.setBackgroundColor(ContextCompat.getColor(context, isDayMode ? R.color.page_action_panel_divider : R.color.divider_n));
        EditText titleEditText = panelView.findViewById(R.id.titleEditText);
        EditText textEditText = panelView.findViewById(R.id.textEditText);
        titleEditText.setText(note.getTitle());
        textEditText.setText(note.getText());
        titleEditText.setTextColor(ContextCompat.getColor(context, isDayMode ? R.color.common_note_color : R.color.common_note_color_n));
        textEditText.setTextColor(ContextCompat.getColor(context, isDayMode ? R.color.common_note_color : R.color.common_note_color_n));
        // Hint colors are changed only in night mode; day mode keeps the layout's hints.
        if (!isDayMode) {
            ColorUtil.getInstance().prepareHintMode(titleEditText);
            ColorUtil.getInstance().prepareHintMode(textEditText);
        }
        // note is reassigned above, so it is not effectively final; this copy lets the save lambda
        // capture it. The lambda edits this same object, so a passed-in note is changed in place.
        Note editedNote = note;
        AlertDialog.Builder builder = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId())
                .setView(panelView)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.save, (dialog, which) -> {
                    editedNote.setTitle(titleEditText.getText().toString().trim());
                    editedNote.setText(textEditText.getText().toString().trim());
                    DaoServiceFactory.getInstance().getService(NoteDBService.class).save(editedNote);
                    EventBus.getDefault().post(new UpdateNoteEvent(editedNote));
                });
        final AlertDialog dialog = builder.create();
        dialog.show();
        // Window settings and getButton are used only after show(), since AlertDialog creates its
        // buttons when first shown and getButton returns null before that.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
        Button okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Observable<String> titleObservable = RxTextView.textChanges(titleEditText).map(Object::toString).map(String::trim);
        Observable<String> textObservable = RxTextView.textChanges(textEditText).map(Object::toString).map(String::trim);
        int colorEnabledId = isDayMode ? R.color.colorPrimaryDark : R.color.colorPrimaryDarkN;
        int colorDisabledId = isDayMode ? R.color.disable_color : R.color.disable_color_n;
        // Emits once both fields have reported text; RxTextView emits each field's current text on
        // subscribe, so the button state is set right away. Example: a title of "  " and a body of
        // "" both trim to empty, giving false and a disabled, grayed button; typing "a" in either
        // field enables it.
        Observable.combineLatest(
                titleObservable,
                textObservable,
                (title, text) -> !TextUtils.isEmpty(title) || !TextUtils.isEmpty(text)
        ).compose(RxUtil.applyUISchedulers())
                .subscribe(enabled -> {
                    okButton.setEnabled(enabled);
                    okButton.setTextColor(ContextCompat.getColor(context, enabled ? colorEnabledId : colorDisabledId));
                });
    }
}
