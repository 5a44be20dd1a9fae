/*
 * Keeps a map from folder id to title, filled from the folder table by init and read by
 * getNameById, in one shared instance. Both methods are synchronized on it, so a reload and a
 * lookup never interleave. init must run after the database session exists, and again after any
 * folder change, or lookups return old titles.
 */
package org.soldalio.newbible.service.db.cache;

import java.util.HashMap;
import java.util.Map;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.BaseApplication;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.service.db.DaoServiceFactory;

/**
 * Folder titles by id. Id 0 is the default folder, always titled default_folder_title.
 */
public class FolderCache {

    private final Map<Long, String> names = new HashMap<>();

    private static class SingletonHelper {
        private static final FolderCache INSTANCE = new FolderCache();
    }

    private FolderCache() {
    }

    public static FolderCache getInstance() {
        return SingletonHelper.INSTANCE;
    }

    /** (Re)loads the folders; called again after a folder is added, renamed or deleted. */
    public synchronized void init() {
        names.clear();
        // With no session the map stays empty, so every id but 0 then gives "".
        if (DaoServiceFactory.getInstance().getDaoSession() != null) {
            for (Folder folder : DaoServiceFactory.getInstance().getDaoSession().getFolderDao().loadAll()) {
                names.put(folder.getId(), folder.getTitle());
            }
        }
    }

    public synchronized String getNameById(long folderId) {
        if (folderId == 0L) {
            return BaseApplication.getContext().getString(R.string.default_folder_title);
        }
        String name = names.get(folderId);
        return name == null ? "" : name;
    }
}
