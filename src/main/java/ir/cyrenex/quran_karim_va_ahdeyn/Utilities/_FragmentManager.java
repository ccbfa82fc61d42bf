/*
 * Replaces the fragment in an activity's container view through one support-library transaction,
 * and can record it on the back stack so that Back restores the previous fragment.
 */
package ir.cyrenex.quran_karim_va_ahdeyn.Utilities;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

public class _FragmentManager {
    public static void ReplaceFragment(FragmentActivity activity, Fragment fragment, @IdRes int viewID, boolean addBackStack) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(viewID, fragment);
        if (addBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    /**
     * This overload always adds a back stack entry.
     */
    public static void ReplaceFragment(FragmentActivity activity, Fragment fragment, @IdRes int viewID) {
        ReplaceFragment(activity, fragment, viewID, true);
    }
}
