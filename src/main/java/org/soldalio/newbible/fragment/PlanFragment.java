/*
 * Shows a single reading plan. The plan is loaded by its planId argument off the main thread, and
 * then the fragment fills in the date range, the mode label and an expandable list of plan days
 * grouped by month. The list's scroll position and the adapter's state are kept from the saved
 * bundle and applied only after the plan arrives, because the adapter exists only from then on. A
 * progress indicator stays on while the plan's day count differs from its mode's day count.
 */
package org.soldalio.newbible.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.adapter.recycler.PlanExpandableAdapter;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.model.DailyPlanMonth;
import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.model.comparator.DailyPlanMonthComparator;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.util.CalendarUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;

public class PlanFragment extends BaseFragment {

    @BindView(R.id.dateTextView)
    TextView dateTextView;

    @BindView(R.id.modeTextView)
    TextView modeTextView;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.divider)
    View divider;

    private LinearLayoutManager layoutManager;
    /**
     * Kept from onCreate until loadPlanComplete, because the list has no items to scroll before
     * then.
     */
    private Parcelable layoutManagerState;

    private DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
    /**
     * Month and two-digit year; in getModels this text is the key that groups the days by month.
     */
    private DateFormat monthFormat = new SimpleDateFormat("MM/yy");
    private PlanExpandableAdapter planExpandableAdapter;
    /**
     * Kept so that the adapter, which is built after the load, can restore its own state from it.
     */
    private Bundle savedInstanceState;

    private Plan plan;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_plan;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        if (savedInstanceState != null) {
            layoutManagerState = savedInstanceState.getParcelable("layoutManagerState");
        }
    }

    @Override
    protected void initActions() {
        mToolbar.setTitle("");
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        divider.setBackgroundResource(settings.isDayMode() ?
                R.color.content_divider : R.color.divider_n);
        modeTextView.setBackgroundResource(settings.isDayMode() ? R.color.daily_reading_mode_label : R.color.daily_reading_mode_label_n);
        ColorUtil.getInstance().setTextColor(modeTextView, settings.isDayMode() ? R.color.text_title : R.color.toolbar_color_n);

        BaseRecyclerViewAdapter.addTopSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_large));
        BaseRecyclerViewAdapter.addButtonSpaceDecoration(recyclerView, getDimenPixelSize(R.dimen.indent_large));


        PlanDBService planDBService = DaoServiceFactory.getInstance().getService(PlanDBService.class);
        long planId = 0;
        if (getArguments() != null) {
            planId = getArguments().getLong("planId", 0);
        }
        // Without a plan id of at least 1, nothing loads and the list stays empty under a blank
        // title.
        if (planId < 1) return;

        addDisposable(planDBService.getPlanByIdObservable(planId, true)
                .compose(RxUtil.<Plan>applyNetSchedulersSingle())

                .subscribe(this::loadPlanComplete));

    }

    /**
     * Receives the loaded plan, fills in the title, mode label and date range, then builds the
     * adapter from getModels, which reads the plan stored here.
     */
    private void loadPlanComplete(Plan plan) {
        this.plan = plan;

        mToolbar.setTitle(this.plan.getTitle());

        PlanMode planMode = this.plan.getPlanMode();
        if (planMode != null) {
            modeTextView.setText(planMode.getNameString());
        }

        dateTextView.setText(getDate(this.plan));

        planExpandableAdapter = new PlanExpandableAdapter(getModels(), this.plan.getMode_id(), this.plan.getStart_date());
        recyclerView.setAdapter(planExpandableAdapter);

        // Restored only after the adapter is set, so the saved position has items to apply to.
        if (layoutManagerState != null) {
            layoutManager.onRestoreInstanceState(layoutManagerState);
        }

        if (savedInstanceState != null) {
            planExpandableAdapter.onRestoreInstanceState(savedInstanceState);
        }

    }

    /**
     * The end date is the start plus (days − 1) fixed 24-hour days. For example, 30 days end 29 ×
     * PlanDBService.DAY after the start.
     */
    private String getDate(Plan plan) {
        return getDateFormat(plan.getStart_date()) + " - " +
                getDateFormat(plan.getStart_date() + (plan.getPlanDays().size() - 1) * PlanDBService.DAY);
    }

    private String getDateFormat(long time) {
        return dateFormat.format(new Date(time));
    }

    /**
     * Hides the progress indicator and returns an empty list when the plan, its days or its mode
     * is missing. Days go into a map keyed by month, so each month is built once; the months are
     * then sorted by DailyPlanMonthComparator.
     */
    private List<DailyPlanMonth> getModels() {
        mNavigationHandler.hideProgress();

        if (plan == null || plan.getPlanDays() == null
                || plan.getPlanMode() == null) {
            return new ArrayList<>();
        }

        Map<String, DailyPlanMonth> models = new HashMap<>();

        long startTime = plan.getStart_date();
        // The indicator is shown again and left on when the day count differs from the mode's
        // count.
        if (plan.getPlanDays().size() != plan.getPlanMode().getDayCount()) {
            mNavigationHandler.showProgress();
        }

        for (PlanDay planDay : plan.getPlanDays()) {

            // Days are 1-based: day 1 falls on the start date. Half a day more, then the day's
            // start, keeps a daylight-saving change from moving a day onto the one before.
            long time = PlanDBService.getDayStart(startTime + (planDay.getDay() - 1) * PlanDBService.DAY + PlanDBService.DAY / 2);

            String key = monthFormat.format(new Date(time));
            // The month is named from the first day that falls into it.
            if (!models.containsKey(key)) {
                DailyPlanMonth model = new DailyPlanMonth();
                model.setName(getMonthName(time));
                model.setPlanDays(new ArrayList<>());
                model.setTime(time);
                models.put(key, model);
            }

            // A day with an id of 0 or less still creates its month's entry but is not listed
            // under it.
            if (planDay.getId() > 0) {
                models.get(key).getChildList().add(planDay);
            }
        }

        List<DailyPlanMonth> result = new ArrayList<>();
        result.addAll(models.values());

        Collections.sort(result, new DailyPlanMonthComparator());

        return result;
    }

    private String getMonthName(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        // Calendar months count from 0, and that value is passed to CalendarUtil unchanged.
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        return CalendarUtil.getInstance().getMonthName(getActivity(), month) + ", " + year;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // A new Bundle is used when none is given; the scroll state goes in before the base call
        // and the adapter's state after it.
        if (outState == null) {
            outState = new Bundle();
        }
        if (layoutManager != null) {
            outState.putParcelable("layoutManagerState", layoutManager.onSaveInstanceState());
        }
        super.onSaveInstanceState(outState);
        if (planExpandableAdapter != null) {
            planExpandableAdapter.onSaveInstanceState(outState);
        }
    }
}
