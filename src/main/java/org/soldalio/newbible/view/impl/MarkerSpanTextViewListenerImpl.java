package org.soldalio.newbible.view.impl;

import org.soldalio.newbible.dao.model.TextSpan;

/**
 * Listener of MarkerSpanTextView with empty bodies: a selection of part of the verse (positions
 * counted from the verse text, without its number) and a tap on a mark of part of the verse.
 */
public class MarkerSpanTextViewListenerImpl {
    public void showMarkerActionPanel(int textId, String selectedText, int startPosition, int endPosition) {
    }

    public void onTextSpanClick(int id, TextSpan span) {
    }
}
