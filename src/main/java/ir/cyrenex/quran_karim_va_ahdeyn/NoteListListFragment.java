/*
 * Shows a single list backed by NoteListListAdapter and refreshes it whenever the package-scoped
 * StartNotifyDataSetChange broadcast arrives, the same action the note tabs react to.
 */
package ir.cyrenex.quran_karim_va_ahdeyn;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import ir.cyrenex.quran_karim_va_ahdeyn.Adapters.NoteListListAdapter;

@SuppressLint("ValidFragment")
public class NoteListListFragment extends Fragment
{
    ListView listView;
    NoteListListAdapter noteListListAdapter;
    /**
     * Replaced on each view creation; onDestroyView unregisters whichever instance is current.
     */
    BroadcastReceiver broadcastReceiver;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.note_list_list_fragment_layout, container, false);

        listView = (ListView) view.findViewById(R.id.noteListListFragmentListView);
        // Unlike the tab pages, this adapter is given no note list or category, so whatever it
        // shows it reads for itself.
        noteListListAdapter = new NoteListListAdapter(getContext(), getActivity(), R.id.noteListListFragmentRelativeLayout);
        listView.setAdapter(noteListListAdapter);

        broadcastReceiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context c, Intent intent)
            {
                if (listView != null && noteListListAdapter != null)
                    noteListListAdapter.notifyDataSetChanged();
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(getContext().getPackageName() + ".StartNotifyDataSetChange");
        // Registered on each view creation and unregistered when the view goes; the same
        // package-scoped action also refreshes the note tabs.
        getContext().registerReceiver(broadcastReceiver, intentFilter);

        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        getContext().unregisterReceiver(broadcastReceiver);
    }

}
