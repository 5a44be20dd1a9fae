/*
 * Builds the settings screen as an expandable list of four sections. Each section's children are
 * row ids, and each row id selects its own child view type and layout. Binding a row reads the
 * current value from the Settings singleton and wires a listener. On a change the row writes to
 * Settings, save() persists it and posts SettingsChangeEvent on the default EventBus, and then the
 * SettingsHolderListener is told. Colour rows report which mode they changed; the sound language
 * row only persists, with no event and no listener call.
 */
package org.soldalio.newbible.adapter.recycler;

import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.Arrays;
import java.util.List;

import la.bible.catholique.en.francais.R;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.adapter.holder.SettingsHolderListener;
import org.soldalio.newbible.adapter.spinner.FontSpinnerAdapter;
import org.soldalio.newbible.adapter.spinner.LanguageAudioAdapter;
import org.soldalio.newbible.event.SettingsChangeEvent;
import org.soldalio.newbible.model.FontTypeface;
import org.soldalio.newbible.util.BitmapSpanUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.SettingsColorSeekBarView;

/**
 * The settings sections (text, colours, day/night, sound), each expanding to its rows. A row
 * saves its change in Settings, posts SettingsChangeEvent and tells the listener.
 */
public class SettingsExpandableAdapter extends ExpandableRecyclerAdapter<SettingsExpandableAdapter.Section, Integer, ParentViewHolder<SettingsExpandableAdapter.Section, Integer>, ChildViewHolder<Integer>> {

    /**
     * Row ids. Each one is both a child of a Section and, offset by TYPE_FIRST_USER, its child
     * view type, so the ids must stay distinct.
     */
    private static final int FONT = 0, TEXT_SIZE = 1, BG_DAY = 2, TEXT_DAY = 3, BG_NIGHT = 4, TEXT_NIGHT = 5, DAY_MODE = 6, SOUND_LANGUAGE = 7, TTS_SETTINGS = 8;
    /**
     * Indexes into the section list built in create, so they must follow its order: colours
     * second, sound fourth.
     */
    private static final int COLOR_SECTION = 1, SOUND_SECTION = 3;
    /**
     * Text size range: the seek bar runs from 0 to 20 and 12 is added to its progress, so progress
     * 6 means size 18.
     */
    private static final int MIN_TEXT_SIZE = 12, MAX_TEXT_SIZE = 32;

    private final SettingsHolderListener listener;
    private final Settings settings = Settings.getInstance();

    /**
     * Private, so the section list always comes from create.
     */
    private SettingsExpandableAdapter(List<Section> sections, SettingsHolderListener listener) {
        super(sections);
        this.listener = listener;
    }

    public static SettingsExpandableAdapter create(SettingsHolderListener listener) {
        return new SettingsExpandableAdapter(Arrays.asList(
                new Section(R.string.settings_section_text, FONT, TEXT_SIZE),
                new Section(R.string.settings_section_colors, BG_DAY, TEXT_DAY, BG_NIGHT, TEXT_NIGHT),
                new Section(R.string.settings_section_mode, DAY_MODE),
                new Section(R.string.settings_section_sound, SOUND_LANGUAGE, TTS_SETTINGS)), listener);
    }

    /**
     * position is the section's index, as ExpandCollapseListener reports it.
     */
    public boolean isColorSection(int position) {
        return position == COLOR_SECTION;
    }

    public int getSoundPosition() {
        return SOUND_SECTION;
    }

    @Override
    public int getChildViewType(int parentPosition, int childPosition) {
        // Offsetting by TYPE_FIRST_USER keeps child types apart from the library's own view types;
        // the FONT row (0) gets type TYPE_FIRST_USER.
        return TYPE_FIRST_USER + getParentList().get(parentPosition).getChildList().get(childPosition);
    }

    @Override
    public ParentViewHolder<Section, Integer> onCreateParentViewHolder(ViewGroup parent, int viewType) {
        return new ParentViewHolder<Section, Integer>(inflate(parent, R.layout.item_settings_section)) {
            @Override
            public void onExpansionToggled(boolean wasExpanded) {
                // wasExpanded is the state before the toggle, so the sign shows the new state.
                setExpandSign(itemView, !wasExpanded);
            }
        };
    }

