/*
 * Shows the verses of the page given as the "page" argument and keeps per-page state: the selected
 * positions, the paragraph being read aloud, and the swipe hint and complete button. Verse taps
 * toggle the selection and feed the selected Text objects to the action panel; the panel's mark
 * callbacks reload the page's texts. EventBus events from other pages and from the sound player
 * are filtered by page number, so each instance reacts only to its own page. PageAdapter
 * highlights a row that is selected or being read.
 */
package org.soldalio.newbible.fragment;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import la.bible.catholique.en.francais.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.adapter.holder.TextPageViewHolder;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.StatPage;
import org.soldalio.newbible.dao.model.StatPageDao;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.dialog.NoteDialog;
import org.soldalio.newbible.event.HideSelectedEvent;
import org.soldalio.newbible.event.OnPageChangeEvent;
import org.soldalio.newbible.event.PagesSwipeHintHideEvent;
import org.soldalio.newbible.event.SettingsChangeEvent;
import org.soldalio.newbible.event.SoundNextVerseEvent;
import org.soldalio.newbible.event.SoundStopPageEvent;
import org.soldalio.newbible.event.UpdatePagePositionEvent;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.sound.util.DrawableUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.view.actionpanel.ActionPanelListener;
import org.soldalio.newbible.view.actionpanel.ActionPanelViewScroller;
import org.soldalio.newbible.view.impl.MarkerSpanTextViewListenerImpl;

/**
 * One chapter page: its verses, the selection with the action panel, the verse being read aloud,
 * the read-aloud control and the button that marks the chapter read.
 */
