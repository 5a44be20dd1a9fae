/*
 * Receives the view tapped in a folder row and that row's position.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

public interface OnFolderMoreListener {
    void onFolderMore(View view, int position);
}
