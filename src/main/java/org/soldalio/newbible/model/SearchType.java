package org.soldalio.newbible.model;

/**
 * Scope of a search: the whole Bible, the Old or New Testament, the deuterocanonical books (AP) or
 * the book of the current page.
 */
public enum SearchType {
    ALL, OT, NT, AP, CURRENT
}
