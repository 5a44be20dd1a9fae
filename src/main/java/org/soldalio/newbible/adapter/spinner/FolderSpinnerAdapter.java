/*
 * Spinner adapter for Folder rows that uses a folder-specific closed layout and shows the same
 * title in both the closed row and the drop-down. A folder whose id is 0 is shown under a
 * localized default title, and a server id can be mapped back to a list position.
 */
package org.soldalio.newbible.adapter.spinner;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.dao.model.Folder;

public class FolderSpinnerAdapter extends BaseSpinnerAdapter<Folder> {

    public FolderSpinnerAdapter(Context context, List<Folder> folderList) {
        super(context, folderList, R.layout.item_folder_spinner_view);
    }

    @Override
    protected void onBindView(int position, View itemView) {
        TextView titleTextView = itemView.findViewById(R.id.titleTextView);
        titleTextView.setText(getTitle(position));
    }

    @Override
    protected void onBindDropDownView(int position, View itemView) {
        TextView titleTextView = itemView.findViewById(R.id.titleTextView);
        titleTextView.setText(getTitle(position));
    }

    /**
     * An id of 0 marks the default folder, so its title comes from string resources instead of the
     * Folder object.
     */
    private String getTitle(int position) {
        Folder folder = getItem(position);
        if (folder.getId() != 0L) {
            return folder.getTitle();
        }
        return getContext().getResources().getString(R.string.default_folder_title);
    }

    /**
     * Returns the first position whose server id equals folderServerId. Ids of 0 or below, or no
     * match, return defaultPosition unchanged. For example, with server ids [5, 9], a lookup of 9
     * returns 1 and a lookup of 7 returns defaultPosition.
     */
    public int getPositionById(long folderServerId, int defaultPosition) {
        if (folderServerId > 0L) {
            for (int i = 0; i < getCount(); i++) {
                if (getItem(i).getServer_id() == folderServerId) {
                    defaultPosition = i;
                    break;
                }
            }
        }
        return defaultPosition;
    }
}
