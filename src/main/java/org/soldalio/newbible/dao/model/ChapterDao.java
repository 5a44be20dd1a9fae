/*
 * Maps Chapter objects to the CHAPTER SQLite table through greenDAO's AbstractDao. Properties
 * fixes each field's column ordinal and name. bindValues writes a Chapter into a statement in that
 * order, and readEntity reads a cursor row back in the same order, so both must change together
 * with createTable. A null id leaves the _id parameter unbound so SQLite assigns the key, and
 * updateKeyAfterInsert then copies that row id into the entity.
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

public class ChapterDao extends AbstractDao<Chapter, Long> {

    public static final String TABLENAME = "CHAPTER";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Num = new Property(2, int.class, "num", false, "NUM");
        public final static Property Mode = new Property(3, int.class, "mode", false, "MODE");
    }

    public ChapterDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and succeeds on a
        // database that already has the table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHAPTER\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"TITLE\" TEXT ," +
                "\"NUM\" INTEGER NOT NULL ," +
                "\"MODE\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAPTER\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Chapter entity) {
        // Clearing first resets every parameter to NULL, so a reused statement cannot keep the id
        // or title of the previous entity when this one's are null.
        stmt.clearBindings();
        Long id = entity.getId();
        // An unbound INTEGER PRIMARY KEY stays NULL, which makes SQLite pick the row id.
        if (id != null) { stmt.bindLong(1, id); }
        String title = entity.getTitle();
        if (title != null) { stmt.bindString(2, title); }
        // num and mode are primitives and always bound, as their NOT NULL columns require.
        stmt.bindLong(3, entity.getNum());
        stmt.bindLong(4, entity.getMode());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Chapter entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index where this entity's columns start in the cursor row, 0 for a plain
        // query on this table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Chapter readEntity(Cursor cursor, int offset) {
        Chapter entity = new Chapter();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Chapter entity, int offset) {
        // Cursor indices follow the Properties ordinals: 0 id, 1 title, 2 num, 3 mode.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNum(cursor.getInt(offset + 2));
        entity.setMode(cursor.getInt(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(Chapter entity, long rowId) {
        // For an INTEGER PRIMARY KEY table the row id is the _id value, so the entity now carries
        // its stored key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Chapter entity) {
        // A null entity yields a null key rather than an exception.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Chapter entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
