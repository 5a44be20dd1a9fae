/*
 * Per-session container holding one DAO for each of the ten entities. The constructor clones each
 * DaoConfig from the map DaoMaster built, gives each clone its own identity scope of the requested
 * type, builds the DAO on that clone, and registers it under its entity class. That registration
 * lets the generic AbstractDaoSession methods route an entity to its DAO. The getters return these
 * same instances for the session's whole life.
 */
package org.soldalio.newbible.dao.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;
import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.dao.model.Plan;
import org.soldalio.newbible.dao.model.PlanChapterDay;
import org.soldalio.newbible.dao.model.PlanDay;
import org.soldalio.newbible.dao.model.StatPage;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.dao.model.ChapterDao;
import org.soldalio.newbible.dao.model.DailyVerseDao;
import org.soldalio.newbible.dao.model.FolderDao;
import org.soldalio.newbible.dao.model.NoteDao;
import org.soldalio.newbible.dao.model.PlanDao;
import org.soldalio.newbible.dao.model.PlanChapterDayDao;
import org.soldalio.newbible.dao.model.PlanDayDao;
import org.soldalio.newbible.dao.model.StatPageDao;
import org.soldalio.newbible.dao.model.TextDao;
import org.soldalio.newbible.dao.model.TextSpanDao;

public class DaoSession extends AbstractDaoSession {

    /**
     * Configs cloned from DaoMaster's map and private to this session, so identity caches are not
     * shared with other sessions from the same DaoMaster.
     */
    private final DaoConfig textDaoConfig;
    private final DaoConfig chapterDaoConfig;
    private final DaoConfig folderDaoConfig;
    private final DaoConfig dailyVerseDaoConfig;
    private final DaoConfig planDaoConfig;
    private final DaoConfig planDayDaoConfig;
    private final DaoConfig planChapterDayDaoConfig;
    private final DaoConfig noteDaoConfig;
    private final DaoConfig statPageDaoConfig;
    private final DaoConfig textSpanDaoConfig;

    /**
     * Each DAO is created once in the constructor, and every getter returns that same instance.
     */
    private final TextDao textDao;
    private final ChapterDao chapterDao;
    private final FolderDao folderDao;
    private final DailyVerseDao dailyVerseDao;
    private final PlanDao planDao;
    private final PlanDayDao planDayDao;
    private final PlanChapterDayDao planChapterDayDao;
    private final NoteDao noteDao;
    private final StatPageDao statPageDao;
    private final TextSpanDao textSpanDao;

    /**
     * daoConfigMap must contain all ten DAO classes, as DaoMaster's constructor registers them. A
     * missing entry makes get return null, and the following clone call then throws.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope leaves the master's shared config untouched, so each
        // session starts with its own empty cache of the given type.
        textDaoConfig = daoConfigMap.get(TextDao.class).clone();
        textDaoConfig.initIdentityScope(type);

        chapterDaoConfig = daoConfigMap.get(ChapterDao.class).clone();
        chapterDaoConfig.initIdentityScope(type);

        folderDaoConfig = daoConfigMap.get(FolderDao.class).clone();
        folderDaoConfig.initIdentityScope(type);

        dailyVerseDaoConfig = daoConfigMap.get(DailyVerseDao.class).clone();
        dailyVerseDaoConfig.initIdentityScope(type);

        planDaoConfig = daoConfigMap.get(PlanDao.class).clone();
        planDaoConfig.initIdentityScope(type);

        planDayDaoConfig = daoConfigMap.get(PlanDayDao.class).clone();
        planDayDaoConfig.initIdentityScope(type);

        planChapterDayDaoConfig = daoConfigMap.get(PlanChapterDayDao.class).clone();
        planChapterDayDaoConfig.initIdentityScope(type);

        noteDaoConfig = daoConfigMap.get(NoteDao.class).clone();
        noteDaoConfig.initIdentityScope(type);

        statPageDaoConfig = daoConfigMap.get(StatPageDao.class).clone();
        statPageDaoConfig.initIdentityScope(type);

        textSpanDaoConfig = daoConfigMap.get(TextSpanDao.class).clone();
        textSpanDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope, and each one receives this
        // session.
        textDao = new TextDao(textDaoConfig, this);
        chapterDao = new ChapterDao(chapterDaoConfig, this);
        folderDao = new FolderDao(folderDaoConfig, this);
        dailyVerseDao = new DailyVerseDao(dailyVerseDaoConfig, this);
        planDao = new PlanDao(planDaoConfig, this);
        planDayDao = new PlanDayDao(planDayDaoConfig, this);
        planChapterDayDao = new PlanChapterDayDao(planChapterDayDaoConfig, this);
        noteDao = new NoteDao(noteDaoConfig, this);
        statPageDao = new StatPageDao(statPageDaoConfig, this);
        textSpanDao = new TextSpanDao(textSpanDaoConfig, this);

        // Maps each entity class to its DAO, so session-level insert, load, update and delete
        // calls can find the right DAO from an entity's type.
        registerDao(Text.class, textDao);
        registerDao(Chapter.class, chapterDao);
        registerDao(Folder.class, folderDao);
        registerDao(DailyVerse.class, dailyVerseDao);
        registerDao(Plan.class, planDao);
        registerDao(PlanDay.class, planDayDao);
        registerDao(PlanChapterDay.class, planChapterDayDao);
        registerDao(Note.class, noteDao);
        registerDao(StatPage.class, statPageDao);
        registerDao(TextSpan.class, textSpanDao);
    }
    
    public TextDao getTextDao() {
        return textDao;
    }

    public ChapterDao getChapterDao() {
        return chapterDao;
    }

    public FolderDao getFolderDao() {
        return folderDao;
    }

    public DailyVerseDao getDailyVerseDao() {
        return dailyVerseDao;
    }

    public PlanDao getPlanDao() {
        return planDao;
    }

    public PlanDayDao getPlanDayDao() {
        return planDayDao;
    }

    public PlanChapterDayDao getPlanChapterDayDao() {
        return planChapterDayDao;
    }

    public NoteDao getNoteDao() {
        return noteDao;
    }

    public StatPageDao getStatPageDao() {
        return statPageDao;
    }

    public TextSpanDao getTextSpanDao() {
        return textSpanDao;
    }
}
