/*
 * Shows the book's pages in a swiping pager, keeps the toolbar title in step with the current
 * page, and can lay a table-of-contents panel over the pages. The page count comes from
 * ChapterCache, or from the database off the main thread when the cache reports none; setAdapter
 * then jumps to the last saved page. Each page selection may start the power manager, clears the
 * back stack when the page differs from the saved one, posts an OnPageChangeEvent and refreshes
 * the title, which also saves the page, pauses sound playing elsewhere and records the chapter. A
 * listener registered with SoundHelper moves the pager to the page being read and posts verse
 * events after short delays. lockPowerManager stops onPageSelected from starting the power manager
 * during those moves. The panel's open state and chapter go into the saved bundle and are reopened
 * on recreation.
 */
package org.soldalio.newbible.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;

import la.bible.catholique.en.francais.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.adapter.pager.PageFragmentAdapter;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.event.DrawerOpenedEvent;
import org.soldalio.newbible.event.HideSelectedEvent;
import org.soldalio.newbible.event.OnPageChangeEvent;
import org.soldalio.newbible.event.PagesSwipeHintHideEvent;
import org.soldalio.newbible.event.SettingsChangeEvent;
import org.soldalio.newbible.event.SoundNextVerseEvent;
import org.soldalio.newbible.event.SoundStopPageEvent;
import org.soldalio.newbible.event.UpdatePagePositionEvent;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.LastChaptersService;
import org.soldalio.newbible.service.PowerManagerService;
import org.soldalio.newbible.service.db.ChapterDBService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.sound.listener.page.SoundPageListener;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.view.VectorCompatTextView;
import org.soldalio.newbible.view.ViewPagerCustomDuration;
import org.soldalio.newbible.view.animation.ContentTitlePageAnimator;
import org.soldalio.newbible.view.content.ContentViewHolder;
import org.soldalio.newbible.view.impl.OnPageChangeListenerImpl;

public class PagesFragment extends BaseFragment {

    /**
     * Stays null until a page count is known; onNextSoundPageUiThread and setAdapter both check
     * for that.
     */
    private PageFragmentAdapter adapter;
    @BindView(R.id.pagesViewPager)
    ViewPagerCustomDuration pagesViewPager;

    private View contentView;
    /**
     * Looked up from mToolbar in initMainToolbar, so it is null until a toolbar has been set up.
     */
    VectorCompatTextView toolbarTitle;
    private ContentViewHolder contentViewHolder;

    @BindView(R.id.contentContainer)
    View contentContainer;

    private SoundPageListener soundPageListener;
    /**
     * Set to true while a sound callback moves the pager, so onPageSelected skips
     * PowerManagerService; the delayed step in onNextSoundPageUiThread sets it back to false after
     * 500 ms.
     */
    private boolean lockPowerManager = false;
    /**
     * Assigned in initListeners, which initActions calls before the count query uses this field.
     */
    private ChapterDBService chapterDBService;

    @Override
    public void initToolbar(Toolbar toolbar) {
        inflateToolbarMenu(toolbar);
        // inflateToolbarMenu has just looked the title up again, so this only skips the update
        // when the toolbar has no such view.
        if (toolbarTitle != null) {
            updateTitle();
        }
    }

    public void inflateToolbarMenu(Toolbar toolbar) {
        // The base toolbar setup runs before the menu is added and the toolbar's views are looked
        // up.
        super.initToolbar(toolbar);
        toolbar.inflateMenu(R.menu.menu_pages);
        mToolbar.findViewById(R.id.contentView).setVisibility(View.VISIBLE);
        mToolbar.setTitle("");
        initMainToolbar();
    }