    @Override
    public ChildViewHolder<Integer> onCreateChildViewHolder(ViewGroup parent, int viewType) {
        int row = viewType - TYPE_FIRST_USER;
        // Both spinner rows share one layout; every colour row, BG_DAY through TEXT_NIGHT, falls
        // through to the colour layout.
        int layout = row == FONT || row == SOUND_LANGUAGE ? R.layout.item_settings_spinner :
                row == TEXT_SIZE ? R.layout.item_settings_text_size :
                row == DAY_MODE ? R.layout.item_settings_switch :
                row == TTS_SETTINGS ? R.layout.item_settings_text : R.layout.item_settings_color;
        return new ChildViewHolder<>(inflate(parent, layout));
    }

    @Override
    public void onBindParentViewHolder(ParentViewHolder<Section, Integer> holder, int parentPosition, Section section) {
        ((TextView) holder.itemView.findViewById(R.id.titleTextView)).setText(section.titleRes);
        // Holders are reused, so the sign is set from the current state on every bind.
        setExpandSign(holder.itemView, holder.isExpanded());
        prepareTextMode(holder.itemView);
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder<Integer> holder, int parentPosition, int childPosition, Integer row) {
        View view = holder.itemView;
        TextView titleTextView = view.findViewById(R.id.titleTextView);
        switch (row) {
            case FONT:
                titleTextView.setText(R.string.settings_font);
                // The font's ordinal is used as the spinner position, so the spinner items must
                // follow FontTypeface order.
                bindSpinner(view, FontSpinnerAdapter.create(view.getContext()), settings.getFontTypeface().ordinal(), position -> {
                    // A Spinner can report the selection made during binding; comparing with the
                    // stored font keeps that report from saving or notifying.
                    if (FontTypeface.values()[position] != settings.getFontTypeface()) {
                        settings.setFontTypeface(FontTypeface.values()[position]);
                        onSettingsChange();
                    }
                });
                break;
            case TEXT_SIZE:
                bindTextSize(view.findViewById(R.id.seekBar), titleTextView);
                break;
            case DAY_MODE:
                SwitchCompat switchView = view.findViewById(R.id.switchView);
                // The old listener is removed before setChecked, so restoring the stored value on
                // a reused row is not taken as a user change.
                switchView.setOnCheckedChangeListener(null);
                switchView.setChecked(!settings.isDayMode());
                switchView.setOnCheckedChangeListener((button, night) -> {
                    // Checked means night, so the value is inverted before it is stored.
                    settings.setDayMode(!night);
                    BitmapSpanUtil.getInstance().clearBitmapCache();
                    onSettingsChange();
                    // The list and its rows follow the new mode at once.
                    ((View) view.getParent()).setBackgroundColor(ColorUtil.getBackgroundColor());
                    notifyItemRangeChanged(0, getItemCount());
                });
                break;
            case SOUND_LANGUAGE:
                titleTextView.setText(R.string.settings_sound_language);
                LanguageAudioAdapter languageAdapter = LanguageAudioAdapter.create(view.getContext());
                bindSpinner(view, languageAdapter, languageAdapter.getSettingsPosition(), position -> {
                    // With no language stored, the one shown first is taken as chosen.
                    if (settings.getSoundLanguage() == null || position != languageAdapter.getSettingsPosition()) {
                        // Persisted with settings.save() alone, so no SettingsChangeEvent is
                        // posted and the listener is not called.
                        settings.setSoundLanguage(languageAdapter.getItem(position));
                        settings.save();
                    }
                });
                break;
            case TTS_SETTINGS:
                titleTextView.setText(R.string.settings_tts_device);
                // The whole row takes the tap and hands it to the listener.
                view.setOnClickListener(v -> listener.onTtsDeviceSettingsViewClick());
                break;
            default:
                // Every other row id is one of the four colour rows, whose layout root is a
                // SettingsColorSeekBarView.
                bindColor((SettingsColorSeekBarView) view, row);
        }
        prepareTextMode(view);
    }

