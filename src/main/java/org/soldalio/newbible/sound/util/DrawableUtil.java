/*
 * Loads the play and pause icons once in init and hands out copies for the read-aloud control;
 * init must run before the first getSoundDrawable.
 */
package org.soldalio.newbible.sound.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import la.bible.catholique.en.francais.R;

/**
 * The icons of the read-aloud control, loaded once.
 */
public class DrawableUtil {

    private Drawable playDrawable;
    private Drawable pauseDrawable;

    private static class SingletonHelper {
        private static final DrawableUtil INSTANCE = new DrawableUtil();
    }

    private DrawableUtil() {
    }

    public static DrawableUtil getInstance() {
        return SingletonHelper.INSTANCE;
    }

    public void init(Context context) {
        playDrawable = ContextCompat.getDrawable(context, R.drawable.ic_sound_play);
        pauseDrawable = ContextCompat.getDrawable(context, R.drawable.ic_sound_pause);
    }

    /** The icon for the control: pause while reading aloud, play otherwise. */
    public Drawable getSoundDrawable(boolean playing) {
        // A new drawable from the shared constant state, then mutated, so tinting or resizing one
        // view's icon does not change the others.
        return (playing ? pauseDrawable : playDrawable).getConstantState().newDrawable().mutate();
    }
}
