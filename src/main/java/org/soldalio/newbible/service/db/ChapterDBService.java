package org.soldalio.newbible.service.db;

import io.reactivex.Observable;

import org.soldalio.newbible.service.db.cache.ChapterCache;

public class ChapterDBService {

    /** The number of pages, one a chapter of every book; loads the books if they are not yet. */
    public Observable<Integer> getPagesCountObservable() {
        return Observable.fromCallable(() -> {
            if (ChapterCache.getInstance().getPageCount() == 0) {
                ChapterCache.getInstance().init();
            }
            return ChapterCache.getInstance().getPageCount();
        });
    }
}
