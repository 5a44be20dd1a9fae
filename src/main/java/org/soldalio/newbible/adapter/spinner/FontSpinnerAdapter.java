/*
 * Spinner adapter that lists every FontTypeface constant in declaration order and is built only
 * through create. Each row shows a localized font name chosen by getTitleResId, with the same text
 * in the closed row and the drop-down.
 */
package org.soldalio.newbible.adapter.spinner;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.model.FontTypeface;

public class FontSpinnerAdapter extends BaseSpinnerAdapter<FontTypeface> {

    private FontSpinnerAdapter(Context context, FontTypeface[] values) {
        super(context, Arrays.asList(values));
    }

    public static FontSpinnerAdapter create(Context context) {
        return new FontSpinnerAdapter(context, FontTypeface.values());
    }

    @Override
    protected void onBindView(int position, View itemView) {
        TextView titleTextView = itemView.findViewById(R.id.titleTextView);
        titleTextView.setText(getTitleResId(getItem(position)));
    }

    @Override
    protected void onBindDropDownView(int position, View itemView) {
        TextView titleTextView = itemView.findViewById(R.id.titleTextView);
        titleTextView.setText(getTitleResId(getItem(position)));
    }

    /**
     * SERIF and MONOSPACE map to their own strings. Every other constant falls through the switch
     * to the sans string.
     */
    private int getTitleResId(FontTypeface fontModel) {
        switch (fontModel) {
            case SERIF:
                return R.string.settings_font_serif;
            case MONOSPACE:
                return R.string.settings_font_monospace;
        }
        return R.string.settings_font_sans;
    }
}
