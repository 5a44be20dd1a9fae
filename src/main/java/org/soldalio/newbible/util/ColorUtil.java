/*
 * Maps a palette of ten action colours to colour resources and applies day or night colours,
 * chosen by Settings.isDayMode(), to views: backgrounds, icon tints, text, hints, dialog themes,
 * toolbar and dividers. Instance methods resolve colour ids through the Context stored by init, so
 * init must run before them. Static methods use either the view's own context or
 * BaseApplication.getContext() instead. prepareIconMode and prepareTextMode walk a view tree
 * recursively, tinting ImageView leaves or recolouring TextView leaves. prepareIconAndTextMode
 * runs both walks with one colour.
 */
package org.soldalio.newbible.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.support.annotation.ArrayRes;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.StyleRes;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.BaseApplication;

public class ColorUtil {

    /**
     * Shared by every instance method that calls ContextCompat.getColor; it stays null until init
     * is called, and each later init replaces it.
     */
    private Context context;

    /**
     * A constant's ordinal is the position used by prepareColorViewByPosition and
     * getColorByPosition, so reordering the constants changes which colour a stored position maps
     * to.
     */
    public enum ActionColor {
        COLOR_1,
        COLOR_2,
        COLOR_3,
        COLOR_4,
        COLOR_5,
        COLOR_6,
        COLOR_7,
        COLOR_8,
        COLOR_9,
        COLOR_10}

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches SingletonHelper, and JVM
     * class initialisation makes that creation lazy and happen once.
     */
    private static class SingletonHelper{
        private static final ColorUtil INSTANCE = new ColorUtil();
    }

    private ColorUtil() {
    }

    public static ColorUtil getInstance() {
        return ColorUtil.SingletonHelper.INSTANCE;
    }


    public void init(Context context) {
        this.context = context;
    }



    /**
     * Each constant has its own case returning action_color_N with the same number, so the default
     * branch is reached by none of the ten values.
     */
    @ColorRes
    public int getColorResId(ActionColor actionColor){
        switch (actionColor){
            case COLOR_1 : return R.color.action_color_1;
            case COLOR_2 : return R.color.action_color_2;
            case COLOR_3 : return R.color.action_color_3;
            case COLOR_4 : return R.color.action_color_4;
            case COLOR_5 : return R.color.action_color_5;
            case COLOR_6 : return R.color.action_color_6;
            case COLOR_7 : return R.color.action_color_7;
            case COLOR_8 : return R.color.action_color_8;
            case COLOR_9 : return R.color.action_color_9;
            case COLOR_10 : return R.color.action_color_10;
            default: return R.color.action_color_1;
        }
    }

    /**
     * Position is an enum ordinal. For example, 2 gives COLOR_3 and action_color_3, while -1 or 10
     * are out of range and paint the background transparent.
     */
    public static void prepareColorViewByPosition(View view, int position){
        if(position >= ActionColor.values().length || position < 0){
            prepareColorView(view, android.R.color.transparent);
            return;
        }
        ActionColor color = ActionColor.values()[position];
        prepareColorView(view, ColorUtil.getInstance().getColorResId(color));
    }

    /**
     * Uses the same bounds as prepareColorViewByPosition but returns null for an out-of-range
     * position, so callers must handle null.
     */
    public static ActionColor getColorByPosition(int position){
        if(position >= ActionColor.values().length || position < 0){
            return null;
        }
        return ActionColor.values()[position];
    }

