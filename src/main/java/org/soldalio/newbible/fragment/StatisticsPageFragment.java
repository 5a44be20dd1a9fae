/*
 * Shows one page of reading statistics for a mode of 0, 1 or 2, whose titles are all books, Old
 * Testament and New Testament. The mode comes from setChapterMode before onCreate or from
 * "modeParam" in the saved Bundle, and is saved back under that key. initActions sets up the list
 * and adapter, title and chart, and starts loading. Loading runs two queries through the
 * statistics service: the chapter list feeds the adapter and triggers a third query for read
 * counts, while the header model drives the percent text and the progress arc. Each subscription
 * is registered with addDisposable.
 */
package org.soldalio.newbible.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.adapter.recycler.StatisticsPageAdapter;
import org.soldalio.newbible.model.StatisticsChapterModel;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.StatisticsDBService;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.view.CircleProgressView;
import org.soldalio.newbible.view.layoutmanager.StatisticsPageLayoutManager;

public class StatisticsPageFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.headerPercentTextView)
    TextView headerPercentTextView;
    @BindView(R.id.pageNameTextView)
    TextView pageNameTextView;
    @BindView(R.id.circleProgressView)
    CircleProgressView circleProgressView;
    @BindView(R.id.circleBackgroundProgressView)
    CircleProgressView circleBackgroundProgressView;

    private StatisticsDBService service;
    private StatisticsPageAdapter adapter;
    /**
     * 0, 1 or 2; selects both the data queried and the page title.
     */
    private int mode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A positive mode set through setChapterMode before onCreate wins over the Bundle; a mode
        // of 0 does not block the restore.
        if (mode > 0) {
            return;
        }
        mode = 0;
        // Clamps the saved value: 1 stays 1, 2 or more becomes 2, anything else becomes 0; for
        // example 5 gives 2 and -1 gives 0.
        int modeFromBundle = savedInstanceState != null ? savedInstanceState.getInt("modeParam", 0) : 0;
        if(modeFromBundle == 1) {
            mode = 1;
        }
        if(modeFromBundle >= 2) {
            mode = 2;
        }
    }

    public void setChapterMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected void initActions() {
        boolean isDayMode = settings.isDayMode();
        recyclerView.setBackgroundResource(isDayMode ?
                R.color.window_background :
                R.color.window_background_n);
        service = DaoServiceFactory.getInstance().getService(StatisticsDBService.class);
        recyclerView.setLayoutManager(new StatisticsPageLayoutManager(getContext()));
        adapter = new StatisticsPageAdapter();
        recyclerView.setAdapter(adapter);

        pageNameTextView.setText(getModeListTitle());
        loadData();
        prepareChart();
    }

    private void prepareChart() {
        circleBackgroundProgressView.setTextEnabled(false);
        circleBackgroundProgressView.setInterpolator(new AccelerateDecelerateInterpolator());
        circleBackgroundProgressView.setStartAngle(135f);
        // The background arc is fixed at 68 from a 135 degree start, marking the full range the
        // front arc can fill.
        circleBackgroundProgressView.setProgress(68);

        circleProgressView.setTextEnabled(false);
        circleProgressView.setInterpolator(new AccelerateDecelerateInterpolator());
        circleProgressView.setStartAngle(135f);
    }

    private void loadData() {
        addDisposable(service.readChaptersObservable(mode).compose(RxUtil.applyNetSchedulers()).subscribe(this::readChaptersComplete));

        addDisposable(service.readHeaderObservable(mode).compose(RxUtil.applyNetSchedulers()).subscribe(model -> {
            headerPercentTextView.setText(Double.toString(model.getPercentCount()) + "%");

            // Scales the percent onto the 68-unit arc: 50 percent gives 34, and 100 or more is
            // capped at exactly 68 so the arc never passes the background.
            float progress = (float) (0.68 * model.getPercentCount());
            if (model.getPercentCount() >= 100.0) {
                progress = 68;
            }

            // The cast applies before the multiply, so 50.7 percent animates for 50 * 20 = 1000
            // ms.
            circleProgressView.setProgressWithAnimation(progress, (int) model.getPercentCount() * 20);
            adapter.setHeaderModel(model);
        }));
    }

    private void readChaptersComplete(List<StatisticsChapterModel> statisticsChapterModels) {
        adapter.setModels(statisticsChapterModels);
        adapter.notifyDataSetChanged();
        // Read counts are queried only after the chapter list arrives, using those same models,
        // and then update the adapter in place.
        addDisposable(service.getStatisticsObservable(statisticsChapterModels).compose(RxUtil.applyNetSchedulers()).subscribe(models -> adapter.updateReadCount(models)));
    }

    private int getModeListTitle() {
        // Mode 0 means all books, 1 means Old Testament, and any other value means New Testament.
        return mode == 0 ?
                R.string.statistics_list_all_books :
                mode == 1 ? R.string.statistics_list_old_testament : R.string.statistics_list_new_testament;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_statistics_page;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState == null) {
            outState = new Bundle();
        }
        // Read back in onCreate and clamped there.
        outState.putInt("modeParam", mode);
        super.onSaveInstanceState(outState);
    }

    /**
     * Both day and night backgrounds are transparent, so the page draws no background of its own.
     */
    @Override
    protected int getFragmentDayBackground() {
        return android.R.color.transparent;
    }

    @Override
    protected int getFragmentNightBackground() {
        return android.R.color.transparent;
    }
}
