/*
 * Shows the user's marked items in four tabs keyed by the ALL, QURAN, NEW_AHD and OLD_AHD ids of
 * UserDBHandler. onCreateView loads every marked item once into userContents and shares that list
 * with four MarkedAdapter objects, one per tab. The tab fragments store these adapters in the
 * markedAdapter array at the index equal to their tab position. A tab's list is redrawn when the
 * tab is selected, when the activity's back stack changes, and when a broadcast arrives whose
 * action is the package name plus .StartNotifyDataSetChange. The tab fragments are inner classes
 * and reach these shared fields directly.
 */
package ir.cyrenex.quran_karim_va_ahdeyn;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import ir.cyrenex.quran_karim_va_ahdeyn.Adapters.MarkedAdapter;
import ir.cyrenex.quran_karim_va_ahdeyn.Contents.UserContent;
import ir.cyrenex.quran_karim_va_ahdeyn.DBHandlers.UserDBHandler;

import java.util.List;

/**
 * The suppression covers the argument-taking constructor of the inner MarkedInternalFragment,
 * which a system re-creation could not call.
 */
@SuppressLint("ValidFragment")
public class MarkedFragment extends Fragment {
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Read once per view creation and given to all four adapters as the same list.
     */
    List<UserContent> userContents;
    /**
     * Four slots indexed by tab position. A slot stays null until its tab's fragment creates its
     * view.
     */
    MarkedAdapter[] markedAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.marked_fragment_layout, container, false);
        markedAdapter = new MarkedAdapter[4];
        userContents = new UserDBHandler(getContext()).GetAllMarkedUserContent();
        tabLayout = (TabLayout) view.findViewById(R.id.markedFragmentTabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.markedFragmentViewPager);
        // Uses the child fragment manager, so the tab fragments belong to this fragment and are
        // removed with it.
        viewPager.setAdapter(new MarkedTabAdapter(getChildFragmentManager()));

        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position equals the adapter index because getItem and
                // MarkedInternalFragment.onCreateView map in opposite directions through the same
                // ids. For example, position 2 gives NEW_AHD_DB_ID, which gives index 2.
                markedAdapter[position].notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    class MarkedTabAdapter extends FragmentStatePagerAdapter {

        public MarkedTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Only positions 0 to 3 arrive, since getCount returns 4, so the default of 0 is never
            // used.
            int dbID = 0;
            switch (position) {
                case 0:
                    dbID = UserDBHandler.ALL_DB_ID;
                    break;
                case 1:
                    dbID = UserDBHandler.QURAN_DB_ID;
                    break;
                case 2:
                    dbID = UserDBHandler.NEW_AHD_DB_ID;
                    break;
                case 3:
                    dbID = UserDBHandler.OLD_AHD_DB_ID;
                    break;
            }
            return new MarkedInternalFragment(dbID);
        }

        @Override
        public int getCount() {
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String fragmentTitle = "";
            // Title order matches getItem. The strings are Unicode escapes, some padded with
            // spaces.
            switch (position) {
                case 0:
                    fragmentTitle = "     \u0647\u0645\u0647     ";
                    break;
                case 1:
                    fragmentTitle = "\u0642\u0631\u0622\u0646 \u06a9\u0631\u06cc\u0645";
                    break;
                case 2:
                    fragmentTitle = " \u0639\u0647\u062f \u062c\u062f\u06cc\u062f ";
                    break;
                case 3:
                    fragmentTitle = " \u0639\u0647\u062f \u0639\u062a\u06cc\u0642 ";
                    break;
            }
            return fragmentTitle;
        }
    }

    class MarkedInternalFragment extends Fragment {
        /**
         * One of the four UserDBHandler ids. The constructor sets it, and onCreateView turns it
         * into markedAdapterIndex.
         */
        int dbID;
        int markedAdapterIndex;
        BackStackChangedListener backStackChangedListener;
        BroadcastReceiver startNotifyDataSetChangeReceiver;

        public MarkedInternalFragment(int dbID) {
            this.dbID = dbID;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.list_view_layout, container, false);
            switch (dbID) {
                case UserDBHandler.ALL_DB_ID:
                    markedAdapterIndex = 0;
                    break;
                case UserDBHandler.QURAN_DB_ID:
                    markedAdapterIndex = 1;
                    break;
                case UserDBHandler.NEW_AHD_DB_ID:
                    markedAdapterIndex = 2;
                    break;
                case UserDBHandler.OLD_AHD_DB_ID:
                    markedAdapterIndex = 3;
                    break;
            }
            // A fresh adapter replaces the slot's previous one each time this view is created, for
            // example when the pager rebuilds an off-screen tab.
            markedAdapter[markedAdapterIndex] = new MarkedAdapter(getContext(), dbID, userContents, getActivity(), R.id.markedFragmentRelativeLayout);
            ListView listView = (ListView) view.findViewById(R.id.listViewLayoutOutListView);
            listView.setAdapter(markedAdapter[markedAdapterIndex]);
            // Registered again each time this view is created, and removed when it goes, so after
            // a detail screen is popped the list redraws with possibly changed marks.
            backStackChangedListener = new BackStackChangedListener();
            getActivity().getSupportFragmentManager().addOnBackStackChangedListener(backStackChangedListener);
            startNotifyDataSetChangeReceiver = new StartNotifyDataSetChangeReceiver(listView);
            IntentFilter filter = new IntentFilter();
            // The action is prefixed with the package name, so a sender must build the same string
            // to reach this receiver.
            filter.addAction(getContext().getPackageName() + ".StartNotifyDataSetChange");
            getContext().registerReceiver(startNotifyDataSetChangeReceiver, filter);
            return view;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // Removing both here matches the adds in onCreateView, so a re-created view leaves no
            // second listener or receiver behind.
            getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(backStackChangedListener);
            getContext().unregisterReceiver(startNotifyDataSetChangeReceiver);
        }

        class BackStackChangedListener implements FragmentManager.OnBackStackChangedListener {
            @Override
            public void onBackStackChanged() {
                // Refreshes whichever adapter sits in this fragment's slot at the moment the back
                // stack changes.
                markedAdapter[markedAdapterIndex].notifyDataSetChanged();
            }
        }

        class StartNotifyDataSetChangeReceiver extends BroadcastReceiver {
            final ListView listView;

            StartNotifyDataSetChangeReceiver(ListView listView) {
                this.listView = listView;
            }

            @Override
            public void onReceive(Context context, Intent intent) {
                // The stored list view is only null-checked; the refresh itself goes through the
                // shared array slot.
                if (listView != null) {
                    if (markedAdapter[markedAdapterIndex] != null) {
                        markedAdapter[markedAdapterIndex].notifyDataSetChanged();
                    }
                }
            }
        }
    }
}
