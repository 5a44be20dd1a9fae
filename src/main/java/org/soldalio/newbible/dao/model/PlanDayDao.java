/*
 * Maps PlanDay objects to PLAN_DAY and answers the one relationship query Plan needs: all days of
 * a given plan, ordered by DAY. That query is compiled once per DAO and reused; each call takes a
 * thread-local copy, sets the plan id and lists the rows. Ordinals in Properties give both cursor
 * offsets and, plus one, bind indexes.
 */
package org.soldalio.newbible.dao.model;

import java.util.List;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class PlanDayDao extends AbstractDao<PlanDay, Long> {

    public static final String TABLENAME = "PLAN_DAY";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Plan_id = new Property(1, long.class, "plan_id", false, "PLAN_ID");
        public final static Property Day = new Property(2, int.class, "day", false, "DAY");
        public final static Property Readed = new Property(3, boolean.class, "readed", false, "READED");
    }

    /**
     * Built on the first call to _queryPlan_PlanDays and never rebuilt; guarded by this DAO's
     * lock.
     */
    private Query<PlanDay> plan_PlanDaysQuery;

    public PlanDayDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PLAN_DAY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"PLAN_ID\" INTEGER NOT NULL ," +
                "\"DAY\" INTEGER NOT NULL ," +
                "\"READED\" INTEGER NOT NULL);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAN_DAY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlanDay entity) {
        // Reset so that an unbound null id stays NULL rather than carrying over from the last
        // entity bound to the same statement.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) { stmt.bindLong(1, id); }
        stmt.bindLong(2, entity.getPlan_id());
        stmt.bindLong(3, entity.getDay());
        // true is stored as 1 and false as 0; readEntity treats any nonzero value as true.
        stmt.bindLong(4, entity.getReaded() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlanDay entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PlanDay readEntity(Cursor cursor, int offset) {
        PlanDay entity = new PlanDay();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PlanDay entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlan_id(cursor.getLong(offset + 1));
        entity.setDay(cursor.getInt(offset + 2));
        entity.setReaded(cursor.getShort(offset + 3) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(PlanDay entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PlanDay entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(PlanDay entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    public List<PlanDay> _queryPlan_PlanDays(long plan_id) {
        // The lock makes concurrent first calls build a single query; later calls only check the
        // field.
        synchronized (this) {
            if (plan_PlanDaysQuery == null) {
                QueryBuilder<PlanDay> queryBuilder = queryBuilder();
                // The query filters on PLAN_ID alone; this condition is parameter 0 of the built
                // query, which setParameter below fills with each call's plan id.
                queryBuilder.where(Properties.Plan_id.eq(null));
                // T. refers to this table in the built SQL; ascending DAY means days stored as 3,
                // 1, 2 come back as 1, 2, 3.
                queryBuilder.orderRaw("T.'DAY' ASC");
                plan_PlanDaysQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter here
        // cannot alter another thread's pending query.
        Query<PlanDay> query = plan_PlanDaysQuery.forCurrentThread();
        query.setParameter(0, plan_id);
        return query.list();
    }
}
