/*
 * Computes reading statistics by joining the books in ChapterCache with the StatPage rows.
 * readChaptersObservable gives one model per book with its chapter count. getStatisticsObservable
 * then fills in the read counts of those same models. readHeaderObservable sums the chapters and
 * the read chapters over the books of the mode.
 */
package org.soldalio.newbible.service.db;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.StatPage;
import org.soldalio.newbible.model.StatisticsChapterModel;
import org.soldalio.newbible.model.StatisticsHeaderModel;
import org.soldalio.newbible.service.db.cache.ChapterCache;

/**
 * Reading statistics from the StatPage rows (one per chapter read; a chapter read again counts
 * once). mode: 0 all books, 1 Old Testament, 2 New Testament.
 */
public class StatisticsDBService {

    public Observable<List<StatisticsChapterModel>> readChaptersObservable(int mode) {
        return Observable.fromCallable(() -> {
            List<StatisticsChapterModel> models = new ArrayList<>();
            for (Chapter chapter : getChapters(mode)) {
                models.add(new StatisticsChapterModel(chapter.getId(), chapter.getTitle(), chapter.getNum()));
            }
            return models;
        });
    }

    public Observable<StatisticsHeaderModel> readHeaderObservable(int mode) {
        return Observable.fromCallable(() -> {
            Map<Long, Set<Integer>> readChapters = getReadChapters();
            int count = 0;
            int readCount = 0;
            for (Chapter chapter : getChapters(mode)) {
                // Each book adds its num, its chapter count; two books of 50 and 40 chapters give
                // a count of 90.
                count += chapter.getNum();
                Set<Integer> nums = readChapters.get(chapter.getId());
                // Counts distinct chapters read, so rows for chapters 1, 1 and 2 of one book add
                // 2.
                readCount += nums == null ? 0 : nums.size();
            }
            return new StatisticsHeaderModel(readCount, count);
        });
    }

    public Observable<List<StatisticsChapterModel>> getStatisticsObservable(List<StatisticsChapterModel> models) {
        return Observable.fromCallable(() -> {
            Map<Long, Set<Integer>> readChapters = getReadChapters();
            // The given models are changed in place, and the same list is emitted.
            for (StatisticsChapterModel model : models) {
                Set<Integer> nums = readChapters.get(model.getChapterId());
                model.setReadCount(nums == null ? 0 : nums.size());
            }
            return models;
        });
    }

    /**
     * The Old Testament page counts the deuterocanonical books (Chapter.mode 1) with those of mode
     * 0, as the Catholic Old Testament holds them.
     */
    private List<Chapter> getChapters(int mode) {
        List<Chapter> chapters = new ArrayList<>();
        for (Chapter chapter : ChapterCache.getInstance().getChapters()) {
            // Comparing the two tests keeps only mode 2 books when mode is 2. Any other mode
            // except 0 keeps every book whose mode is not 2.
            if (mode == 0 || (mode == 2) == (chapter.getMode() == 2)) {
                chapters.add(chapter);
            }
        }
        return chapters;
    }

    private Map<Long, Set<Integer>> getReadChapters() {
        Map<Long, Set<Integer>> readChapters = new HashMap<>();
        // Loads every StatPage row on each call and groups the chapter numbers by book id.
        for (StatPage statPage : DaoServiceFactory.getInstance().getDaoSession().getStatPageDao().loadAll()) {
            Set<Integer> nums = readChapters.get(statPage.getChapter_id());
            if (nums == null) {
                nums = new HashSet<>();
                readChapters.put(statPage.getChapter_id(), nums);
            }
            nums.add(statPage.getChapter_num());
        }
        return readChapters;
    }
}