    /**
     * ItemClickListener serves here only as a callback that takes a position.
     */
    private void bindSpinner(View view, SpinnerAdapter adapter, int selection, BaseRecyclerViewAdapter.ItemClickListener onSelect) {
        Spinner spinner = view.findViewById(R.id.spinner);
        spinner.setAdapter(adapter);
        spinner.setSelection(selection);
        // Replaces any listener left from an earlier bind of this reused spinner.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                onSelect.onItemClick(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void bindTextSize(SeekBar seekBar, TextView titleTextView) {
        titleTextView.setText(titleTextView.getContext().getString(R.string.settings_text_size, settings.getTextSize()));
        // The listener is removed first, so setMax and setProgress on a reused row neither write
        // the stored size back nor fire a settings change.
        seekBar.setOnSeekBarChangeListener(null);
        seekBar.setMax(MAX_TEXT_SIZE - MIN_TEXT_SIZE);
        seekBar.setProgress(settings.getTextSize() - MIN_TEXT_SIZE);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Runs on every step while dragging, so each step saves, posts the event and tells
                // the listener.
                settings.setTextSize(MIN_TEXT_SIZE + progress);
                titleTextView.setText(titleTextView.getContext().getString(R.string.settings_text_size, settings.getTextSize()));
                onSettingsChange();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    /**
     * While a colour of one mode is edited, the example shows that mode.
     */
    private void bindColor(SettingsColorSeekBarView view, int row) {
        // BG_DAY and TEXT_DAY are the day-mode rows; the other two are night-mode rows.
        boolean day = row == BG_DAY || row == TEXT_DAY;
        switch (row) {
            case BG_DAY:
                view.setTitle(R.string.settings_page_color_day);
                view.init(ColorUtil.getDefaultColorSeekBarBgDay(), settings.getPageBgColorDay(), ColorUtil.getSettingsBgColorsDayRes(), color -> {
                    // A callback carrying the stored colour saves nothing.
                    if (color != settings.getPageBgColorDay()) {
                        settings.setPageBgColorDay(color);
                        onColorChange(day);
                    }
                });
                break;
            case TEXT_DAY:
                view.setTitle(R.string.settings_text_color_day);
                view.init(ColorUtil.getDefaultColorSeekBarTextDay(), settings.getTextColorDay(), ColorUtil.getSettingsTextColorsDayRes(), color -> {
                    if (color != settings.getTextColorDay()) {
                        settings.setTextColorDay(color);
                        onColorChange(day);
                    }
                });
                break;
            case BG_NIGHT:
                view.setTitle(R.string.settings_page_color_night);
                view.init(ColorUtil.getDefaultColorSeekBarBgNight(), settings.getPageBgColorNight(), ColorUtil.getSettingsBgColorsNightRes(), color -> {
                    if (color != settings.getPageBgColorNight()) {
                        settings.setPageBgColorNight(color);
                        onColorChange(day);
                    }
                });
                break;
            // Only TEXT_NIGHT is left for the default branch.
            default:
                view.setTitle(R.string.settings_text_color_night);
                view.init(ColorUtil.getDefaultColorSeekBarTextNight(), settings.getTextColorNight(), ColorUtil.getSettingsTextColorsNightRes(), color -> {
                    if (color != settings.getTextColorNight()) {
                        settings.setTextColorNight(color);
                        onColorChange(day);
                    }
                });
        }
    }

    private void onColorChange(boolean isDayMode) {
        // Settings are persisted and the event is posted before the listener is told.
        save();
        listener.onSettingsChange(isDayMode);
    }

    private void onSettingsChange() {
        save();
        // Rows other than colour rows call the listener method that takes no mode argument.
        listener.onSettingsChange();
    }

    private void save() {
        settings.save();
        EventBus.getDefault().post(new SettingsChangeEvent());
    }

    /**
     * Called on every bind, so a recycled row picks up the colour of the current day/night mode.
     */
    private void prepareTextMode(View view) {
        ColorUtil.getInstance().prepareTextMode(view, settings.isDayMode() ? R.color.text_title : R.color.menu_title_text_n);
    }

    private static void setExpandSign(View itemView, boolean expanded) {
        ((TextView) itemView.findViewById(R.id.expandTextView)).setText(expanded ? "−" : "+");
    }

    private static View inflate(ViewGroup parent, int layout) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    static class Section implements Parent<Integer> {
        private final int titleRes;
        private final List<Integer> rows;

        Section(int titleRes, Integer... rows) {
            this.titleRes = titleRes;
            // Arrays.asList gives a fixed-size list backed by the array, so rows cannot be added
            // to a section later.
            this.rows = Arrays.asList(rows);
        }

        @Override
        public List<Integer> getChildList() {
            return rows;
        }

        @Override
        public boolean isInitiallyExpanded() {
            // Every section starts collapsed.
            return false;
        }
    }
}
