/*
 * Maps PlanChapterDay objects to the PLAN_CHAPTER_DAY SQLite table for greenDAO's AbstractDao,
 * which calls bindValues when writing and readEntity or readKey when reading a cursor row. Column
 * order is fixed by Properties: each ordinal is the cursor offset and, plus one, the statement
 * bind index. createTable, both bind methods and readEntity must therefore stay in step.
 */
package org.soldalio.newbible.dao.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PlanChapterDayDao extends AbstractDao<PlanChapterDay, Long> {

    public static final String TABLENAME = "PLAN_CHAPTER_DAY";

    public static class Properties {
        /**
         * Arguments are ordinal, Java type, field name, primary-key flag and column name; only Id
         * is a key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Plan_day_id = new Property(1, long.class, "plan_day_id", false, "PLAN_DAY_ID");
        public final static Property Chapter_id = new Property(2, long.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Chapter_num = new Property(3, int.class, "chapter_num", false, "CHAPTER_NUM");
        public final static Property Readed = new Property(4, boolean.class, "readed", false, "READED");
    }

    public PlanChapterDayDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists true, IF NOT EXISTS is added, so a repeated call on an existing table does
     * nothing instead of failing.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PLAN_CHAPTER_DAY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"PLAN_DAY_ID\" INTEGER NOT NULL ," +
                "\"CHAPTER_ID\" INTEGER NOT NULL ," +
                "\"CHAPTER_NUM\" INTEGER NOT NULL ," +
                "\"READED\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAN_CHAPTER_DAY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlanChapterDay entity) {
        // Statements are reused across entities; clearing first leaves the id slot NULL when
        // getId() is null, so SQLite assigns a new rowid instead of reusing the previous entity's
        // id.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) { stmt.bindLong(1, id); }
        stmt.bindLong(2, entity.getPlan_day_id());
        stmt.bindLong(3, entity.getChapter_id());
        stmt.bindLong(4, entity.getChapter_num());
        // The boolean is stored as 1 or 0 because the column is INTEGER.
        stmt.bindLong(5, entity.getReaded() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlanChapterDay entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PlanChapterDay readEntity(Cursor cursor, int offset) {
        PlanChapterDay entity = new PlanChapterDay();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PlanChapterDay entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlan_day_id(cursor.getLong(offset + 1));
        entity.setChapter_id(cursor.getLong(offset + 2));
        entity.setChapter_num(cursor.getInt(offset + 3));
        // Any nonzero stored value reads back as true.
        entity.setReaded(cursor.getShort(offset + 4) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(PlanChapterDay entity, long rowId) {
        // _id is INTEGER PRIMARY KEY, so SQLite's rowid is the key; copying it back lets the
        // object be updated or deleted by id afterward.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PlanChapterDay entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(PlanChapterDay entity) {
        // Unlike getKey, this throws NullPointerException for a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
