/*
 * Searches three text collections, Quran verses and the new and old Ahd parts, and shows the
 * matches in three ViewPager tabs, with the Quran tab in the middle and opened first. onCreateView
 * builds one list adapter per collection, and the pager's pages attach those same adapters to
 * their ListViews, so a search only has to update the adapters. A SearchAsyncTask runs the search
 * once when the view is built, again on every text edit, which cancels the previously tracked
 * task, and on each tap of the search image. The task reads the query and the domain and
 * search-type radio buttons, and scans the static content lists in Statics for matching indices,
 * setting each adapter's searchedText as it goes. Back on the UI thread it hands the index lists
 * to the adapters, notifies the lists that changed and hides the progress bar.
 */
package ir.cyrenex.quran_karim_va_ahdeyn;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import ir.cyrenex.quran_karim_va_ahdeyn.Adapters.AhdeynSearchedListAdapter;
import ir.cyrenex.quran_karim_va_ahdeyn.Adapters.QuranSearchedListAdapter;
import ir.cyrenex.quran_karim_va_ahdeyn.DBHandlers.UserDBHandler;
import ir.cyrenex.quran_karim_va_ahdeyn.Statics.Statics;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class SearchFragment extends Fragment
{
	TextView searchEditText;
	TabLayout tabLayout;
	ViewPager viewPager;
	RadioButton quranKarimSearchDomainRadioButton, allSearchDomainRadioButton, newAhdSearchDomainRadioButton, oldAhdSearchDomainRadioButton, fullSearchTypeRadioButton, andSearchTypeRadioButton, orSearchTypeRadioButton;
	QuranSearchedListAdapter quranKarimSearchedListAdapter;
	AhdeynSearchedListAdapter newAhdSearchedListAdapter;
	AhdeynSearchedListAdapter oldAhdSearchedListAdapter;
	SearchViewPagerAdapter searchViewPagerAdapter;
	View progressBarView;
	View searchImageViewView;
	/**
	 * Holds the task started at creation or by the latest text edit; afterTextChanged cancels it
	 * before replacing it.
	 */
	SearchAsyncTask searchAsyncTask = null;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.search_fragment_layout, container, false);
		searchEditText = (TextView)view.findViewById(R.id.searchActionBarSearchEditText);
		tabLayout = (TabLayout)view.findViewById(R.id.searchFragmentTabLayout);
		viewPager = (ViewPager)view.findViewById(R.id.searchFragmentViewPager);
		quranKarimSearchDomainRadioButton = (RadioButton)view.findViewById(R.id.searchFragmentQuranKarimDomainRadioButton);
		allSearchDomainRadioButton = (RadioButton)view.findViewById(R.id.searchFragmentAllDomainRadioButton);
		newAhdSearchDomainRadioButton = (RadioButton)view.findViewById(R.id.searchFragmentNewAhdDomainRadioButton);
		oldAhdSearchDomainRadioButton = (RadioButton)view.findViewById(R.id.searchFragmentOldAhdDomainRadioButton);
		fullSearchTypeRadioButton = (RadioButton)view.findViewById(R.id.searchFragmentFullTextSearchTypeRadioButton);
		andSearchTypeRadioButton = (RadioButton)view.findViewById(R.id.searchFragmentAndSearchTypeRadioButton);
		orSearchTypeRadioButton = (RadioButton)view.findViewById(R.id.searchFragmentOrSearchTypeRadioButton);
		progressBarView = view.findViewById(R.id.searchFragmentProgressBar);
		searchImageViewView = view.findViewById(R.id.searchActionBarSearchButtonImageView);
		// The child fragment manager makes the pager's pages children of this fragment rather than
		// of the activity.
		searchViewPagerAdapter = new SearchViewPagerAdapter(getChildFragmentManager());
		// The pages read these fields in SearchInternalFragment.onCreateView, so they must be set
		// before any page view is built. The two Ahd adapters are separate instances, each with
		// its own searchedIndexList and searchedText.
		quranKarimSearchedListAdapter = new QuranSearchedListAdapter(getContext(), getActivity(), R.id.searchFragmentRelativeLayout);
		newAhdSearchedListAdapter = new AhdeynSearchedListAdapter(getContext(), getActivity(), R.id.searchFragmentRelativeLayout);
		oldAhdSearchedListAdapter = new AhdeynSearchedListAdapter(getContext(), getActivity(), R.id.searchFragmentRelativeLayout);
		// This first task is executed only after both listeners are set. With the edit text empty,
		// doInBackground returns 0 without building any list, so onPostExecute notifies no adapter
		// and only hides the progress bar.
		searchAsyncTask = new SearchAsyncTask();
		viewPager.setAdapter(searchViewPagerAdapter);
		tabLayout.setupWithViewPager(viewPager);

		// Position 1 is the Quran page in getItem, so the middle tab opens first.
		viewPager.setCurrentItem(1);
		searchImageViewView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The bar is shown here and hidden by the task's onPostExecute.
				progressBarView.setVisibility(View.VISIBLE);
				// A tap starts a fresh task that is not stored in searchAsyncTask, so a later text
				// edit does not cancel it. It reruns the current query and, when done, still
				// assigns its lists and hides the progress bar.
				new SearchAsyncTask().execute();
			}
		});
		searchEditText.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// The search starts once the edit is applied, so it reads the new text.
				// cancel(true) only interrupts the worker. The search loops never poll
				// isCancelled, so the old task still runs to the end. Because it is cancelled,
				// AsyncTask skips its onPostExecute, and only the newest task refreshes the lists
				// and hides the progress bar.
				searchAsyncTask.cancel(true);
				searchAsyncTask = null;
				progressBarView.setVisibility(View.VISIBLE);
				searchAsyncTask = new SearchAsyncTask();
				searchAsyncTask.execute();
			}
		});
		searchAsyncTask.execute();
		return view;
	}


	/**
	 * FragmentStatePagerAdapter calls getItem to build a page whenever the pager needs one, so
	 * each call must return a new SearchInternalFragment.
	 */
	class SearchViewPagerAdapter extends FragmentStatePagerAdapter
	{
		public SearchViewPagerAdapter(FragmentManager fragmentManager)
		{
			super(fragmentManager);
		}

		@Override
		public Fragment getItem(int position)
		{
			// The default 0 matches no case in SearchInternalFragment. getCount is 3, so only
			// positions 0 to 2 are requested.
			int dbID = 0;
			switch (position)
			{
				case 0:
					dbID = UserDBHandler.NEW_AHD_DB_ID;
					break;
				case 1:
					dbID = UserDBHandler.QURAN_DB_ID;
					break;
				case 2:
					dbID = UserDBHandler.OLD_AHD_DB_ID;
					break;
			}
			return new SearchInternalFragment(dbID);
		}

		@Override
		public int getCount()
		{
			// The three positions are new Ahd, Quran and old Ahd, in that order.
			return 3;
		}

		@Override
		public CharSequence getPageTitle(int position)
		{
			// Titles follow the same position order as getItem; any other position would get an
			// empty title.
			String fragmentTitle = "";
			switch (position)
			{
				case 0:
					fragmentTitle = " عهد جدید ";
					break;
				case 1:
					fragmentTitle = "قرآن کریم";
					break;
				case 2:
					fragmentTitle = " عهد عتیق ";
					break;
			}
			return fragmentTitle;
		}
	}


	/**
	 * A non-static inner class, so it reaches the adapters of the enclosing SearchFragment
	 * instance. The collection is chosen by the dbID passed to the constructor, not by an
	 * arguments Bundle.
	 */
	class SearchInternalFragment extends Fragment
	{
		int dbID;

		public SearchInternalFragment(int dbID)
		{
			this.dbID = dbID;
		}

		@Nullable
		@Override
		public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
		{
			View view = inflater.inflate(R.layout.search_internal_fragment_layout, container, false);
			ListView listView = (ListView)view.findViewById(R.id.searchInternalFragmentListView);
			TextView textView = (TextView)view.findViewById(R.id.searchInternalFragmentTextView);

			// Each page's ListView gets the shared adapter for its collection, and that adapter
			// gets this page's TextView through SetTextView. A dbID outside the three IDs leaves
			// the list without an adapter.
			switch (dbID)
			{
				case UserDBHandler.QURAN_DB_ID:
					quranKarimSearchedListAdapter.SetTextView(textView);
					listView.setAdapter(quranKarimSearchedListAdapter);
					break;
				case UserDBHandler.NEW_AHD_DB_ID:
					newAhdSearchedListAdapter.SetTextView(textView);
					listView.setAdapter(newAhdSearchedListAdapter);
					break;
				case UserDBHandler.OLD_AHD_DB_ID:
					oldAhdSearchedListAdapter.SetTextView(textView);
					listView.setAdapter(oldAhdSearchedListAdapter);
					break;
			}
			return view;
		}
	}


	/**
	 * Reads the query and radio buttons from the background thread and fills new index lists
	 * there. Only onPostExecute, on the UI thread, hands them to the adapters and notifies the
	 * lists, so a list never changes while its ListView reads it.
	 */
	class SearchAsyncTask extends AsyncTask<Void, Void, Integer>
	{
		/**
		 * A list stays null when its domain is not searched in this run, and onPostExecute relies
		 * on that to leave the other adapters alone. Each search creates a new task instance, so
		 * lists from an older task never carry over.
		 */
		List<Integer> quranKarimSearchedIndexList, newAhdSearchedIndexList, oldAhdSearchedIndexList;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		// Returns which adapters changed: 1 Quran, 2 new Ahd, 3 old Ahd, 4 all of them.
		// Old Ahd parts are indices 0..23149 and new Ahd parts 23150..31107.
		@Override
		protected Integer doInBackground(Void... params)
		{
			// Stays 0 when the query is empty, and then no list is built.
			int searchInID = 0;
			if (searchEditText.getText().length() > 0)
			{
				if (quranKarimSearchDomainRadioButton.isChecked() || allSearchDomainRadioButton.isChecked())
				{
					searchInID = 1;
					// Each search fills a new list, so results from an earlier query in this domain
					// never mix with the new ones.
					quranKarimSearchedIndexList = new ArrayList<>();
					// The search types are tried in the order full, OR, AND. If none is checked,
					// the domain still gets its new, empty list.
					if (fullSearchTypeRadioButton.isChecked())
					{
						quranKarimSearchedListAdapter.searchedText = searchEditText.getText().toString();
						for (int index = 0; index < Statics.arabicAyaContentList.size(); index++)
						{
							// A verse is matched as its plain Arabic text, a space, its Persian
							// text, then its ayaID between two ornate parenthesis characters. A
							// digit query can therefore hit a verse by its ID: the query 25
							// matches ayaID 255. The loop runs to the size of
							// arabicAyaContentList, so the plain Arabic and Persian lists must be
							// at least that long.
							if ((Statics.arabicPlainAyaContentList.get(index).ayaText + " " + Statics.persianAyaContentList.get(index).ayaText + " \ufd3f" + Statics.persianAyaContentList.get(index).ayaID + "\ufd3e").indexOf(searchEditText.getText().toString()) > -1)
								quranKarimSearchedIndexList.add(index);
						}
					}
					else if (orSearchTypeRadioButton.isChecked())
					{
						// Splitting on runs of whitespace gives an empty first token when the
						// query starts with a space. indexOf finds the empty string in every row,
						// so the match below skips empty tokens.
						String[] sampleTextsForSearch = searchEditText.getText().toString().split("\\s+");
						// searchedText holds the tokens joined by bars: the query light earth
						// gives " | light | earth | ". It is written from this background thread,
						// before the list itself is handed over in onPostExecute.
						quranKarimSearchedListAdapter.searchedText = " | ";
						for (String textForSearch : sampleTextsForSearch)
							quranKarimSearchedListAdapter.searchedText += (textForSearch + " | ");
						for (int index = 0; index < Statics.arabicAyaContentList.size(); index++)
						{
							// Built the same way as the row string in full search, so all three
							// modes match against identical text.
							String textForSearch = Statics.arabicPlainAyaContentList.get(index).ayaText + " " + Statics.persianAyaContentList.get(index).ayaText + " \ufd3f" + Statics.persianAyaContentList.get(index).ayaID + "\ufd3e";

							for (String textForThisSearch : sampleTextsForSearch)
							{
								if (textForThisSearch.length() > 0 && textForSearch.indexOf(textForThisSearch) > -1)
								{
									// break stops at the first matching token, so a verse is added
									// once even when several tokens match.
									quranKarimSearchedIndexList.add(index);
									break;
								}
							}
						}
					}
					else if (andSearchTypeRadioButton.isChecked())
					{
						String[] sampleTextsForSearch = searchEditText.getText().toString().split("\\s+");
						// For the query light earth this gives " & light & earth & ".
						quranKarimSearchedListAdapter.searchedText = " & ";
						for (String textForSearch : sampleTextsForSearch)
							quranKarimSearchedListAdapter.searchedText += (textForSearch + " & ");
						for (int index = 0; index < Statics.arabicAyaContentList.size(); index++)
						{
							String textForSearch = Statics.arabicPlainAyaContentList.get(index).ayaText + " " + Statics.persianAyaContentList.get(index).ayaText + " \ufd3f" + Statics.persianAyaContentList.get(index).ayaID + "\ufd3e";
							// A verse is kept only if every token occurs in it. Unlike OR, empty
							// tokens are not skipped, but indexOf of an empty string is 0, so a
							// leading empty token never rejects a verse.
							boolean isTextFinded = true;

							for (String textForThisSearch : sampleTextsForSearch)
								if (textForSearch.indexOf(textForThisSearch) < 0)
								{
									isTextFinded = false;
									break;
								}
							if (isTextFinded)
								quranKarimSearchedIndexList.add(index);
						}
					}
				}

				if (newAhdSearchDomainRadioButton.isChecked() || allSearchDomainRadioButton.isChecked())
				{
					// This overwrites 1, because Quran and new Ahd are both searched only when the
					// all domain is checked. The old Ahd block then turns the code into 4.
					searchInID = 2;
					newAhdSearchedIndexList = new ArrayList<>();
					if (fullSearchTypeRadioButton.isChecked())
					{
						newAhdSearchedListAdapter.searchedText = searchEditText.getText().toString();
						// The new Ahd range is hard-coded to indices 23150 to 31107, so
						// Statics.ahdeynPartContentList must hold at least 31108 entries in
						// this order, or get() throws.
						for (int index = 23150; index < 31108; index++)
						{
							// Parts are matched as partID, a colon, chapterID, a space and the
							// text. For a part with partID 3 and chapterID 16, the query 3:16
							// matches its prefix, and it also matches any text containing it.
							if ((Statics.ahdeynPartContentList.get(index).partID + ":" + Statics.ahdeynPartContentList.get(index).chapterID + " " + Statics.ahdeynPartContentList.get(index).text).indexOf(searchEditText.getText().toString()) > -1)
								newAhdSearchedIndexList.add(index);
						}
					}
					else if (orSearchTypeRadioButton.isChecked())
					{
						String[] sampleTextsForSearch = searchEditText.getText().toString().split("\\s+");
						newAhdSearchedListAdapter.searchedText = " | ";
						for (String textForSearch : sampleTextsForSearch)
							newAhdSearchedListAdapter.searchedText += (textForSearch + " | ");
						for (int index = 23150; index < 31108; index++)
						{
							String textForSearch = Statics.ahdeynPartContentList.get(index).partID + ":" + Statics.ahdeynPartContentList.get(index).chapterID + " " + Statics.ahdeynPartContentList.get(index).text;

							for (String textForThisSearch : sampleTextsForSearch)
							{
								if (textForThisSearch.length() > 0 && textForSearch.indexOf(textForThisSearch) > -1)
								{
									// As in the Quran OR search, the break adds each part at most
									// once.
									newAhdSearchedIndexList.add(index);
									break;
								}
							}
						}
					}
					else if (andSearchTypeRadioButton.isChecked())
					{
						String[] sampleTextsForSearch = searchEditText.getText().toString().split("\\s+");
						newAhdSearchedListAdapter.searchedText = " & ";
						for (String textForSearch : sampleTextsForSearch)
							newAhdSearchedListAdapter.searchedText += (textForSearch + " & ");
						for (int index = 23150; index < 31108; index++)
						{
							String textForSearch = Statics.ahdeynPartContentList.get(index).partID + ":" + Statics.ahdeynPartContentList.get(index).chapterID + " " + Statics.ahdeynPartContentList.get(index).text;
							// Same AND rule as for the Quran: an empty leading token is found in
							// every row and narrows nothing.
							boolean isTextFinded = true;

							for (String textForThisSearch : sampleTextsForSearch)
								if (textForSearch.indexOf(textForThisSearch) < 0)
								{
									isTextFinded = false;
									break;
								}
							if (isTextFinded)
								newAhdSearchedIndexList.add(index);
						}
					}
				}

				if (oldAhdSearchDomainRadioButton.isChecked() || allSearchDomainRadioButton.isChecked())
				{
					// Old Ahd alone gives 3. A nonzero code here means the all domain is checked,
					// so 4 marks all three lists as new.
					if (searchInID == 0)
						searchInID = 3;
					else
						searchInID = 4;
					oldAhdSearchedIndexList = new ArrayList<>();
					if (fullSearchTypeRadioButton.isChecked())
					{
						oldAhdSearchedListAdapter.searchedText = searchEditText.getText().toString();
						// The range 0 to 23149 ends where the new Ahd range starts, so the two Ahd
						// searches never share an index.
						for (int index = 0; index < 23150; index++)
						{
							if ((Statics.ahdeynPartContentList.get(index).partID + ":" + Statics.ahdeynPartContentList.get(index).chapterID + " " + Statics.ahdeynPartContentList.get(index).text).indexOf(searchEditText.getText().toString()) > -1)
								oldAhdSearchedIndexList.add(index);
						}
					}
					else if (orSearchTypeRadioButton.isChecked())
					{
						String[] sampleTextsForSearch = searchEditText.getText().toString().split("\\s+");
						oldAhdSearchedListAdapter.searchedText = " | ";
						for (String textForSearch : sampleTextsForSearch)
							oldAhdSearchedListAdapter.searchedText += (textForSearch + " | ");
						for (int index = 0; index < 23150; index++)
						{
							String textForSearch = Statics.ahdeynPartContentList.get(index).partID + ":" + Statics.ahdeynPartContentList.get(index).chapterID + " " + Statics.ahdeynPartContentList.get(index).text;

							for (String textForThisSearch : sampleTextsForSearch)
							{
								if (textForThisSearch.length() > 0 && textForSearch.indexOf(textForThisSearch) > -1)
								{
									oldAhdSearchedIndexList.add(index);
									break;
								}
							}
						}
					}
					else if (andSearchTypeRadioButton.isChecked())
					{
						String[] sampleTextsForSearch = searchEditText.getText().toString().split("\\s+");
						oldAhdSearchedListAdapter.searchedText = " & ";
						for (String textForSearch : sampleTextsForSearch)
							oldAhdSearchedListAdapter.searchedText += (textForSearch + " & ");
						for (int index = 0; index < 23150; index++)
						{
							String textForSearch = Statics.ahdeynPartContentList.get(index).partID + ":" + Statics.ahdeynPartContentList.get(index).chapterID + " " + Statics.ahdeynPartContentList.get(index).text;
							boolean isTextFinded = true;

							for (String textForThisSearch : sampleTextsForSearch)
								if (textForSearch.indexOf(textForThisSearch) < 0)
								{
									isTextFinded = false;
									break;
								}
							if (isTextFinded)
								oldAhdSearchedIndexList.add(index);
						}
					}
				}
			}
			return searchInID;
		}

		@Override
		protected void onPostExecute(Integer integer)
		{
			super.onPostExecute(integer);
			// Only the domains searched have new lists; the others keep their results.
			if (quranKarimSearchedIndexList != null)
				quranKarimSearchedListAdapter.searchedIndexList = quranKarimSearchedIndexList;
			if (newAhdSearchedIndexList != null)
				newAhdSearchedListAdapter.searchedIndexList = newAhdSearchedIndexList;
			if (oldAhdSearchedIndexList != null)
				oldAhdSearchedListAdapter.searchedIndexList = oldAhdSearchedIndexList;
			// Code 0, from an empty query, notifies no adapter. Code 4 notifies all three. Codes 1
			// to 3 notify only the adapter whose list was just replaced.
			if (integer == 1)
				quranKarimSearchedListAdapter.notifyDataSetChanged();
			else if (integer == 4)
			{
				quranKarimSearchedListAdapter.notifyDataSetChanged();
				newAhdSearchedListAdapter.notifyDataSetChanged();
				oldAhdSearchedListAdapter.notifyDataSetChanged();
			}
			else if (integer == 2)
				newAhdSearchedListAdapter.notifyDataSetChanged();
			else if (integer == 3)
				oldAhdSearchedListAdapter.notifyDataSetChanged();
			// Runs only when the task finishes without being cancelled, including the empty-query
			// case. INVISIBLE keeps the bar's layout space.
			progressBarView.setVisibility(View.INVISIBLE);
		}
	}
}
