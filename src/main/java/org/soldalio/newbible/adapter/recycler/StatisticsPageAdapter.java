/*
 * Feeds a RecyclerView with one row per StatisticsChapterModel, plus a total row from a
 * StatisticsHeaderModel placed first once one is set. Setting the header shifts every row down by
 * one, so getItemCount and onBindViewHolder must apply the same offset. All rows share one layout
 * and StatisticsViewHolder, which fills a title, a "read of total" text and a progress bar from
 * whichever model it gets.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.model.StatisticsChapterModel;
import org.soldalio.newbible.model.StatisticsHeaderModel;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

/**
 * A row per book with its chapters read of its total, under a total row once the header is set.
 */
public class StatisticsPageAdapter extends BaseRecyclerViewAdapter<StatisticsChapterModel> {

    /**
     * Null until setHeaderModel is called; while null there is no total row and positions map
     * straight onto the models.
     */
    private StatisticsHeaderModel headerModel;

    /**
     * A header appearing or changing moves every position, so the whole list is refreshed instead
     * of a single item.
     */
    public void setHeaderModel(StatisticsHeaderModel headerModel) {
        this.headerModel = headerModel;
        notifyDataSetChanged();
    }

    public void updateReadCount(List<StatisticsChapterModel> models) {
        setModels(models);
    }

    @Override
    public int getItemCount() {
        // Example: 5 book models with a header set give 6 rows; with no header, 5.
        return super.getItemCount() + (headerModel == null ? 0 : 1);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // With a header, position 0 shows the total and position 3 shows model 2; with none,
        // position 3 shows model 3.
        holder.updateView(headerModel == null ? getModel(position) : position == 0 ? headerModel : getModel(position - 1));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one view type exists, so viewType is not consulted.
        return new StatisticsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_statistics_chapter, parent, false));
    }

    static class StatisticsViewHolder extends BaseViewHolder {
        private final TextView titleTextView;
        private final TextView countTextView;
        private final ProgressBar progressBar;

        StatisticsViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.titleTextView);
            countTextView = itemView.findViewById(R.id.countTextView);
            progressBar = itemView.findViewById(R.id.progressBar);
            // The text color is chosen from the day-mode setting as it stands when the holder is
            // created.
            ColorUtil.getInstance().prepareTextMode(itemView, Settings.getInstance().isDayMode() ? R.color.text_title : R.color.menu_title_text_n);
        }

        @Override
        public void updateView(Object model) {
            // The header is tested first; any other non-null model is cast to
            // StatisticsChapterModel, and a null model leaves the row's views unchanged.
            if (model instanceof StatisticsHeaderModel) {
                StatisticsHeaderModel header = (StatisticsHeaderModel) model;
                show(itemView.getContext().getString(R.string.statistics_total), header.getReadCount(), header.getCount());
            } else if (model != null) {
                StatisticsChapterModel chapter = (StatisticsChapterModel) model;
                show(chapter.getTitle(), chapter.getReadCount(), chapter.getCount());
            }
        }

        private void show(String title, int readCount, int count) {
            titleTextView.setText(title);
            // Example: readCount 3 and count 10 fill the read-count string with 3 and 10, and the
            // bar below shows 3 of 10.
            countTextView.setText(itemView.getContext().getString(R.string.statistics_read_count, readCount, count));
            // Max is set before progress because ProgressBar clamps progress to the current max,
            // which may be a smaller value left from a previous bind.
            progressBar.setMax(count);
            progressBar.setProgress(readCount);
        }
    }
}
