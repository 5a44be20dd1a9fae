/*
 * Lists every plan mode, sorted by the keys of PlanModeUtil's map. A mode that is already started
 * shows its stored Plan, and any other mode shows the bare PlanMode. The adapter calls back to
 * start a mode: a dialog picks the day, then the plan is created and the list reloaded. It also
 * calls back to open a plan's detail or to open a chapter in the reader. Opening a chapter saves
 * the list's scroll position in DailyReadingCache, and setPlans restores it on the next load.
 */
package org.soldalio.newbible.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.PlanModeUtil;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.DailyReadingRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dialog.StartPlanDialog;
import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.db.cache.DailyReadingCache;
import org.soldalio.newbible.util.RxUtil;

/**
 * The reading plans: each mode, started (progress, today's chapters, its calendar) or not.
 */
public class DailyReadingFragment extends BaseFragment implements DailyReadingRecyclerViewAdapter.StartedPositionListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;
    private DailyReadingRecyclerViewAdapter adapter;
    private PlanDBService planDBService;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_daily_reading;
    }

    @Override
    protected void initActions() {
        mToolbar.setTitle(R.string.daily_reading_title);
        planDBService = DaoServiceFactory.getInstance().getService(PlanDBService.class);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DailyReadingRecyclerViewAdapter(this);
        recyclerView.setAdapter(adapter);
        BaseRecyclerViewAdapter.addButtonSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_large));
        loadData();
    }

    private void loadData() {
        addDisposable(planDBService.getPlansObservable()
                .compose(RxUtil.applyNetSchedulers())
                .subscribe(this::setPlans));
    }

    private void setPlans(Map<Integer, Plan> plans) {
        List<Object> models = new ArrayList<>();
        // The TreeMap keeps the order stable. plans is keyed by mode id, so a mode with a stored
        // plan is shown as that plan. For example, with modes under keys 1 and 2 and a plan stored
        // for mode 2, the list is [PlanMode 1, Plan 2].
        for (PlanMode planMode : new TreeMap<>(PlanModeUtil.getPlansMode()).values()) {
            models.add(plans.containsKey(planMode.getId()) ? plans.get(planMode.getId()) : planMode);
        }
        adapter.setModels(models);
        // Restores the position that onOpenChapter saved, so coming back from the reader lands
        // where the user left the list.
        layoutManager.scrollToPosition(DailyReadingCache.getListPosition());
    }

    @Override
    public void onStartPlan(PlanMode planMode) {
        StartPlanDialog.show(getActivity(), day -> {
            // The list is reloaded after creating, so the mode's row is replaced by the new plan.
            planDBService.createPlan(planMode, day);
            loadData();
        }, System.currentTimeMillis(), planMode);
    }

    @Override
    public void onOpenChapter(PlanChapterDay chapterDay) {
        DailyReadingCache.setListPosition(layoutManager.findFirstVisibleItemPosition());
        // The reader opens on the settings' last page, so the chapter's page position is stored
        // and saved before the reader replaces this screen.
        settings.setLastPage(ChapterCache.getInstance().getPosition(chapterDay.getChapter_id(), chapterDay.getChapter_num()));
        settings.save();
        mNavigationHandler.openRootFragment(PagesFragment.class, null);
    }

    @Override
    public void onOpenPlan(Plan plan) {
        Bundle args = new Bundle();
        args.putLong("planId", plan.getId());
        mNavigationHandler.openFragment(PlanFragment.class, true, args);
    }
}
