/*
 * Shows the notes of one category in four tabs: all notes, Quran, New Testament and Old Testament.
 * onCreateView reads the category's notes once and keeps them, along with a four-slot adapter
 * array, in fields that the inner page fragments share. Each page builds its adapter and stores it
 * in the slot matching its tab position. It refreshes that adapter when the activity's back stack
 * changes or a package-scoped refresh broadcast arrives, and selecting a tab refreshes that tab's
 * adapter as well. The shared fields are assigned before the pager adapter is attached, so every
 * page finds them set.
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

import ir.cyrenex.quran_karim_va_ahdeyn.Adapters.NoteListAdapter;
import ir.cyrenex.quran_karim_va_ahdeyn.Contents.UserContent;
import ir.cyrenex.quran_karim_va_ahdeyn.DBHandlers.UserDBHandler;

import java.util.List;

/**
 * Both the category id and the page fragments are passed through constructors; MainActivity hands
 * no saved state on, so the system never re-creates them.
 */
@SuppressLint("ValidFragment")
public class NoteListFragment extends Fragment
{
    /**
     * Indexed by tab position 0 to 3; a slot is filled when that tab's page view is created and
     * replaced each time it is re-created.
     */
    NoteListAdapter[] noteAdapter;
    List<UserContent> userContents;
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * -1 is the value NoteFragment stores for a note without a category; the no-argument
     * constructor keeps it.
     */
    int categoryID = -1;

    public NoteListFragment()
    {
    }

    public NoteListFragment(int cid)
    {
        categoryID = cid;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.marked_fragment_layout, container, false);

        noteAdapter = new NoteListAdapter[4];
        // Read once per view creation and handed unchanged to all four page adapters.
        userContents = new UserDBHandler(getContext()).GetAllNoteUserContentWithCategoryID(categoryID);

        tabLayout = (TabLayout) view.findViewById(R.id.markedFragmentTabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.markedFragmentViewPager);
        viewPager.setAdapter(new NoteTabAdapter(getChildFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            @Override
            public void onPageSelected(int position)
            {
                // position equals the adapter slot, because each page stores its adapter at the
                // index of its own tab.
                noteAdapter[position].notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });

        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    class NoteTabAdapter extends FragmentStatePagerAdapter
    {

        public NoteTabAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            // getCount is 4, so only positions 0 to 3 reach this switch; each maps to the store
            // that tab shows.
            int dbID = 0;
            switch (position)
            {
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
            return new NoteInternalFragment(dbID);
        }

        @Override
        public int getCount()
        {
            return 4;
        }

        /**
         * Titles follow the same order as getItem: all, Quran, New Testament, Old Testament.
         */
        @Override
        public CharSequence getPageTitle(int position)
        {
            String fragmentTitle = "";
            switch (position)
            {
                case 0:
                    fragmentTitle = "     همه     ";
                    break;
                case 1:
                    fragmentTitle = "قرآن کریم";
                    break;
                case 2:
                    fragmentTitle = " عهد جدید ";
                    break;
                case 3:
                    fragmentTitle = " عهد عتیق ";
                    break;
            }

            return fragmentTitle;
        }
    }

    /**
     * An inner class, so each page reads and writes the outer fragment's adapter array, category
     * and note list.
     */
    class NoteInternalFragment extends Fragment
    {
        int dbID;
        int noteAdapterIndex = 0;
        FragmentManager.OnBackStackChangedListener onBackStackChangedListener;
        BroadcastReceiver broadcastReceiver;

        public NoteInternalFragment(int id)
        {
            dbID = id;
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
        {
            View view = inflater.inflate(R.layout.list_view_layout, container, false);
            // Maps the store id back to the tab position getItem gave it, so the adapter lands in
            // its own tab's slot; QURAN_DB_ID lands in slot 1.
            switch (dbID)
            {
                case UserDBHandler.QURAN_DB_ID:
                    noteAdapterIndex = 1;
                    break;
                case UserDBHandler.NEW_AHD_DB_ID:
                    noteAdapterIndex = 2;
                    break;
                case UserDBHandler.OLD_AHD_DB_ID:
                    noteAdapterIndex = 3;
                    break;
                case UserDBHandler.ALL_DB_ID:
                    noteAdapterIndex = 0;
                    break;

            }
            // Every page gets the same shared note list and category and differs only in its store
            // id.
            noteAdapter[noteAdapterIndex] = new NoteListAdapter(getContext(), dbID, categoryID, userContents, getActivity(), R.id.markedFragmentRelativeLayout);
            ((ListView) view.findViewById(R.id.listViewLayoutOutListView)).setAdapter(noteAdapter[noteAdapterIndex]);

            // A listener is added on every view creation and removed when the view goes.
            onBackStackChangedListener = new FragmentManager.OnBackStackChangedListener()
            {
                @Override
                public void onBackStackChanged()
                {
                    noteAdapter[noteAdapterIndex].notifyDataSetChanged();
                }
            };
            getActivity().getSupportFragmentManager().addOnBackStackChangedListener(onBackStackChangedListener);

            broadcastReceiver = new BroadcastReceiver()
            {
                @Override
                public void onReceive(Context c, Intent intent)
                {
                    noteAdapter[noteAdapterIndex].notifyDataSetChanged();
                }
            };

            IntentFilter intentFilter = new IntentFilter();
            // The action is prefixed with the package name; NoteListListFragment listens for the
            // same action.
            intentFilter.addAction(getContext().getPackageName() + ".StartNotifyDataSetChange");
            // The receiver is registered each time the view is created and unregistered when the
            // view goes.
            getContext().registerReceiver(broadcastReceiver, intentFilter);


            return view;
        }

        @Override
        public void onDestroyView()
        {
            super.onDestroyView();
            getActivity().getSupportFragmentManager().removeOnBackStackChangedListener(onBackStackChangedListener);
            getContext().unregisterReceiver(broadcastReceiver);
        }
    }
}
