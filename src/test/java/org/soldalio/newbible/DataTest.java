/*
 * Robolectric tests of the bundled database and its caches. They cover the mapping between page
 * numbers and book chapters, the import on first start, a repeated init that keeps user data, and
 * an import that fails and then succeeds. Each test reads the session through DaoServiceFactory,
 * so later calls see a re-init.
 */
package org.soldalio.newbible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.DaoSession;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextDao;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.service.db.cache.FolderCache;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import la.bible.catholique.en.francais.R;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

    private DaoSession session() {
        return DaoServiceFactory.getInstance().getDaoSession();
    }

    @Test
    public void pageMapsToBookAndChapterAndBack() {
        ChapterCache cache = ChapterCache.getInstance();
        int pages = 0;
        for (Chapter book : cache.getChapters()) {
            // book.getNum() serves as the book's chapter count. Pages run from 0 over all books in
            // list order, so if the first book had 50 chapters, page 50 would be chapter 1 of the
            // second.
            for (int num = 1; num <= book.getNum(); num++) {
                int page = cache.getPosition(book.getId(), num);
                assertEquals(pages++, page);
                Chapter chapter = cache.getByPagePosition(page);
                assertEquals(book.getId(), chapter.getId());
                assertEquals(num, chapter.getNum());
            }
        }
        assertEquals(pages, cache.getPageCount());
        // One past the last page maps to no chapter.
        assertNull(cache.getByPagePosition(pages));
        assertEquals("Genèse 1", cache.getByPagePosition(0).getTitle() + " " + cache.getByPagePosition(0).getNum());

        // Matthieu 1 starts at verse 18: rank counts the verses of the page from 1
        List<Text> texts = new TextDBService().getPageTexts(cache.getPosition(6, 1));
        assertEquals(18, texts.get(0).getPosition());
        assertEquals(1, texts.get(0).getRank());
        // A freshly imported verse carries no marks.
        assertTrue(texts.get(0).getTextSpanList().isEmpty());
    }

    @Test
    public void firstStartImportsTheBundledBible() {
        assertFalse(MainActivity.copyDbError);
        Set<Integer> modes = new HashSet<>();
        // Verses matching "dieu" are grouped by the mode of their chapter, and three distinct mode
        // values must turn up.
        for (Text text : session().getTextDao().queryBuilder().where(TextDao.Properties.Ntext.like("%dieu%")).list()) {
            modes.add(ChapterCache.getInstance().getChapterById(text.getChapter_id()).getMode());
        }
        assertEquals(3, modes.size());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.default_folder_title),
                session().getFolderDao().load(0L).getTitle());
        // Folder 0 exists after import with the default title, and FolderCache gives the same
        // name.
        assertEquals(session().getFolderDao().load(0L).getTitle(), FolderCache.getInstance().getNameById(0));
    }

    @Test
    public void secondStartKeepsMarksWithoutImport() {
        long count = session().getTextDao().count();
        TextDBService service = DaoServiceFactory.getInstance().getService(TextDBService.class);
        Text text = service.getPageTexts(0).get(0);
        text.setBookmark_date(1234L);
        service.update(text);

        // A second init on the existing database must not re-import, which would change the row
        // count, nor reset the bookmark date set above.
        DaoServiceFactory.getInstance().init(RuntimeEnvironment.getApplication());

        assertEquals(count, session().getTextDao().count());
        assertEquals(1234L, DaoServiceFactory.getInstance().getService(TextDBService.class)
                .getText(text.getId()).getBookmark_date());
    }

    @Test
    public void failedImportSetsCopyDbErrorAndIsRetried() {
        Application app = RuntimeEnvironment.getApplication();
        // Deleting the database forces the next init to import again, and assets that throw make
        // that import fail.
        app.deleteDatabase(DaoServiceFactory.DB_NAME);
        DaoServiceFactory.getInstance().init(new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                throw new IllegalStateException("no assets");
            }
        });
        assertTrue(MainActivity.copyDbError);
        assertEquals(0, session().getChapterDao().count());

        // A later successful init clears the flag and fills the chapter table.
        DaoServiceFactory.getInstance().init(app);
        assertFalse(MainActivity.copyDbError);
        assertEquals(8, session().getChapterDao().count());
    }
}
