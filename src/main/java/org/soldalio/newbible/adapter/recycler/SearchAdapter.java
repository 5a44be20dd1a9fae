/*
 * Lists search hits and supports a selection mode. Outside that mode a tap passes the position to
 * the ItemClickListener. In selection mode a tap toggles the verse in selectedItems, rebinds that
 * row and reports the selected count and the total count. selectedItems is emptied whenever the
 * models, the mode or select-all change. Each row highlights the words of the last search by
 * running the search patterns over the normalized verse text and placing spans at the same offsets
 * in the displayed text.
 */
package org.soldalio.newbible.adapter.recycler;

import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.service.SearchHistoryService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.ShareTextUtil;
import org.soldalio.newbible.util.SpannedUtil;

/**
 * Search hits: the verse with the words found in bold, its reference, and a check box in selection
 * mode (a tap then selects the verse instead of opening it).
 */
public class SearchAdapter extends BaseRecyclerViewAdapter<Text> {

    private final ItemClickListener itemClickListener;
    private final SelectedCountListener selectedCountListener;
    /**
     * A HashSet, so lookups rely on Text's equals and hashCode; getSelectedItems restores list
     * order.
     */
    private final Set<Text> selectedItems = new HashSet<>();
    /**
     * Read by the holders while binding, to show or hide the check box.
     */
    private boolean selectedMode;

    public SearchAdapter(ItemClickListener itemClickListener, SelectedCountListener selectedCountListener) {
        this.itemClickListener = itemClickListener;
        this.selectedCountListener = selectedCountListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result, parent, false));
    }

    @Override
    public void setModels(List<Text> models) {
        // Selections from the old result list are dropped before the new list is shown.
        selectedItems.clear();
        super.setModels(models);
    }

    public void setSelectedMode(boolean selectedMode) {
        this.selectedMode = selectedMode;
        // Nothing is notified here; the caller refreshes the rows so the check boxes appear or
        // disappear.
        selectedItems.clear();
    }

    public boolean isSelectedMode() {
        return selectedMode;
    }

    public void selectAll(boolean selectAll) {
        selectedItems.clear();
        if (selectAll) {
            // Like setSelectedMode, this leaves refreshing the rows and the count to the caller.
            selectedItems.addAll(models);
        }
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    /** The selected verses in list order. */
    public List<Text> getSelectedItems() {
        // Walks models rather than the set, so the result follows list order: with rows A, B, C
        // and the selection made as B then A, it returns A, B.
        List<Text> items = new ArrayList<>();
        for (Text text : models) {
            if (selectedItems.contains(text)) {
                items.add(text);
            }
        }
        return items;
    }

    private void onClick(int position) {
        Text text = getModel(position);
        // Null when the position is -1 or otherwise out of range, as for a row being removed.
        if (text == null) {
            return;
        }
        if (!selectedMode) {
            itemClickListener.onItemClick(position);
            return;
        }
        if (!selectedItems.remove(text)) {
            selectedItems.add(text);
        }
        notifyItemChanged(position);
        // getItemCount is the number of hits, so the listener gets, for example, 3 and 20.
        selectedCountListener.onSelectedCountChanged(selectedItems.size(), getItemCount());
    }

    public interface SelectedCountListener {
        void onSelectedCountChanged(int selectedCount, int allCount);
    }

    class SearchViewHolder extends BaseViewHolder {
        private final CheckBox checkBox;
        private final TextView textTextView;
        private final TextView titleTextView;

        SearchViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkBox);
            textTextView = itemView.findViewById(R.id.textTextView);
            titleTextView = itemView.findViewById(R.id.titleTextView);
            boolean dayMode = Settings.getInstance().isDayMode();
            ColorUtil.getInstance().setTextColor(textTextView, dayMode ? R.color.content_button_text : R.color.content_button_text_n);
            ColorUtil.getInstance().setTextColor(titleTextView, dayMode ? R.color.text_secondary : R.color.text_secondary2);
            // The position is read at tap time and not when the holder is built, because a holder
            // is reused for other rows.
            itemView.setOnClickListener(v -> onClick(getAdapterPosition()));
        }

        @Override
        public void updateView(Object model) {
            Text text = (Text) model;
            // Visibility and check state are set on every bind, because a reused holder may have
            // shown another verse in another mode.
            checkBox.setVisibility(selectedMode ? View.VISIBLE : View.GONE);
            checkBox.setChecked(selectedItems.contains(text));
            textTextView.setText(markWords(text.getText()));
            titleTextView.setText(ShareTextUtil.getReference(text));
        }

        /** Marks the words of the last search as the search matched them (on the text without accents). */
        private CharSequence markWords(String html) {
            // Spans are placed on this displayed text, while matching runs on plain.
            SpannableString verse = SpannedUtil.fromHtml(html);
            Settings settings = Settings.getInstance();
            String plain = DaoServiceFactory.normalize(verse.toString());
            // Offsets found in plain apply to verse only when both have the same length. If
            // normalize changed the length, the verse is shown without marks rather than with
            // shifted ones.
            if (plain.length() != verse.length()) {
                return verse;
            }
            int color = ContextCompat.getColor(itemView.getContext(), R.color.colorAccent);
            // The patterns are rebuilt from the last saved search with the current exact-phrase
            // and partial-word settings, so the marks follow how that search matched.
            for (Pattern pattern : TextDBService.getSearchPatterns(SearchHistoryService.getInstance().getLastSearch(),
                    settings.isSearchExactPhrase(), settings.isSearchPartial())) {
                Matcher matcher = pattern.matcher(plain);
                while (matcher.find()) {
                    // The bold and colour spans cover the same range; ranges matched by more than
                    // one pattern get spans from each.
                    verse.setSpan(new StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    verse.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return verse;
        }
    }
}
