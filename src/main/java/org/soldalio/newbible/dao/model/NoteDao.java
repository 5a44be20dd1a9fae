/*
 * Stores Note objects in the NOTE table through greenDAO's AbstractDao. Column order is shared by
 * createTable, Properties, bindValues and readEntity: id, title, text, date_create. A change to
 * one must be mirrored in the others, or fields load from the wrong columns. An insert without an
 * id lets SQLite choose the key, which updateKeyAfterInsert then stores in the entity.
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

public class NoteDao extends AbstractDao<Note, Long> {

    public static final String TABLENAME = "NOTE";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Text = new Property(2, String.class, "text", false, "TEXT");
        /**
         * Ordinal 3 is the cursor index for date_create, and parameter 4 when binding.
         */
        public final static Property Date_create = new Property(3, long.class, "date_create", false, "DATE_CREATE");
    }

    public NoteDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // DATE_CREATE is NOT NULL to match its primitive field, while TITLE and TEXT accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"TITLE\" TEXT ," +
                "\"TEXT\" TEXT ," +
                "\"DATE_CREATE\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Note entity) {
        // Clearing first keeps a previous note's title or text from staying bound when this note's
        // value is null.
        stmt.clearBindings();
        Long id = entity.getId();
        // Leaving _id unbound for a new note makes SQLite generate the key.
        if (id != null) { stmt.bindLong(1, id); }
        String title = entity.getTitle();
        if (title != null) { stmt.bindString(2, title); }
        String text = entity.getText();
        if (text != null) { stmt.bindString(3, text); }
        // date_create is always bound, as DATE_CREATE rejects NULL.
        stmt.bindLong(4, entity.getDate_create());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Note entity) {
        // Wraps the raw SQLiteStatement so both overloads bind through the same code.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset plus 0, the first column of this note's block.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Note readEntity(Cursor cursor, int offset) {
        Note entity = new Note();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Note entity, int offset) {
        // Cursor indices follow Properties ordinals: 0 id, 1 title, 2 text, 3 date_create.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate_create(cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(Note entity, long rowId) {
        // The assigned row id is the note's _id, so the entity now holds its stored key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Note entity) {
        // A null note yields a null key rather than an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Note entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
