/*
 * Shows one plan as an expandable list of months whose children are the plan's days. The
 * constructor works out today's day number from the plan's start date, expands each month that
 * holds that day, and takes the accent colour from the plan's mode. Month rows show the read days
 * out of all days. Day rows show the day number with its calendar date, a read mark in the mode
 * colour, and a highlighted background for today. Day mode is read only once, when the adapter is
 * built.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.PlanModeUtil;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.model.DailyPlanMonth;
import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

/**
 * A plan's months (with their read days) and, expanded, their days; the current month starts
 * expanded and today's day is marked.
 */
public class PlanExpandableAdapter extends ExpandableRecyclerAdapter<DailyPlanMonth, PlanDay,
        PlanExpandableAdapter.MonthViewHolder, PlanExpandableAdapter.DayViewHolder> {

    /**
     * Formats each day's calendar date as day and month only, in the default locale and time zone.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("dd/MM");
    private final int colorRes;
    private final long startDate;
    /**
     * Today's number counted from startDate by PlanDBService.getDayNumber; it is compared with
     * PlanDay.getDay to find today's row.
     */
    private final int today;
    /**
     * Read once, so a later mode switch shows only in a newly built adapter.
     */
    private final boolean dayMode = Settings.getInstance().isDayMode();

    public PlanExpandableAdapter(List<DailyPlanMonth> months, int modeId, long startDate) {
        super(months);
        PlanMode planMode = PlanModeUtil.getPlansMode().get(modeId);
        // A mode id that is not in the map falls back to the primary colour.
        this.colorRes = planMode != null ? planMode.getColor().getColorRes() : R.color.colorPrimary;
        this.startDate = startDate;
        this.today = PlanDBService.getDayNumber(startDate, System.currentTimeMillis());
        // Expands every month that has a day equal to today; if no day matches, all months stay
        // collapsed.
        for (int i = 0; i < months.size(); i++) {
            for (PlanDay planDay : months.get(i).getChildList()) {
                if (planDay.getDay() == today) {
                    expandParent(i);
                }
            }
        }
    }

    @Override
    public MonthViewHolder onCreateParentViewHolder(ViewGroup parent, int viewType) {
        return new MonthViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plan_month, parent, false));
    }

    @Override
    public DayViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new DayViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_plan_day, parent, false));
    }

    @Override
    public void onBindParentViewHolder(MonthViewHolder holder, int parentPosition, DailyPlanMonth month) {
        int read = 0;
        for (PlanDay planDay : month.getChildList()) {
            // Counts the read days: a month of 10 days with 4 of them read shows "4 / 10".
            read += planDay.getReaded() ? 1 : 0;
        }
        holder.titleTextView.setText(month.getName());
        holder.countTextView.setText(read + " / " + month.getChildList().size());
    }

    @Override
    public void onBindChildViewHolder(DayViewHolder holder, int parentPosition, int childPosition, PlanDay planDay) {
        View view = holder.itemView;
        // Day 1 falls on startDate itself and day 2 one DAY later: (day - 1) days are added to
        // startDate.
        holder.titleTextView.setText(view.getContext().getString(R.string.daily_reading_day, planDay.getDay())
                + "  " + dateFormat.format(new Date(startDate + (planDay.getDay() - 1) * PlanDBService.DAY)));
        // INVISIBLE rather than GONE keeps the row layout the same whether or not the day is read.
        holder.readTextView.setVisibility(planDay.getReaded() ? View.VISIBLE : View.INVISIBLE);
        ColorUtil.getInstance().setTextColor(holder.readTextView, colorRes);
        // Today's row is highlighted, with separate colours for day mode and night mode.
        view.setBackgroundResource(planDay.getDay() == today ? (dayMode ? R.color.daily_reading_mode_label : R.color.daily_reading_mode_label_n)
                : (dayMode ? R.color.white : R.color.item_background_n));
    }

    /**
     * Title colour for both holder types, chosen by the day/night setting at the time the holder
     * is created.
     */
    private static void setTextColor(TextView textView) {
        ColorUtil.getInstance().setTextColor(textView, Settings.getInstance().isDayMode() ? R.color.text_title : R.color.daily_verses_text_n);
    }

    static class MonthViewHolder extends ParentViewHolder<DailyPlanMonth, PlanDay> {
        final TextView titleTextView;
        final TextView countTextView;

        MonthViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.titleTextView);
            countTextView = itemView.findViewById(R.id.countTextView);
            setTextColor(titleTextView);
            // A tap anywhere on the month row expands or collapses it.
            setMainItemClickToExpand();
        }
    }

    static class DayViewHolder extends ChildViewHolder<PlanDay> {
        final TextView titleTextView;
        final TextView readTextView;

        DayViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.titleTextView);
            readTextView = itemView.findViewById(R.id.readTextView);
            setTextColor(titleTextView);
        }
    }
}
