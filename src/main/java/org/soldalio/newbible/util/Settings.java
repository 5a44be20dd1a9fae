/*
 * Mirrors one SharedPreferences file in plain fields: init copies each key into its field, setters
 * change only memory, and save writes every field back in a single apply. Most setters therefore
 * need a later save call to persist. changeDayMode and the rate-us and share counter setters save
 * at once, and so do the restore and clear helpers built on them. The colour getters choose the
 * day or night value from dayMode on each call, so they follow a mode switch with no further
 * calls.
 */
package org.soldalio.newbible.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.soldalio.newbible.Constants;
import org.soldalio.newbible.model.FontTypeface;
import org.soldalio.newbible.sound.model.LanguageModel;

/**
 * The user's preferences. The fields hold defaults until init loads the stored values, so
 * getInstance() can be used before init; save() writes every value back.
 */
public class Settings {

    /**
     * Null until init. save returns early while it is null, so changes made before init stay in
     * memory only, and init then overwrites them with the stored values.
     */
    private SharedPreferences preferences;

    private boolean dayMode = true;
    private int lastPage = 0;
    private boolean animateContentTitle = true;
    private boolean commonNotesList = true;
    private boolean noAdvertising = false;
    private boolean searchExactPhrase = false;
    private boolean searchPartial = false;
    private boolean killProcess = true;
    private long lastFolder = 0;
    private int startAppCountRateUs = 0;
    private int startAppShareCount = 0;
    /**
     * Null means no sound language is chosen, and getSoundLanguage then returns null.
     */
    private String soundLanguageId;
    private String soundLanguageName;
    private FontTypeface fontTypeface = Constants.FONT_TYPE_DEFAULT;
    private int textSize = 18;
    /**
     * Zero until init. init falls back to ColorUtil's defaults when nothing is stored.
     */
    private int pageBgColorDay;
    private int pageBgColorNight;
    private int textColorDay;
    private int textColorNight;
    /**
     * Time of day in milliseconds after midnight: 9 * 60 * 60 * 1000 = 32,400,000, which is 09:00
     * in the hours and minutes of InputTimeView.
     */
    private long notifyTime = 9 * 60 * 60 * 1000L;
    private boolean notify = true;

    private static class SingletonHelper {
        private static final Settings INSTANCE = new Settings();
    }

    private Settings() {
    }

    public static Settings getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public void init(Context context) {
        // MODE_PRIVATE keeps the file readable by this app only.
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences p = preferences;
        dayMode = p.getBoolean("dayMode", true);
        lastPage = p.getInt("lastPage", 0);
        animateContentTitle = p.getBoolean("animateContentTitle", true);
        commonNotesList = p.getBoolean("commonNotesList", true);
        noAdvertising = p.getBoolean("noAdvertising", false);
        searchExactPhrase = p.getBoolean("searchExactPhrase", false);
        searchPartial = p.getBoolean("searchPartial", false);
        killProcess = p.getBoolean("killProcess", true);
        lastFolder = p.getLong("lastFolder", 0);
        startAppCountRateUs = p.getInt("startAppCountRateUs", 0);
        startAppShareCount = p.getInt("startAppShareCount", 0);
        soundLanguageId = p.getString("soundLanguageId", null);
        soundLanguageName = p.getString("soundLanguageName", null);
        // If the stored name matches no FontTypeface constant, valueOf throws
        // IllegalArgumentException and init stops at this line.
        fontTypeface = FontTypeface.valueOf(p.getString("fontTypeface", Constants.FONT_TYPE_DEFAULT.name()));
        textSize = p.getInt("textSize", 18);
        // Each colour falls back to ColorUtil's default for its mode when no value is stored.
        pageBgColorDay = p.getInt("pageBgColorDay", ColorUtil.getDefaultColorSeekBarBgDay());
        pageBgColorNight = p.getInt("pageBgColorNight", ColorUtil.getDefaultColorSeekBarBgNight());
        textColorDay = p.getInt("textColorDay", ColorUtil.getDefaultColorSeekBarTextDay());
        textColorNight = p.getInt("textColorNight", ColorUtil.getDefaultColorSeekBarTextNight());
        notifyTime = p.getLong("notifyTime", 9 * 60 * 60 * 1000L);
        notify = p.getBoolean("notify", true);
    }

    public void save() {
        if (preferences == null) {
            return;
        }
        // apply updates the in-memory preferences at once and writes the file in the background. A
        // null soundLanguageId or soundLanguageName removes that key, so init reads null back.
        preferences.edit()
                .putBoolean("dayMode", dayMode)
                .putInt("lastPage", lastPage)
                .putBoolean("animateContentTitle", animateContentTitle)
                .putBoolean("commonNotesList", commonNotesList)
                .putBoolean("noAdvertising", noAdvertising)
                .putBoolean("searchExactPhrase", searchExactPhrase)
                .putBoolean("searchPartial", searchPartial)
                .putBoolean("killProcess", killProcess)
                .putLong("lastFolder", lastFolder)
                .putInt("startAppCountRateUs", startAppCountRateUs)
                .putInt("startAppShareCount", startAppShareCount)
                .putString("soundLanguageId", soundLanguageId)
                .putString("soundLanguageName", soundLanguageName)
                .putString("fontTypeface", fontTypeface.name())
                .putInt("textSize", textSize)
                .putInt("pageBgColorDay", pageBgColorDay)
                .putInt("pageBgColorNight", pageBgColorNight)
                .putInt("textColorDay", textColorDay)
                .putInt("textColorNight", textColorNight)
                .putLong("notifyTime", notifyTime)
                .putBoolean("notify", notify)
                .apply();
    }

