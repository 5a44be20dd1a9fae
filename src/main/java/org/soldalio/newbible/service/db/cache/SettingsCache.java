/*
 * Loads one sample verse from the text table in init and hands it out through getExampleText; init
 * must run after the database session exists, or the example stays null.
 */
package org.soldalio.newbible.service.db.cache;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextDao;
import org.soldalio.newbible.service.db.DaoServiceFactory;

/**
 * The verse the settings screen shows as its live example: the Bible's first verse.
 */
public class SettingsCache {

    private Text exampleText;

    private static class SingletonHelper {
        private static final SettingsCache INSTANCE = new SettingsCache();
    }

    private SettingsCache() {
    }

    public static SettingsCache getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public void init() {
        exampleText = null;
        if (DaoServiceFactory.getInstance().getDaoSession() != null) {
            // Lowest id first and one row at most: the first verse stored, or null when the table
            // is empty.
            exampleText = DaoServiceFactory.getInstance().getDaoSession().getTextDao().queryBuilder()
                    .orderAsc(TextDao.Properties.Id).limit(1).unique();
        }
    }

    public Text getExampleText() {
        return exampleText;
    }
}
