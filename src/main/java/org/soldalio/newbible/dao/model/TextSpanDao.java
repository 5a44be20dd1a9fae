/*
 * Maps TextSpan objects to rows of the TEXT_SPAN table for greenDAO. The Properties ordinals fix
 * each field's column order, and createTable, bindValues and readEntity all follow that order. The
 * key is the nullable _id column. A null id on insert lets SQLite pick the row id, and
 * updateKeyAfterInsert then writes that id back into the entity.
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

public class TextSpanDao extends AbstractDao<TextSpan, Long> {

    public static final String TABLENAME = "TEXT_SPAN";

    public static class Properties {
        /**
         * Ordinals 0 to 7 must match the CREATE TABLE column order. bindValues binds ordinal plus
         * one, and readEntity reads ordinal plus the cursor offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Text_id = new Property(1, long.class, "text_id", false, "TEXT_ID");
        public final static Property TextSpanType = new Property(2, int.class, "textSpanType", false, "TEXT_SPAN_TYPE");
        public final static Property Start_position = new Property(3, int.class, "start_position", false, "START_POSITION");
        public final static Property End_position = new Property(4, int.class, "end_position", false, "END_POSITION");
        /**
         * Only this column and the id are reference types, so only they can be null; the primitive
         * fields map to NOT NULL columns.
         */
        public final static Property Text = new Property(5, String.class, "text", false, "TEXT");
        public final static Property Folder_id = new Property(6, long.class, "folder_id", false, "FOLDER_ID");
        public final static Property Date = new Property(7, long.class, "date", false, "DATE");
    }

    public TextSpanDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the SQL becomes CREATE TABLE IF NOT EXISTS "TEXT_SPAN", so an existing
        // table is kept instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TEXT_SPAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"TEXT_ID\" INTEGER NOT NULL ," +
                "\"TEXT_SPAN_TYPE\" INTEGER NOT NULL ," +
                "\"START_POSITION\" INTEGER NOT NULL ," +
                "\"END_POSITION\" INTEGER NOT NULL ," +
                "\"TEXT\" TEXT ," +
                "\"FOLDER_ID\" INTEGER NOT NULL ," +
                "\"DATE\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEXT_SPAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TextSpan entity) {
        // Clearing first makes a null id or text, which is skipped below, bind as NULL rather than
        // keep a value bound earlier on the same statement.
        stmt.clearBindings();
        Long id = entity.getId();
        // An unbound id lets SQLite assign the INTEGER PRIMARY KEY.
        if (id != null) { stmt.bindLong(1, id); }
        stmt.bindLong(2, entity.getText_id());
        stmt.bindLong(3, entity.getTextSpanType());
        stmt.bindLong(4, entity.getStart_position());
        stmt.bindLong(5, entity.getEnd_position());
        String text = entity.getText();
        if (text != null) { stmt.bindString(6, text); }
        stmt.bindLong(7, entity.getFolder_id());
        stmt.bindLong(8, entity.getDate());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TextSpan entity) {
        // Wraps the Android statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TextSpan readEntity(Cursor cursor, int offset) {
        TextSpan entity = new TextSpan();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TextSpan entity, int offset) {
        // Only id and text check isNull; the NOT NULL columns are read directly.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setText_id(cursor.getLong(offset + 1));
        entity.setTextSpanType(cursor.getInt(offset + 2));
        entity.setStart_position(cursor.getInt(offset + 3));
        entity.setEnd_position(cursor.getInt(offset + 4));
        entity.setText(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFolder_id(cursor.getLong(offset + 6));
        entity.setDate(cursor.getLong(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(TextSpan entity, long rowId) {
        // Receives the row id from the insert, so the caller's entity carries its new key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TextSpan entity) {
        // Accepts a null entity; hasKey below dereferences its argument and so needs a non-null
        // one.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(TextSpan entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
