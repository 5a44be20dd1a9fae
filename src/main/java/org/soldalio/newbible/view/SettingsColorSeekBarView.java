/*
 * A settings row where the user picks a colour on a ColorSeekBar; the choice shows in a swatch and
 * is passed on to an optional listener. Binding happens in onFinishInflate, which also styles the
 * divider, so init must be called after inflation. init sets the seek bar's seeds at once but
 * attaches the change listener and the initial colour only after a 500 ms delay. A separate
 * default view resets the bar to a given colour.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.support.annotation.ArrayRes;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rtugeek.android.colorseekbar.ColorSeekBar;

import la.bible.catholique.en.francais.R;

import org.soldalio.newbible.util.ColorUtil;

public class SettingsColorSeekBarView extends LinearLayout {

    @BindView(R.id.colorTextView)
    TextView colorTextView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.colorSeekBar)
    ColorSeekBar colorSeekBar;
    @BindView(R.id.colorDefaultView)
    View colorDefaultView;
    @BindView(R.id.divider)
    View divider;


    public SettingsColorSeekBarView(Context context) {
        super(context);
    }

    public SettingsColorSeekBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingsColorSeekBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this, this);
        // The divider is styled once at inflation, so a later mode change does not restyle it.
        updateModeState();
    }

    private void updateModeState() {
        ColorUtil.prepareDivider(divider);
    }

    public void setTitle(int titleRes) {
        this.titleTextView.setText(titleRes);
    }

    public void init(int defaultColor, @ColorInt int initialColor, @ArrayRes int seedsRes, OnColorChangeListener listener) {

        this.colorSeekBar.setBarHeight(8);
        this.colorSeekBar.setColorSeeds(seedsRes);
        // Within the 500 ms before this block runs, the bar has no change listener, so moves made
        // then update neither the swatch nor the caller.
        this.colorSeekBar.postDelayed(() -> {
            this.colorSeekBar.setOnColorChangeListener((position, alpha, color) -> {
                // The swatch follows the bar even when no listener was given.
                this.colorTextView.setBackgroundColor(color);
                // The listener is optional and null simply skips forwarding.
                if (listener != null) {
                    listener.onColorChange(color);
                }
            });
            this.colorSeekBar.setColor(initialColor);
        }, 500);
        // Reset only calls setColor, so whether the swatch and listener see the default depends on
        // the bar reporting that change.
        this.colorDefaultView.setOnClickListener(view -> this.colorSeekBar.setColor(defaultColor));
    }

    /**
     * Receives the colour chosen on the bar as a packed colour int.
     */
    public interface OnColorChangeListener {
        void onColorChange(@ColorInt int color);
    }
}
