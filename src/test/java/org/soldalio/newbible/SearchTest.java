/*
 * Drives the search screen and the text search service under Robolectric, checking result counts,
 * match highlighting, scopes, selection and copying, query history and the return from the reader.
 * The view helpers read from the fragment held in the search field, so each UI test assigns it
 * before calling them. The search helper types a query and fires the keyboard search action. The
 * waitForResults helper polls until the results adapter holds an exact count, and row scrolls a
 * position into view before reading its holder. Every count and title asserted depends on the
 * Bible data the tests run against.
 */
package org.soldalio.newbible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.database.MatrixCursor;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.soldalio.newbible.activity.MainActivity;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.fragment.PagesFragment;
import org.soldalio.newbible.fragment.SearchFragment;
import org.soldalio.newbible.model.SearchType;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.SearchHistoryService;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.cache.ChapterCache;
import org.soldalio.newbible.util.Settings;

import java.io.File;
import java.util.List;

import la.bible.catholique.en.francais.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest {

    /**
     * Assigned by each UI test before any view helper runs; the helpers dereference its view, so
     * calling them first would throw.
     */
    private SearchFragment search;

    /**
     * Looks the id up in the search fragment's current view tree; an id absent from that layout
     * gives null and a later cast or call fails.
     */
    private View view(int id) {
        return search.getView().findViewById(id);
    }

    /**
     * Casts to TextView, so it also serves the search field, which is an EditText, as the final
     * return test does.
     */
    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Setting the text is followed by the search editor action, the same action the keyboard's
     * search key sends; the tests rely on that action, not on typing, to run the query.
     */
    private void search(String query) {
        ((EditText) view(R.id.searchAutoCompleteTextView)).setText(query);
        ((EditText) view(R.id.searchAutoCompleteTextView)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Waits for an exact count rather than for any adapter, because the previous result set stays
     * shown while a new one loads, e.g. after switching from all books (54) to New Testament it
     * waits for 25. The idle afterwards lets binding finish before rows are read.
     */
    private void waitForResults(int count) {
        RecyclerView list = (RecyclerView) view(R.id.recyclerView);
        TestUtil.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        TestUtil.idle();
    }

    /**
     * A view holder exists only for a laid-out row, so the list is scrolled and the looper idled
     * first; otherwise a row off screen, such as position 7 of 8, would give a null holder.
     */
    private View row(int position) {
        ((RecyclerView) view(R.id.recyclerView)).scrollToPosition(position);
        TestUtil.idle();
        return ((RecyclerView) view(R.id.recyclerView)).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void searchSelectCopyOpenAndComeBack() throws Exception {
        MainActivity main = TestUtil.startMain();
        search = TestUtil.open(main, SearchFragment.class, null);
        // Scope is set to the whole Bible before the first query, so the 54 results span every
        // book.
        view(R.id.search_radio_all).performClick();
        search("Dieu");
        waitForResults(54);
        assertEquals("Genèse 1:1", text(row(0), R.id.titleTextView));
        Spanned verse = (Spanned) ((TextView) row(0).findViewById(R.id.textTextView)).getText();
        // The first StyleSpan marks the match; cutting its range out of the verse shows that the
        // highlight covers exactly the queried word.
        StyleSpan bold = verse.getSpans(0, verse.length(), StyleSpan.class)[0];
        assertEquals("Dieu", verse.subSequence(verse.getSpanStart(bold), verse.getSpanEnd(bold)).toString());

        // Only the scope changes here, with no new editor action, yet the list moves to 25 results
        // for the same query.
        view(R.id.search_radio_nt).performClick();
        waitForResults(25);
        assertEquals("Matthieu 1:23", text(row(0), R.id.titleTextView));

        // every word anywhere in the verse, then the exact phrase (accents ignored)
        view(R.id.search_radio_ot).performClick();
        search("Éternel Dieu");
        waitForResults(9);
        // Ticking the exact-phrase box narrows the 9 verses holding both words to the 8 where they
        // stand together.
        view(R.id.exactPhraseCheckBox).performClick();
        waitForResults(8);

        // In select mode a row click toggles selection instead of opening the verse, so two clicks
        // out of 8 rows give the 2/8 counter.
        view(R.id.selectModeView).performClick();
        row(0).performClick();
        row(2).performClick();
        assertEquals("2/8", text(search.getView(), R.id.selectCountTextView));
        // The copied text holds only the picked rows, each followed by its reference in
        // parentheses; the unpicked Genèse 2:5 must be missing.
        view(R.id.copyView).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied.contains("(Genèse 2:4)") && copied.contains("(Genèse 2:7)") && !copied.contains("(Genèse 2:5)"));

        // A one-letter query is expected to be ignored: history keeps the previous query and the
        // list keeps its 8 results.
        search("a");
        TestUtil.idle();
        assertEquals("Éternel Dieu", SearchHistoryService.getInstance().getLastSearch());
        assertEquals(8, ((RecyclerView) view(R.id.recyclerView)).getAdapter().getItemCount());

        // Genèse 3:9 opens the reader on Genèse 3, at its 9th verse
        row(7).performClick();
        // The reader replaces the search fragment in the container. The stored page must be the
        // position ChapterCache gives for book 1, chapter 3, and the back-stack text position 8 is
        // the zero-based index of verse 9.
        TestUtil.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PagesFragment);
        assertEquals(ChapterCache.getInstance().getPosition(1, 3), Settings.getInstance().getLastPage());
        assertEquals(8, BackStackService.getInstance().getTextPosition());

        // back to search from the reader's toolbar: the last query, results and scope are there
        main.findViewById(R.id.searchButton).performClick();
        TestUtil.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SearchFragment);
        TestUtil.idle();
        // Re-read from the container so that the view helpers point at the search fragment now
        // shown.
        search = (SearchFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // Writes a screenshot of the whole window under target/screens; nothing is asserted on the
        // image.
        TestUtil.capture(main.getWindow().getDecorView(), new File("target/screens/search.png"));
        assertEquals("Éternel Dieu", text(search.getView(), R.id.searchAutoCompleteTextView));
        assertEquals(8, ((RecyclerView) view(R.id.recyclerView)).getAdapter().getItemCount());
        assertTrue(((CompoundButton) view(R.id.search_radio_ot)).isChecked());
        assertTrue(((CompoundButton) view(R.id.exactPhraseCheckBox)).isChecked());
    }

    /**
     * Calls the service directly. With the fourth argument false only whole words match, so the
     * prefix lumi finds nothing, while true finds 8 verses. The phrase dit Dieu with the third
     * argument set finds none.
     */
    @Test
    public void scopesWholeAndPartialWordsAndRank() {
        TextDBService service = DaoServiceFactory.getInstance().getService(TextDBService.class);
        assertEquals(5, service.searchObservable("dieu", SearchType.AP, false, false).blockingFirst().size());
        assertEquals(0, service.searchObservable("lumi", SearchType.ALL, false, false).blockingFirst().size());
        assertEquals(8, service.searchObservable("lumi", SearchType.ALL, false, true).blockingFirst().size());
        assertEquals(0, service.searchObservable("dit Dieu", SearchType.ALL, true, false).blockingFirst().size());

        // the current book only; Jean 3 holds verses 1, 2, 3, 16...: verse 16 is the 4th
        Settings.getInstance().setLastPage(ChapterCache.getInstance().getPosition(7, 2));
        // The CURRENT scope depends on the stored last page, so setLastPage must come before the
        // query.
        List<Text> texts = service.searchObservable("Dieu", SearchType.CURRENT, false, false).blockingFirst();
        assertEquals(8, texts.size());
        // The list index is 5 while the position is the verse number 16 and the rank its place in
        // Jean 3, which is 4; the three values differ.
        assertEquals(16, texts.get(5).getPosition());
        assertEquals(4, texts.get(5).getRank());
    }

    @Test
    public void historyKeptAcrossStartsAndHinted() throws Exception {
        SearchHistoryService history = SearchHistoryService.getInstance();
        history.addSearch("Éternel Dieu");
        history.addSearch("lumière");
        // Saving and then calling init again reloads the history from storage as a fresh start
        // would, and the entry added last becomes the last search.
        history.save();
        history.init(RuntimeEnvironment.getApplication());
        assertEquals("lumière", history.getLastSearch());
        // Hints ignore accents and case: eter matches Éternel Dieu and not lumière, and the cursor
        // exposes each hint in a TITLE column.
        MatrixCursor hints = history.searchObservable("eter").blockingFirst();
        assertEquals(1, hints.getCount());
        hints.moveToFirst();
        assertEquals("Éternel Dieu", hints.getString(hints.getColumnIndex("TITLE")));
        // A prefix with no match yields an empty cursor, so moveToFirst returns false.
        assertFalse(history.searchObservable("xyz").blockingFirst().moveToFirst());
    }

    @Test
    public void failingSearchHidesItsProgress() {
        search = TestUtil.open(TestUtil.startMain(), SearchFragment.class, null);
        // Closing the database under the open screen makes the next search fail.
        DaoServiceFactory.getInstance().getDaoSession().getDatabase().close();
        search("Dieu");
        // Passes only once the latest dialog, the progress shown for the search, stops showing; if
        // the failure left it open, the wait condition would never hold.
        TestUtil.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }
}
