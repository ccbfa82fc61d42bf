package ir.cyrenex.quran_karim_va_ahdeyn;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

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
        assertFalse(activity.isFinishing());

        back();
        assertTrue(activity.isFinishing());
    }
}
