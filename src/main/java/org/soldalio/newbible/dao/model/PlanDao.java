/*
 * Maps Plan objects to the PLAN table for AbstractDao and gives each attached Plan the session it
 * needs to load its PlanDay rows. Column order comes from Properties: ordinal n is cursor offset n
 * and bind index n+1. TITLE is the only nullable data column; the others are NOT NULL and are
 * filled from primitives.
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

public class PlanDao extends AbstractDao<Plan, Long> {

    public static final String TABLENAME = "PLAN";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Mode_id = new Property(2, int.class, "mode_id", false, "MODE_ID");
        public final static Property Start_date = new Property(3, long.class, "start_date", false, "START_DATE");
    }

    /**
     * Kept so attachEntity can pass the same session to every Plan it attaches.
     */
    private AbstractDaoSession daoSession;

    public PlanDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PLAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"TITLE\" TEXT ," +
                "\"MODE_ID\" INTEGER NOT NULL ," +
                "\"START_DATE\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Plan entity) {
        // Clearing old bindings matters because a null id or title is simply not bound; without
        // the clear, the previous entity's values would be written.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) { stmt.bindLong(1, id); }
        String title = entity.getTitle();
        // A null title leaves column 2 NULL, which the TEXT column allows, and readEntity maps it
        // back to null.
        if (title != null) { stmt.bindString(2, title); }
        stmt.bindLong(3, entity.getMode_id());
        stmt.bindLong(4, entity.getStart_date());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Plan entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    protected final void attachEntity(Plan entity) {
        // The base class attaches the entity first. The Plan then receives the session; without
        // it, Plan.getPlanDays never queries.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Plan readEntity(Cursor cursor, int offset) {
        Plan entity = new Plan();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Plan entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMode_id(cursor.getInt(offset + 2));
        entity.setStart_date(cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(Plan entity, long rowId) {
        // The rowid of the insert becomes the Plan's id, which getPlanDays requires to be
        // non-null.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Plan entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Plan entity) {
        // A null id means SQLite assigns one on insert; a null entity throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
