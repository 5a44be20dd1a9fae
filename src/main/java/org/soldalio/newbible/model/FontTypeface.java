package org.soldalio.newbible.model;

/**
 * The reader's font; the order is the order of the font spinner.
 */
public enum FontTypeface {
    SANS,
    SERIF,
    MONOSPACE
}
