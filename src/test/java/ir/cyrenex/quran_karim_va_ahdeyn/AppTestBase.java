package ir.cyrenex.quran_karim_va_ahdeyn;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import ir.cyrenex.quran_karim_va_ahdeyn.Statics.Statics;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Starts the app from MainActivity, as its launcher does, and works its screens as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected MainActivity activity;

    /** Starts MainActivity and waits until loading is done and the main menu shows. */
    protected void launch() throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        long deadline = System.currentTimeMillis() + 120_000;
        while (!Statics.loadedCompleted && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            idle();
        }
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The views shown with this id, the topmost screen's last. */
    protected List<View> all(int id) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), id, found);
        return found;
    }

    /** The view with this id on the topmost screen that has one. */
    @SuppressWarnings("unchecked")
    protected <T extends View> T top(int id) {
        List<View> found = all(id);
        return found.isEmpty() ? null : (T) found.get(found.size() - 1);
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }
}
