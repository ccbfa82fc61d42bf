// Stand-in for the Android Support Library's class of this name, which no registry here serves.
package android.support.v4.app;

import android.view.View;
import android.view.ViewGroup;

/** Gives a ViewPager its pages, each a fragment of the given manager's activity. */
public abstract class FragmentStatePagerAdapter {
    final FragmentManager fragmentManager;

    public FragmentStatePagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }

    /** Adds the page's fragment to the pager and returns the page's view. */
    public View instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        fragmentManager.add(fragment, container);
        // The library's instantiateItem returns the fragment, not its view.
        return fragment.view;
    }
}
