/*
 * Binds the example panel and its text, puts the cached example verse into the text once, then
 * paints both from the current settings. onSettingsChange can be called again after any settings
 * change to repaint colours, size and font. onDestroy releases the binding, after which both bound
 * fields are null.
 */
package org.soldalio.newbible.view.holder;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.service.db.cache.SettingsCache;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SpannedUtil;
import org.soldalio.newbible.util.TypefaceUtil;

/**
 * The example verse above the settings list, painted with the chosen font, size and colours.
 */
public class SettingsExampleHolder {

    /**
     * Package-private so the binding class in this package can assign it.
     */
    @BindView(R.id.examplePanelView)
    View examplePanelView;
    @BindView(R.id.exampleTextView)
    TextView exampleTextView;

    private final Unbinder unbinder;

    public SettingsExampleHolder(View container) {
        unbinder = ButterKnife.bind(this, container);
        Text example = SettingsCache.getInstance().getExampleText();
        // With no cached example the text view keeps whatever the layout gives it; colours, size
        // and font are still applied below.
        if (example != null) {
            exampleTextView.setText(SpannedUtil.fromHtml(example.getText()));
        }
        onSettingsChange();
    }

    public void onSettingsChange() {
        onSettingsChange(Settings.getInstance().isDayMode());
    }

    /**
     * Takes the mode as an argument, so a caller can paint a mode other than the stored one. Size
     * is in sp, so the system font scale also applies.
     */
    public void onSettingsChange(boolean isDayMode) {
        Settings settings = Settings.getInstance();
        examplePanelView.setBackgroundColor(isDayMode ? settings.getPageBgColorDay() : settings.getPageBgColorNight());
        exampleTextView.setTextColor(isDayMode ? settings.getTextColorDay() : settings.getTextColorNight());
        exampleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, settings.getTextSize());
        exampleTextView.setTypeface(TypefaceUtil.getInstance().getTypeface(settings.getFontTypeface()));
    }

    public void onDestroy() {
        unbinder.unbind();
    }
}
