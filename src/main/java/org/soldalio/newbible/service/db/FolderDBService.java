/*
 * Manages the favorite folders and lists the marks on verses. A mark is either a date and folder
 * id on a Text row or a separate TextSpan row. Each folder change reloads FolderCache so the cache
 * matches the table. getMarks builds the list that getFolderModels counts per folder. removeMark
 * hands removal to TextDBService, which clears the verse fields or deletes the span.
 */
package org.soldalio.newbible.service.db;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.soldalio.newbible.dao.model.DaoSession;
import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dao.model.FolderDao;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextDao;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.FolderViewModel;
import org.soldalio.newbible.model.TextViewModel;
import org.soldalio.newbible.service.db.cache.FolderCache;

/**
 * The folders of the favorites and the marks they hold.
 */
public class FolderDBService {

    private DaoSession getDaoSession() {
        return DaoServiceFactory.getInstance().getDaoSession();
    }

    /**
     * The default folder (id 0) first, then the others in the order they were made.
     */
    public List<Folder> getFolders() {
        return getDaoSession().getFolderDao().queryBuilder().orderAsc(FolderDao.Properties.Id).list();
    }

    public Folder create(String title) {
        Folder folder = new Folder();
        folder.setTitle(title);
        getDaoSession().getFolderDao().insert(folder);
        // The insert sets the new id on the folder before the cache is reloaded.
        FolderCache.getInstance().init();
        return folder;
    }

    public void rename(Folder folder, String title) {
        folder.setTitle(title);
        getDaoSession().getFolderDao().update(folder);
        FolderCache.getInstance().init();
    }

    /**
     * The folder's marks are removed with it.
     */
    public void delete(Folder folder) {
        // The marks are cleared first, so no verse or span is left pointing at the removed folder
        // id.
        for (TextViewModel mark : getMarks()) {
            if (mark.getFolderId() == folder.getId()) {
                removeMark(mark);
            }
        }
        getDaoSession().getFolderDao().delete(folder);
        FolderCache.getInstance().init();
    }

    /**
     * Every mark, whole verses and parts, the newest first.
     */
    public List<TextViewModel> getMarks() {
        TextDao textDao = getDaoSession().getTextDao();
        List<TextViewModel> marks = new ArrayList<>();
        for (Text text : textDao.queryBuilder().whereOr(TextDao.Properties.Bookmark_date.gt(0), TextDao.Properties.Note_date.gt(0),
                TextDao.Properties.Underline_date.gt(0), TextDao.Properties.Highlight_date.gt(0)).list()) {
            // One verse can give several entries: a verse that is bookmarked and noted gives two,
            // each with its own action type.
            for (ActionType type : ActionType.values()) {
                TextViewModel mark = new TextViewModel(text, type, null);
                // Only types whose date is above 0 are kept, which matches the query's filter on
                // the four dates.
                if (mark.getDate() > 0) {
                    marks.add(mark);
                }
            }
        }
        for (TextSpan span : getDaoSession().getTextSpanDao().loadAll()) {
            // A span has no action type; its model carries the span and its verse, loaded by text
            // id.
            marks.add(new TextViewModel(textDao.load(span.getText_id()), null, span));
        }
        // Sorted by date, newest first, so a mark from today comes before one from yesterday.
        Collections.sort(marks, (a, b) -> Long.compare(b.getDate(), a.getDate()));
        return marks;
    }

    public List<FolderViewModel> getFolderModels(List<TextViewModel> marks) {
        List<FolderViewModel> models = new ArrayList<>();
        for (Folder folder : getFolders()) {
            int count = 0;
            // Each folder scans every mark, so the work is folders times marks. A mark whose
            // folder no longer exists is counted nowhere.
            for (TextViewModel mark : marks) {
                count += mark.getFolderId() == folder.getId() ? 1 : 0;
            }
            models.add(new FolderViewModel(folder, count));
        }
        return models;
    }

    public void removeMark(TextViewModel mark) {
        TextDBService textDBService = DaoServiceFactory.getInstance().getService(TextDBService.class);
        // A null action type means a span mark, the only kind getMarks builds without a type.
        if (mark.getActionType() != null) {
            textDBService.clearType(mark.getText(), mark.getActionType());
        } else {
            textDBService.deleteSpan(mark.getTextSpan());
        }
    }
}