    /**
     * Called from both inflateToolbarMenu and onCreateView; every click subscription goes through
     * addDisposable. The favorites and search buttons clear BackStackService before opening their
     * fragment.
     */
    private void initMainToolbar() {
        toolbarTitle = mToolbar.findViewById(R.id.toolbarTitle);
        preparePageToolbarState();
        // The underline flag is ORed into the current flags, so the flags already set are kept.
        toolbarTitle.setPaintFlags(toolbarTitle.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);

        contentView = mToolbar.findViewById(R.id.contentView);
        View favoritesButton = mToolbar.findViewById(R.id.favoritesButton);
        View searchButton = mToolbar.findViewById(R.id.searchButton);

        if (contentView != null) {
            addDisposable(RxView.clicks(contentView).subscribe((tick) -> onContentClick()));
        }

        if (favoritesButton != null) {
            addDisposable(RxView.clicks(favoritesButton).subscribe((aVoid) -> {
                BackStackService.getInstance().clear();
                mNavigationHandler.openFragment(FoldersListFragment.class, true, null);
            }));
        }

        if (searchButton != null) {
            addDisposable(RxView.clicks(searchButton).subscribe((aVoid) -> {
                BackStackService.getInstance().clear();
                mNavigationHandler.openFragment(SearchFragment.class, true, null);
            }));
        }
    }

    /**
     * Picks the day or night icon colour and gives the same colour to the title text and to its
     * drawable.
     */
    private void preparePageToolbarState() {
        int color;
        if (settings.isDayMode()) {
            color = R.color.toolbar_icon_color;
        } else {
            color = R.color.toolbar_icon_color_n;
        }

        toolbarTitle.setTextColor(ContextCompat.getColor(toolbarTitle.getContext(), color));
        toolbarTitle.setDrawableCompatColor(ContextCompat.getColor(toolbarTitle.getContext(),color));
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_pages;
    }

    @Override
    protected int getBackgroundColor() {
        return settings.getPageBgColor();
    }

    @Override
    protected void initActions() {
        initListeners();
        ScreenUtil.hideKeyboard(getActivity());
        int pageCount = ChapterCache.getInstance().getPageCount();
        // A cached count above zero builds the adapter at once; otherwise the count query runs on
        // the schedulers from RxUtil and setAdapter receives the result.
        if (pageCount > 0) {
            setAdapter(pageCount);
        } else {
            addDisposable(chapterDBService.getPagesCountObservable().compose(RxUtil.<Integer>applyNetSchedulers())
                    .subscribe(this::setAdapter));

            pagesViewPager.setScrollDurationFactor(4d);
            ScreenUtil.hideKeyboard(getActivity());
            // The keyboard is hidden again after 500 ms; the null check skips this if unbind has
            // already cleared the pager.
            pagesViewPager.postDelayed(() -> {
                if (pagesViewPager != null) {
                    ScreenUtil.hideKeyboard(getActivity());
                }
            }, 500);
        }
    }

    @Override
    public void onCreateView(@Nullable Bundle savedInstanceState) {
        initMainToolbar();
        // ContentViewHolder calls this when the panel closes. When the flag is true the pager
        // jumps back to the saved page, and in every case the toolbar, its shadow and the drawer
        // are restored.
        contentViewHolder = new ContentViewHolder(contentContainer, can -> {
            if (can) {
                moveToNewPosition();
            }

            setToolbarShadowVisibility(true);
            mNavigationHandler.setToolbarMode(NavigationHandler.ToolbarMode.OVER);
            mToolbar.setVisibility(View.VISIBLE);
            mNavigationHandler.lockDrawer(false);
            mNavigationHandler.setBackPressedListener(contentViewHolder);
        });


        // Restoring needs a bundle with contentShow true. It then reopens the panel, the
        // sub-chapter view when the saved id is at least 1, and the text view when the saved
        // number is also at least 1; the default of 0 means nothing was stored.
        if (savedInstanceState == null) {
            return;
        }

        if (!savedInstanceState.getBoolean("contentShow", false)) return;
        onContentClick();
        // The back listener is set a second time 100 ms later, and only if the fragment still has
        // a navigation handler.
        contentView.postDelayed(() -> {
            if (mNavigationHandler != null) {
                mNavigationHandler.setBackPressedListener(contentViewHolder);
            }
        }, 100);

        long chapterId = savedInstanceState.getLong("contentChapterId", 0);
        if (chapterId < 1) return;

        String title = savedInstanceState.getString("contentChapterTitle");
        contentViewHolder.openSubChapterView(chapterId, title);

        int chapterNumber = savedInstanceState.getInt("contentChapterNum", 0);
        if (chapterNumber < 1) return;

        contentViewHolder.openTextChapterView(chapterId, title, chapterNumber);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PagesSwipeHintHideEvent event) {
        animateContentButton();
    }

