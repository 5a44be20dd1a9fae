/*
 * Lists the reading plans as a mix of started Plan rows and not-yet-started PlanMode rows held in
 * one model list, and picks the holder and layout by the model's class. Before a Plan row is
 * bound, its holder gets the plan's current day number, worked out from the plan's start date and
 * the current time; then the base class binds the model. Both holder types report to the same
 * StartedPositionListener for starting a plan, opening a chapter or opening a plan.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.adapter.holder.DailyReadingBaseViewHolder;
import org.soldalio.newbible.adapter.holder.DailyReadingPlanViewHolder;
import org.soldalio.newbible.adapter.holder.DailyReadingStartViewHolder;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.service.db.PlanDBService;

/**
 * One row a plan mode: its started Plan (progress and the day's chapters) or, not started yet,
 * its PlanMode.
 */
public class DailyReadingRecyclerViewAdapter extends BaseRecyclerViewAdapter<Object> {
    private static final int TYPE_START = 0;
    private static final int TYPE_PLAN = 1;

    private final StartedPositionListener positionListener;

    public DailyReadingRecyclerViewAdapter(StartedPositionListener positionListener) {
        this.positionListener = positionListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Any model that is not a Plan, null included, gets the start layout.
        return getModel(position) instanceof Plan ? TYPE_PLAN : TYPE_START;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        DailyReadingBaseViewHolder holder = viewType == TYPE_PLAN
                ? new DailyReadingPlanViewHolder(inflater.inflate(R.layout.item_daily_reading_plan, parent, false))
                : new DailyReadingStartViewHolder(inflater.inflate(R.layout.item_daily_reading_start, parent, false));
        // setActionListener is on the shared holder base, so both row types report to the same
        // listener.
        holder.setActionListener(positionListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Object model = getModel(position);
        // The day position is set before the base class calls updateView, so the holder has it
        // while filling its views. It is worked out again on every bind, so it follows the clock
        // without any change to the model.
        if (model instanceof Plan) {
            ((DailyReadingBaseViewHolder) holder).setDayPosition(
                    PlanDBService.getDayNumber(((Plan) model).getStart_date(), System.currentTimeMillis()));
        }
        super.onBindViewHolder(holder, position);
    }

    public interface StartedPositionListener {
        void onStartPlan(PlanMode planMode);

        void onOpenChapter(PlanChapterDay chapterDay);

        void onOpenPlan(Plan plan);
    }
}
