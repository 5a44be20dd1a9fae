/*
 * Builds the per-session set of ten entity DAOs from the master's config map and exposes them
 * through getters. For each DAO the constructor clones the shared config, gives the clone an
 * identity scope of the requested type, builds the DAO on it, and registers it under its entity
 * class. The clones keep each session's cached entities apart from other sessions, and clear()
 * empties just those caches.
 */
package org.soldalio.newbible.dao.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Kept so clear() can reach each config's identity scope after construction.
     */
    private final DaoConfig chapterDaoConfig;
    private final DaoConfig dailyVerseDaoConfig;
    private final DaoConfig folderDaoConfig;
    private final DaoConfig noteDaoConfig;
    private final DaoConfig planDaoConfig;
    private final DaoConfig planChapterDayDaoConfig;
    private final DaoConfig planDayDaoConfig;
    private final DaoConfig statPageDaoConfig;
    private final DaoConfig textDaoConfig;
    private final DaoConfig textSpanDaoConfig;

    private final ChapterDao chapterDao;
    private final DailyVerseDao dailyVerseDao;
    private final FolderDao folderDao;
    private final NoteDao noteDao;
    private final PlanDao planDao;
    private final PlanChapterDayDao planChapterDayDao;
    private final PlanDayDao planDayDao;
    private final StatPageDao statPageDao;
    private final TextDao textDao;
    private final TextSpanDao textSpanDao;

    /**
     * The map must hold an entry for each of the ten DAO classes, as DaoMaster's constructor
     * registers them; a missing one makes get return null and the clone call throw
     * NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloned so that initIdentityScope and later clears act on this session's copy, not the
        // config held in the master's map that other sessions clone too.
        chapterDaoConfig = daoConfigMap.get(ChapterDao.class).clone();
        chapterDaoConfig.initIdentityScope(type);

        dailyVerseDaoConfig = daoConfigMap.get(DailyVerseDao.class).clone();
        dailyVerseDaoConfig.initIdentityScope(type);

        folderDaoConfig = daoConfigMap.get(FolderDao.class).clone();
        folderDaoConfig.initIdentityScope(type);

        noteDaoConfig = daoConfigMap.get(NoteDao.class).clone();
        noteDaoConfig.initIdentityScope(type);

        planDaoConfig = daoConfigMap.get(PlanDao.class).clone();
        planDaoConfig.initIdentityScope(type);

        planChapterDayDaoConfig = daoConfigMap.get(PlanChapterDayDao.class).clone();
        planChapterDayDaoConfig.initIdentityScope(type);

        planDayDaoConfig = daoConfigMap.get(PlanDayDao.class).clone();
        planDayDaoConfig.initIdentityScope(type);

        statPageDaoConfig = daoConfigMap.get(StatPageDao.class).clone();
        statPageDaoConfig.initIdentityScope(type);

        textDaoConfig = daoConfigMap.get(TextDao.class).clone();
        textDaoConfig.initIdentityScope(type);

        textSpanDaoConfig = daoConfigMap.get(TextSpanDao.class).clone();
        textSpanDaoConfig.initIdentityScope(type);

        // Configs are scoped first because each DAO is built on its finished config.
        chapterDao = new ChapterDao(chapterDaoConfig, this);
        dailyVerseDao = new DailyVerseDao(dailyVerseDaoConfig, this);
        folderDao = new FolderDao(folderDaoConfig, this);
        noteDao = new NoteDao(noteDaoConfig, this);
        planDao = new PlanDao(planDaoConfig, this);
        planChapterDayDao = new PlanChapterDayDao(planChapterDayDaoConfig, this);
        planDayDao = new PlanDayDao(planDayDaoConfig, this);
        statPageDao = new StatPageDao(statPageDaoConfig, this);
        textDao = new TextDao(textDaoConfig, this);
        textSpanDao = new TextSpanDao(textSpanDaoConfig, this);

        // Maps each entity class to its DAO, which the base session's generic insert, update,
        // delete and load methods use to pick the DAO for an object.
        registerDao(Chapter.class, chapterDao);
        registerDao(DailyVerse.class, dailyVerseDao);
        registerDao(Folder.class, folderDao);
        registerDao(Note.class, noteDao);
        registerDao(Plan.class, planDao);
        registerDao(PlanChapterDay.class, planChapterDayDao);
        registerDao(PlanDay.class, planDayDao);
        registerDao(StatPage.class, statPageDao);
        registerDao(Text.class, textDao);
        registerDao(TextSpan.class, textSpanDao);
    }
    
    /**
     * Empties every identity scope, so the next load of any row reads it from the database and
     * yields a new object instead of a cached one; rows in the database are untouched.
     */
    public void clear() {
        chapterDaoConfig.clearIdentityScope();
        dailyVerseDaoConfig.clearIdentityScope();
        folderDaoConfig.clearIdentityScope();
        noteDaoConfig.clearIdentityScope();
        planDaoConfig.clearIdentityScope();
        planChapterDayDaoConfig.clearIdentityScope();
        planDayDaoConfig.clearIdentityScope();
        statPageDaoConfig.clearIdentityScope();
        textDaoConfig.clearIdentityScope();
        textSpanDaoConfig.clearIdentityScope();
    }

    /**
     * All getters return the same DAO instance for the life of the session.
     */
    public ChapterDao getChapterDao() {
        return chapterDao;
    }

    public DailyVerseDao getDailyVerseDao() {
        return dailyVerseDao;
    }

    public FolderDao getFolderDao() {
        return folderDao;
    }

    public NoteDao getNoteDao() {
        return noteDao;
    }

    public PlanDao getPlanDao() {
        return planDao;
    }

    public PlanChapterDayDao getPlanChapterDayDao() {
        return planChapterDayDao;
    }

    public PlanDayDao getPlanDayDao() {
        return planDayDao;
    }

    public StatPageDao getStatPageDao() {
        return statPageDao;
    }

    public TextDao getTextDao() {
        return textDao;
    }

    public TextSpanDao getTextSpanDao() {
        return textSpanDao;
    }

}
