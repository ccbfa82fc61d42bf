// Stand-in for the Android Support Library's class of this name, which no registry here serves.
package android.support.v4.app;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** A screen part that a FragmentManager places in a container of its activity. */
public class Fragment {
    FragmentActivity activity;
    int containerId;
    View view;
    Bundle arguments;
    FragmentManager childFragmentManager;

    public FragmentActivity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public Resources getResources() {
        return activity.getResources();
    }

    /** Holds the fragments placed in this fragment's view; they go when its view goes. */
    public FragmentManager getChildFragmentManager() {
        if (childFragmentManager == null) {
            childFragmentManager = new FragmentManager(activity);
        }
        return childFragmentManager;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onResume() {
    }

    public void onDestroyView() {
    }

    /**
     * This stub has no getArguments, unlike the library's Fragment, so what is set here is only
     * stored.
     */
    public void setArguments(Bundle args) {
        arguments = args;
    }
}
