/*
 * Shows the passages of one chapter of one book in a list, scrolled to a chosen part, and redraws
 * that list as the user types in a search box. The book, chapter and starting part are fixed at
 * construction and handed to the adapter in onCreateView. Each text change then writes the query
 * into the adapter and asks it to redraw.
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

import ir.cyrenex.quran_karim_va_ahdeyn.Adapters.AhdeynAdapter;

/**
 * The lint check is suppressed because the constructors take arguments. The class has no no-arg
 * constructor, so MainActivity hands no saved state on and the framework never re-creates it.
 */
@SuppressLint("ValidFragment")
public class AhdeynFragment extends Fragment {

    int bookID;
    int chapterID;

    EditText searchEditText;

    ListView listView;

    AhdeynAdapter ahdeynAdapter;

    /**
     * One-based part number. The default of 1 leaves the list at its first row.
     */
    int partID = 1;

    public AhdeynFragment(int bookID, int chapterID) {
        this.bookID = bookID;
        this.chapterID = chapterID;
    }

    public AhdeynFragment(int bookID,int chapterID, int partID){
        this.bookID = bookID;
        this.chapterID = chapterID;
        this.partID = partID;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sura_ahdeyn_fragment_layout, container, false);

        searchEditText = (EditText) view.findViewById(R.id.searchActionBarSearchEditText);

        listView = (ListView) view.findViewById(R.id.SuraAhdeynFragmentListView);

        ahdeynAdapter = new AhdeynAdapter(getContext(),bookID,chapterID,getActivity());

        listView.setAdapter(ahdeynAdapter);

        // Converts the one-based part to a zero-based list row. For example, partID 5 scrolls to
        // row 4.
        listView.setSelection(partID - 1);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Runs on every keystroke, so the adapter always holds the whole current text, not
                // just the changed piece. Notifying afterwards makes the list rebuild its rows
                // with the new value.
                ahdeynAdapter.searchText = searchEditText.getText().toString();

                ahdeynAdapter.notifyDataSetChanged();

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        return view;
    }

    /**
     * Only delegates to the parent class. The bundle it stores is never read anywhere in this
     * class.
     */
    @Override
    public void setArguments(Bundle args) {

        super.setArguments(args);
    }
}
