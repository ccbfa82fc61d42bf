/*
 * Seeds one mark per source through UserDBHandler and opens the marked screen. It then checks the
 * tabs, what a tap on a mark opens, and how a long-press removal updates both the list and the
 * database. A second test calls onUpgrade directly and checks that the tables again accept and
 * return a mark.
 */
package ir.cyrenex.quran_karim_va_ahdeyn;

import static org.junit.Assert.assertEquals;

import ir.cyrenex.quran_karim_va_ahdeyn.Contents.UserContent;
import ir.cyrenex.quran_karim_va_ahdeyn.DBHandlers.UserDBHandler;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class MarkedTest extends AppTestBase {
    /**
     * Expected row texts for the seeded marks. The Quran row shows sura name and aya; the
     * testament rows show book name, chapter and part.
     */
    static final String QURAN_MARK = "سوره : البقرة آیه : 255";
    static final String NEW_MARK = "کتاب : متی باب : 1 قسمت : 2";
    static final String OLD_MARK = "کتاب : خروج باب : 3 قسمت : 4";

    @Before
    public void openMarked() throws Exception {
        launch();
        UserDBHandler userDBHandler = new UserDBHandler(activity);
        userDBHandler.AddMarked(mark(UserDBHandler.QURAN_DB_ID, 2, 255, 0, 0, 0));
        // Book 40 goes with the New Testament id and book 2 with the Old Testament id, matching
        // how the app files marks.
        userDBHandler.AddMarked(mark(UserDBHandler.NEW_AHD_DB_ID, 0, 0, 40, 1, 2));
        userDBHandler.AddMarked(mark(UserDBHandler.OLD_AHD_DB_ID, 0, 0, 2, 3, 4));
        click(R.id.firstMenuMarkedButtonView);
    }

    /**
     * Builds a mark with only the place fields set; callers pass 0 for the fields of the other
     * source.
     */
    static UserContent mark(int dbID, int suraID, int ayaID, int bookID, int chapterID, int partID) {
        UserContent mark = new UserContent();
        mark.dbID = dbID;
        mark.suraID = suraID;
        mark.ayaID = ayaID;
        mark.bookID = bookID;
        mark.chapterID = chapterID;
        mark.partID = partID;
        return mark;
    }

    @Test
    public void tabsListTheirMarksATapOpensTheMarkedPlaceAndRemovingRefreshesTheList() throws Exception {
        // The tab texts are collapsed to single spaces, giving the four titles in tab order: all,
        // Quran, New Testament, Old Testament.
        assertEquals("همه قرآن کریم عهد جدید عهد عتیق", text(top(R.id.markedFragmentTabLayout)).trim().replaceAll("\\s+", " "));
        // Tab 0 lists every mark, here in the order they were added.
        assertEquals(Arrays.asList(QURAN_MARK, NEW_MARK, OLD_MARK), rows(R.id.listViewLayoutOutListView));
        selectTab(R.id.markedFragmentTabLayout, 1);
        assertEquals(Arrays.asList(QURAN_MARK), rows(R.id.listViewLayoutOutListView));
        selectTab(R.id.markedFragmentTabLayout, 2);
        assertEquals(Arrays.asList(NEW_MARK), rows(R.id.listViewLayoutOutListView));
        selectTab(R.id.markedFragmentTabLayout, 3);
        assertEquals(Arrays.asList(OLD_MARK), rows(R.id.listViewLayoutOutListView));

        // Tapping the Old Testament mark opens its chapter, and the first row is part 4 of chapter
        // 3, shown as 4:3.
        tapRow(R.id.listViewLayoutOutListView, 0);
        assertEquals("4:3 متن نمونه کتاب 2 باب 3 قسمت 4", rows(R.id.SuraAhdeynFragmentListView).get(0));
        back();

        selectTab(R.id.markedFragmentTabLayout, 0);
        tapRow(R.id.listViewLayoutOutListView, 0);
        // A Quran row joins the Arabic aya, its number in parentheses and the Persian text.
        assertEquals("نَصٌّ عَرَبِيٌّ لِسُورَةِ 2 آيَةِ 255( 255) ترجمه نمونه سوره 2 آیه 255", rows(R.id.SuraAhdeynFragmentListView).get(0));
        back();

        List<Integer> counts = countsOnChange(R.id.listViewLayoutOutListView);
        // Removing row 1, the New Testament mark, leaves two rows. The single count of 2 shows the
        // adapter notified once, and the database also drops to two marks.
        longPressRow(R.id.listViewLayoutOutListView, 1, R.id.markedDoubleTouchedRemoveMenuItem);
        assertEquals(Arrays.asList(QURAN_MARK, OLD_MARK), rows(R.id.listViewLayoutOutListView));
        assertEquals(Arrays.asList(2), counts);
        assertEquals(2, new UserDBHandler(activity).GetAllMarkedUserContent().size());
    }

    @Test
    public void upgradingTheUserDatabaseMakesItsTablesAnew() throws Exception {
        UserDBHandler userDBHandler = new UserDBHandler(activity);
        // onUpgrade is called with the writable database and versions 1 to 2. AddMarked and
        // GetAllMarkedUserContent still work afterwards, so the tables exist again.
        userDBHandler.onUpgrade(userDBHandler.getWritableDatabase(), 1, 2);
        userDBHandler.AddMarked(mark(UserDBHandler.QURAN_DB_ID, 1, 1, 0, 0, 0));
        assertEquals(1, userDBHandler.GetAllMarkedUserContent().size());
    }
}
