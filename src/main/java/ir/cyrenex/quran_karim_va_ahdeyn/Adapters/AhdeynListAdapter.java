/*
 * Lists either the books of one testament or the chapters of one book, and filters the rows by
 * searchText. The boolean constructor selects book-list mode (bookID -1), with additionValue as
 * the first index shown in bookNames. The int constructor selects chapter mode for a one-based
 * bookID, which is used to index bookChapterNumbers. notifyDataSetChanged rebuilds
 * searchedIndexList from searchText, and getCount, getView and getItem turn positions into indexes
 * through it or through additionValue.
 */
package ir.cyrenex.quran_karim_va_ahdeyn.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ir.cyrenex.quran_karim_va_ahdeyn.R;

import java.util.ArrayList;
import java.util.List;

public class AhdeynListAdapter extends BaseAdapter {

    /**
     * Holds 66 names, and book-list mode shows indexes 0 to 38 or 39 to 65.
     */
    static public String[] bookNames = new String[]{"پیدایش", "خروج", "لاویان", "اعداد", "سفر تثنیه",
            "یوشع", "داوران", "روت", "اول سموئیل", "دوم سموئیل", "اول پادشاهان", "دوم پادشاهان",
            "اول تواریخ", "دوم تواریخ", "عزرا", "نحیما", "استر", "ایوب", "مزامیر", "امثال سلیمان",
            "جامعه", "غزل غزلهای سلیمان", "اشعیا", "ارمیا", "مراثی ارمیا", "حزقیال", "دانیال",
            "هوشع", "یوئیل", "عاموس", "عوبدیا", "یونس", "میکاه", "ناحوم", "حبقوق", "صفنیا", "حجی",
            "زکریا", "ملاکی", "متی", "مرقس", "لوقا", "یوحنا", "رسولان", "کارهای رسولان", "رومیان",
            "اول قرنتیان", "دوم قرنتیان", "غلاطیان", "افسسیان", "فیلیپیان", "اول تسالونیکیان",
            "دوم تسالونیکیان", "اول تیموتاوس", "دوم تیموتاوس", "تیطس", "فلیمون", "عبرانیان", "یعقوب",
            "اول پطرس", "دوم پطرس", "اول یوحنا", "دوم یوحنا", "سوم یوحنا", "یهودا", "مکاشفه یوحنا"};

    /**
     * Holds the chapter count of each book, in bookNames order and read at bookID - 1, so bookID 1
     * gives 50 rows.
     */
    static public int[] bookChapterNumbers = {50, 40, 27, 36, 34, 24, 21, 4, 31, 24, 22, 25, 29, 36, 10, 13, 10, 42, 150, 31,
            12, 8, 66, 52, 5, 48, 12, 14, 3, 9, 1, 4, 7, 3, 3, 3, 2, 14, 4, 28, 16, 24, 21, 28, 16, 16, 13, 6, 6, 4, 4, 5, 3, 6, 4, 3, 1, 13,
            5, 5, 3, 5, 1, 1, 1, 22};

    Context context;

    public String searchText;
    List<Integer> searchedIndexList;

    /**
     * -1 means the rows are books. Any other value selects chapter rows for that one-based book.
     */
    int bookID = -1;
    // Index in bookNames of the first book shown by this adapter
    int additionValue = 39;

    public AhdeynListAdapter(Context context, boolean newBook)
    {
        searchedIndexList = new ArrayList<>();
        this.context = context;
        if(newBook)
            additionValue = 39;
        else
            additionValue = 0;
    }

    public AhdeynListAdapter(Context context, int bookID)
    {
        searchedIndexList = new ArrayList<>();
        this.context = context;
        this.bookID = bookID;
        if(bookID > bookNames.length ) {
            additionValue = 39;
            this.bookID += additionValue;
        }
        else {
            additionValue = 0;
        }
    }

    @Override
    public int getCount() {
        if(searchText == null || searchText.length() == 0)
            return bookID < 0? (additionValue > 0? 27 : 39) : bookChapterNumbers[bookID - 1];
        else return searchedIndexList.size();
    }

    @Override
    public Object getItem(int position) {
        // With no matches recorded, the position past additionValue stands for the index, as in
        // getView, giving a one-based number.
        if (searchedIndexList == null || searchedIndexList.size() < 1) return additionValue + position + 1;
        // Both branches give a one-based number across the whole name array. Unfiltered position 0
        // with additionValue 39 gives 40, and a match stored as index 39 also gives 40.
        return searchedIndexList.get(position) + 1;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public void notifyDataSetChanged() {
        searchedIndexList.clear();
        // An empty search only clears the matches, and getCount falls back to the full count.
        if (searchText == null || searchText.length() <= 0) {
            super.notifyDataSetChanged();
            return;
        }
        if(bookID<0) {
            // Each book is tested as its number within the testament plus its name. Index 40 with
            // additionValue 39 is tested as "2 " followed by bookNames[40].
            for (int i = additionValue; i < (additionValue > 0 ? bookNames.length : 39); i++)
                if ((i + 1 - additionValue + " " + bookNames[i]).contains(searchText)) searchedIndexList.add(i);
        }
        else {
            for(int i = 0; i < bookChapterNumbers[bookID-1]; i++)
                if (("" + (i + 1)).contains(searchText)) searchedIndexList.add(i);
        }
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (searchText == null || searchText.length() == 0)
            return GetInflatedView(convertView, additionValue + position);

        return GetInflatedView(convertView, searchedIndexList.get(position));
    }

    View GetInflatedView(View convertView, int innerListPosition) {
        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.sura_ahdeyn_list_list_view_item_layout, null);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.SuraAhdeynListViewItemTextView);
            convertView.setTag(viewHolder);
        } else viewHolder = (ViewHolder) convertView.getTag();
        // Book rows show the number within the testament, e.g. index 39 with additionValue 39
        // shows "1 - " and the name. Chapter rows show the one-based chapter number.
        if(bookID < 0)
            viewHolder.textView.setText(innerListPosition + 1 - additionValue + " - " + bookNames[innerListPosition]);
        else
            viewHolder.textView.setText("باب " + (innerListPosition + 1));
        return convertView;
    }

    class ViewHolder {
        TextView textView;
    }
}
