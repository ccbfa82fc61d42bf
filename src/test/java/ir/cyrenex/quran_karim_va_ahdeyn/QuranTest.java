/*
 * Opens the sura list after each launch. The tests then check filtering by number or name, opening
 * a sura, filtering its ayas, and the long-press menu that marks an aya, shares it through an
 * ACTION_SEND intent and opens the note screen.
 */
package ir.cyrenex.quran_karim_va_ahdeyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import ir.cyrenex.quran_karim_va_ahdeyn.Contents.UserContent;
import ir.cyrenex.quran_karim_va_ahdeyn.DBHandlers.UserDBHandler;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class QuranTest extends AppTestBase {

    @Before
    public void openSuraList() throws Exception {
        launch();
        click(R.id.firstMenuQuranKarimButtonImageView);
    }

    @Test
    public void suraListFiltersByNumberOrNameAndOpensTheTappedSura() throws Exception {
        assertEquals(114, ((ListView) top(R.id.SuraAhdeynListFragmentListView)).getCount());
        assertEquals("1 - الفاتحة", rows(R.id.SuraAhdeynListFragmentListView).get(0));

        // The name search yields one change notice with a count of 1.
        List<Integer> counts = countsOnChange(R.id.SuraAhdeynListFragmentListView);
        type(R.id.searchActionBarSearchEditText, "الكهف");
        assertEquals(Arrays.asList("18 - الكهف"), rows(R.id.SuraAhdeynListFragmentListView));
        assertEquals(Arrays.asList(1), counts);

        // A number filter matches the digits anywhere in the label, so 11 keeps sura 11 and suras
        // 110 to 114, in sura order.
        type(R.id.searchActionBarSearchEditText, "11");
        assertEquals(Arrays.asList("11 - هود", "110 - النصر", "111 - المسد", "112 - الإخلاص", "113 - الفلق", "114 - الناس"),
                rows(R.id.SuraAhdeynListFragmentListView));

        // Row 1 of this filtered list is sura 110, so its ayas open.
        clickRow(R.id.SuraAhdeynListFragmentListView, 1);
        assertTrue(rows(R.id.SuraAhdeynFragmentListView).get(0).contains("ترجمه نمونه سوره 110 آیه 1"));
    }

    @Test
    public void suraShowsItsArabicAyasWithTheirPersianTextAndFiltersThem() throws Exception {
        clickRow(R.id.SuraAhdeynListFragmentListView, 0);
        // Sura 1 has 7 ayas. Each row joins the Arabic text, the aya number in parentheses and the
        // Persian text.
        assertEquals(7, ((ListView) top(R.id.SuraAhdeynFragmentListView)).getCount());
        assertEquals("نَصٌّ عَرَبِيٌّ لِسُورَةِ 1 آيَةِ 3( 3) ترجمه نمونه سوره 1 آیه 3", rows(R.id.SuraAhdeynFragmentListView).get(2));

        List<Integer> counts = countsOnChange(R.id.SuraAhdeynFragmentListView);
        // The aya filter matched the Persian text here, leaving only aya 7 and one change notice.
        type(R.id.searchActionBarSearchEditText, "آیه 7");
        assertEquals(Arrays.asList("نَصٌّ عَرَبِيٌّ لِسُورَةِ 1 آيَةِ 7( 7) ترجمه نمونه سوره 1 آیه 7"), rows(R.id.SuraAhdeynFragmentListView));
        assertEquals(Arrays.asList(1), counts);
    }

    @Test
    public void ayaMenuMarksSharesAndOpensTheNoteScreen() throws Exception {
        clickRow(R.id.SuraAhdeynListFragmentListView, 0);

        // Row 2 is aya 3 of sura 1, and the mark records it under the Quran database id.
        longPressRow(R.id.SuraAhdeynFragmentListView, 2, R.id.SuraAhdeynAddToMarkedMenuItem);
        UserContent mark = new UserDBHandler(activity).GetAllMarkedUserContent().get(0);
        assertEquals(UserDBHandler.QURAN_DB_ID, mark.dbID);
        assertEquals(1, mark.suraID);
        assertEquals(3, mark.ayaID);
        assertEquals("به برگزیده ها افزوده شد", ShadowToast.getTextOfLatestToast());

        // Sharing sends the Arabic text, the Persian text, and the sura name with aya number,
        // separated by blank lines. Robolectric records the intent instead of starting it.
        longPressRow(R.id.SuraAhdeynFragmentListView, 2, R.id.SuraAhdeynShareMenuItem);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("نَصٌّ عَرَبِيٌّ لِسُورَةِ 1 آيَةِ 3\n\nترجمه نمونه سوره 1 آیه 3\n\nالفاتحة/3", share.getStringExtra(Intent.EXTRA_TEXT));

        // The note screen labels the aya by sura name and aya number.
        longPressRow(R.id.SuraAhdeynFragmentListView, 2, R.id.SuraAhdeynAddNoteMenuItem);
        assertTrue(text(top(R.id.noteFragmentAyaTextView)).contains("سوره : الفاتحة ، آیه : 3"));
    }
}
