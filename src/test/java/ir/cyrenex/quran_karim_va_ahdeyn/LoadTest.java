/*
 * Puts the app in the state of a first launch by clearing the loaded flag, text lists and
 * typefaces in Statics and deleting both database files. It then launches and checks that the
 * files are copied back, that every text list and typeface is filled, and that the main menu
 * shows.
 */
package ir.cyrenex.quran_karim_va_ahdeyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ProgressBar;

import ir.cyrenex.quran_karim_va_ahdeyn.DBHandlers.QuranDBHandler;
import ir.cyrenex.quran_karim_va_ahdeyn.Statics.Statics;

import org.junit.Test;

import java.io.File;

public class LoadTest extends AppTestBase {

    @Test
    public void firstLaunchCopiesTheDatabasesLoadsEveryTextAndShowsTheMenu() throws Exception {
        // Clearing these static fields and deleting the files means launch cannot reuse anything
        // from an earlier launch and has to load it all again.
        Statics.loadedCompleted = false;
        Statics.arabicAyaContentList = Statics.arabicPlainAyaContentList = Statics.persianAyaContentList = null;
        Statics.ahdeynPartContentList = null;
        Statics.ayatFontTypeFace = Statics.bNazaninTypeFace = null;
        File quranDB = new File(QuranDBHandler.PATH_DIR, "QuranDB.db");
        File ahdeynDB = new File(QuranDBHandler.PATH_DIR, "AhdeynDB.db");
        quranDB.delete();
        ahdeynDB.delete();

        launch();

        assertTrue(quranDB.exists() && ahdeynDB.exists());
        assertNotNull(Statics.ayatFontTypeFace);
        assertNotNull(Statics.bNazaninTypeFace);
        // 6236 entries are expected in each Quran list, one per aya, and 31108 parts in the
        // testament list. The last index of each holds aya 6 of sura 114, or part 30 of chapter 22
        // of book 66.
        assertEquals(6236, Statics.arabicAyaContentList.size());
        assertEquals(6236, Statics.arabicPlainAyaContentList.size());
        assertEquals(6236, Statics.persianAyaContentList.size());
        assertEquals(31108, Statics.ahdeynPartContentList.size());
        assertEquals("نَصٌّ عَرَبِيٌّ لِسُورَةِ 114 آيَةِ 6", Statics.arabicAyaContentList.get(6235).ayaText);
        assertEquals("نص عربي لسورة 114 آية 6", Statics.arabicPlainAyaContentList.get(6235).ayaText);
        assertEquals("ترجمه نمونه سوره 114 آیه 6", Statics.persianAyaContentList.get(6235).ayaText);
        assertEquals("متن نمونه کتاب 66 باب 22 قسمت 30", Statics.ahdeynPartContentList.get(31107).text);
        // findViewById is used because the progress bar may no longer be visible, and top skips
        // views that are not visible.
        assertEquals(4, ((ProgressBar) activity.findViewById(R.id.firstMenuLoadingProgressBar)).getProgress());
        assertNotNull(top(R.id.firstMenuQuranKarimButtonImageView));
    }
}
