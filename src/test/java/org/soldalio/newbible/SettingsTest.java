/*
 * Checks that the settings screen's controls update the stored Settings, repaint the example panel
 * and, after going back, restyle the reader. The settings live in an expandable list whose
 * sections are opened through the adapter. Flat positions shift as sections open, so each position
 * read depends on the expansions done before it. The tall screen qualifier keeps the expanded rows
 * laid out, so they have view holders.
 */
package org.soldalio.newbible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.rtugeek.android.colorseekbar.ColorSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.adapter.recycler.SettingsExpandableAdapter;
import org.soldalio.newbible.fragment.SettingsFragment;
import org.soldalio.newbible.model.FontTypeface;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.TypefaceUtil;

import la.bible.catholique.en.francais.R;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1200dp")
public class SettingsTest {

    @Test
    public void changesRepaintTheExampleAndTheReader() {
        MainActivity activity = TestUtil.startMain();
        Settings settings = Settings.getInstance();
        View root = TestUtil.open(activity, SettingsFragment.class, null).getView();
        RecyclerView list = root.findViewById(R.id.recyclerView);
        SettingsExpandableAdapter adapter = (SettingsExpandableAdapter) list.getAdapter();
        TextView example = root.findViewById(R.id.exampleTextView);

        // text section: font and size
        adapter.expandParent(0);
        TestUtil.idle();
        ((Spinner) list.findViewById(R.id.spinner)).setSelection(FontTypeface.SERIF.ordinal());
        ((SeekBar) list.findViewById(R.id.seekBar)).incrementProgressBy(4);
        // Four increments on the size bar must leave a stored size of 22, and the spinner choice
        // must be stored as SERIF.
        TestUtil.idle();
        assertEquals(FontTypeface.SERIF, settings.getFontTypeface());
        assertEquals(22, settings.getTextSize());
        assertEquals(TypefaceUtil.getInstance().getTypeface(FontTypeface.SERIF), example.getTypeface());
        // The size is compared in pixels, converted from 22 sp with the test display's metrics,
        // within half a pixel.
        assertEquals(sp(example, 22), example.getTextSize(), 0.5f);

        // colour section (flat position 3): drag the night page colour, the example shows the night look
        adapter.expandParent(1);
        // Waits out the expansion so the colour rows are bound before holder 6 is read.
        TestUtil.idleFor(600);
        ColorSeekBar nightPage = list.findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.colorSeekBar);
        // A single ACTION_DOWN at 90% of the bar's width picks a colour far from the default; y 1
        // keeps the touch inside the bar.
        nightPage.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, nightPage.getWidth() * 0.9f, 1, 0));
        int night = settings.getPageBgColorNight();
        assertNotEquals(ColorUtil.getDefaultColorSeekBarBgNight(), night);
        assertEquals(night, background(root.findViewById(R.id.examplePanelView)));
        // Editing the night colour only previews it; the app stays in day mode.
        assertTrue(settings.isDayMode());

        // collapsing the colour section brings the stored (day) look back
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        TestUtil.idle();
        assertEquals(settings.getPageBgColorDay(), background(root.findViewById(R.id.examplePanelView)));

        // night mode on (mode section at flat position 4), then back in the reader
        adapter.expandParent(2);
        TestUtil.idle();
        // The switch changes the mode at once, before any idling.
        list.findViewById(R.id.switchView).performClick();
        assertFalse(settings.isDayMode());
        // the list and its rows take the night colours at once
        TestUtil.idleFor(600);
        assertEquals(ColorUtil.getBackgroundColor(), background(list));
        TextView section = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.titleTextView);
        assertEquals(ColorUtil.getInstance().getColorByRes(R.color.menu_title_text_n), section.getCurrentTextColor());
        // Going back shows the reader, whose pages must carry the night colour, font and size
        // chosen above.
        activity.onBackPressed();
        TestUtil.waitFor(() -> activity.findViewById(R.id.pagesViewPager).isShown());
        View pages = activity.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        assertEquals(night, background(pages));
        TextView verse = pages.findViewById(R.id.textTextView);
        assertEquals(TypefaceUtil.getInstance().getTypeface(FontTypeface.SERIF), verse.getTypeface());
        assertEquals(sp(verse, 22), verse.getTextSize(), 0.5f);
    }

    /**
     * Converts sp to pixels with the view's display metrics, the unit that getTextSize returns.
     */
    private static float sp(View view, int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, view.getResources().getDisplayMetrics());
    }

    /**
     * Assumes a plain ColorDrawable background; any other drawable fails the cast.
     */
    private static int background(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }
}
