/*
 * Shows one sura in a list through SuraAdapter, scrolled to a chosen aya, and filters it as the
 * user types. onCreateView creates the adapter for suraID, attaches it, selects the aya, and hooks
 * the search box. Each text change copies the box's text into the adapter's searchText and then
 * calls notifyDataSetChanged.
 */
package ir.cyrenex.quran_karim_va_ahdeyn;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import ir.cyrenex.quran_karim_va_ahdeyn.Adapters.SuraAdapter;

/**
 * Takes its arguments through constructors instead of a Bundle; the lint check is suppressed for
 * that. MainActivity hands no saved state on, so the system never re-creates it.
 */
@SuppressLint("ValidFragment")
public class SuraFragment extends Fragment {
    EditText actionBarSearchEditText;

    SuraAdapter suraAdapter;

    int suraID;
    /**
     * Defaults to 1, so the one-argument constructor opens at the top of the list.
     */
    int ayaID = 1;

    public SuraFragment(int suraID)
    {
        this.suraID = suraID;
    }

    public SuraFragment(int suraID, int ayaID)
    {
        this.suraID = suraID;
        this.ayaID = ayaID;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sura_ahdeyn_fragment_layout, container, false);
        suraAdapter = new SuraAdapter(getContext(), this.suraID, getActivity());
        ListView listView = (ListView) view.findViewById(R.id.SuraAhdeynFragmentListView);
        actionBarSearchEditText = (EditText)view.findViewById(R.id.searchActionBarSearchEditText);
        listView.setAdapter(suraAdapter);
        // ayaID is one-based and list positions are zero-based, so aya 5 selects position 4.
        listView.setSelection(ayaID-1);
        actionBarSearchEditText.addTextChangedListener(new SearchTextWatcher());
        return view;
    }
    class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The text is assigned before notifyDataSetChanged is called, so the refresh sees the
            // current text.
            suraAdapter.searchText = actionBarSearchEditText.getText().toString();
            suraAdapter.notifyDataSetChanged();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
