// Stand-in for the Android Support Library's class of this name, which no registry here serves.
package android.support.v4.app;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the added fragments of one activity and the back stack of committed transactions. A
 * fragment's view goes into the view of the activity that has its container id.
 */
public class FragmentManager {

    public interface OnBackStackChangedListener {
        void onBackStackChanged();
    }

    final FragmentActivity activity;
    final Handler handler = new Handler(Looper.getMainLooper());
    final List<Fragment> added = new ArrayList<>();
    final List<FragmentTransaction> backStack = new ArrayList<>();
    final List<OnBackStackChangedListener> backStackChangedListeners = new ArrayList<>();

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /** Undoes the last back stack transaction later on the main thread. */
    public void popBackStack() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                popBackStackImmediate();
            }
        });
    }

    boolean popBackStackImmediate() {
        if (backStack.isEmpty()) {
            return false;
        }
        backStack.remove(backStack.size() - 1).undo();
        backStackChanged();
        return true;
    }

    public void addOnBackStackChangedListener(OnBackStackChangedListener listener) {
        backStackChangedListeners.add(listener);
    }

    public void removeOnBackStackChangedListener(OnBackStackChangedListener listener) {
        backStackChangedListeners.remove(listener);
    }

    void backStackChanged() {
        for (OnBackStackChangedListener listener : new ArrayList<>(backStackChangedListeners)) {
            listener.onBackStackChanged();
        }
    }

    /**
     * Only onCreateView and onResume run here, at once; the library also calls onAttach, onCreate,
     * onActivityCreated and onStart in lifecycle order.
     */
    void add(Fragment fragment, ViewGroup container) {
        fragment.activity = activity;
        fragment.containerId = container.getId();
        added.add(fragment);
        fragment.view = fragment.onCreateView(activity.getLayoutInflater(), container, null);
        if (fragment.view != null) {
            container.addView(fragment.view);
        }
        fragment.onResume();
    }

    void remove(Fragment fragment) {
        added.remove(fragment);
        if (fragment.childFragmentManager != null) {
            for (Fragment child : new ArrayList<>(fragment.childFragmentManager.added)) {
                fragment.childFragmentManager.remove(child);
            }
        }
        // Only onDestroyView is called on removal; the library runs onPause and onStop first, and
        // also onDestroy and onDetach when the fragment is not kept on the back stack.
        fragment.onDestroyView();
        if (fragment.view != null && fragment.view.getParent() != null) {
            ((ViewGroup) fragment.view.getParent()).removeView(fragment.view);
        }
        fragment.view = null;
    }

    ViewGroup findContainer(int containerId) {
        return (ViewGroup) activity.findViewById(containerId);
    }
}
