/*
 * Sets up the local database schema for ten entity tables and hands out sessions for working with
 * them. The constructor registers each DAO class with the base master, which builds the config map
 * that every newSession call passes on to a DaoSession. The static create and drop methods run
 * each DAO's table statement in one fixed order. The open helpers call them when Android creates
 * or upgrades the database file. newDevSession chains the pieces: it opens a writable database
 * through DevOpenHelper, wraps it in a master, then opens a session.
 */
package org.soldalio.newbible.dao.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper as the database version; raising it sends an existing database
     * through onUpgrade, which in DevOpenHelper wipes all data.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each of the ten DAOs must appear here, in dropAllTables, in the constructor and in
        // DaoSession; an entity left out of one list has no table or no registered config.
        ChapterDao.createTable(db, ifNotExists);
        DailyVerseDao.createTable(db, ifNotExists);
        FolderDao.createTable(db, ifNotExists);
        NoteDao.createTable(db, ifNotExists);
        PlanDao.createTable(db, ifNotExists);
        PlanChapterDayDao.createTable(db, ifNotExists);
        PlanDayDao.createTable(db, ifNotExists);
        StatPageDao.createTable(db, ifNotExists);
        TextDao.createTable(db, ifNotExists);
        TextSpanDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        ChapterDao.dropTable(db, ifExists);
        DailyVerseDao.dropTable(db, ifExists);
        FolderDao.dropTable(db, ifExists);
        NoteDao.dropTable(db, ifExists);
        PlanDao.dropTable(db, ifExists);
        PlanChapterDayDao.dropTable(db, ifExists);
        PlanDayDao.dropTable(db, ifExists);
        StatPageDao.dropTable(db, ifExists);
        TextDao.dropTable(db, ifExists);
        TextSpanDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // False because onCreate runs only on a newly created database that has no tables yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with ifExists true so a table absent from the old schema does not fail, then
            // onCreate rebuilds the empty schema; all rows are lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(db).newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ChapterDao.class);
        registerDaoClass(DailyVerseDao.class);
        registerDaoClass(FolderDao.class);
        registerDaoClass(NoteDao.class);
        registerDaoClass(PlanDao.class);
        registerDaoClass(PlanChapterDayDao.class);
        registerDaoClass(PlanDayDao.class);
        registerDaoClass(StatPageDao.class);
        registerDaoClass(TextDao.class);
        registerDaoClass(TextSpanDao.class);
    }
    
    public DaoSession newSession() {
        // With session scope, a row loaded twice within one session yields the same entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
