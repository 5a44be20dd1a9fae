/*
 * Maps StatPage objects to the STAT_PAGE table for AbstractDao. Every data column is NOT NULL and
 * filled from a primitive, so only the id can be absent. Ordinal n in Properties is cursor offset
 * n and bind index n+1, and createTable, bindValues and readEntity must follow that order.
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

public class StatPageDao extends AbstractDao<StatPage, Long> {

    public static final String TABLENAME = "STAT_PAGE";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Chapter_id = new Property(1, long.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Chapter_num = new Property(2, int.class, "chapter_num", false, "CHAPTER_NUM");
        public final static Property Date = new Property(3, long.class, "date", false, "DATE");
    }

    public StatPageDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * With ifNotExists false, calling this when the table already exists makes execSQL fail.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"STAT_PAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"CHAPTER_ID\" INTEGER NOT NULL ," +
                "\"CHAPTER_NUM\" INTEGER NOT NULL ," +
                "\"DATE\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STAT_PAGE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StatPage entity) {
        // Clearing leaves slot 1 NULL for a new object with no id, so SQLite picks the next rowid
        // instead of reusing the last one bound.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) { stmt.bindLong(1, id); }
        stmt.bindLong(2, entity.getChapter_id());
        stmt.bindLong(3, entity.getChapter_num());
        stmt.bindLong(4, entity.getDate());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StatPage entity) {
        // This overload wraps the statement and delegates, so the binding order lives in one
        // place.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; _id comes first, and a
        // NULL reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public StatPage readEntity(Cursor cursor, int offset) {
        StatPage entity = new StatPage();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, StatPage entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChapter_id(cursor.getLong(offset + 1));
        entity.setChapter_num(cursor.getInt(offset + 2));
        entity.setDate(cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(StatPage entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY, the returned rowid equals the key; for example, the
        // first insert into an empty table gets 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(StatPage entity) {
        // Returns null both for a null entity and for one not yet given an id.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(StatPage entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
