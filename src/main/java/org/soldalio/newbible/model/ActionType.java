package org.soldalio.newbible.model;

/**
 * The kinds of mark on a verse. A TextSpan stores its kind as the ordinal (textSpanType).
 */
public enum ActionType {
    BOOKMARK,
    NOTE,
    UNDERLINE,
    COLOR
}
