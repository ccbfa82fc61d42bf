// Stand-in for the Android Support Library's class of this name, which no registry here serves.
package android.support.v4.app;

import java.util.ArrayList;
import java.util.List;

/** One replace of the fragments in a container, run after commit on the main thread. */
public class FragmentTransaction {
    final FragmentManager manager;
    final List<Fragment> removed = new ArrayList<>();
    int containerId;
    Fragment fragment;
    boolean addToBackStack;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction replace(int containerId, Fragment fragment) {
        this.containerId = containerId;
        this.fragment = fragment;
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        addToBackStack = true;
        return this;
    }

    public int commit() {
        manager.handler.post(new Runnable() {
            @Override
            public void run() {
                runNow();
            }
        });
        // Always 0 here; the library returns the back stack entry's id, or a negative number
        // without addToBackStack.
        return 0;
    }

    void runNow() {
        for (Fragment added : new ArrayList<>(manager.added)) {
            if (added.containerId == containerId) {
                manager.remove(added);
                removed.add(added);
            }
        }
        manager.add(fragment, manager.findContainer(containerId));
        if (addToBackStack) {
            manager.backStack.add(this);
            manager.backStackChanged();
        }
    }

    /** Takes the added fragment off and brings back, with new views, the ones it replaced. */
    void undo() {
        manager.remove(fragment);
        for (Fragment restored : removed) {
            manager.add(restored, manager.findContainer(restored.containerId));
        }
    }
}
