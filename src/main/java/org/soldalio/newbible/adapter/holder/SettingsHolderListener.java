package org.soldalio.newbible.adapter.holder;

/**
 * Told by the settings rows when a setting changed, so the example above the list repaints.
 */
public interface SettingsHolderListener {
    void onSettingsChange();

    /**
     * Repaints the example with the colours of the given mode, e.g. while a night colour is edited
     * in day mode.
     */
    void onSettingsChange(boolean isDayMode);

    void onTtsDeviceSettingsViewClick();
}
