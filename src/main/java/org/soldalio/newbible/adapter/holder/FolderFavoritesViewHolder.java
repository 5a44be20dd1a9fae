/*
 * Binds one saved verse into a favorites-list row. updateView resets the row, then takes one of
 * two paths: a model with an action type is drawn by prepareActionView from the verse's own
 * bookmark, note, underline or highlight fields, while one without it is drawn by prepareSpanView
 * from its single TextSpan. Each path returns the timestamp for the date line and writes the
 * folder name through setFolderName, which looks the name up in FolderCache. The chapter reference
 * and the folder row's visibility are then set the same way for both paths.
 */
package org.soldalio.newbible.adapter.holder;

import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.TextViewModel;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.db.cache.FolderCache;
import org.soldalio.newbible.util.DateUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SpannedUtil;
import org.soldalio.newbible.view.MarkerSpanTextView;

public class FolderFavoritesViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    /**
     * Fixed for the life of the holder; when false the folder row is hidden on every bind, though
     * the folder name text is still written.
     */
    private boolean showFolder;

    @BindView(R.id.iconView)
    View iconView;
    @BindView(R.id.bookmarkView)
    View bookmarkView;
    @BindView(R.id.noteView)
    View noteView;
    @BindView(R.id.noteTextView)
    TextView noteTextView;

    @BindView(R.id.chapterTextView)
    TextView chapterTextView;
    @BindView(R.id.dateTextView)
    TextView dateTextView;

    @BindView(R.id.textTextView)
    MarkerSpanTextView textTextView;

    @BindView(R.id.foldersView)
    View foldersView;
    @BindView(R.id.folderImageView)
    ImageView folderImageView;
    @BindView(R.id.foldersTextView)
    TextView foldersTextView;
    @BindView(R.id.divider)
    View divider;

    public FolderFavoritesViewHolder(View itemView, LongClickListener listener, boolean showFolder) {
        super(itemView);
        this.showFolder = showFolder;
        // The long click is consumed, so releasing the press does not also open the reader.
        // A null listener means the row adds nothing of its own.
        itemView.setOnLongClickListener(view -> {
            if (listener != null) {
                listener.onLongItemClick(getAdapterPosition());
            }
            return true;
        });

        // The divider color follows the day or night mode once, when the holder is created, not on
        // each bind.
        int color = Settings.getInstance().isDayMode() ? R.color.content_divider : R.color.divider_n;
        divider.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), color));

    }

    @Override
    public void updateView(Object object) {
        // Holders are reused for other rows, so the icons, note box and highlight left by a
        // previous item are reset before the new one is drawn.
        clearView();
        long dateTime = 0;
        TextViewModel textViewModel = (TextViewModel) object;
        if (textViewModel == null) {
            return;
        }
        // With an action type set, the date and folder come from the verse's own per-action
        // fields; without one, they come from the attached TextSpan.
        if (textViewModel.getActionType() != null) {
            dateTime = prepareActionView(textViewModel);
        } else {
            dateTime = prepareSpanView(textViewModel);
        }
        // Builds the reference from the chapter name, chapter number and verse position, so a name
        // with chapter 3 and position 16 gives "<name> 3:16".
        String chapter = ChapterCache.getInstance().getChapterNameById(textViewModel.getText().getChapter_id()) + " "
                + (textViewModel.getText().getChapter_num()) + ":" + (textViewModel.getText().getPosition());
        chapterTextView.setText(chapter);

        // The raw timestamp returned by the chosen prepare method becomes display text through
        // DateUtil with this row's context.
        String dateText = DateUtil.getInstance().getActionTypeTime(dateTime, itemView.getContext());
        dateTextView.setText(dateText);

        // The folder row is shown or hidden on each bind, and its icon is set only when the row is
        // shown.
        foldersView.setVisibility(showFolder ? View.VISIBLE : View.GONE);
        if (!showFolder) {
            return;
        }
        folderImageView.setImageResource(R.drawable.ic_folder_large);
    }

    /**
     * Clears the span models so no TextSpan marks from a previous bind remain, and parses the
     * verse HTML into a fresh SpannableString. The switch then picks which icon, note, underline
     * or highlight to show, along with the matching date and folder id. Returns 0 if the action
     * type matches none of the four cases.
     */
    private long prepareActionView(TextViewModel textViewModel) {
        textTextView.setSpanModels(new ArrayList<>());
        SpannableString spannedText = SpannedUtil.fromHtml(textViewModel.getText().getText());
        long dateTime = 0;
        switch (textViewModel.getActionType()) {
            case BOOKMARK:
                iconView.setVisibility(View.VISIBLE);
                bookmarkView.setVisibility(View.VISIBLE);
                dateTime = textViewModel.getText().getBookmark_date();
                setFolderName(textViewModel.getText().getBookmark_folder_id());
                break;
            case NOTE:
                noteView.setVisibility(View.VISIBLE);
                dateTime = textViewModel.getText().getNote_date();
                noteTextView.setText(SpannedUtil.fromHtml("<i>" + textViewModel.getText().getNote() + "</i>"));
                setFolderName(textViewModel.getText().getNote_folder_id());
                break;
            case UNDERLINE:
                // The underline covers the whole verse, so a 40-character verse gets a span from 0
                // to 40.
                spannedText.setSpan(new UnderlineSpan(), 0, spannedText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                dateTime = textViewModel.getText().getUnderline_date();
                setFolderName(textViewModel.getText().getUnderline_folder_id());
                break;
            case COLOR:
                // Passes the verse's highlight value to the text view with offset 0; clearView
                // resets it to null on the next bind.
                textTextView.setHighlight(textViewModel.getText().getHighlight(), 0);
                dateTime = textViewModel.getText().getHighlight_date();
                setFolderName(textViewModel.getText().getHighlight_folder_id());
                break;
        }
        // The text is set after the switch so that an underline added above is part of what is
        // shown.
        textTextView.setText(spannedText);

        return dateTime;
    }

    /**
     * Makes the TextSpan the text view's only span model, with no first-line offset. Any underline
     * in it is applied to the parsed verse text before the text is shown, and the span's own date
     * and folder id are used.
     */
    private long prepareSpanView(TextViewModel textViewModel) {
        SpannableString spannedText = SpannedUtil.fromHtml(textViewModel.getText().getText());
        List<TextSpan> textSpanList = new ArrayList<>();
        textSpanList.add(textViewModel.getTextSpan());
        textTextView.setSpanModels(textSpanList);
        textTextView.setFirstLineOffsetLength(0);
        updateUnderlineSpanList(spannedText, textSpanList, 0);
        textTextView.setText(spannedText);
        setFolderName(textViewModel.getTextSpan().getFolder_id());

        return textViewModel.getTextSpan().getDate();
    }

    /**
     * Adds an UnderlineSpan for each UNDERLINE entry, shifted by offset. A negative start becomes
     * 0, and a start past the text, or an end that is negative or past the text, moves to length
     * minus one: with 20 characters, a span of 5 to 30 becomes 5 to 19. If setSpan still rejects
     * the range, as with empty text where the clamp gives -1, the error is logged and that span is
     * skipped.
     */
    private void updateUnderlineSpanList(SpannableString spannable, List<TextSpan> spans, int offset) {
        List<TextSpan> list = Stream.of(spans).filter(textSpan -> textSpan.getActionType() == ActionType.UNDERLINE).toList();
        for (TextSpan textSpan : list) {
            UnderlineSpan underlineSpan = new UnderlineSpan();
            int start = textSpan.getStart_position() + offset;
            int end = textSpan.getEnd_position() + offset;
            start = start < 0 ? 0 : start;
            start = start > spannable.length() ? spannable.length() - 1 : start;
            end = end < 0 || end > spannable.length() ? spannable.length() - 1 : end;
            try {
                spannable.setSpan(underlineSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } catch (Exception e) {
                Log.e(e.getMessage(), e.getMessage(), e);
            }
        }
    }

    /**
     * Hides the bookmark and note views and drops any highlight, because only some action cases
     * turn them on again.
     */
    private void clearView() {
        textTextView.setHighlight(null, 0);
        iconView.setVisibility(View.GONE);
        bookmarkView.setVisibility(View.GONE);
        noteView.setVisibility(View.GONE);
    }

    /**
     * Resolves the folder id through FolderCache; the String overload wraps the name in <i> tags
     * and parses it as HTML so it shows in italics.
     */
    private void setFolderName(long id) {
        String folderName = FolderCache.getInstance().getNameById(id);
        setFolderName(folderName);
    }

    private void setFolderName(String text) {
        foldersTextView.setText(SpannedUtil.fromHtml("<i>" + text + "</i>"));
    }
}
