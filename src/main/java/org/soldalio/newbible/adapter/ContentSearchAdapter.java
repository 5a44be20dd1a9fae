/*
 * Supplies rows for the toolbar search suggestions from a cursor that has a TITLE column and an
 * _id column. The framework calls newView to inflate a row and bindView to fill it with the title
 * at the cursor's current row, styled for day or night mode. getItemId and getItemText let callers
 * read the id or the title at a chosen position.
 */
package org.soldalio.newbible.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

/**
 * Content search adapter for the toolbar search field
 */
public class ContentSearchAdapter extends CursorAdapter {

    public ContentSearchAdapter(Context context, Cursor c) {
        // Flags 0 means the adapter neither requeries nor watches the cursor, so new search
        // results reach it only when the caller swaps in another cursor.
        super(context, c, 0);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false because the list attaches the row itself.
        return LayoutInflater.from(context).inflate(R.layout.item_toolbar_search, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Find fields to populate in inflated template
        TextView tvBody = view.findViewById(R.id.titleTextView);
        // Extract properties from cursor
        String title = cursor.getString(cursor.getColumnIndex("TITLE"));
        // Populate fields with extracted properties
        tvBody.setText(title);
        // The mode is read on every bind, so rows pick up a mode change the next time they are
        // bound.
        boolean dayMode = Settings.getInstance().isDayMode();
        // Set bg
        view.findViewById(R.id.itemBackground).setBackgroundResource(dayMode ? R.drawable.common_note_item_bg : R.drawable.last_item_bg_n);
        // Set text color
        ColorUtil.getInstance().setTextColor(tvBody, dayMode ? R.color.content_button_text : R.color.content_button_text_last);
    }

    @Override
    public long getItemId(int position)
    {
        Cursor cursor = (Cursor) getItem(position);
        // getItem moves the cursor to the position and returns null when there is no valid cursor;
        // -1 then means no id.
        if(cursor == null) return -1;
        return cursor.getLong(cursor.getColumnIndex("_id"));
    }

    public String getItemText(int position) {
        Cursor cursor = (Cursor) getItem(position);
        // An empty string stands for the title when there is no cursor.
        if(cursor == null) return "";
        return cursor.getString(cursor.getColumnIndex("TITLE"));
    }
}
