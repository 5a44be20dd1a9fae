/*
 * greenDAO schema entry point for ten entity tables at schema version 1. createAllTables and
 * dropAllTables run the table statements of the same ten DAOs. Registering each DAO class in the
 * constructor builds the config map that newSession passes to DaoSession. OpenHelper creates all
 * tables when the database is new, while DevOpenHelper handles a version change by dropping every
 * table and recreating them empty, so stored rows are lost on upgrade.
 */
package org.soldalio.newbible.dao.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.soldalio.newbible.dao.model.ChapterDao;
import org.soldalio.newbible.dao.model.DailyVerseDao;
import org.soldalio.newbible.dao.model.FolderDao;
import org.soldalio.newbible.dao.model.NoteDao;
import org.soldalio.newbible.dao.model.PlanDao;
import org.soldalio.newbible.dao.model.PlanChapterDayDao;
import org.soldalio.newbible.dao.model.PlanDayDao;
import org.soldalio.newbible.dao.model.StatPageDao;
import org.soldalio.newbible.dao.model.TextDao;
import org.soldalio.newbible.dao.model.TextSpanDao;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper. Raising this value makes Android's open helper call onUpgrade on
     * databases created at a lower version.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * With ifNotExists true, each CREATE uses IF NOT EXISTS, so running this against an existing
     * schema leaves present tables in place.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        TextDao.createTable(db, ifNotExists);
        ChapterDao.createTable(db, ifNotExists);
        FolderDao.createTable(db, ifNotExists);
        DailyVerseDao.createTable(db, ifNotExists);
        PlanDao.createTable(db, ifNotExists);
        PlanDayDao.createTable(db, ifNotExists);
        PlanChapterDayDao.createTable(db, ifNotExists);
        NoteDao.createTable(db, ifNotExists);
        StatPageDao.createTable(db, ifNotExists);
        TextSpanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        TextDao.dropTable(db, ifExists);
        ChapterDao.dropTable(db, ifExists);
        FolderDao.dropTable(db, ifExists);
        DailyVerseDao.dropTable(db, ifExists);
        PlanDao.dropTable(db, ifExists);
        PlanDayDao.dropTable(db, ifExists);
        PlanChapterDayDao.dropTable(db, ifExists);
        NoteDao.dropTable(db, ifExists);
        StatPageDao.dropTable(db, ifExists);
        TextSpanDao.dropTable(db, ifExists);
    }

    /**
     * Abstract because onUpgrade is left to subclasses. onCreate builds every table without IF NOT
     * EXISTS, since it runs only on a new database.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Each registered DAO class gets a DaoConfig in daoConfigMap, and DaoSession looks up exactly
     * these ten classes.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(TextDao.class);
        registerDaoClass(ChapterDao.class);
        registerDaoClass(FolderDao.class);
        registerDaoClass(DailyVerseDao.class);
        registerDaoClass(PlanDao.class);
        registerDaoClass(PlanDayDao.class);
        registerDaoClass(PlanChapterDayDao.class);
        registerDaoClass(NoteDao.class);
        registerDaoClass(StatPageDao.class);
        registerDaoClass(TextSpanDao.class);
    }

    /**
     * Uses the Session identity scope, which keeps one cached object per primary key for the life
     * of the returned session.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
