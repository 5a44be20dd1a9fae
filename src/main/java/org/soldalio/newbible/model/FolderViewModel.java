package org.soldalio.newbible.model;

import org.soldalio.newbible.dao.model.Folder;

/**
 * A folder of the favorites with the number of marks it holds.
 */
public class FolderViewModel {
    private final Folder folder;
    private final int count;

    public FolderViewModel(Folder folder, int count) {
        this.folder = folder;
        this.count = count;
    }

    public Folder getFolder() {
        return folder;
    }

    public int getCount() {
        return count;
    }

    public boolean isDefaultFolder() {
        return folder.getId() == 0L;
    }
}
