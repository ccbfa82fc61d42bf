// Stand-in for the Android Support Library's class of this name, which no registry here serves.
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one page of its adapter at a time; the pages next to the shown one are made too, and a
 * page is made before the listeners hear that it is selected.
 */
public class ViewPager extends FrameLayout {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    FragmentStatePagerAdapter adapter;
    View[] pages = new View[0];
    int currentItem;
    final List<OnPageChangeListener> onPageChangeListeners = new ArrayList<>();

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentStatePagerAdapter adapter) {
        removeAllViews();
        this.adapter = adapter;
        pages = new View[adapter.getCount()];
        currentItem = 0;
        populate();
    }

    public FragmentStatePagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        if (item == currentItem) {
            return;
        }
        currentItem = item;
        populate();
        for (OnPageChangeListener listener : new ArrayList<>(onPageChangeListeners)) {
            listener.onPageSelected(item);
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        onPageChangeListeners.add(listener);
    }

    void populate() {
        for (int position = Math.max(0, currentItem - 1); position <= Math.min(pages.length - 1, currentItem + 1); position++) {
            if (pages[position] == null) {
                pages[position] = adapter.instantiateItem(this, position);
            }
        }
        // Pages more than one away stay made and are only hidden; the library's pager destroys
        // them.
        for (int position = 0; position < pages.length; position++) {
            if (pages[position] != null) {
                pages[position].setVisibility(position == currentItem ? VISIBLE : GONE);
            }
        }
    }
}
