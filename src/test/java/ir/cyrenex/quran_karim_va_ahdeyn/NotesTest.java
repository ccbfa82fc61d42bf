/*
 * Covers the notes feature: the category list, the tabbed note list of a category, and the note
 * screen reached from an aya. Notes and categories are written straight through UserDBHandler and
 * NoteCategoryDBHandler after launch, so the screens read them as if the app had saved them. The
 * tests then work the screens and check the stored rows. confirm() presses the positive button of
 * the latest dialog for the rename and delete steps that ask first.
 */
package ir.cyrenex.quran_karim_va_ahdeyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import ir.cyrenex.quran_karim_va_ahdeyn.Contents.CategoryContent;
import ir.cyrenex.quran_karim_va_ahdeyn.Contents.PartContent;
import ir.cyrenex.quran_karim_va_ahdeyn.Contents.UserContent;
import ir.cyrenex.quran_karim_va_ahdeyn.DBHandlers.NoteCategoryDBHandler;
import ir.cyrenex.quran_karim_va_ahdeyn.DBHandlers.UserDBHandler;
import ir.cyrenex.quran_karim_va_ahdeyn.Statics.Statics;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class NotesTest extends AppTestBase {
    /**
     * Both handlers are built on the activity in start(), so they exist only after launch.
     */
    UserDBHandler userDBHandler;
    NoteCategoryDBHandler noteCategoryDBHandler;

    @Before
    public void start() throws Exception {
        launch();
        userDBHandler = new UserDBHandler(activity);
        noteCategoryDBHandler = new NoteCategoryDBHandler(activity);
    }

    /** Files a note as the note screen does: index is the place of its aya or part in Statics. */
    void addNote(int categoryID, String title, int suraID, int ayaID, int bookID, int chapterID, int partID) {
        // The searches below count index up from the value a new UserContent starts with.
        UserContent note = new UserContent();
        note.categoryID = categoryID;
        note.title = title;
        note.text = "متن " + title;
        // A positive suraID makes a Quran note; otherwise the testament fields are used.
        if (suraID > 0) {
            note.dbID = UserDBHandler.QURAN_DB_ID;
            note.suraID = suraID;
            note.ayaID = ayaID;
            // Linear scan of arabicAyaContentList for the matching sura and aya. For example, sura
            // 1 aya 2 stops at index 1, and sura 2 aya 5 stops at index 11 because sura 1 takes
            // indices 0 to 6. If nothing matches, get runs past the end and throws.
            while (Statics.arabicAyaContentList.get(note.index).suraID != suraID
                    || Statics.arabicAyaContentList.get(note.index).ayaID != ayaID) {
                note.index++;
            }
        } else {
            // Books from 40 up are filed under the New Testament id, the same split the app uses
            // for Matthew at book 40.
            note.dbID = bookID >= 40 ? UserDBHandler.NEW_AHD_DB_ID : UserDBHandler.OLD_AHD_DB_ID;
            note.bookID = bookID;
            note.chapterID = chapterID;
            note.partID = partID;
            // The same scan over ahdeynPartContentList, stopping at the entry whose book, chapter
            // and part all match.
            for (PartContent part; (part = Statics.ahdeynPartContentList.get(note.index)).bookID != bookID
                    || part.chapterID != chapterID || part.partID != partID; ) {
                note.index++;
            }
        }
        userDBHandler.AddNote(note);
    }

    /**
     * Looks up a category id by its name and returns -2 when no category has that name.
     */
    int categoryID(String name) {
        for (CategoryContent category : noteCategoryDBHandler.GetAllNoteCategory()) {
            if (category.name.equals(name)) {
                return category.id;
            }
        }
        return -2;
    }

    void confirm() throws Exception {
        // Only works after a dialog has been shown. idle afterwards lets the list refresh before
        // the next assertion.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void categoriesOpenTheirNotesAndAreRenamedOrDeletedWithTheirNotes() throws Exception {
        noteCategoryDBHandler.AddNoteCategory("درس");
        noteCategoryDBHandler.AddNoteCategory("پژوهش");
        // Notes are added out of category order, so the row order checked below comes from the
        // categories, not from the notes.
        addNote(categoryID("پژوهش"), "دوم", 1, 3, 0, 0, 0);
        addNote(categoryID("درس"), "یکم", 1, 2, 0, 0, 0);
        click(R.id.firstMenuNoteButtonView);
        // The no-category entry comes first, before the added categories, and every row is
        // numbered from 1.
        assertEquals(Arrays.asList("1 - بدون سرفصل", "2 - درس", "3 - پژوهش"), rows(R.id.noteListListFragmentListView));

        // Row 1 is the first added category, which holds only the note whose title is checked
        // next.
        tapRow(R.id.noteListListFragmentListView, 1);
        assertTrue(rows(R.id.listViewLayoutOutListView).get(0).startsWith("یکم"));
        back();

        // The rename dialog's custom view holds the focused EditText. Setting its text and
        // confirming renames the third category in place.
        longPressRow(R.id.noteListListFragmentListView, 2, R.id.noteCategoryListLongClickEditMenuItem);
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.custom).findFocus()).setText("تحقیق");
        confirm();
        assertEquals(Arrays.asList("1 - بدون سرفصل", "2 - درس", "3 - تحقیق"), rows(R.id.noteListListFragmentListView));

        List<Integer> counts = countsOnChange(R.id.noteListListFragmentListView);
        // Deleting the second category also removes its note, so only the renamed category's note
        // remains. The single change notice reports 2 rows.
        longPressRow(R.id.noteListListFragmentListView, 1, R.id.noteCategoryListLongClickRemoveMenuItem);
        confirm();
        assertEquals(Arrays.asList("1 - بدون سرفصل", "2 - تحقیق"), rows(R.id.noteListListFragmentListView));
        assertEquals(Arrays.asList(2), counts);
        List<UserContent> notes = userDBHandler.GetAllNoteUserContent();
        assertEquals(1, notes.size());
        assertEquals("دوم", notes.get(0).title);
    }

    @Test
    public void notesOfACategoryAreListedInTabsOpenedAndDeleted() throws Exception {
        // Passing -1 as categoryID files all three notes under the no-category row at position 0.
        addNote(-1, "آیه", 1, 2, 0, 0, 0);
        addNote(-1, "انجیل", 0, 0, 40, 1, 2);
        addNote(-1, "تورات", 0, 0, 2, 3, 4);
        click(R.id.firstMenuNoteButtonView);
        tapRow(R.id.noteListListFragmentListView, 0);
        List<String> all = rows(R.id.listViewLayoutOutListView);
        assertEquals(3, all.size());
        // Each row starts with the title, the place and the text, separated by blank lines.
        // Testament places show part:chapter after the book name.
        assertTrue(all.get(0).startsWith("آیه\n\nسوره : الفاتحة آیه : 2\n\nمتن آیه"));
        assertTrue(all.get(1).startsWith("انجیل\n\nکتاب : متی ، 2:1\n\nمتن انجیل"));
        assertTrue(all.get(2).startsWith("تورات\n\nکتاب : خروج ، 4:3\n\nمتن تورات"));

        // Tab 1 holds the Quran note. Tapping it opens the note screen with the stored title and
        // text, while tapping a testament note opens its chapter instead.
        selectTab(R.id.markedFragmentTabLayout, 1);
        assertEquals(1, rows(R.id.listViewLayoutOutListView).size());
        tapRow(R.id.listViewLayoutOutListView, 0);
        assertEquals("آیه", ((TextView) top(R.id.noteFragmentTitleEditText)).getText().toString());
        assertEquals("متن آیه", ((TextView) top(R.id.noteFragmentEditText)).getText().toString());
        back();

        selectTab(R.id.markedFragmentTabLayout, 3);
        assertEquals(1, rows(R.id.listViewLayoutOutListView).size());
        tapRow(R.id.listViewLayoutOutListView, 0);
        assertEquals("4:3 متن نمونه کتاب 2 باب 3 قسمت 4", rows(R.id.SuraAhdeynFragmentListView).get(0));
        back();

        // Deleting in tab 2 asks first. After confirming, the tab is empty and the adapter
        // reported 0, while tab 0 and the database still hold the other two notes.
        selectTab(R.id.markedFragmentTabLayout, 2);
        List<Integer> counts = countsOnChange(R.id.listViewLayoutOutListView);
        longPressRow(R.id.listViewLayoutOutListView, 0, R.id.markedDoubleTouchedRemoveMenuItem);
        confirm();
        assertEquals(0, rows(R.id.listViewLayoutOutListView).size());
        assertEquals(Arrays.asList(0), counts);
        selectTab(R.id.markedFragmentTabLayout, 0);
        assertEquals(2, rows(R.id.listViewLayoutOutListView).size());
        assertEquals(2, userDBHandler.GetAllNoteUserContent().size());
    }

    /**
     * Opens sura 1 and long-presses the aya at this position to reach the note screen through the
     * aya menu.
     */
    void openNoteScreenOnAya(int position) throws Exception {
        click(R.id.firstMenuQuranKarimButtonImageView);
        clickRow(R.id.SuraAhdeynListFragmentListView, 0);
        longPressRow(R.id.SuraAhdeynFragmentListView, position, R.id.SuraAhdeynAddNoteMenuItem);
    }

    @Test
    public void noteScreenSavesTheNoteUnderTheChosenCategoryAndEditsItWhenTheAyaHasOne() throws Exception {
        noteCategoryDBHandler.AddNoteCategory("درس");
        openNoteScreenOnAya(1);
        Spinner spinner = top(R.id.noteFragmentCategorySpinner);
        // Besides the added category at position 1, the last position, 2, is the entry for adding
        // a new category.
        assertEquals(3, spinner.getCount());
        assertEquals("افزودن سرفصل جدید", spinner.getItemAtPosition(2));
        ((TextView) top(R.id.noteFragmentTitleEditText)).setText("عنوان");
        ((TextView) top(R.id.noteFragmentEditText)).setText("متن");
        // Position 1 is the added category. Saving shows a success toast, closes the note screen,
        // and stores the note for sura 1 aya 2 at index 1.
        spinner.setSelection(1);
        click(R.id.noteFragmentSaveButtonImageView);
        assertEquals("یادداشت با موفقیت ذخیره شد ...", ShadowToast.getTextOfLatestToast());
        assertNull(top(R.id.noteFragmentSaveButtonImageView));
        UserContent note = userDBHandler.GetQuranNoteUserContent(1, 2);
        assertEquals(categoryID("درس"), note.categoryID);
        assertEquals("عنوان", note.title);
        assertEquals(1, note.index);

        // Opening the same aya again loads the stored note, with its title and category, into the
        // screen. Saving then edits that note, so exactly one note remains, holding the new text.
        longPressRow(R.id.SuraAhdeynFragmentListView, 1, R.id.SuraAhdeynAddNoteMenuItem);
        assertEquals("عنوان", ((TextView) top(R.id.noteFragmentTitleEditText)).getText().toString());
        assertEquals(1, ((Spinner) top(R.id.noteFragmentCategorySpinner)).getSelectedItemPosition());
        ((TextView) top(R.id.noteFragmentEditText)).setText("متن تازه");
        click(R.id.noteFragmentSaveButtonImageView);
        assertEquals("یادداشت با موفقیت ویرایش شد ...", ShadowToast.getTextOfLatestToast());
        List<UserContent> notes = userDBHandler.GetAllNoteUserContent();
        assertEquals(1, notes.size());
        assertEquals("متن تازه", notes.get(0).text);
    }

    @Test
    public void aNewCategoryNeedsANameAndTheNoteIsFiledUnderIt() throws Exception {
        openNoteScreenOnAya(0);
        Spinner spinner = top(R.id.noteFragmentCategorySpinner);
        // With no categories yet, position 1 is the add-new entry. idle lets the screen react to
        // the selection before saving.
        spinner.setSelection(1);
        idle();
        click(R.id.noteFragmentSaveButtonImageView);
        // Saving without a category name only shows this toast: neither the note nor a category is
        // stored.
        assertEquals("لطفا نام سرفصل را مشخص کنید", ShadowToast.getTextOfLatestToast());
        assertEquals(0, userDBHandler.GetAllNoteUserContent().size());
        assertEquals(0, noteCategoryDBHandler.GetAllNoteCategory().size());

        ((TextView) top(R.id.noteFragmentCategoryEditText)).setText("تازه");
        // Once a name is entered, saving creates that category and files the note for sura 1 aya 1
        // under it.
        click(R.id.noteFragmentSaveButtonImageView);
        assertEquals(categoryID("تازه"), userDBHandler.GetQuranNoteUserContent(1, 1).categoryID);
    }

    @Test
    public void editingAQuranNoteKeepsItsAya() throws Exception {
        // Sura 2 aya 5, which addNote finds at index 11.
        addNote(-1, "عنوان", 2, 5, 0, 0, 0);
        click(R.id.firstMenuNoteButtonView);
        tapRow(R.id.noteListListFragmentListView, 0);
        // Opening and saving twice checks that the first save keeps the note's aya. The second
        // opening must still show sura 2 aya 5, and the stored index must stay 11.
        for (int save = 0; save < 2; save++) {
            tapRow(R.id.listViewLayoutOutListView, 0);
            assertTrue(text(top(R.id.noteFragmentAyaTextView)).startsWith("نَصٌّ عَرَبِيٌّ لِسُورَةِ 2 آيَةِ 5"));
            click(R.id.noteFragmentSaveButtonImageView);
        }
        assertEquals(11, userDBHandler.GetQuranNoteUserContent(2, 5).index);
    }
}
