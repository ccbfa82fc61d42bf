/*
 * Drives the Old and New Testament screens from the main menu: the book list, the chapter list of
 * a tapped book, and the part list of a tapped chapter, each filtered through the search bar.
 * Long-pressing a part marks it or opens the note screen, and the stored UserContent is read back
 * through UserDBHandler to check which database id, book, chapter and part were filed. Every test
 * starts from launch() in start(), which leaves the main menu showing.
 */
package ir.cyrenex.quran_karim_va_ahdeyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import ir.cyrenex.quran_karim_va_ahdeyn.Contents.UserContent;
import ir.cyrenex.quran_karim_va_ahdeyn.DBHandlers.UserDBHandler;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AhdeynTest extends AppTestBase {

    @Before
    public void start() throws Exception {
        launch();
    }

    @Test
    public void oldTestamentListsFilterAndOpenTheTappedBookAndChapter() throws Exception {
        click(R.id.firstMenuOldAhdImageViewButton);
        assertEquals(39, ((ListView) top(R.id.SuraAhdeynListFragmentListView)).getCount());
        assertEquals("1 - پیدایش", rows(R.id.SuraAhdeynListFragmentListView).get(0));

        // The observer is registered before typing, so each filter pass adds the adapter's count.
        // The expected [0, 1] means the first search matched no book and the second matched one,
        // with one change notice per typed text.
        List<Integer> counts = countsOnChange(R.id.SuraAhdeynListFragmentListView);
        type(R.id.searchActionBarSearchEditText, "یوحنا");
        assertEquals(Collections.emptyList(), rows(R.id.SuraAhdeynListFragmentListView));
        type(R.id.searchActionBarSearchEditText, "خروج");
        assertEquals(Arrays.asList("2 - خروج"), rows(R.id.SuraAhdeynListFragmentListView));
        assertEquals(Arrays.asList(0, 1), counts);

        // Row 0 of the filtered list is book 2, so this opens that book's 40 chapters, not those
        // of book 1.
        clickRow(R.id.SuraAhdeynListFragmentListView, 0);
        assertEquals(40, ((ListView) top(R.id.SuraAhdeynListFragmentListView)).getCount());
        // Chapter filtering matches the digit anywhere in the label, so 5 keeps chapters 5, 15, 25
        // and 35, in that order.
        type(R.id.searchActionBarSearchEditText, "5");
        assertEquals(Arrays.asList("باب 5", "باب 15", "باب 25", "باب 35"), rows(R.id.SuraAhdeynListFragmentListView));

        // The first filtered row is chapter 5, so its parts open. A part row reads part:chapter
        // followed by its text, so 1:5 is part 1 of chapter 5.
        clickRow(R.id.SuraAhdeynListFragmentListView, 0);
        assertEquals("1:5 متن نمونه کتاب 2 باب 5 قسمت 1", rows(R.id.SuraAhdeynFragmentListView).get(0));
    }

    @Test
    public void newTestamentListOpensTheFilteredBook() throws Exception {
        click(R.id.firstMenuNewAhdImageViewButton);
        assertEquals(27, ((ListView) top(R.id.SuraAhdeynListFragmentListView)).getCount());
        assertEquals("1 - متی", rows(R.id.SuraAhdeynListFragmentListView).get(0));

        type(R.id.searchActionBarSearchEditText, "مرقس");
        assertEquals(Arrays.asList("2 - مرقس"), rows(R.id.SuraAhdeynListFragmentListView));
        clickRow(R.id.SuraAhdeynListFragmentListView, 0);
        // Book 2 of the New Testament list has 16 chapters. Its parts are stored under book 41, as
        // the row below shows, because New Testament books continue the numbering after the 39 Old
        // Testament books.
        assertEquals(16, ((ListView) top(R.id.SuraAhdeynListFragmentListView)).getCount());

        clickRow(R.id.SuraAhdeynListFragmentListView, 0);
        assertEquals("1:1 متن نمونه کتاب 41 باب 1 قسمت 1", rows(R.id.SuraAhdeynFragmentListView).get(0));
    }

    @Test
    public void chapterShowsItsPartsFiltersThemAndMarksOrNotesThem() throws Exception {
        click(R.id.firstMenuOldAhdImageViewButton);
        // Position 1 is book 2 and position 0 is its first chapter, which has 25 parts.
        clickRow(R.id.SuraAhdeynListFragmentListView, 1);
        clickRow(R.id.SuraAhdeynListFragmentListView, 0);
        assertEquals(25, ((ListView) top(R.id.SuraAhdeynFragmentListView)).getCount());

        List<Integer> counts = countsOnChange(R.id.SuraAhdeynFragmentListView);
        // The filter matches part text, so only parts whose text contains this string remain: part
        // 2 and parts 20 to 25, which is 7 of 25. The single count of 7 shows one change notice.
        type(R.id.searchActionBarSearchEditText, "قسمت 2");
        assertEquals(7, ((ListView) top(R.id.SuraAhdeynFragmentListView)).getCount());
        assertEquals(Arrays.asList(7), counts);
        assertEquals("2:1 متن نمونه کتاب 2 باب 1 قسمت 2", rows(R.id.SuraAhdeynFragmentListView).get(0));

        // Row 1 of the filtered list is part 20, so the mark records part 20 of book 2, chapter 1,
        // under the Old Testament database id.
        longPressRow(R.id.SuraAhdeynFragmentListView, 1, R.id.SuraAhdeynAddToMarkedMenuItem);
        UserContent mark = new UserDBHandler(activity).GetAllMarkedUserContent().get(0);
        assertEquals(UserDBHandler.OLD_AHD_DB_ID, mark.dbID);
        assertEquals(2, mark.bookID);
        assertEquals(1, mark.chapterID);
        assertEquals(20, mark.partID);
        assertEquals("به برگزیده ها افزوده شد", ShadowToast.getTextOfLatestToast());

        // The note screen shows the book name and then part:chapter, so 20:1 is part 20 of chapter
        // 1.
        longPressRow(R.id.SuraAhdeynFragmentListView, 1, R.id.SuraAhdeynAddNoteMenuItem);
        assertTrue(text(top(R.id.noteFragmentAyaTextView)).contains("کتاب : خروج ، 20:1"));
    }

    @Test
    public void marksAndNotesOnMatthewAreFiledUnderTheNewTestament() throws Exception {
        click(R.id.firstMenuNewAhdImageViewButton);
        // Position 0 in both lists leads to book 40, chapter 1.
        clickRow(R.id.SuraAhdeynListFragmentListView, 0);
        clickRow(R.id.SuraAhdeynListFragmentListView, 0);

        longPressRow(R.id.SuraAhdeynFragmentListView, 0, R.id.SuraAhdeynAddToMarkedMenuItem);
        UserContent mark = new UserDBHandler(activity).GetAllMarkedUserContent().get(0);
        // Book 40 is the first New Testament book, so the mark is filed under the New Testament
        // id.
        assertEquals(UserDBHandler.NEW_AHD_DB_ID, mark.dbID);
        assertEquals(40, mark.bookID);

        longPressRow(R.id.SuraAhdeynFragmentListView, 0, R.id.SuraAhdeynAddNoteMenuItem);
        // Saving with the screen's defaults stores the note, and reading it back checks that it
        // also lands under the New Testament id.
        click(R.id.noteFragmentSaveButtonImageView);
        UserContent note = new UserDBHandler(activity).GetAllNoteUserContent().get(0);
        assertEquals(UserDBHandler.NEW_AHD_DB_ID, note.dbID);
        assertEquals(40, note.bookID);
    }
}
