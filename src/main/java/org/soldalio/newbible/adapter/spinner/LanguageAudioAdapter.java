/*
 * Spinner adapter for audio languages, filled from the list SoundLanguageService holds when create
 * is called. Rows show each language's name. getSettingsPosition finds where the language saved in
 * Settings sits in that list, so a caller can preselect it.
 */
package org.soldalio.newbible.adapter.spinner;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.sound.model.LanguageModel;
import org.soldalio.newbible.sound.util.SoundLanguageService;
import org.soldalio.newbible.util.Settings;

public class LanguageAudioAdapter extends BaseSpinnerAdapter<LanguageModel> {

    private LanguageAudioAdapter(Context context, List<LanguageModel> objects) {
        super(context, objects);
    }

    public static LanguageAudioAdapter create(Context context) {
        return new LanguageAudioAdapter(context, SoundLanguageService.getInstance().getLanguageModelList());
    }

    /**
     * An out-of-range position or a null item gives empty text instead of throwing.
     */
    private String getViewText(int position) {
        if (position < 0 || position >= getCount()) {
            return "";
        }
        if (getItem(position) == null) {
            return "";
        }
        return getItem(position).getName();
    }

    @Override
    protected void onBindView(int position, View itemView) {
        TextView titleTextView = itemView.findViewById(R.id.titleTextView);
        titleTextView.setText(getViewText(position));
    }

    @Override
    protected void onBindDropDownView(int position, View itemView) {
        TextView titleTextView = itemView.findViewById(R.id.titleTextView);
        titleTextView.setText(getViewText(position));
    }

    /**
     * Reads the list from SoundLanguageService again, not the adapter's items, and counts entries
     * until an id matches the saved language. With no saved language it returns 0. With ids [a, b,
     * c] and b saved, it returns 1. With no match it returns the list size.
     */
    public int getSettingsPosition() {
        int position = 0;
        for (LanguageModel languageModel : SoundLanguageService.getInstance().getLanguageModelList()) {
            if (Settings.getInstance().getSoundLanguage() == null || languageModel.getId().equals(Settings.getInstance().getSoundLanguage().getId())) {
                break;
            }
            position++;
        }
        return position;
    }
}
