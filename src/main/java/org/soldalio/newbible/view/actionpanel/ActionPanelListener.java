package org.soldalio.newbible.view.actionpanel;

import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;

/**
 * The marks made from the verse action panel and its dialogs. ActionPanelViewScroller implements
 * it (it writes the mark and then passes the same call on to the listener given with
 * setActionPanelListener, so the page redraws its verses). Pass the panel itself to
 * NoteDialog.show for a NOTE span tapped on the page.
 */
public interface ActionPanelListener {
    /**
     * A note on the selected verses (start == end) or on the part start..end of the verse at
     * position (index in the panel's selection).
     */
    void onActionAddNote(int position, String noteText, long folderId, int start, int end);

    /**
     * The selected verses lose their mark of that type (null: every mark).
     */
    void onActionClearType(ActionType actionType);

    void onActionSaveSpanNote(int position, TextSpan textSpan);

    void onRemoveSpan(TextSpan textSpan);

    /**
     * Bookmark, colour or underline set or removed on the selected verses, or a mark on a part.
     */
    void onActionType(ActionType actionType);

    /**
     * The panel closed itself (close, copy, share): the page clears its selection.
     */
    void onActionHide();
}
