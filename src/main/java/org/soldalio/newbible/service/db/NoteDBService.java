package org.soldalio.newbible.service.db;

import io.reactivex.Observable;

import java.util.List;

import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.dao.model.NoteDao;

/**
 * Common notes, newest first.
 */
public class NoteDBService {

    private NoteDao getDao() {
        return DaoServiceFactory.getInstance().getDaoSession().getNoteDao();
    }

    public Observable<List<Note>> readAllObservable() {
        return Observable.fromCallable(() -> getDao().queryBuilder().orderDesc(NoteDao.Properties.Date_create).list());
    }

    /**
     * A note without id is new: it gets its creation date and is inserted; otherwise it is updated.
     */
    public void save(Note note) {
        if (note.getId() == null) {
            note.setDate_create(System.currentTimeMillis());
            getDao().insert(note);
        } else {
            getDao().update(note);
        }
    }

    public void delete(Note note) {
        getDao().delete(note);
    }
}