    /**
     * Runs at most once while the setting stays false. After 1 s it clears and saves the flag
     * before it animates the title, so later hint events find the flag off; it does nothing if the
     * fragment has no activity by then.
     */
    private void animateContentButton() {
        if (!settings.isAnimateContentTitle()) return;
        contentView.postDelayed(() -> {
            if (getActivity() == null || contentView == null) return;
            settings.setAnimateContentTitle(false);
            settings.save();
            new ContentTitlePageAnimator(toolbarTitle).start();
        }, 1000);
    }

    private void initListeners() {
        initSoundPageListener();
        // Up to three pages on each side of the current one are kept alive.
        pagesViewPager.setOffscreenPageLimit(3);
        chapterDBService = DaoServiceFactory.getInstance().getService(ChapterDBService.class);
        pagesViewPager.addOnPageChangeListener(new OnPageChangeListenerImpl() {
            @Override
            public void onPageSelected(int page) {
                if (!lockPowerManager) {
                    PowerManagerService.getInstance().start();
                }

                // This compares against the page saved before, because updateTitle saves the new
                // page only afterwards on its worker thread.
                if (page != settings.getLastPage()) { // if changed page
                    BackStackService.getInstance().clear();
                }
                if (mNavigationHandler != null) {
                    mNavigationHandler.setBackPressedListener(null);
                }
                EventBus.getDefault().post(new OnPageChangeEvent(page));
                updateTitle();

            }
        });
    }

    /**
     * Sets the title to the chapter's title, a space and its number, for example title plus " 3",
     * using the chapter found for the pager's current item. A worker thread then saves the
     * position, registers the sound listener if none exists, pauses SoundHelper when it plays
     * another page and records the chapter id.
     */
    private void updateTitle() {
        if (pagesViewPager == null) {
            return;
        }
        final Chapter chapter = ChapterCache.getInstance().getByPagePosition(pagesViewPager.getCurrentItem());
        if (toolbarTitle != null && chapter != null) {
            toolbarTitle.setText(
                    chapter.getTitle() + " " + chapter.getNum());
        }
        // The chapter is captured on the calling thread; the worker reads the pager's current item
        // again for the saved page.
        new Thread(() -> {
            int currentPage = pagesViewPager.getCurrentItem();
            savePagePosition();
            if (soundPageListener == null) {
                initSoundPageListener();
            }
            if (SoundHelper.getInstance().getCurrentPage() != currentPage) {
                SoundHelper.getInstance().pause();
            }
            if(chapter != null) {
                LastChaptersService.getInstance().putChapterID(chapter.getId());
            }
            System.gc();
        }).start();
    }

    protected void setAdapter(int pagesCount) {
        // Any exception while building or attaching the adapter is caught. If the adapter was
        // never built, the title update below is skipped.
        try {
            adapter = new PageFragmentAdapter(getChildFragmentManager(), pagesCount);
            pagesViewPager.setAdapter(adapter);
            // The position event fires 1000 ms after the jump, rather than the 600 ms that
            // moveToNewPosition() uses.
            moveToNewPosition(1000);
        } catch (Exception ex) {}
        if (adapter == null) {
            return;
        }

        updateTitle();
    }

    public void moveToNewPosition() {
        moveToNewPosition(600);
    }

    public void moveToNewPosition(long post) {
        // Jumps without animation to the saved page, then posts UpdatePagePositionEvent(true)
        // after the given delay in milliseconds.
        pagesViewPager.setCurrentItem(settings.getLastPage(), false);
        pagesViewPager.postDelayed(() -> EventBus.getDefault().post(new UpdatePagePositionEvent(true)), post);
    }

