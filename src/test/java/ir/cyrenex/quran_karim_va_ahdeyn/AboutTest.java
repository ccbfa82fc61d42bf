/*
 * Opens the about screen from the main menu and checks that its text view shows the app's fixed
 * text with links. Tapping the first link must start a view activity for that link's address.
 */
package ir.cyrenex.quran_karim_va_ahdeyn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.Test;

public class AboutTest extends AppTestBase {

    @Test
    public void aboutShowsTheFixedTextWithWorkingLinks() throws Exception {
        launch();
        click(R.id.firstMenuAboutButtonView);
        TextView about = top(R.id.aboutTextView);
        assertTrue(about.getText().toString().contains("نرم افزار قرآن کریم و عهدین"));
        // LinkMovementMethod is what lets taps on the text reach its URLSpans.
        assertTrue(about.getMovementMethod() instanceof LinkMovementMethod);

        Spanned text = (Spanned) about.getText();
        URLSpan[] links = text.getSpans(0, text.length(), URLSpan.class);
        // Eight URLSpans are expected. The first one's onClick is called directly, and Robolectric
        // records the started intent instead of launching anything, so getNextStartedActivity can
        // read it back.
        assertEquals(8, links.length);
        links[0].onClick(about);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://institute.example", view.getDataString());
    }
}
