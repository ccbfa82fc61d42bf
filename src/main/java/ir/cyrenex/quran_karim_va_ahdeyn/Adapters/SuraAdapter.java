/*
 * Lists the ayas of one sura as rows of Arabic text with the Persian translation beneath, with an
 * optional text filter and a long-press menu on each row. The constructor copies the entries whose
 * suraID matches from three shared global lists, and the three resulting lists are then read with
 * one shared index. Setting searchText and then calling notifyDataSetChanged rebuilds the index
 * list that getCount and getView use to map visible rows onto those lists. Each bound row forwards
 * its touches to a single GestureDetector, and a long press opens a popup to bookmark, annotate or
 * share the touched aya.
 */
package ir.cyrenex.quran_karim_va_ahdeyn.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.PopupMenu;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ir.cyrenex.quran_karim_va_ahdeyn.Contents.AyaContent;
import ir.cyrenex.quran_karim_va_ahdeyn.Contents.UserContent;
import ir.cyrenex.quran_karim_va_ahdeyn.DBHandlers.QuranDBHandler;
import ir.cyrenex.quran_karim_va_ahdeyn.DBHandlers.UserDBHandler;
import ir.cyrenex.quran_karim_va_ahdeyn.NoteFragment;
import ir.cyrenex.quran_karim_va_ahdeyn.R;
import ir.cyrenex.quran_karim_va_ahdeyn.Statics.Statics;
import ir.cyrenex.quran_karim_va_ahdeyn.Utilities._FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class SuraAdapter extends BaseAdapter {

    /**
     * Sura number, 1-based: it filters the shared lists, goes into bookmarks, and indexes
     * suraNames as suraID - 1 when sharing.
     */
    int suraID;

    /**
     * Read again when a popup menu item is clicked, so the menu acts on whichever row received the
     * most recent touch.
     */
    View doubleTouchedView;//used for double touch listener
    FragmentActivity fragmentActivity;

    /**
     * Per-sura lists kept in the same order, so position i in each one refers to the same aya;
     * both the search and the row binding rely on this.
     */
    List<AyaContent> suraAyaArabicList, suraAyaArabicPlainTextList, suraAyaPersianList;

    /**
     * getCount reads this directly, but matches are only recomputed in notifyDataSetChanged, so
     * that must be called after every change to it.
     */
    public String searchText;

    /**
     * Positions in the per-sura lists that matched searchText, in ascending order; visible row n
     * shows the aya at searchedSuraIndexList.get(n).
     */
    List<Integer> searchedSuraIndexList = new ArrayList<Integer>();

    @Override
    public int getCount() {
        if (this.searchText == null || this.searchText.length() == 0) {
            return suraAyaArabicList.size();
        } else {
            return searchedSuraIndexList.size();
        }
    }

    Context context;
    AyaContent doubleTouchedAyaContent;

    QuranDBHandler quranDBHandler;

    public SuraAdapter(Context context, int SuraID, FragmentActivity fragmentActivity) {
        this.context = context;
        this.suraID = SuraID;
        this.fragmentActivity = fragmentActivity;

        suraAyaArabicList = new ArrayList<AyaContent>();
        suraAyaArabicPlainTextList = new ArrayList<AyaContent>();
        suraAyaPersianList = new ArrayList<AyaContent>();

        AyaContent arabicAya;
        AyaContent arabicPlainTextAya;
        AyaContent persianAya;
        // All three global lists are walked with one index, so the plain-text and Persian lists
        // must be at least as long as the Arabic one; matches are appended in global order, which
        // keeps the per-sura lists aligned.
        for (int i = 0; i < Statics.arabicAyaContentList.size(); i++) {
            arabicAya = Statics.arabicAyaContentList.get(i);
            arabicPlainTextAya = Statics.arabicPlainAyaContentList.get(i);
            persianAya = Statics.persianAyaContentList.get(i);

            if (arabicAya.suraID == SuraID) {
                suraAyaArabicList.add(arabicAya);
            }

            if (arabicPlainTextAya.suraID == SuraID) {
                suraAyaArabicPlainTextList.add(arabicPlainTextAya);
            }

            if (persianAya.suraID == SuraID) {
                suraAyaPersianList.add(persianAya);
            }
        }
        resources = context.getResources();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public void notifyDataSetChanged() {
        this.searchedSuraIndexList.clear();

        for (int i = 0; i < suraAyaArabicList.size(); i++) {
            // Each aya is matched against its plain Arabic text, its Persian text and its number
            // in ornate parentheses, so searching for a number also finds that aya; the Arabic
            // list shown in the row is not searched.
            if ((suraAyaArabicPlainTextList.get(i).ayaText + " " + suraAyaPersianList.get(i).ayaText + " \ufd3f" + suraAyaPersianList.get(i).ayaID + "\ufd3e").indexOf(this.searchText) > -1) {
                searchedSuraIndexList.add(i);
            }
        }
        // The base call comes after the rebuild so the list view re-queries getCount and getView
        // against the new matches.
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (this.searchText == null || this.searchText.length() == 0) {
            view = GetInflatedView(view, i, i % 2 == 0);
        } else {
            // While filtering, row i is translated to its index in the per-sura lists; the parity
            // flag still uses the visible row number.
            view = GetInflatedView(view, this.searchedSuraIndexList.get(i), i % 2 == 0);
        }
        return view;
    }

    View GetInflatedView(View view, int position, boolean isOddRow) {
        ViewHolder viewHandler;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated and its TextViews are looked up once and cached in the holder; a
        // recycled row reuses the holder stored in its tag.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.sura_fragment_list_view_item_layout, null);

            viewHandler = new ViewHolder();
            viewHandler.arabicTextView = (TextView) view.findViewById(R.id.SuraFragmentListViewItemArabicTextTextView);
            viewHandler.persianTextView = (TextView) view.findViewById(R.id.SuraFragmentListViewItemPersianTextTextView);

            viewHandler.ayaID = suraAyaArabicList.get(position).ayaID;

            view.setTag(viewHandler);
        } else {
            viewHandler = (ViewHolder) view.getTag();
        }
        // Text and ids are rebound on every call because a recycled row may have shown another
        // aya; the number is appended, e.g. aya 7 shows its text followed by "( 7)".
        viewHandler.arabicTextView.setText(suraAyaArabicList.get(position).ayaText + "( " + suraAyaArabicPlainTextList.get(position).ayaID + ")");
        viewHandler.persianTextView.setText(suraAyaPersianList.get(position).ayaText);

        viewHandler.ayaID = suraAyaArabicList.get(position).ayaID;
        // This is the position in the per-sura lists, not the visible row, so the note action
        // finds the right aya even while a filter is active.
        viewHandler.indexInInnerList = position;
        viewHandler.arabicTextView.setTypeface(Statics.ayatFontTypeFace);
        viewHandler.persianTextView.setTypeface(Statics.bNazaninTypeFace);

        // One detector is made on the first bind and stored in a shared field. Every row's touch
        // listener forwards to it, and the row that was touched is recorded in doubleTouchedView
        // just before.
        if (gestureDetector == null)
            gestureDetector = new GestureDetector(context, new ItemGestureListener());
        // Setting the listener on every bind replaces any earlier one left on a recycled row.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                doubleTouchedView = v;
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });
        return view;
    }

    Resources resources;

    class ViewHolder {
        public TextView arabicTextView;
        public TextView persianTextView;
        public int ayaID;
        public int indexInInnerList;
    }

    GestureDetector gestureDetector;

    class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);

            // An anchor view inside the touched row is moved under the finger so that the popup
            // opens near the touch point.
            View touchLocationView = doubleTouchedView.findViewById(R.id.SuraFragmentListViewItemTouchLocationView);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) touchLocationView.getLayoutParams();
            // The anchor sits 230 scaled pixels left of the touch; e.g. with scaledDensity 2 and
            // touch x 600, leftMargin is 600 - 460 = 140, and it goes negative for touches nearer
            // the left edge.
            params.leftMargin = (int) e.getX() - (int) (230 * resources.getDisplayMetrics().scaledDensity);
            params.topMargin = (int) e.getY();
            touchLocationView.setLayoutParams(params);

            PopupMenu popupMenu = new PopupMenu(context, touchLocationView);
            popupMenu.inflate(R.menu.sura_ahdeyn_double_touch_menu);
            popupMenu.show();

            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {

                    if (item.getItemId() == R.id.SuraAhdeynAddToMarkedMenuItem) {//افزودن به نشانک ها
                        ViewHolder viewHolder = (ViewHolder) doubleTouchedView.getTag();
                        int ayaID = viewHolder.ayaID;

                        UserContent userContent = new UserContent();
                        // The bookmark is keyed by the Quran database id, the sura and the aya
                        // number, and is stored through a new UserDBHandler.
                        userContent.dbID = UserDBHandler.QURAN_DB_ID;
                        userContent.suraID = suraID;
                        userContent.ayaID = ayaID;

                        UserDBHandler userDBHandler = new UserDBHandler(context);
                        userDBHandler.AddMarked(userContent);

                        Toast.makeText(context, "به برگزیده ها افزوده شد", Toast.LENGTH_SHORT).show();
                    } else if (item.getItemId() == R.id.SuraAhdeynAddNoteMenuItem) {//افزودن یادداشت
                        ViewHolder viewHolder = (ViewHolder) doubleTouchedView.getTag();
                        int indexInInnerList = viewHolder.indexInInnerList;
                        AyaContent ayaContent = suraAyaArabicList.get(indexInInnerList);
                        // The note screen receives the Arabic AyaContent and replaces the fragment
                        // in the sura container.
                        _FragmentManager.ReplaceFragment(fragmentActivity, new NoteFragment(ayaContent), R.id.SuraAhdeynFragmentRelativeLayout);
                    } else if (item.getItemId() == R.id.SuraAhdeynShareMenuItem) {//share
                        ViewHolder viewHolder = (ViewHolder) doubleTouchedView.getTag();
                        int ayaID = viewHolder.ayaID;

                        // ayaID - 1 is used as an index into the per-sura lists, so aya numbers
                        // must start at 1 without gaps; the shared text ends with the sura name, a
                        // slash and the aya number.
                        String ayaText = suraAyaArabicList.get(ayaID - 1).ayaText + "\n\n"
                                + suraAyaPersianList.get(ayaID - 1).ayaText + "\n\n"
                                + SuraListAdapter.suraNames[suraID - 1] + "/" + ayaID;

                        Intent share = new Intent();
                        share.setAction(Intent.ACTION_SEND);
                        share.putExtra(Intent.EXTRA_TEXT, ayaText);
                        share.setType("text/plain");
                        context.startActivity(share);
                    }
                    return false;
                }
            });

        }
    }

}