    /**
     * The colour is resolved with the view's own context, so this works before init. Only
     * ShapeDrawable, GradientDrawable and ColorDrawable backgrounds are recoloured; a missing
     * background or any other drawable type leaves the view unchanged.
     */
    public static void prepareColorView(View view, int colorResId) {
        if(view == null){
            return;
        }
        // mutate() keeps views that share one drawable resource from taking each other's colour.
        Drawable drawable = view.getBackground() == null ? null : view.getBackground().mutate();
        if (drawable instanceof ShapeDrawable) {
            ShapeDrawable shapeDrawable = (ShapeDrawable) drawable;
            shapeDrawable.getPaint().setColor(ContextCompat.getColor(view.getContext(), colorResId));
        } else if (drawable instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) drawable;
            gradientDrawable.setColor(ContextCompat.getColor(view.getContext(), colorResId));
        } else if (drawable instanceof ColorDrawable) {
            ColorDrawable colorDrawable = (ColorDrawable) drawable;
            colorDrawable.setColor(ContextCompat.getColor(view.getContext(), colorResId));
        }
    }

    /**
     * Tints the image with the toolbar icon colour for the current day or night mode, and does
     * nothing for a null view or a null drawable.
     */
    public void setIconColorState(ImageView imageView){
        if(imageView == null){
            return;
        }
        @ColorRes int colorRes = Settings.getInstance().isDayMode()? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n;
        setColorState(imageView.getDrawable(), colorRes);
    }

    public void setColorState(ImageView imageView, @ColorRes int colorRes) {
        if(imageView == null){
            return;
        }
        setColorState(imageView.getDrawable(), colorRes);
    }

    /**
     * Tints the drawable object itself with a colour resolved through the stored context, so init
     * must have run.
     */
    public void setColorState(final Drawable drawable, @ColorRes int colorRes) {
        if (drawable == null) {
            return;
        }
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorRes));
    }

    /**
     * textColor is a colour resource id; it is used both to tint ImageViews and to colour
     * TextViews across the tree.
     */
    public void prepareIconAndTextMode(View view, int textColor) {
        prepareIconMode(view, textColor);
        prepareTextMode(view, textColor);
    }

    public void prepareIconMode(View view) {
        @ColorRes int colorRes = Settings.getInstance().isDayMode()? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n;
        prepareIconMode(view, colorRes);
    }

    /**
     * The walk is depth-first over children only, so a root that is not a ViewGroup is ignored
     * even if it is an ImageView. Nested ViewGroups are recursed into, ImageView leaves are
     * tinted, and other views are skipped.
     */
    public void prepareIconMode(View view, @ColorRes int colorRes) {
        if(view == null || !(view instanceof ViewGroup)){
            return;
        }
        for(int i = 0; i < ((ViewGroup) view).getChildCount(); i++){
            if(((ViewGroup) view).getChildAt(i) instanceof ViewGroup){
                prepareIconMode(((ViewGroup) view).getChildAt(i), colorRes);
            } else if(((ViewGroup) view).getChildAt(i) instanceof ImageView){
                ColorUtil.getInstance().setColorState(((ImageView)((ViewGroup) view).getChildAt(i)), colorRes);
            }
        }
    }

    public void prepareTextMode(View view) {
        @ColorRes int colorRes = Settings.getInstance().isDayMode()? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n;
        prepareTextMode(view, colorRes);
    }

    /**
     * This is the same walk as prepareIconMode but for TextView leaves. EditText and Button
     * subclass TextView, so they are recoloured as well.
     */
    public void prepareTextMode(View view, @ColorRes int colorRes) {
        if(view == null || !(view instanceof ViewGroup)){
            return;
        }
        for(int i = 0; i < ((ViewGroup) view).getChildCount(); i++){
            if(((ViewGroup) view).getChildAt(i) instanceof ViewGroup){
                prepareTextMode(((ViewGroup) view).getChildAt(i), colorRes);
            } else if(((ViewGroup) view).getChildAt(i) instanceof TextView){
                ColorUtil.getInstance().setTextColor(((TextView)((ViewGroup) view).getChildAt(i)), colorRes);
            }
        }
    }

    public void setTextColor(TextView textView){
        @ColorRes int colorRes = Settings.getInstance().isDayMode()? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n;
        setTextColor(textView, colorRes);
    }

    /**
     * textView must be non-null, since it is used without a check.
     */
    public void setTextColor(TextView textView, @ColorRes int colorRes){
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    /**
     * The hint and the underline of a field take the day or night secondary text colour.
     */
    public void prepareHintMode(EditText editText) {
        // ColorStateList.valueOf yields one colour for every state, so focused and unfocused
        // fields look the same.
        ColorStateList color = ColorStateList.valueOf(ContextCompat.getColor(context,
                Settings.getInstance().isDayMode() ? R.color.text_secondary : R.color.text_secondary2));
        editText.setHintTextColor(color);
        // Tinting the background recolours the field's underline to match the hint.
        ViewCompat.setBackgroundTintList(editText, color);
    }

    @StyleRes
    public static int getDialogThemeResId() {
        return Settings.getInstance().isDayMode()? R.style.DialogTheme : R.style.DialogThemeNight;
    }

    @StyleRes
    public static int getDialogPageThemeResId() {
        return Settings.getInstance().isDayMode()? R.style.DialogPageTheme : R.style.DialogPageThemeNight;
    }

    public void prepareFABTint(FloatingActionButton fab) {
        if (fab == null)
            return;
        // The wrapped copy is what DrawableCompat can tint across API levels, and it is set back
        // on the button so the tinted version is what is shown.
        final Drawable wrapped = DrawableCompat.wrap(fab.getDrawable());
        int colorRes = Settings.getInstance().isDayMode()? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n;
        DrawableCompat.setTint(wrapped, ContextCompat.getColor(context, colorRes));
        fab.setImageDrawable(wrapped);
    }

    /**
     * Converts a colour resource id to an ARGB int through the stored context.
     */
    public int getColorByRes(@ColorRes int colorRes){
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Day mode returns a drawable resource and night mode a colour resource; both suit
     * setBackgroundResource.
     */
    public static int getToolBarBackgroundResource(){
        return Settings.getInstance().isDayMode()? R.drawable.toolbar_background : R.color.toolbar_color_n;
    }

    /**
     * Returns 0, which is fully transparent ARGB, when the application context is not yet set.
     */
    public static int getBackgroundColor(){
        if(BaseApplication.getContext() == null){
            return 0;// no context available yet
        }
        @ColorRes int colorId = Settings.getInstance().isDayMode()? R.color.window_background : R.color.window_background_n;
        return ContextCompat.getColor(BaseApplication.getContext(), colorId);
    }

    /**
     * views must be a non-null array; null entries inside it are skipped.
     */
    public static void prepareDividers(View[] views){
        @ColorRes int resId = Settings.getInstance().isDayMode() ? R.color.synchronization_divider : R.color.divider_n;
        for (int i = 0; i < views.length; i++) {
            if(views[i] != null) {
                views[i].setBackgroundResource(resId);
            }
        }
    }

    public static void prepareDivider(View view){
        if(view == null){
            return;
        }
        @ColorRes int resId = Settings.getInstance().isDayMode() ? R.color.synchronization_divider : R.color.divider_n;
        view.setBackgroundResource(resId);
    }

    /**
     * This and the next three getters read BaseApplication.getContext() without the null check
     * used in getBackgroundColor, so the application context must already be set.
     */
    @ColorInt
    public static int getDefaultColorSeekBarTextDay(){
        return ContextCompat.getColor(BaseApplication.getContext(), R.color.text_color_default_day);
    }

    @ColorInt
    public static int getDefaultColorSeekBarTextNight(){
        return ContextCompat.getColor(BaseApplication.getContext(), R.color.text_color_default_night);
    }

    @ColorInt
    public static int getDefaultColorSeekBarBgDay(){
        return ContextCompat.getColor(BaseApplication.getContext(), R.color.bg_color_default_day);
    }

    @ColorInt
    public static int getDefaultColorSeekBarBgNight(){
        return ContextCompat.getColor(BaseApplication.getContext(), R.color.bg_color_default_night);
    }

    /**
     * This and the next three getters return array resource ids, not colours; callers load the
     * arrays themselves.
     */
    @ArrayRes
    public static int getSettingsBgColorsDayRes(){
        return R.array.page_bg_colors_day;
    }

    @ArrayRes
    public static int getSettingsBgColorsNightRes(){
        return R.array.page_bg_colors_night;
    }

    @ArrayRes
    public static int getSettingsTextColorsDayRes(){
        return R.array.text_colors_day;
    }

    @ArrayRes
    public static int getSettingsTextColorsNightRes(){
        return R.array.text_colors_night;
    }
}
