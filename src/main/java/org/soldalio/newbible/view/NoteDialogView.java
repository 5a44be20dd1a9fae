/*
 * ButterKnife binds the child views after inflation. In night mode the inputs are recoloured, and
 * the folder controls are wired there too. init then loads the folders from FolderDBService into
 * the spinner and fills in the note. Every change to the note text is streamed through RxTextView
 * to the InputNoteListener as trimmed text. Creating a folder swaps the add link for the save
 * card, writes through the DB service and reloads the spinner with the new folder chosen.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.widget.RxTextView;

import java.util.List;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.adapter.spinner.FolderSpinnerAdapter;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.FolderDBService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

/**
 * The note dialog's panel: the folder (chosen, or created here) and the note text.
 */
public class NoteDialogView extends RelativeLayout {
    @BindView(R.id.folderSpinner)
    Spinner folderSpinner;
    @BindView(R.id.newFolderEditText)
    EditText newFolderEditText;
    @BindView(R.id.addFolderView)
    View addFolderView;
    @BindView(R.id.noteEditText)
    EditText noteEditText;
    @BindView(R.id.saveFolderCardView)
    View saveFolderCardView;
    @BindView(R.id.saveFolderView)
    View saveFolderView;

    /**
     * Same order as the spinner's adapter, so spinner positions index this list. Null until init.
     */
    private List<Folder> folders;
    private InputNoteListener inputNoteListener;

    public NoteDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        // Colours are changed only in night mode. In day mode the layout's own colours stay.
        if (!Settings.getInstance().isDayMode()) {
            for (EditText editText : new EditText[]{newFolderEditText, noteEditText}) {
                ColorUtil.getInstance().setTextColor(editText, R.color.common_note_color_n);
                ColorUtil.getInstance().prepareHintMode(editText);
            }
            // These views must be TextViews in the layout, or the casts throw ClassCastException.
            ColorUtil.getInstance().setTextColor((TextView) addFolderView, R.color.toolbar_icon_color_n);
            ColorUtil.getInstance().setTextColor((TextView) saveFolderView, R.color.toolbar_icon_color_n);
        }
        // Replaces the add link with the name input and focuses it. saveFolder swaps them back.
        addFolderView.setOnClickListener(v -> {
            addFolderView.setVisibility(GONE);
            saveFolderCardView.setVisibility(VISIBLE);
            newFolderEditText.requestFocus();
        });
        saveFolderView.setOnClickListener(v -> saveFolder());
        // textChanges emits the current text as soon as it is subscribed, when the listener is
        // still null. The setText in init emits again to whatever listener is set by then.
        RxTextView.textChanges(noteEditText).subscribe(text -> {
            if (inputNoteListener != null) {
                inputNoteListener.onInputNote(getNoteText());
            }
        });
    }

    /**
     * Opens on that folder (the default folder when it is unknown) with that note text.
     */
    public void init(long folderId, String text) {
        // The folders load first, so the spinner is filled before the note text is set and emitted
        // to the listener.
        loadFolders(folderId);
        noteEditText.setText(text);
        // Puts the cursor after the existing text.
        noteEditText.setSelection(noteEditText.length());
    }

    private void loadFolders(long selectedId) {
        folders = DaoServiceFactory.getInstance().getService(FolderDBService.class).getFolders();
        folderSpinner.setAdapter(new FolderSpinnerAdapter(getContext(), folders));
        // The loop does not stop at a match, so with duplicate ids the last matching folder is
        // selected.
        for (int i = 0; i < folders.size(); i++) {
            if (folders.get(i).getId() == selectedId) {
                folderSpinner.setSelection(i);
            }
        }
    }

    /**
     * A new folder with the typed name is created and chosen; an empty name does nothing.
     */
    private void saveFolder() {
        String title = newFolderEditText.getText().toString().trim();
        if (title.isEmpty()) {
            return;
        }
        // The created folder's id is used below to select it after the reload.
        Folder folder = DaoServiceFactory.getInstance().getService(FolderDBService.class).create(title);
        newFolderEditText.setText("");
        saveFolderCardView.setVisibility(GONE);
        addFolderView.setVisibility(VISIBLE);
        // Reloading reads the whole list from the database, so the new folder takes the position
        // the service gives it.
        loadFolders(folder.getId());
    }

    public long getNoteFolderId() {
        int position = folderSpinner.getSelectedItemPosition();
        // The position is -1 when the spinner is empty, and folders is null before init. Both
        // cases give 0L.
        return position < 0 || folders == null ? 0L : folders.get(position).getId();
    }

    public String getNoteText() {
        // Trimmed, so a note of only spaces counts as empty in isEmptyText.
        return noteEditText.getText().toString().trim();
    }

    public boolean isEmptyText() {
        return getNoteText().isEmpty();
    }

    public void setInputNoteListener(InputNoteListener inputNoteListener) {
        this.inputNoteListener = inputNoteListener;
    }

    public interface InputNoteListener {
        void onInputNote(String noteText);
    }
}
