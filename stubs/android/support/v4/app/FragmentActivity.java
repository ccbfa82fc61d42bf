// Stand-in for the Android Support Library's class of this name, which no registry here serves.
package android.support.v4.app;

import android.app.Activity;

/** An activity that holds fragments; Back first undoes the last transaction on the back stack. */
public class FragmentActivity extends Activity {
    final FragmentManager fragmentManager = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    @Override
    public void onBackPressed() {
        if (!fragmentManager.popBackStackImmediate()) {
            super.onBackPressed();
        }
    }
}
