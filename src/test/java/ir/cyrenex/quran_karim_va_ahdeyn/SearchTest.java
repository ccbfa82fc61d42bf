/*
 * Drives the app's search screen through the AppTestBase helpers and checks what its three result
 * tabs list. search() picks a domain radio button and a search type, types the query and presses
 * search; results() switches to a tab and counts its list. The counts asserted come from the test
 * data of the app under test.
 */
package ir.cyrenex.quran_karim_va_ahdeyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class SearchTest extends AppTestBase {
    /**
     * Child positions in searchFragmentTabLayout, used both for getChildAt and selectTab; the
     * Quran tab sits in the middle.
     */
    static final int NEW_TAB = 0, QURAN_TAB = 1, OLD_TAB = 2;

    /**
     * Runs before each test, so every test starts on the search screen with the Quran tab
     * selected.
     */
    @Before
    public void openSearch() throws Exception {
        launch();
        click(R.id.firstMenuSearchButtonView);
    }

    /**
     * The domain and type must be chosen before the search button is pressed, because the button
     * starts the search with whatever is selected then.
     */
    void search(int domainRadioButton, int typeRadioButton, String query) throws Exception {
        click(domainRadioButton);
        click(typeRadioButton);
        type(R.id.searchActionBarSearchEditText, query);
        click(R.id.searchActionBarSearchButtonImageView);
    }

    /** Selects the tab and gives the number of results its list shows. */
    int results(int tab) throws Exception {
        selectTab(R.id.searchFragmentTabLayout, tab);
        // getCount reads the adapter's item count, not just the rows on screen, so long result
        // lists still count in full.
        return ((ListView) top(R.id.searchInternalFragmentListView)).getCount();
    }

    @Test
    public void searchShowsTheQueryAndItsResultsAndATapOpensTheAya() throws Exception {
        View quranTab = ((ViewGroup) top(R.id.searchFragmentTabLayout)).getChildAt(QURAN_TAB);
        assertEquals("قرآن کریم", text(quranTab).trim());
        assertTrue(quranTab.isSelected());
        search(R.id.searchFragmentQuranKarimDomainRadioButton, R.id.searchFragmentFullTextSearchTypeRadioButton, "سوره 2 آیه 255");
        assertEquals("عبارت : سوره 2 آیه 255", text(top(R.id.searchInternalFragmentTextView)).trim());
        assertEquals(1, rows(R.id.searchInternalFragmentListView).size());
        // The row text ends with the sura name and aya number, so one exact match is proved
        // without reading the whole row.
        assertTrue(rows(R.id.searchInternalFragmentListView).get(0).endsWith("سوره : البقرة , آیه : 255"));

        ((ListView) top(R.id.searchInternalFragmentListView)).getChildAt(0).performClick();
        // Lets the work posted to the main looper run, such as the fragment transaction that opens
        // the aya.
        idle();
        assertEquals("نَصٌّ عَرَبِيٌّ لِسُورَةِ 2 آيَةِ 255( 255) ترجمه نمونه سوره 2 آیه 255", rows(R.id.SuraAhdeynFragmentListView).get(0));
        // Back pops the transaction that opened the aya, so the search fragment comes back with a
        // new view that must still show the one result.
        back();
        assertEquals(1, rows(R.id.searchInternalFragmentListView).size());
    }

    static final int QURAN = R.id.searchFragmentQuranKarimDomainRadioButton, ALL = R.id.searchFragmentAllDomainRadioButton,
            NEW = R.id.searchFragmentNewAhdDomainRadioButton, OLD = R.id.searchFragmentOldAhdDomainRadioButton;
    static final int WHOLE = R.id.searchFragmentFullTextSearchTypeRadioButton, AND = R.id.searchFragmentAndSearchTypeRadioButton,
            OR = R.id.searchFragmentOrSearchTypeRadioButton;

    @Test
    public void wholePhraseAndOrFindTheirMatchesInEachDomain() throws Exception {
        search(QURAN, WHOLE, "سوره 2 آیه 286");
        assertEquals(1, results(QURAN_TAB));
        search(QURAN, AND, "آیه 286 سوره 2");
        assertEquals(1, results(QURAN_TAB));
        // An AND query is shown as its words joined by " & ", with a separator also at each end.
        assertEquals("عبارت :  & آیه & 286 & سوره & 2 & ", ((TextView) top(R.id.searchInternalFragmentTextView)).getText().toString());
        search(QURAN, OR, "286 285");
        assertEquals(2, results(QURAN_TAB));

        search(NEW, WHOLE, "کتاب 66 باب 22 قسمت 30");
        assertEquals(1, results(NEW_TAB));
        search(NEW, AND, "قسمت 30 باب 22 کتاب 66");
        assertEquals(1, results(NEW_TAB));
        search(NEW, OR, "66 65");
        assertEquals(690, results(NEW_TAB));

        search(OLD, WHOLE, "باب 150");
        assertEquals(25, results(OLD_TAB));
        search(OLD, AND, "قسمت 25 باب 150");
        assertEquals(1, results(OLD_TAB));
        search(OLD, OR, "5:150 25:150");
        assertEquals(3, results(OLD_TAB));

        // Searching other domains leaves each tab's earlier results in place: the Quran tab still
        // has the two OR results.
        assertEquals(2, results(QURAN_TAB));
        assertEquals(690, results(NEW_TAB));
    }

    @Test
    public void allSearchesEveryTabAndAnEmptyQueryLeavesThem() throws Exception {
        search(NEW, OR, "66 65");
        search(ALL, WHOLE, "150");
        // An ALL search refills every tab, so the New tab drops from 690 to 0 rather than keeping
        // the OR results from before.
        assertEquals(7, results(QURAN_TAB));
        assertEquals(0, results(NEW_TAB));
        assertEquals(25, results(OLD_TAB));

        // An empty query changes no tab: the ALL results stay.
        search(QURAN, WHOLE, "");
        assertEquals(7, results(QURAN_TAB));
        assertEquals(25, results(OLD_TAB));
    }

    @Test
    public void theShownResultsStayWhileTheNextSearchRunsAndASearchReadsTheTypedQuery() throws Exception {
        search(QURAN, WHOLE, "آیه 1");
        ListView list = top(R.id.searchInternalFragmentListView);
        int shown = list.getCount();
        ((EditText) top(R.id.searchActionBarSearchEditText)).setText("سوره 2 آیه 255");
        // Until the looper is idled, the list still holds the earlier results even after
        // scrolling.
        runBackgroundWork();
        list.scrollListBy(list.getHeight());
        assertEquals(shown, list.getAdapter().getCount());
        idle();
        assertEquals(1, list.getCount());

        // Runs each AsyncTask's background work directly on the calling thread, so the next typed
        // query has its results without runBackgroundWork.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        type(R.id.searchActionBarSearchEditText, "سوره 2 آیه 286");
        assertTrue(rows(R.id.searchInternalFragmentListView).get(0).endsWith("سوره : البقرة , آیه : 286"));
    }
}
