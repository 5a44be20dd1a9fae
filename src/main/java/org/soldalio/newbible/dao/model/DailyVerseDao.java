/*
 * Moves DailyVerse objects in and out of the DAILY_VERSE table through greenDAO's AbstractDao. The
 * six columns declared in createTable appear in the same order in Properties, bindValues and
 * readEntity, so adding or moving a field means editing all four together. Inserts bind the entity
 * into a statement. When id is null, SQLite picks the key and updateKeyAfterInsert writes it back.
 * Loads fill a new or given entity from a cursor row starting at a caller-supplied offset.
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

public class DailyVerseDao extends AbstractDao<DailyVerse, Long> {

    public static final String TABLENAME = "DAILY_VERSE";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Each Property ordinal is also the cursor index used in readEntity, and one less than the
         * parameter index used in bindValues.
         */
        public final static Property Text_id = new Property(1, long.class, "text_id", false, "TEXT_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Text = new Property(3, String.class, "text", false, "TEXT");
        public final static Property Chapter = new Property(4, String.class, "chapter", false, "CHAPTER");
        public final static Property Date = new Property(5, long.class, "date", false, "DATE");
    }

    public DailyVerseDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TEXT_ID and DATE are declared NOT NULL to match their primitive fields; the text columns
        // allow NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DAILY_VERSE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"TEXT_ID\" INTEGER NOT NULL ," +
                "\"TITLE\" TEXT ," +
                "\"TEXT\" TEXT ," +
                "\"CHAPTER\" TEXT ," +
                "\"DATE\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DAILY_VERSE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DailyVerse entity) {
        // Resetting all parameters to NULL keeps values from an earlier entity out of the nullable
        // columns when this entity's fields are null.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) { stmt.bindLong(1, id); }
        // text_id is bound unconditionally since TEXT_ID rejects NULL.
        stmt.bindLong(2, entity.getText_id());
        String title = entity.getTitle();
        if (title != null) { stmt.bindString(3, title); }
        String text = entity.getText();
        if (text != null) { stmt.bindString(4, text); }
        String chapter = entity.getChapter();
        if (chapter != null) { stmt.bindString(5, chapter); }
        // Example: date has Property ordinal 5 and so is bound at parameter 6, because SQLite
        // parameters count from 1.
        stmt.bindLong(6, entity.getDate());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DailyVerse entity) {
        // The SQLiteStatement overload wraps the statement so both paths share one binding
        // routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from the first column of this entity's block in the cursor, at offset
        // plus 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DailyVerse readEntity(Cursor cursor, int offset) {
        DailyVerse entity = new DailyVerse();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DailyVerse entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Column 1 is read with getLong and no null check, relying on its NOT NULL declaration.
        entity.setText_id(cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setText(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // The nullable text columns are checked for NULL so a missing value becomes null rather
        // than a converted string.
        entity.setChapter(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDate(cursor.getLong(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(DailyVerse entity, long rowId) {
        // The row id SQLite assigned is the _id value, so the entity now holds its stored key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DailyVerse entity) {
        // A null entity gives a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DailyVerse entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