    public boolean isDayMode() {
        return dayMode;
    }

    public void setDayMode(boolean dayMode) {
        this.dayMode = dayMode;
    }

    /**
     * Unlike setDayMode, this toggles and persists at once.
     */
    public void changeDayMode() {
        dayMode = !dayMode;
        save();
    }

    /**
     * Example: with dayMode false this returns pageBgColorNight, whatever pageBgColorDay holds.
     */
    public int getPageBgColor() {
        return dayMode ? pageBgColorDay : pageBgColorNight;
    }

    public int getTextColor() {
        return dayMode ? textColorDay : textColorNight;
    }

    public int getPageBgColorDay() {
        return pageBgColorDay;
    }

    public void setPageBgColorDay(int color) {
        pageBgColorDay = color;
    }

    public int getPageBgColorNight() {
        return pageBgColorNight;
    }

    public void setPageBgColorNight(int color) {
        pageBgColorNight = color;
    }

    public int getTextColorDay() {
        return textColorDay;
    }

    public void setTextColorDay(int color) {
        textColorDay = color;
    }

    public int getTextColorNight() {
        return textColorNight;
    }

    public void setTextColorNight(int color) {
        textColorNight = color;
    }

    public FontTypeface getFontTypeface() {
        return fontTypeface;
    }

    public void setFontTypeface(FontTypeface fontTypeface) {
        this.fontTypeface = fontTypeface;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getLastPage() {
        return lastPage;
    }

    public void setLastPage(int lastPage) {
        this.lastPage = lastPage;
    }

    public boolean isAnimateContentTitle() {
        return animateContentTitle;
    }

    public void setAnimateContentTitle(boolean animateContentTitle) {
        this.animateContentTitle = animateContentTitle;
    }

    public boolean isCommonNotesList() {
        return commonNotesList;
    }

    public void setCommonNotesList(boolean commonNotesList) {
        this.commonNotesList = commonNotesList;
    }

    public boolean isNoAdvertising() {
        return noAdvertising;
    }

    public void setNoAdvertising(boolean noAdvertising) {
        this.noAdvertising = noAdvertising;
    }

    /** AdMob's "npa" extra: the app asks for no consent, so its ads are never personalized. */
    public String getNonPersonalizedAdsStr() {
        return "1";
    }

    public boolean isSearchExactPhrase() {
        return searchExactPhrase;
    }

    public void setSearchExactPhrase(boolean searchExactPhrase) {
        this.searchExactPhrase = searchExactPhrase;
    }

    public boolean isSearchPartial() {
        return searchPartial;
    }

    public void setSearchPartial(boolean searchPartial) {
        this.searchPartial = searchPartial;
    }

    public void setKillProcess(boolean killProcess) {
        this.killProcess = killProcess;
    }

    public long getLastFolder() {
        return lastFolder;
    }

    public void setLastFolder(long lastFolder) {
        this.lastFolder = lastFolder;
    }

    /** Starts counted since the rate-us prompt was last closed; -1 once the user chose "never". */
    public int getStartAppCountRateUs() {
        return startAppCountRateUs;
    }

    /**
     * Saves at once, so the counter survives the process even if nothing else calls save.
     */
    public void setStartAppCountRateUs(int count) {
        startAppCountRateUs = count;
        save();
    }

    public void restoreStartAppCountRateUs() {
        // 0 starts the count over, for example after the prompt was closed without a final answer.
        setStartAppCountRateUs(0);
    }

    public void clearStartAppCountRateUs() {
        setStartAppCountRateUs(-1);
    }

    /** Starts counted since the share prompt was last closed; -1 once it is no longer wanted. */
    public int getStartAppShareCount() {
        return startAppShareCount;
    }

    public void setStartAppShareCount(int count) {
        startAppShareCount = count;
        save();
    }

    public void restoreStartAppShareCount() {
        // 0 starts the share count over.
        setStartAppShareCount(0);
    }

    public void clearStartAppShareCount() {
        setStartAppShareCount(-1);
    }

    public LanguageModel getSoundLanguage() {
        // Builds a new LanguageModel from the two stored strings on each call. When the id is null
        // the result is null, even if a name is stored.
        return soundLanguageId == null ? null : new LanguageModel(soundLanguageId, soundLanguageName);
    }

    public void setSoundLanguage(LanguageModel language) {
        // Passing null clears both the id and the name together.
        soundLanguageId = language == null ? null : language.getId();
        soundLanguageName = language == null ? null : language.getName();
    }

    public long getNotifyTime() {
        return notifyTime;
    }

    public void setNotifyTime(long notifyTime) {
        this.notifyTime = notifyTime;
    }

    public boolean isNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }
}
