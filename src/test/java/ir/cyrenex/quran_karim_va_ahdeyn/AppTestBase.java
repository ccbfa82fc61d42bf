package ir.cyrenex.quran_karim_va_ahdeyn;

import static org.robolectric.Shadows.shadowOf;

import android.database.DataSetObserver;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Starts the app from MainActivity, as its launcher does, and works its screens as a user does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public abstract class AppTestBase {
    /** The AsyncTasks that execute() has handed on and that have not run yet. */
    private static final List<Runnable> PENDING_TASKS = new ArrayList<>();
    /**
     * A single thread runs the tasks one at a time. No two AsyncTasks overlap, and each one ends
     * before the main looper handles what it posted.
     */
    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor();

    protected MainActivity activity;

    /** Starts MainActivity and waits until loading is done and the main menu shows. */
    protected void launch() throws Exception {
        // Tasks are queued rather than run, so idle() decides when each background part runs. This
        // is set before the activity is built so that its loading tasks are caught too.
        ShadowPausedAsyncTask.overrideExecutor(PENDING_TASKS::add);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup() only drives the lifecycle. The loading happens in queued tasks, and the menu
        // shows only after idle().
        idle();
    }

    /**
     * Runs what the main thread has to do and, one after another on a background thread, the
     * AsyncTasks it has started, until neither has more to do.
     */
    protected static void idle() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        while (!PENDING_TASKS.isEmpty()) {
            // get() waits for the task and makes its failure fail the test. The looper is idled
            // after each task because handling a task's result may queue further tasks.
            BACKGROUND.submit(PENDING_TASKS.remove(0)).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the AsyncTasks started so far on the background thread, not what they hand back. */
    protected static void runBackgroundWork() throws Exception {
        // The main looper is not idled here, so a test can look at state after the background part
        // and before the main-thread part.
        while (!PENDING_TASKS.isEmpty()) {
            BACKGROUND.submit(PENDING_TASKS.remove(0)).get();
        }
    }

    protected void click(int id) throws Exception {
        top(id).performClick();
        idle();
    }

    protected void type(int id, String text) throws Exception {
        ((EditText) top(id)).setText(text);
        idle();
    }

    protected void back() throws Exception {
        activity.onBackPressed();
        idle();
    }

    protected void selectTab(int tabLayoutId, int position) throws Exception {
        ((ViewGroup) top(tabLayoutId)).getChildAt(position).performClick();
        idle();
    }

    /** The texts of the rows a list shows, each row's texts joined by a space. */
    protected List<String> rows(int listId) {
        ListView listView = top(listId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < listView.getChildCount(); i++) {
            // trim drops the space that text() adds after the last TextView.
            rows.add(text(listView.getChildAt(i)).trim());
        }
        return rows;
    }

    /** The row counts that a list's adapter gives when it tells its observers of a change. */
    protected List<Integer> countsOnChange(int listId) {
        final Adapter adapter = ((ListView) top(listId)).getAdapter();
        final List<Integer> counts = new ArrayList<>();
        // Register this before the action under test. Each notify of a change adds one count, so a
        // single entry means the adapter was told exactly once.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                counts.add(adapter.getCount());
            }
        });
        return counts;
    }

    protected static String text(View view) {
        if (view instanceof TextView) {
            // The trailing space keeps the texts of one row apart when they are joined.
            return ((TextView) view).getText() + " ";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(text(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /** Taps the row at this position of a list that takes item clicks. */
    protected void clickRow(int listId, int position) throws Exception {
        ListView listView = top(listId);
        // This calls the list's item-click handling directly, with no touch events. Rows that
        // react to touches need tapRow instead.
        listView.performItemClick(listView.getChildAt(position), position, 0);
        idle();
    }

    /** Touches the row at this position and lifts the finger at once. */
    protected void tapRow(int listId, int position) throws Exception {
        View row = ((ListView) top(listId)).getChildAt(position);
        long down = SystemClock.uptimeMillis();
        // The point x 200, y 10 lies inside the row. The same down time on both events makes them
        // a single gesture.
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 200, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 200, 10, 0));
        idle();
    }

    /** Holds a touch on the row at this position until its menu shows, then clicks the item. */
    protected void longPressRow(int listId, int position, int menuItemId) throws Exception {
        View row = ((ListView) top(listId)).getChildAt(position);
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 200, 10, 0));
        // Moving the clock past the long-press timeout lets the pending long-press check fire
        // while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 200, 10, 0));
        // The menu is the popup shown last, so the row's long press must open a PopupMenu.
        PopupMenu popupMenu = ShadowPopupMenu.getLatestPopupMenu();
        popupMenu.getMenu().performIdentifierAction(menuItemId, 0);
        idle();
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
        // Returns null when no visible view has this id. The last one found is drawn last, which
        // puts it on the topmost screen.
        return found.isEmpty() ? null : (T) found.get(found.size() - 1);
    }

    private static void collect(View view, int id, List<View> found) {
        // A view that is not VISIBLE is skipped together with all its children.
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
