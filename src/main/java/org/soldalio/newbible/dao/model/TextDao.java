/*
 * Maps Text objects to the 18-column TEXT table for AbstractDao: bindValues writes an object into
 * an insert or update statement, and readEntity fills one from a cursor row. Properties fixes the
 * column order, with ordinal n used as cursor offset n and bind index n+1. createTable, both bind
 * methods and readEntity must therefore list columns in the same sequence. Four string columns and
 * HIGHLIGHT are nullable and round-trip null, while all other data columns are NOT NULL and hold
 * primitives.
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

public class TextDao extends AbstractDao<Text, Long> {

    public static final String TABLENAME = "TEXT";

    /**
     * Ordinals 0 to 17 match createTable's column order; Id is declared Long and Highlight Integer
     * so both can be null, and the rest are primitives or String.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Chapter_id = new Property(1, long.class, "chapter_id", false, "CHAPTER_ID");
        public final static Property Chapter_num = new Property(2, int.class, "chapter_num", false, "CHAPTER_NUM");
        public final static Property Position = new Property(3, int.class, "position", false, "POSITION");
        public final static Property Rank = new Property(4, int.class, "rank", false, "RANK");
        public final static Property Text = new Property(5, String.class, "text", false, "TEXT");
        public final static Property Head = new Property(6, String.class, "head", false, "HEAD");
        public final static Property Ntext = new Property(7, String.class, "ntext", false, "NTEXT");
        public final static Property Note = new Property(8, String.class, "note", false, "NOTE");
        public final static Property Note_folder_id = new Property(9, long.class, "note_folder_id", false, "NOTE_FOLDER_ID");
        public final static Property Note_date = new Property(10, long.class, "note_date", false, "NOTE_DATE");
        public final static Property Bookmark_date = new Property(11, long.class, "bookmark_date", false, "BOOKMARK_DATE");
        public final static Property Bookmark_folder_id = new Property(12, long.class, "bookmark_folder_id", false, "BOOKMARK_FOLDER_ID");
        public final static Property Underline_date = new Property(13, long.class, "underline_date", false, "UNDERLINE_DATE");
        public final static Property Underline_folder_id = new Property(14, long.class, "underline_folder_id", false, "UNDERLINE_FOLDER_ID");
        public final static Property Highlight = new Property(15, Integer.class, "highlight", false, "HIGHLIGHT");
        public final static Property Highlight_date = new Property(16, long.class, "highlight_date", false, "HIGHLIGHT_DATE");
        public final static Property Highlight_folder_id = new Property(17, long.class, "highlight_folder_id", false, "HIGHLIGHT_FOLDER_ID");
    }

    public TextDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Table and column names are double-quoted, so names that are SQL keywords, such as TEXT,
     * still parse.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TEXT\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"CHAPTER_ID\" INTEGER NOT NULL ," +
                "\"CHAPTER_NUM\" INTEGER NOT NULL ," +
                "\"POSITION\" INTEGER NOT NULL ," +
                "\"RANK\" INTEGER NOT NULL ," +
                "\"TEXT\" TEXT ," +
                "\"HEAD\" TEXT ," +
                "\"NTEXT\" TEXT ," +
                "\"NOTE\" TEXT ," +
                "\"NOTE_FOLDER_ID\" INTEGER NOT NULL ," +
                "\"NOTE_DATE\" INTEGER NOT NULL ," +
                "\"BOOKMARK_DATE\" INTEGER NOT NULL ," +
                "\"BOOKMARK_FOLDER_ID\" INTEGER NOT NULL ," +
                "\"UNDERLINE_DATE\" INTEGER NOT NULL ," +
                "\"UNDERLINE_FOLDER_ID\" INTEGER NOT NULL ," +
                "\"HIGHLIGHT\" INTEGER ," +
                "\"HIGHLIGHT_DATE\" INTEGER NOT NULL ," +
                "\"HIGHLIGHT_FOLDER_ID\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TEXT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Text entity) {
        // Needed because null values in nullable fields are skipped rather than bound; clearing
        // makes each skipped slot NULL instead of keeping the value from the previous Text bound
        // to this reused statement.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves slot 1 NULL, letting SQLite assign the rowid on insert.
        if (id != null) { stmt.bindLong(1, id); }
        stmt.bindLong(2, entity.getChapter_id());
        stmt.bindLong(3, entity.getChapter_num());
        stmt.bindLong(4, entity.getPosition());
        stmt.bindLong(5, entity.getRank());
        String text = entity.getText();
        // Slots 6 to 9 are bound only when the string is non-null, so a null text, head, ntext or
        // note becomes SQL NULL, which its TEXT column permits.
        if (text != null) { stmt.bindString(6, text); }
        String head = entity.getHead();
        if (head != null) { stmt.bindString(7, head); }
        String ntext = entity.getNtext();
        if (ntext != null) { stmt.bindString(8, ntext); }
        String note = entity.getNote();
        if (note != null) { stmt.bindString(9, note); }
        // Unset long fields are 0 on a new Text, so these NOT NULL columns get 0 rather than
        // failing the constraint.
        stmt.bindLong(10, entity.getNote_folder_id());
        stmt.bindLong(11, entity.getNote_date());
        stmt.bindLong(12, entity.getBookmark_date());
        stmt.bindLong(13, entity.getBookmark_folder_id());
        stmt.bindLong(14, entity.getUnderline_date());
        stmt.bindLong(15, entity.getUnderline_folder_id());
        Integer highlight = entity.getHighlight();
        // The Integer is unboxed only after the null check; a null highlight stays NULL in column
        // 16.
        if (highlight != null) { stmt.bindLong(16, highlight); }
        stmt.bindLong(17, entity.getHighlight_date());
        stmt.bindLong(18, entity.getHighlight_folder_id());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Text entity) {
        // Wraps the platform statement and delegates, so the binding order is defined once.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id is column 0 of this entity's slice; a NULL reads as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Text readEntity(Cursor cursor, int offset) {
        Text entity = new Text();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Text entity, int offset) {
        // offset is the first column of this entity in the cursor, so every read adds the
        // Properties ordinal; with offset 0, NOTE is at index 8.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChapter_id(cursor.getLong(offset + 1));
        entity.setChapter_num(cursor.getInt(offset + 2));
        entity.setPosition(cursor.getInt(offset + 3));
        entity.setRank(cursor.getInt(offset + 4));
        // Each nullable column is tested with isNull, so NULL reliably becomes Java null; for
        // HIGHLIGHT this keeps NULL apart from a stored 0.
        entity.setText(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setHead(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNtext(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setNote(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setNote_folder_id(cursor.getLong(offset + 9));
        entity.setNote_date(cursor.getLong(offset + 10));
        entity.setBookmark_date(cursor.getLong(offset + 11));
        entity.setBookmark_folder_id(cursor.getLong(offset + 12));
        entity.setUnderline_date(cursor.getLong(offset + 13));
        entity.setUnderline_folder_id(cursor.getLong(offset + 14));
        entity.setHighlight(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setHighlight_date(cursor.getLong(offset + 16));
        entity.setHighlight_folder_id(cursor.getLong(offset + 17));
    }

    @Override
    protected final Long updateKeyAfterInsert(Text entity, long rowId) {
        // The insert's rowid equals _id because _id is INTEGER PRIMARY KEY; writing it back lets
        // the same object be updated later.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Text entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Text entity) {
        // Throws NullPointerException for a null entity, whereas getKey returns null for one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
