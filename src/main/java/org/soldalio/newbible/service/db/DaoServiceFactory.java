/*
 * Opens the one greenDAO database and, on the first run, fills it from a line-based asset. It also
 * keeps one instance of each service class. init must run before getDaoSession or any service that
 * reads through it. init clears MainActivity.copyDbError and sets it again when opening or
 * importing fails. The import runs only while the chapter table is empty, so a filled database is
 * opened as it is. normalize gives the lower-case, accent-free form stored in each verse's ntext.
 */
package org.soldalio.newbible.service.db;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import la.bible.catholique.en.francais.R;

import org.greenrobot.greendao.database.Database;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.DaoMaster;
import org.soldalio.newbible.dao.model.DaoSession;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dao.model.Text;

/**
 * Opens the database and hands out one instance of each DB service. On the first start (no books
 * yet) the database is filled from the bundled Bible in assets.
 */
public class DaoServiceFactory {

    public static final String DB_NAME = "bible.db";
    public static final String BIBLE_ASSET = "bible.txt";

    /**
     * Service instances keyed by their class. getService creates them on demand, and init drops
     * them so they are rebuilt after the database is reopened.
     */
    private final Map<Class<?>, Object> services = new HashMap<>();
    private DaoMaster.OpenHelper helper;
    private DaoSession daoSession;

    /**
     * Holder idiom: the instance is created when getInstance first loads this class, and the JVM
     * runs that initialization only once.
     */
    private static class SingletonHelper {
        private static final DaoServiceFactory INSTANCE = new DaoServiceFactory();
    }

    private DaoServiceFactory() {
    }

    public static DaoServiceFactory getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public void init(Context context) {
        MainActivity.copyDbError = false;
        services.clear();
        if (helper != null) {
            helper.close();
        }
        try {
            // greenDAO's DevOpenHelper drops and recreates the tables when the schema version
            // changes; the chapter table is then empty, which starts a fresh import.
            helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
            Database db = helper.getWritableDb();
            daoSession = new DaoMaster(db).newSession();
            if (daoSession.getChapterDao().count() == 0) {
                importBible(context, db);
            }
        } catch (Exception e) {
            // Any failure, including one from importBible after its rollback, is reported only
            // through this flag.
            MainActivity.copyDbError = true;
        }
    }

    /**
     * Bundled file, one item a line: "#id|mode|title" a book, "=n" its chapter n, "*heading" the
     * heading of the next verse, "n|text" verse n, "//" a comment. All rows go in one transaction.
     */
    private void importBible(Context context, Database db) throws Exception {
        db.beginTransaction();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(BIBLE_ASSET), StandardCharsets.UTF_8))) {
            // The default folder gets the fixed id 0 before any book or verse is inserted.
            Folder folder = new Folder();
            folder.setId(0L);
            folder.setTitle(context.getString(R.string.default_folder_title));
            daoSession.getFolderDao().insert(folder);
            Chapter book = null;
            int chapterNum = 0;
            int rank = 0;
            String head = null;
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty() || line.startsWith("//")) {
                    continue;
                }
                char type = line.charAt(0);
                if (type == '#') {
                    // Each '=' line sets the book's num only in memory, so the book row is written
                    // again when the next book starts. It ends as its last chapter number, e.g. 50
                    // after "=1" to "=50".
                    if (book != null) {
                        daoSession.getChapterDao().update(book);
                    }
                    String[] parts = line.substring(1).split("\\|");
                    book = new Chapter();
                    book.setId(Long.parseLong(parts[0]));
                    book.setMode(Integer.parseInt(parts[1]));
                    book.setTitle(parts[2]);
                    daoSession.getChapterDao().insert(book);
                } else if (type == '=') {
                    chapterNum = Integer.parseInt(line.substring(1));
                    // Ranks restart at each chapter and count verses 1, 2, 3 in file order,
                    // whatever their printed numbers.
                    rank = 0;
                    book.setNum(chapterNum);
                } else if (type == '*') {
                    head = line.substring(1);
                } else {
                    // Only the first '|' splits the line, so "3|a|b" gives position 3 and the text
                    // "a|b".
                    int bar = line.indexOf('|');
                    Text text = new Text();
                    text.setChapter_id(book.getId());
                    text.setChapter_num(chapterNum);
                    text.setPosition(Integer.parseInt(line.substring(0, bar)));
                    text.setRank(++rank);
                    text.setText(line.substring(bar + 1));
                    text.setNtext(normalize(text.getText()));
                    text.setHead(head);
                    // A heading belongs only to the verse right after it.
                    head = null;
                    daoSession.getTextDao().insert(text);
                }
            }
            daoSession.getChapterDao().update(book);
            // Without this call, endTransaction rolls back every row inserted above.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            daoSession.clear();
        }
    }

    /** Lower case, without tags or accents: the form searches compare. */
    public static String normalize(String text) {
        // Tags are removed first, then the text is lowered with French rules, then NFD splits
        // accented letters so their combining marks can be dropped: "<i>Évangile</i>" becomes
        // "evangile".
        String plain = text.replaceAll("<[^>]*>", "").toLowerCase(Locale.FRENCH);
        return Normalizer.normalize(plain, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getService(Class<T> serviceClass) {
        Object service = services.get(serviceClass);
        if (service == null) {
            try {
                // The service class needs a public no-argument constructor; any failure is wrapped
                // in IllegalStateException.
                service = serviceClass.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            services.put(serviceClass, service);
        }
        return (T) service;
    }
}
