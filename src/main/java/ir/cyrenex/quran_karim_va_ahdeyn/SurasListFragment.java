/*
 * Shows the list of suras through SuraListAdapter with a search box. Typing copies the text into
 * the adapter and refreshes it. Tapping a row replaces SuraAhdeynListFragmentRelativeLayout's
 * content with a SuraFragment. The sura number comes from the adapter's getItem, so the click path
 * depends on that adapter returning an Integer for each row.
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

import ir.cyrenex.quran_karim_va_ahdeyn.Adapters.SuraListAdapter;
import ir.cyrenex.quran_karim_va_ahdeyn.Utilities._FragmentManager;

@SuppressLint("ValidFragment")
public class SurasListFragment extends Fragment {

    /**
     * These three are assigned only in onCreateView, so the listeners below assume the view has
     * been created.
     */
    EditText searchEditText;
    ListView listView;
    SuraListAdapter suraListAdapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sura_list_fragment_layout, container, false);

        listView = (ListView) view.findViewById(R.id.SuraAhdeynListFragmentListView);
        searchEditText = (EditText)view.findViewById(R.id.searchActionBarSearchEditText);
        suraListAdapter = new SuraListAdapter(getContext());
        listView.setAdapter(suraListAdapter);
        listView.setOnItemClickListener(new ItemClickListener());
        searchEditText.addTextChangedListener(new SearchTextWatcher());
        return view;
    }

    class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // getItemAtPosition returns the adapter's getItem value, which is cast to Integer and
            // passed as the sura id. An item of another type would throw ClassCastException.
            _FragmentManager.ReplaceFragment(getActivity(), new SuraFragment(((Integer) parent.getItemAtPosition(position)).intValue()), R.id.SuraAhdeynListFragmentRelativeLayout);

        }
    }

    class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The adapter's searchText is set before it is notified, so its refresh filters on the
            // current text.
            suraListAdapter.searchText = searchEditText.getText().toString();
            suraListAdapter.notifyDataSetChanged();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
