/*
 * Shows one started reading plan in the daily reading list: its mode label, its percent done, the
 * day shown and that day's chapters as buttons. Each time updateView runs, it reads progress and
 * the day's chapters from PlanDBService. A long tap flips a chapter's read state in the database
 * and calls updateView again, so the percent and buttons rebuild from stored data. Taps on the
 * calendar and on a chapter go to positionListener, when one is set, with the plan or with that
 * chapter day.
 */
package org.soldalio.newbible.adapter.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.model.PlanMode;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.PlanDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.PlanChapterUtil;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;

/**
 * A started plan: its progress and the chapters of day dayPosition as buttons (a tap opens the
 * chapter, a long tap marks it read or unread).
 */
public class DailyReadingPlanViewHolder extends DailyReadingBaseViewHolder {
    @BindView(R.id.modeTextView) TextView modeTextView;
    @BindView(R.id.progressBar) ProgressBar progressBar;
    @BindView(R.id.progressTextView) TextView progressTextView;
    @BindView(R.id.dayTextView) TextView dayTextView;
    @BindView(R.id.chaptersFlowLayout) ViewGroup chaptersFlowLayout;
    @BindView(R.id.calendarButton) View calendarButton;

    private final PlanDBService planDBService = DaoServiceFactory.getInstance().getService(PlanDBService.class);
    /**
     * Read once when the holder is built, so the colours follow the mode that was set at that
     * time.
     */
    private final boolean dayMode = Settings.getInstance().isDayMode();
    /**
     * The plan last bound; the calendar click and each long tap use it.
     */
    private Plan plan;

    public DailyReadingPlanViewHolder(View itemView) {
        super(itemView);
        int textColor = dayMode ? R.color.text_title : R.color.daily_verses_text_n;
        ColorUtil.getInstance().setTextColor(progressTextView, textColor);
        ColorUtil.getInstance().setTextColor(dayTextView, textColor);
        // Set once, but plan is read at click time, so the click follows whatever plan the holder
        // was last bound to.
        calendarButton.setOnClickListener(v -> {
            if (positionListener != null) {
                positionListener.onOpenPlan(plan);
            }
        });
    }

    @Override
    public void updateView(Object model) {
        plan = (Plan) model;
        Context context = itemView.getContext();
        PlanMode planMode = plan.getPlanMode();
        modeTextView.setText(planMode.getNameString());
        modeTextView.setBackgroundResource(planMode.getColor().getColorRes());
        int[] progress = planDBService.getProgress(plan);
        // The first element is taken as a share of the second. E.g. 7 of 20 gives 7*100/20 = 35.
        // Integer division rounds down, and a second element of 0 gives 0 instead of a division by
        // zero.
        int percent = progress[1] == 0 ? 0 : progress[0] * 100 / progress[1];
        progressBar.setProgress(percent);
        progressTextView.setText(context.getString(R.string.daily_reading_progress, percent));
        dayTextView.setText(context.getString(R.string.daily_reading_day_of, dayPosition, planMode.getDayCount()));

        List<PlanChapterDay> chapterDays = new ArrayList<>();
        // Each plan day matching dayPosition replaces the list, so with duplicates the last match
        // wins; no match leaves the list empty.
        for (PlanDay planDay : plan.getPlanDays()) {
            if (planDay.getDay() == dayPosition) {
                chapterDays = planDBService.getChapterDays(planDay);
            }
        }
        // Old buttons go first, since a reused holder may carry another plan's or another day's
        // chapters.
        chaptersFlowLayout.removeAllViews();
        // A day without chapters shows one text instead of buttons.
        if (chapterDays.isEmpty()) {
            TextView emptyView = new TextView(context);
            emptyView.setText(R.string.daily_reading_no_chapter);
            ColorUtil.getInstance().setTextColor(emptyView, R.color.text_secondary);
            chaptersFlowLayout.addView(emptyView);
        }
        for (PlanChapterDay chapterDay : chapterDays) {
            chaptersFlowLayout.addView(createChapterButton(context, chapterDay, planMode.getColor().getColorRes()));
        }
    }

    private View createChapterButton(Context context, PlanChapterDay chapterDay, int colorRes) {
        TextView button = new TextView(context);
        button.setLayoutParams(new ViewGroup.LayoutParams(
                ScreenUtil.getInstance().getPixelSize(R.dimen.daily_reading_item_button_width), PlanChapterUtil.getButtonHeight()));
        button.setGravity(Gravity.CENTER);
        button.setSingleLine();
        button.setEllipsize(TextUtils.TruncateAt.END);
        // The label is the chapter name from ChapterCache, a space and the chapter number.
        button.setText(ChapterCache.getInstance().getChapterNameById(chapterDay.getChapter_id()) + " " + chapterDay.getChapter_num());
        boolean readed = chapterDay.getReaded();
        button.setSelected(readed);
        // Read chapters take the plan mode's colour; unread ones take the neutral label colour of
        // day or night.
        button.setBackgroundResource(readed ? colorRes : dayMode ? R.color.daily_reading_mode_label : R.color.daily_reading_mode_label_n);
        // The text is white on read buttons and on every button at night; only unread buttons by
        // day use the title colour.
        button.setTextColor(ContextCompat.getColor(context, readed || !dayMode ? R.color.white : R.color.text_title));
        button.setOnClickListener(v -> {
            if (positionListener != null) {
                positionListener.onOpenChapter(chapterDay);
            }
        });
        button.setOnLongClickListener(v -> {
            // Stores the opposite read state, then rebinds the whole row. Returning true consumes
            // the long tap, so no click follows it.
            planDBService.setChapterReaded(chapterDay, !chapterDay.getReaded());
            updateView(plan);
            return true;
        });
        return button;
    }
}
