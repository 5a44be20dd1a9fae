/*
 * Drives a RecyclerView grid through three levels kept in chapterId and chapterNum: with chapterId
 * 0 it lists books, one per row; with a book and chapterNum 0 it lists chapter numbers five to a
 * row; with both it lists the page's verse positions. Taps move down a level, back moves up one,
 * and choosing a chapter or verse saves the page to Settings and closes with onClose(true). The
 * search field refilters only the book list, and the adapter reads the same fields to pick each
 * row's view type.
 */
package org.soldalio.newbible.view.content;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.RxTextView;

import java.util.ArrayList;
import java.util.List;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.adapter.holder.ContentRootDividerViewHolder;
import org.soldalio.newbible.adapter.holder.ContentRootLastViewHolder;
import org.soldalio.newbible.adapter.holder.ContentRootViewHolder;
import org.soldalio.newbible.adapter.holder.ContentSubViewHolder;
import org.soldalio.newbible.adapter.holder.ContentTextViewHolder;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.fragment.BaseFragment;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.LastChaptersService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

/**
 * The contents panel over the pages: the books (the last read first, then all, filtered by the
 * search field), a book's chapters, a chapter's verses. A tap on a chapter opens it, a long tap
 * lists its verses; a tap on a verse opens its chapter there.
 */
public class ContentViewHolder implements BaseFragment.NavigationHandler.BackPressedListener {
    /**
     * Row view types: ROOT for a book, LAST for a recently read one, DIVIDER between them, SUB for
     * a chapter number, TEXT for a verse number.
     */
    private static final int ROOT = 0, LAST = 1, DIVIDER = 2, SUB = 3, TEXT = 4;
    /**
     * Grid columns, and the most recent books listed above the rest.
     */
    private static final int SPAN_COUNT = 5, LAST_COUNT = 3;

    private final View container;
    private final OnCloseListener listener;
    private final TextView titleTextView;
    private final EditText searchEditText;
    private final ContentAdapter adapter = new ContentAdapter();
    /**
     * 0 means the book list is shown.
     */
    private long chapterId;
    /**
     * 0 means chapter numbers are shown, otherwise that chapter's verses.
     */
    private int chapterNum;
    private String chapterTitle;
    /**
     * Count of recent rows at the top of the book list; the divider sits at this position.
     */
    private int lastCount;

    public ContentViewHolder(View container, OnCloseListener listener) {
        this.container = container;
        this.listener = listener;
        titleTextView = container.findViewById(R.id.contentTitleTextView);
        searchEditText = container.findViewById(R.id.contentSearchEditText);
        RecyclerView recyclerView = container.findViewById(R.id.contentRecyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(container.getContext(), SPAN_COUNT);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Looked up per row, so the same grid gives one book per row or five numbers per
                // row.
                return chapterId == 0 ? SPAN_COUNT : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        int color = ColorUtil.getInstance().getColorByRes(Settings.getInstance().isDayMode()
                ? R.color.content_button_text : R.color.content_button_text_n);
        container.setBackgroundColor(ColorUtil.getBackgroundColor());
        titleTextView.setTextColor(color);
        searchEditText.setTextColor(color);
        ColorUtil.getInstance().prepareHintMode(searchEditText);
        ImageView backView = container.findViewById(R.id.contentBackView);
        backView.setColorFilter(color);
        backView.setOnClickListener(v -> skipBackPressed());
        // skip(1) drops the value RxBinding emits at subscription; later edits rebuild the list
        // only while it is open on books.
        RxTextView.textChanges(searchEditText).skip(1).subscribe(query -> {
            if (isShow() && chapterId == 0) {
                openRootView();
            }
        });
    }

    public void show() {
        container.setVisibility(View.VISIBLE);
        searchEditText.setText("");
        openRootView();
    }

    public boolean isShow() {
        return container.getVisibility() == View.VISIBLE;
    }

    /**
     * Resets both levels before calling the listener, so inside onClose getChapterId and
     * getChapterNum return 0 while getChapterTitle keeps the last title.
     */
    private void close(boolean can) {
        container.setVisibility(View.GONE);
        chapterId = 0;
        chapterNum = 0;
        listener.onClose(can);
    }

    @Override
    public boolean skipBackPressed() {
        if (!isShow()) {
            return false;
        }
        // Back climbs one level: verses to chapter numbers, numbers to books, and books close with
        // onClose(false); while open it always reports the press as handled.
        if (chapterNum > 0) {
            openSubChapterView(chapterId, chapterTitle);
        } else if (chapterId > 0) {
            openRootView();
        } else {
            close(false);
        }
        return true;
    }

    private void openRootView() {
        chapterId = 0;
        chapterNum = 0;
        titleTextView.setText(R.string.content_title);
        searchEditText.setVisibility(View.VISIBLE);
        // The query and the titles go through the same normalize, so they are matched in one form.
        String query = DaoServiceFactory.normalize(searchEditText.getText().toString().trim());
        List<Object> models = new ArrayList<>();
        if (query.isEmpty()) {
            // Recent books show only with an empty query; ids without a cached chapter are
            // skipped, and at most three are kept.
            for (Long id : LastChaptersService.getInstance().getChapterIds()) {
                Chapter chapter = ChapterCache.getInstance().getChapterById(id);
                if (chapter != null && models.size() < LAST_COUNT) {
                    models.add(chapter);
                }
            }
        }
        lastCount = models.size();
        if (lastCount > 0) {
            // A null model marks the divider row; with two recent books, rows 0 and 1 are LAST,
            // row 2 is the DIVIDER, and the books follow from row 3.
            models.add(null);
        }
        for (Chapter chapter : ChapterCache.getInstance().getChapters()) {
            // An empty query is contained in every title, so all books are listed.
            if (DaoServiceFactory.normalize(chapter.getTitle()).contains(query)) {
                models.add(chapter);
            }
        }
        adapter.setModels(models);
    }

    public void openSubChapterView(long chapterId, String title) {
        Chapter chapter = ChapterCache.getInstance().getChapterById(chapterId);
        // An unknown id leaves the current view and state unchanged.
        if (chapter == null) {
            return;
        }
        this.chapterId = chapterId;
        this.chapterNum = 0;
        this.chapterTitle = title;
        titleTextView.setText(title);
        searchEditText.setVisibility(View.GONE);
        // One cell per number from 1 to the chapter's getNum value.
        adapter.setModels(numbers(chapter.getNum()));
    }

    public void openTextChapterView(long chapterId, String title, int chapterNum) {
        this.chapterId = chapterId;
        this.chapterNum = chapterNum;
        this.chapterTitle = title;
        titleTextView.setText(title + " " + chapterNum);
        searchEditText.setVisibility(View.GONE);
        List<Object> numbers = new ArrayList<>();
        // The page is looked up from the chosen book and chapter, and each cell holds one verse's
        // position.
        for (Text text : DaoServiceFactory.getInstance().getService(TextDBService.class).getPageTexts(getPage())) {
            numbers.add(text.getPosition());
        }
        adapter.setModels(numbers);
    }

    private int getPage() {
        return ChapterCache.getInstance().getPosition(chapterId, chapterNum);
    }

    private static List<Object> numbers(int count) {
        List<Object> numbers = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            numbers.add(i);
        }
        return numbers;
    }

