package org.soldalio.newbible.service.db.cache;

import android.database.MatrixCursor;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.ChapterDao;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.util.Settings;

/**
 * The books in Bible order. A page is one chapter of one book: the pages of a book follow those of
 * the book before it.
 */
public class ChapterCache {

    private List<Chapter> chapters = new ArrayList<>();
    private int[] firstPages = new int[0];
    private int pageCount;

    private static class SingletonHelper {
        private static final ChapterCache INSTANCE = new ChapterCache();
    }

    private ChapterCache() {
    }

    public static ChapterCache getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public synchronized void init() {
        List<Chapter> books = new ArrayList<>();
        if (DaoServiceFactory.getInstance().getDaoSession() != null) {
            books = DaoServiceFactory.getInstance().getDaoSession().getChapterDao().queryBuilder()
                    .orderAsc(ChapterDao.Properties.Id).list();
        }
        int[] firsts = new int[books.size()];
        int count = 0;
        for (int i = 0; i < books.size(); i++) {
            firsts[i] = count;
            count += books.get(i).getNum();
        }
        chapters = books;
        firstPages = firsts;
        pageCount = count;
    }

    public List<Chapter> getChapters() {
        return chapters;
    }

    public int getPageCount() {
        return pageCount;
    }

    /** The page's book, with num set to the page's chapter number; null outside the pages. */
    public Chapter getByPagePosition(int page) {
        for (int i = chapters.size() - 1; i >= 0; i--) {
            if (page >= firstPages[i]) {
                Chapter book = chapters.get(i);
                if (page - firstPages[i] >= book.getNum()) {
                    return null;
                }
                Chapter chapter = new Chapter();
                chapter.setId(book.getId());
                chapter.setTitle(book.getTitle());
                chapter.setMode(book.getMode());
                chapter.setNum(page - firstPages[i] + 1);
                return chapter;
            }
        }
        return null;
    }

    /** The page of chapter chapterNum (1-based) of the book; 0 for an unknown book. */
    public int getPosition(long chapterId, int chapterNum) {
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i).getId() == chapterId) {
                return firstPages[i] + Math.max(0, Math.min(chapterNum, chapters.get(i).getNum()) - 1);
            }
        }
        return 0;
    }

    public Chapter getChapterById(long chapterId) {
        for (Chapter chapter : chapters) {
            if (chapter.getId() == chapterId) {
                return chapter;
            }
        }
        return null;
    }

    public String getChapterNameById(long chapterId) {
        Chapter chapter = getChapterById(chapterId);
        return chapter == null ? "" : chapter.getTitle();
    }

    /** The title of the book of the last page read. */
    public String getCurrentTitle() {
        Chapter chapter = getByPagePosition(Settings.getInstance().getLastPage());
        return chapter == null ? "" : chapter.getTitle();
    }

    /** The books whose title contains the query, accents and case aside, as (_id, TITLE) rows. */
    public Observable<MatrixCursor> searchObservable(String query) {
        return Observable.fromCallable(() -> {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "TITLE"});
            String word = DaoServiceFactory.normalize(query == null ? "" : query.trim());
            for (Chapter chapter : chapters) {
                if (DaoServiceFactory.normalize(chapter.getTitle()).contains(word)) {
                    cursor.addRow(new Object[]{chapter.getId(), chapter.getTitle()});
                }
            }
            return cursor;
        });
    }
}
