/*
 * Lists either the books of one of two collections or the chapters of one book, with a search box
 * whose text is handed to the adapter. Built with a boolean, bookID stays -1 and the fragment is
 * in book mode; a book click opens a new instance of itself built with that book's number. Built
 * with a number, the fragment is in chapter mode, and a chapter click opens AhdeynFragment for
 * that book and chapter. Each step replaces the contents of SuraAhdeynListFragmentRelativeLayout.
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import ir.cyrenex.quran_karim_va_ahdeyn.Adapters.AhdeynListAdapter;
import ir.cyrenex.quran_karim_va_ahdeyn.Utilities._FragmentManager;

/**
 * Only argument-taking constructors exist, which the lint check flags. The suppression rests on
 * MainActivity passing no saved state to super.onCreate.
 */
@SuppressLint("ValidFragment")
public class AhdeynListFragment extends Fragment {
    /**
     * -1 marks book mode. onCreateView tests bookID < 0, not isNewBook, to pick the click
     * listener.
     */
    int bookID = -1;
    boolean isNewBook = false;
    ListView listView;
    EditText searchEditText;
    AhdeynListAdapter ahdeynListAdapter;

    public AhdeynListFragment(boolean isNewBook) {
        this.isNewBook = isNewBook;
    }

    public AhdeynListFragment(int bookID) {
        this.bookID = bookID;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sura_list_fragment_layout, container, false);
        listView = (ListView) view.findViewById(R.id.SuraAhdeynListFragmentListView);
        searchEditText = (EditText) view.findViewById(R.id.searchActionBarSearchEditText);
        if (isNewBook) {
            // In book mode the boolean picks which of the two book lists the adapter builds.
            ahdeynListAdapter = new AhdeynListAdapter(getContext(), isNewBook);
        } else {
            ahdeynListAdapter = new AhdeynListAdapter(getContext(), bookID);
        }
        listView.setAdapter(ahdeynListAdapter);

        // Example: new AhdeynListFragment(true) leaves bookID at -1 and gets
        // BookItemClickListener, while new AhdeynListFragment(40) gets AhdeynItemClickListener.
        if (bookID < 0) {
            listView.setOnItemClickListener(new BookItemClickListener());
        } else {
            listView.setOnItemClickListener(new AhdeynItemClickListener());
        }


        searchEditText.addTextChangedListener(new SearchTextWatcher());
        return view;
    }

    class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Reads the whole current text from the box rather than the changed span, then redraws
            // the list so the adapter takes the new text into account.
            ahdeynListAdapter.searchText = searchEditText.getText().toString();
            ahdeynListAdapter.notifyDataSetChanged();
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    class AhdeynItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The adapter's item is the chapter number of the row, also when a filter is typed.
            _FragmentManager.ReplaceFragment(getActivity(), new AhdeynFragment(bookID, (Integer) adapterView.getItemAtPosition(i)), R.id.SuraAhdeynListFragmentRelativeLayout);
        }
    }

    class BookItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The adapter's item is the book number of the row, also when a filter is typed; books
            // of the second list are numbered after the first 39, so its first book is 40.
            _FragmentManager.ReplaceFragment(getActivity(), new AhdeynListFragment((Integer) adapterView.getItemAtPosition(i)), R.id.SuraAhdeynListFragmentRelativeLayout);
        }
    }
}
