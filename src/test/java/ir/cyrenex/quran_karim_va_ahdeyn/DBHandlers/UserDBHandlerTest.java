package ir.cyrenex.quran_karim_va_ahdeyn.DBHandlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import ir.cyrenex.quran_karim_va_ahdeyn.Contents.UserContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserDBHandlerTest {
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void markedRowIsStoredReadAndDeleted() {
        UserDBHandler userDBHandler = new UserDBHandler(context);
        UserContent mark = new UserContent();
        mark.dbID = UserDBHandler.OLD_AHD_DB_ID;
        mark.bookID = 2;
        mark.chapterID = 3;
        mark.partID = 4;
        userDBHandler.AddMarked(mark);

        List<UserContent> marks = userDBHandler.GetAllMarkedUserContent();
        assertEquals(1, marks.size());
        assertEquals(2, marks.get(0).bookID);
        assertEquals(3, marks.get(0).chapterID);
        assertEquals(4, marks.get(0).partID);

        userDBHandler.DeleteMarkedUserContent(marks.get(0).id);
        assertEquals(0, userDBHandler.GetAllMarkedUserContent().size());
    }

    @Test
    public void quranNoteIsFoundBySuraAndAyaOnly() {
        UserDBHandler userDBHandler = new UserDBHandler(context);
        UserContent note = new UserContent();
        note.dbID = UserDBHandler.QURAN_DB_ID;
        note.suraID = 2;
        note.ayaID = 255;
        note.text = "متن";
        userDBHandler.AddNote(note);

        assertEquals("متن", userDBHandler.GetQuranNoteUserContent(2, 255).text);
        assertNull(userDBHandler.GetQuranNoteUserContent(2, 256));
    }
}
