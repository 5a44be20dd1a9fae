/*
 * Checks reading aloud with a shadowed text-to-speech engine. A French voice is offered and stored
 * as the sound language, then playback starts from the second verse of the first page. The clock
 * is moved so the reader speaks each remaining verse, turns to the next page and speaks its first
 * verse. The test then pauses and checks that nothing more is spoken. Every wait is sized from the
 * 300 ms gap between verses.
 */
package org.soldalio.newbible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.sound.model.LanguageModel;
import org.soldalio.newbible.sound.util.SoundLanguageService;
import org.soldalio.newbible.util.Settings;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import la.bible.catholique.en.francais.R;

@RunWith(RobolectricTestRunner.class)
public class SoundTest {

    /**
     * Reduces a verse's stored HTML to plain text, the form compared with what the engine
     * received.
     */
    private static String spoken(Text text) {
        return Html.fromHtml(text.getText()).toString();
    }

    /**
     * Finds a page fragment by its page argument among the pager's child fragments; the pager
     * keeps only some pages as children, so asking for any other page fails the test.
     */
    private static View page(MainActivity main, int page) {
        for (Fragment f : main.getSupportFragmentManager().findFragmentById(R.id.container).getChildFragmentManager().getFragments()) {
            if (f.getArguments().getInt("page") == page) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + page);
    }

    @Test
    public void readsAloudFromVerseTwoInOrderTurnsThePageAndPauses() {
        // The engine (its shadow) offers French once it is ready.
        ShadowTextToSpeech.addVoice(new Voice("fr", Locale.FRANCE, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, false, null));
        // Firing onInit on the engine that exists so far lets the language service list the added
        // voice; its first model has id fr_FR.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        LanguageModel french = SoundLanguageService.getInstance().getLanguageModelList().get(0);
        assertEquals("fr_FR", french.getId());
        Settings.getInstance().setSoundLanguage(french);

        MainActivity main = TestUtil.startMain();
        ViewPager pager = main.findViewById(R.id.pagesViewPager);
        // Goes to page 0 without animation, then waits for the pages to load.
        pager.setCurrentItem(0, false);
        TestUtil.idleFor(1600);
        TextDBService texts = DaoServiceFactory.getInstance().getService(TextDBService.class);
        List<Text> chapter = texts.getPageTexts(0);

        // Select verse 2 on the page, then its play control.
        View page = page(main, 0);
        RecyclerView verses = page.findViewById(R.id.pageRecyclerView);
        TestUtil.waitFor(() -> verses.getChildCount() > 1);
        // Child 1 is the second verse row, so speech starts at verse 2.
        verses.getChildAt(1).performClick();
        page.findViewById(R.id.playTextView).performClick();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Playback makes a new engine instance, whose init must also be fired by hand before it
        // speaks.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(Locale.FRANCE, shadowOf(tts).getCurrentLanguage());

        // Under the shadow each verse ends at once; the next starts 300 ms later.
        TestUtil.idleFor(300L * (chapter.size() - 1) + 250);
        List<String> expected = new ArrayList<>();
        for (Text verse : chapter.subList(1, chapter.size())) {
            expected.add(spoken(verse));
        }
        expected.add(spoken(texts.getPageTexts(1).get(0)));
        assertEquals(expected, shadowOf(tts).getSpokenTextList());
        assertEquals(1, pager.getCurrentItem());

        // One more gap lets the new page show its pause label.
        TestUtil.idleFor(300);
        TextView play = page(main, 1).findViewById(R.id.playTextView);
        assertEquals(main.getString(R.string.page_pause), play.getText().toString());
        int spokenCount = shadowOf(tts).getSpokenTextList().size();
        // Pausing must stop playback: two seconds later the spoken list has not grown.
        play.performClick();
        TestUtil.idleFor(2000);
        assertFalse(SoundHelper.getInstance().isPlay());
        assertEquals(spokenCount, shadowOf(tts).getSpokenTextList().size());
    }
}