    @Override
    public void onResume() {
        super.onResume();
        // While sound is playing, the listener is sent SoundHelper's current page and position
        // again, so the pager moves to the page being read.
        if (SoundHelper.getInstance().isPlay() && soundPageListener != null) {
            soundPageListener.onNextSoundPage(SoundHelper.getInstance().getCurrentPage(),
                    SoundHelper.getInstance().getCurrentPosition());
        }
    }

    /**
     * Reverses what the ContentViewHolder close callback does: it hides the toolbar and its
     * shadow, switches to OVERLAP mode, locks the drawer and routes back presses to the panel.
     */
    private void onContentClick() {
      BackStackService.getInstance().clear();
      setToolbarShadowVisibility(false);
      mNavigationHandler.setToolbarMode(NavigationHandler.ToolbarMode.OVERLAP);
      mToolbar.setVisibility(View.GONE);
      contentViewHolder.show();
      mNavigationHandler.lockDrawer(true);
      mNavigationHandler.setBackPressedListener(contentViewHolder);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DrawerOpenedEvent event) {
        // Posts nothing when no pager is bound or it reports a negative item.
        if (pagesViewPager == null || pagesViewPager.getCurrentItem() < 0) {
            return;
        }
        EventBus.getDefault().post(new HideSelectedEvent(pagesViewPager.getCurrentItem()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        // These keys are the ones onCreateView reads back; nothing is stored while no panel holder
        // exists.
        if (contentViewHolder != null) {
            savedInstanceState.putBoolean("contentShow", contentViewHolder.isShow());
            savedInstanceState.putLong("contentChapterId", contentViewHolder.getChapterId());
            savedInstanceState.putInt("contentChapterNum", contentViewHolder.getChapterNum());
            savedInstanceState.putString("contentChapterTitle", contentViewHolder.getChapterTitle());
        }
        super.onSaveInstanceState(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsChangeEvent event) {
        updateBackgroundColor();
    }

    /**
     * Runs on the worker thread started by updateTitle.
     */
    private void savePagePosition() {
        settings.setLastPage(pagesViewPager.getCurrentItem());
        settings.save();
    }

    /**
     * The listener is handed to SoundHelper 1.5 s after it is created. Its callbacks run on the UI
     * thread and are dropped when the fragment has no activity.
     */
    private void initSoundPageListener() {
        soundPageListener = new SoundPageListener() {
            @Override
            public void onNextSoundPage(final int newPage, final int paragraphNum) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(() -> onNextSoundPageUiThread(newPage, paragraphNum));
            }
        };

        pagesViewPager.postDelayed(() ->
                SoundHelper.getInstance().setSoundPageListener(soundPageListener), 1500);
    }

    private void onNextSoundPageUiThread(final int newPage, final int paragraphNum) {
        // The page count may still be loading, with no adapter yet.
        if (adapter == null) {
            return;
        }
        // Clamps the page to the last index, for example 12 becomes 9 with 10 pages; the sound
        // event below still carries the page as it was received.
        final int indexPage = Math.min(adapter.getCount() - 1, newPage);

        boolean pageChange;
        // Taken before the move, so the delayed stop event names the page being left.
        int currentPage = pagesViewPager.getCurrentItem();

        if (indexPage != pagesViewPager.getCurrentItem()) {
            lockPowerManager = true;
            // The pager moves after 200 ms; the events below fire at 500 ms, after that move.
            pagesViewPager.postDelayed(() -> pagesViewPager.setCurrentItem(indexPage), 200);
            pageChange = true;
        } else {
            pageChange = false;
        }

        pagesViewPager.postDelayed(()-> {

            // Checked again because the delayed step can run later than the first check.
            if (adapter == null) return;

            if (indexPage != currentPage) {
                EventBus.getDefault().post(new SoundStopPageEvent(currentPage));
            }

            EventBus.getDefault().post(new SoundNextVerseEvent(paragraphNum, newPage, pageChange));
            lockPowerManager = false;
        }, 500);

    }

}
