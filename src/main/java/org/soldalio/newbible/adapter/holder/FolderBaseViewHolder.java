package org.soldalio.newbible.adapter.holder;

import android.view.View;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;

/**
 * Base of the folder list rows (folders and their divider).
 */
public abstract class FolderBaseViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {

    public FolderBaseViewHolder(View itemView) {
        super(itemView);
    }
}
