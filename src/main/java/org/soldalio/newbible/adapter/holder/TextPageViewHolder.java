/*
 * Renders one verse row of the reader from a Text: its heading, verse number, text, underlines,
 * highlight, bookmark sign and note, in the font, size and colour from Settings. updateView sets
 * every part again on each call, since holders are reused for other verses. It passes the span
 * models, the number's length and the highlight to MarkerSpanTextView, so the view's own marks
 * line up with the text after the number. The row background shows one of three states, chosen
 * from selected and clickableBg: selected, the theme's touch feedback, or none.
 */
package org.soldalio.newbible.adapter.holder;

import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.util.BitmapSpanUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SpannedUtil;
import org.soldalio.newbible.util.TypefaceUtil;
import org.soldalio.newbible.view.MarkerSpanTextView;
import org.soldalio.newbible.view.impl.MarkerSpanTextViewListenerImpl;

/**
 * One verse: its heading, its number and text with the user's marks, its note, in the reader's
 * font, size and colours. selectable lets the user select part of the text (the dialog of marks
 * on part of a verse); in the page the whole row is touched instead.
 */
public class TextPageViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
    @BindView(R.id.headTextView)
    TextView headTextView;
    @BindView(R.id.bookmarkView)
    View bookmarkView;
    @BindView(R.id.textTextView)
    MarkerSpanTextView textTextView;
    @BindView(R.id.noteTextView)
    TextView noteTextView;

    private final MarkerSpanTextViewListenerImpl listener;
    /**
     * True by default; when false, an unselected row gets no background at all.
     */
    private boolean clickableBg = true;

    public TextPageViewHolder(View itemView, boolean selectable, MarkerSpanTextViewListenerImpl listener) {
        super(itemView);
        this.listener = listener;
        textTextView.setTextIsSelectable(selectable);
    }

    public void setClickableBg(boolean clickableBg) {
        this.clickableBg = clickableBg;
    }

    @Override
    public void updateView(Object model) {
        // Binding through the adapter always draws the row as not selected.
        updateView((Text) model, false);
    }

    public void updateView(Text text, boolean selected) {
        // A null text leaves the row as it was last bound.
        if (text == null) {
            return;
        }
        Settings settings = Settings.getInstance();
        Typeface typeface = TypefaceUtil.getInstance().getTypeface(settings.getFontTypeface());
        headTextView.setTypeface(typeface, Typeface.BOLD);
        textTextView.setTypeface(typeface);
        noteTextView.setTypeface(typeface, Typeface.ITALIC);
        for (TextView view : new TextView[]{headTextView, textTextView, noteTextView}) {
            // Size is in sp, so it also follows the system font scale.
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, settings.getTextSize());
            view.setTextColor(settings.getTextColor());
        }
        // An empty heading takes no space in the row.
        headTextView.setVisibility(TextUtils.isEmpty(text.getHead()) ? View.GONE : View.VISIBLE);
        headTextView.setText(text.getHead());
        noteTextView.setVisibility(text.isNote() ? View.VISIBLE : View.GONE);
        if (text.isNote()) {
            // The note follows a small note icon drawn in the text colour.
            SpannableStringBuilder note = new SpannableStringBuilder("  ").append(text.getNote());
            // The icon covers only the first of the two spaces, range 0 to 1; the second space
            // keeps it apart from the note.
            note.setSpan(new ImageSpan(itemView.getContext(), BitmapSpanUtil.getInstance().getBitmap(R.drawable.ic_menu_notes)),
                    0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            noteTextView.setText(note);
        }
        // INVISIBLE keeps the bookmark view's space in the layout even when there is no bookmark.
        bookmarkView.setVisibility(text.getBookmark_date() > 0 ? View.VISIBLE : View.INVISIBLE);

        // "3 Au commencement..." : the number is smaller and coloured, the marks count from the text.
        String number = text.getPosition() + " ";
        // E.g. position 12 gives "12 " and offset 3; every stored mark position below is shifted
        // by this offset.
        int offset = number.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(number);
        builder.setSpan(new RelativeSizeSpan(0.7f), 0, offset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), R.color.verse_number)),
                0, offset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(SpannedUtil.fromHtml(text.getText()));
        if (text.getUnderline_date() > 0) {
            // A whole-verse underline covers the text but not the number.
            builder.setSpan(new UnderlineSpan(), offset, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        List<TextSpan> spans = text.getTextSpanList() == null ? new ArrayList<>() : text.getTextSpanList();
        for (TextSpan span : spans) {
            if (span.getActionType() == ActionType.UNDERLINE) {
                // Positions count from the text. Both ends are clamped to the built length, and
                // the end never falls before the start. E.g. with offset 3 and length 50, a mark
                // from 40 to 60 becomes 43 to 50. A mark that starts past the end becomes empty.
                int start = Math.min(builder.length(), span.getStart_position() + offset);
                builder.setSpan(new UnderlineSpan(), start, Math.max(start, Math.min(builder.length(),
                        span.getEnd_position() + offset)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // A null id is passed as 0.
        textTextView.setListener(text.getId() == null ? 0 : text.getId().intValue(), listener);
        textTextView.setSpanModels(spans);
        textTextView.setFirstLineOffsetLength(offset);
        // The offset lets the highlight skip the number.
        textTextView.setHighlight(text.getHighlight(), offset);
        textTextView.setText(builder);

        // Selected wins over clickableBg.
        if (selected) {
            itemView.setBackgroundResource(R.color.verse_selected);
        } else if (clickableBg) {
            // The theme attribute is resolved on each bind, and the TypedArray is recycled right
            // after its drawable is taken.
            TypedArray ta = itemView.getContext().obtainStyledAttributes(new int[]{R.attr.selectableItemBackground});
            itemView.setBackground(ta.getDrawable(0));
            ta.recycle();
        } else {
            // Resource 0 removes any background left from an earlier bind.
            itemView.setBackgroundResource(0);
        }
    }
}
