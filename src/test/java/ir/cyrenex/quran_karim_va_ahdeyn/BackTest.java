/*
 * Checks how back presses walk the screen stack: each press closes the topmost screen and shows
 * the one below, and a press on the main menu finishes the activity. A second test opens and
 * closes the marked and note screens twice, then expects no broadcast receiver to remain
 * registered with the application.
 */
package ir.cyrenex.quran_karim_va_ahdeyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class BackTest extends AppTestBase {

    @Test
    public void backClosesTheTopScreenAndShowsTheOneUnderIt() throws Exception {
        launch();
        click(R.id.firstMenuQuranKarimButtonImageView);
        clickRow(R.id.SuraAhdeynListFragmentListView, 0);
        assertNotNull(top(R.id.SuraAhdeynFragmentListView));

        back();
        assertNull(top(R.id.SuraAhdeynFragmentListView));
        assertNotNull(top(R.id.SuraAhdeynListFragmentListView));

        back();
        assertNull(top(R.id.SuraAhdeynListFragmentListView));
        assertNotNull(top(R.id.firstMenuQuranKarimButtonImageView));
        // The main menu is the last screen, so only the next press finishes the activity.
        assertFalse(activity.isFinishing());

        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void screensThatBackClosesLeaveNoReceiverBehind() throws Exception {
        launch();
        // Two rounds show that reopening these screens leaves no receivers from an earlier visit.
        // The note path needs two back presses: one for the opened category and one for the
        // category list.
        for (int visit = 0; visit < 2; visit++) {
            click(R.id.firstMenuMarkedButtonView);
            back();
            click(R.id.firstMenuNoteButtonView);
            tapRow(R.id.noteListListFragmentListView, 0);
            back();
            back();
        }
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
    }
}
