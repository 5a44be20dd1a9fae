/*
 * Receives the adapter position of a long-tapped row.
 */
package org.soldalio.newbible.adapter.holder;

public interface LongClickListener {
    void onLongItemClick(int position);
}
