/*
 * Wraps one Note object; receivers get a reference to the same instance.
 */
package org.soldalio.newbible.event;

import org.soldalio.newbible.dao.model.Note;

public class UpdateNoteEvent {
    private final Note note;

    public UpdateNoteEvent(Note note) {
        this.note = note;
    }

    public Note getNote() {
        return note;
    }
}