    /**
     * Book row: open its chapters. Long tap on a chapter number: list its verses. Short tap on a
     * number: take it as the chapter, or on the verse list record the tapped row in
     * BackStackService, then store the page and close. The divider's null model does nothing.
     */
    private void onItemClick(int position, boolean longClick) {
        Object model = adapter.getModel(position);
        if (model instanceof Chapter) {
            openSubChapterView(((Chapter) model).getId(), ((Chapter) model).getTitle());
        } else if (model != null && chapterNum == 0 && longClick) {
            openTextChapterView(chapterId, chapterTitle, (Integer) model);
        } else if (model != null) {
            if (chapterNum == 0) {
                chapterNum = (Integer) model;
            } else {
                // The tapped row's adapter position is what gets recorded, not the verse value.
                BackStackService.getInstance().addType(null, -1, position);
            }
            // getPage must run before close, which zeroes chapterId and chapterNum.
            Settings.getInstance().setLastPage(getPage());
            Settings.getInstance().save();
            close(true);
        }
    }

    public long getChapterId() {
        return chapterId;
    }

    public int getChapterNum() {
        return chapterNum;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public interface OnCloseListener {
        void onClose(boolean can);
    }

    private class ContentAdapter extends BaseRecyclerViewAdapter<Object> {
        @Override
        public int getItemViewType(int position) {
            // Inside a book every row has one type; in the book list only the row index decides
            // it.
            if (chapterId > 0) {
                return chapterNum > 0 ? TEXT : SUB;
            }
            return position < lastCount ? LAST : position == lastCount && lastCount > 0 ? DIVIDER : ROOT;
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            BaseViewHolder holder;
            // The divider gets no click listeners.
            if (viewType == DIVIDER) {
                return new ContentRootDividerViewHolder(inflater.inflate(R.layout.item_content_divider, parent, false));
            } else if (viewType == ROOT || viewType == LAST) {
                View view = inflater.inflate(R.layout.item_content_root, parent, false);
                holder = viewType == LAST ? new ContentRootLastViewHolder(view) : new ContentRootViewHolder(view);
            } else {
                View view = inflater.inflate(R.layout.item_content_sub, parent, false);
                holder = viewType == SUB ? new ContentSubViewHolder(view) : new ContentTextViewHolder(view);
            }
            // The position is read at click time, since rows can move after binding.
            holder.itemView.setOnClickListener(v -> onItemClick(holder.getAdapterPosition(), false));
            holder.itemView.setOnLongClickListener(v -> {
                onItemClick(holder.getAdapterPosition(), true);
                return true;
            });
            return holder;
        }
    }
}