public class PageFragment extends BaseFragment implements ActionPanelListener {
    @BindView(R.id.actionPanelBackground)
    View actionPanelBackground;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.pageContainer)
    ViewGroup pageContainer;
    @BindView(R.id.pageRecyclerView)
    RecyclerView pageRecyclerView;
    @BindView(R.id.completeButton)
    FloatingActionButton completeButton;
    @BindView(R.id.bottomPanel)
    View bottomPanel;
    @BindView(R.id.panel)
    ActionPanelViewScroller actionPanelViewScroller;

    /**
     * Page index from the arguments; it is compared with each event's page and with the settings'
     * last page.
     */
    private int page;
    private final PageAdapter adapter = new PageAdapter();
    /**
     * Adapter positions of the selected verses. They are sorted, so the panel gets them in reading
     * order and first() is the topmost.
     */
    private final TreeSet<Integer> selected = new TreeSet<>();
    /**
     * Paragraph position of the verse being read aloud, matched against Text.getPosition; -1 means
     * none.
     */
    private int soundPosition = -1;
    private TextView playTextView;
    private View swipeHintView;

    /**
     * The page goes into the arguments so it survives the fragment being recreated.
     */
    public static PageFragment newInstance(int page) {
        PageFragment fragment = new PageFragment();
        Bundle args = new Bundle();
        args.putInt("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_page;
    }

    @Override
    protected int getBackgroundColor() {
        return settings.getPageBgColor();
    }

    @Override
    protected void initActions() {
        page = getArguments().getInt("page");
        pageRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        pageRecyclerView.setAdapter(adapter);
        actionPanelViewScroller.setActionPanelListener(this);
        actionPanelBackground.setOnClickListener(v -> hideSelected());
        playTextView = bottomPanel.findViewById(R.id.playTextView);
        swipeHintView = pageContainer.findViewById(R.id.swipeHintView);
        // A tap on the hint hides it here and posts an event, so the other pages hide theirs too.
        swipeHintView.setVisibility(settings.isAnimateContentTitle() ? View.VISIBLE : View.GONE);
        addDisposable(RxView.clicks(swipeHintView).subscribe(o -> hideSwipeHint(true)));
        addDisposable(RxView.clicks(playTextView).subscribe(o -> onPlayClick()));
        addDisposable(RxView.clicks(completeButton).subscribe(o -> onCompleteClick()));
        Chapter chapter = ChapterCache.getInstance().getByPagePosition(page);
        // Hidden when no chapter maps to this page or a StatPage row already records it as read.
        completeButton.setVisibility(chapter == null || isRead(chapter) ? View.GONE : View.VISIBLE);
        loadTexts();
    }

    private void loadTexts() {
        addDisposable(DaoServiceFactory.getInstance().getService(TextDBService.class).getPageTextsObservable(page)
                .compose(RxUtil.applyNetSchedulers()).subscribe(this::setTexts));
    }

    private void setTexts(List<Text> texts) {
        // A null progressBar means the views were already unbound, so the late result is dropped.
        if (progressBar == null) {
            return;
        }
        progressBar.setVisibility(View.GONE);
        adapter.setModels(texts);
        // The scroll runs after the models are set, because the position is checked against the
        // new item count.
        scrollToBackStackPosition();
        updatePlayView();
    }

    private StatPageDao getStatPageDao() {
        return DaoServiceFactory.getInstance().getDaoSession().getStatPageDao();
    }

    private boolean isRead(Chapter chapter) {
        // Counts as read when at least one StatPage row matches both the book id and the chapter
        // number.
        return getStatPageDao().queryBuilder().where(StatPageDao.Properties.Chapter_id.eq(chapter.getId()),
                StatPageDao.Properties.Chapter_num.eq(chapter.getNum())).count() > 0;
    }

    /**
     * The chapter read: a StatPage row, counted by the statistics and the reading plans.
     */
    private void onCompleteClick() {
        // The button is shown only when a chapter maps to this page, so chapter is non-null here.
        Chapter chapter = ChapterCache.getInstance().getByPagePosition(page);
        StatPage statPage = new StatPage();
        statPage.setChapter_id(chapter.getId());
        statPage.setChapter_num(chapter.getNum());
        statPage.setDate(System.currentTimeMillis());
        getStatPageDao().insert(statPage);
        // Hiding the button at once stops this screen from inserting a second row for the chapter.
        completeButton.setVisibility(View.GONE);
        Toast.makeText(getContext(), R.string.page_read, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads aloud from the first selected verse, else from the first verse shown; without a sound
     * language the sound settings open instead.
     */
    private void onPlayClick() {
        SoundHelper sound = SoundHelper.getInstance();
        if (settings.getSoundLanguage() == null) {
            Bundle args = new Bundle();
            args.putBoolean("scrollToSoundSettings", true);
            ((BaseFragment) getParentFragment()).mNavigationHandler.openFragment(SettingsFragment.class, true, args);
        } else if (sound.isPlay() && sound.getCurrentPage() == page) {
            sound.pause();
        } else if (adapter.getItemCount() > 0) {
            // findFirstVisibleItemPosition gives -1 when nothing is laid out, and max clamps that
            // to 0. For example, a selection of {4, 7} starts at verse 4.
            int position = selected.isEmpty() ? Math.max(0, ((LinearLayoutManager) pageRecyclerView.getLayoutManager())
                    .findFirstVisibleItemPosition()) : selected.first();
            // play receives the verse's paragraph position, not its adapter index.
            sound.play(page, adapter.getModel(position).getPosition());
        }
        // The label is refreshed on every path, including pause and opening settings.
        updatePlayView();
    }

    private void updatePlayView() {
        SoundHelper sound = SoundHelper.getInstance();
        boolean playing = sound.isPlay() && sound.getCurrentPage() == page;
        playTextView.setText(playing ? R.string.page_pause : R.string.page_play);
        playTextView.setCompoundDrawablesWithIntrinsicBounds(DrawableUtil.getInstance().getSoundDrawable(playing), null, null, null);
    }

    private void onVerseClick(int position) {
        // A holder that is being removed reports -1, so such taps are ignored.
        if (position < 0) {
            return;
        }
        // remove returns false when the position was not selected, so this single step toggles it.
        if (!selected.remove(position)) {
            selected.add(position);
        }
        adapter.notifyItemChanged(position);
        if (selected.isEmpty()) {
            hideSelected();
            return;
        }
        // The panel receives the whole selection, rebuilt in ascending order on each tap.
        List<Text> texts = new ArrayList<>();
        for (int i : selected) {
            texts.add(adapter.getModel(i));
        }
        actionPanelViewScroller.show(texts);
        actionPanelBackground.setVisibility(View.VISIBLE);
    }

    private void onTextSpanClick(TextSpan span) {
        // A note span opens its note dialog; any other span acts like a tap on its verse.
        if (span.getActionType() == ActionType.NOTE) {
            NoteDialog.show(getContext(), 0, span, actionPanelViewScroller);
            return;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each verse whose id equals the span's text_id is toggled.
            if (adapter.getModel(i).getId() == span.getText_id()) {
                onVerseClick(i);
            }
        }
    }

    private void hideSelected() {
        selected.clear();
        actionPanelViewScroller.hide();
        actionPanelBackground.setVisibility(View.GONE);
        // A full rebind is needed because every previously highlighted row must lose its
        // highlight.
        adapter.notifyDataSetChanged();
    }

    /**
     * The marks were written by the panel: the verses are read again.
     */
    private void onMarksChanged() {
        // Through setTexts the reload also scrolls again and refreshes the play label.
        loadTexts();
    }

    private void scrollToBackStackPosition() {
        int position = BackStackService.getInstance().getTextPosition();
        // Only the last-opened page scrolls, and only to a position inside the list; a stored 12
        // on a page of 10 verses is skipped.
        if (page == settings.getLastPage() && position >= 0 && position < adapter.getItemCount()) {
            ((LinearLayoutManager) pageRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }

    private void hideSwipeHint(boolean post) {
        // The visibility check stops the hide event from echoing, since receivers call this with
        // post false.
        if (swipeHintView.getVisibility() == View.VISIBLE) {
            swipeHintView.setVisibility(View.GONE);
            if (post) {
                EventBus.getDefault().post(new PagesSwipeHintHideEvent());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PagesSwipeHintHideEvent event) {
        hideSwipeHint(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnPageChangeEvent event) {
        // Only the current page posts the hide event; the others just hide their own hint.
        hideSwipeHint(event.getPage() == page);
        // A page that is no longer current drops its selection and its panel.
        if (event.getPage() != page && !selected.isEmpty()) {
            hideSelected();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HideSelectedEvent event) {
        if (event.getPage() == page) {
            hideSelected();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdatePagePositionEvent event) {
        scrollToBackStackPosition();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsChangeEvent event) {
        updateBackgroundColor();
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SoundNextVerseEvent event) {
        // Other pages set -1 and lose their highlight; every row is rebound so the old and new
        // rows both update.
        soundPosition = event.getPage() == page ? event.getParagraphNum() : -1;
        adapter.notifyDataSetChanged();
        updatePlayView();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Scrolls to each verse whose paragraph position matches the one being read.
            if (adapter.getModel(i).getPosition() == soundPosition) {
                pageRecyclerView.smoothScrollToPosition(i);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SoundStopPageEvent event) {
        // Only the stopped page clears its highlight and resets its label.
        if (event.getPage() == page) {
            soundPosition = -1;
            adapter.notifyDataSetChanged();
            updatePlayView();
        }
    }

    @Override
    public void onActionAddNote(int position, String noteText, long folderId, int start, int end) {
        // Each mark-changing callback from the panel ignores its arguments and reloads the page.
        onMarksChanged();
    }

    @Override
    public void onActionClearType(ActionType actionType) {
        onMarksChanged();
    }

    @Override
    public void onActionSaveSpanNote(int position, TextSpan textSpan) {
        onMarksChanged();
    }

    @Override
    public void onRemoveSpan(TextSpan textSpan) {
        onMarksChanged();
    }

    @Override
    public void onActionType(ActionType actionType) {
        onMarksChanged();
    }

    @Override
    public void onActionHide() {
        hideSelected();
    }

    private class PageAdapter extends BaseRecyclerViewAdapter<Text> {
        /**
         * One listener shared by all rows routes span taps to the fragment.
         */
        private final MarkerSpanTextViewListenerImpl spanListener = new MarkerSpanTextViewListenerImpl() {
            @Override
            public void onTextSpanClick(int id, TextSpan span) {
                PageFragment.this.onTextSpanClick(span);
            }
        };

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextPageViewHolder holder = new TextPageViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_page_text, parent, false), false, spanListener);
            // The position is read at click time, not at bind time, so it stays correct after rows
            // move.
            holder.itemView.setOnClickListener(v -> onVerseClick(holder.getAdapterPosition()));
            return holder;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            Text text = getModel(position);
            ((TextPageViewHolder) holder).updateView(text, selected.contains(position) || text.getPosition() == soundPosition);
        }
    }
}
