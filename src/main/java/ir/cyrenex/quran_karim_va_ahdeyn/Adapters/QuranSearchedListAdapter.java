/*
 * Shows Quran search results. searchedIndexList holds positions into Statics.arabicAyaContentList
 * and Statics.persianAyaContentList, and each row combines the Arabic and Persian aya at one
 * position with a sura and aya label. Callers fill the public searchedIndexList and searchedText
 * and then call notifyDataSetChanged, which redraws the rows and rewrites the header TextView
 * passed in through SetTextView. Tapping a row replaces the fragment at replaceViewID with a
 * SuraFragment opened at that aya.
 */
package ir.cyrenex.quran_karim_va_ahdeyn.Adapters;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import ir.cyrenex.quran_karim_va_ahdeyn.Contents.AyaContent;
import ir.cyrenex.quran_karim_va_ahdeyn.R;
import ir.cyrenex.quran_karim_va_ahdeyn.Statics.Statics;
import ir.cyrenex.quran_karim_va_ahdeyn.SuraFragment;
import ir.cyrenex.quran_karim_va_ahdeyn.Utilities._FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class QuranSearchedListAdapter extends BaseAdapter {

    Context context;
    @IdRes
    int replaceViewID;
    FragmentActivity fragmentActivity;
    public List<Integer> searchedIndexList = new ArrayList<>();
    public String searchedText = "";
    int stringLength;
    public QuranSearchedListAdapter(Context c, FragmentActivity fragmentActivity, @IdRes int replaceViewID) {
        context = c;
        this.fragmentActivity = fragmentActivity;
        this.replaceViewID = replaceViewID;

        // stringLength sets both preview widths in getView.
        stringLength = context.getResources().getInteger(R.integer.searchedStringLength);
    }
    TextView textView;
    /**
     * This must be called before notifyDataSetChanged, which writes searchedText into this view.
     */
    public void SetTextView(TextView view)
    {
        textView = view;
        textView.setText("عبارت : "+searchedText);
    }

    @Override
    public int getCount() {
        return searchedIndexList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        textView.setText("عبارت : "+searchedText);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // One index addresses both lists, so the Arabic and Persian lists must hold the same aya
        // at every position.
        final AyaContent ayaContentArabic = Statics.arabicAyaContentList.get(searchedIndexList.get(position));
        final AyaContent ayaContentPersian = Statics.persianAyaContentList.get(searchedIndexList.get(position));

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.sura_ahdeyn_list_list_view_item_layout, null);
            holder.textView = convertView.findViewById(R.id.SuraAhdeynListViewItemTextView);

            holder.contentIndex = position;
            convertView.setTag(holder);

        }
        else
            holder = (ViewHolder) convertView.getTag();

        // padding so the substrings below never run past the end of short texts
        String spaces = "                                        ";

        // The Arabic text is cut to stringLength * 2 characters and the Persian text to
        // stringLength + 2. For example, a stringLength of 30 gives 60 and 32. The sura and aya
        // label and the tap target both come from the Persian entry.
        holder.textView.setText((ayaContentArabic.ayaText + spaces+spaces).substring(0, stringLength * 2) + "..." + "\n\n" +
                (ayaContentPersian.ayaText + spaces).substring(0, stringLength + 2) + "...\n\n"+
                "سوره : "+ SuraListAdapter.suraNames[ayaContentPersian.suraID - 1]+" , آیه : " + ayaContentPersian.ayaID);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _FragmentManager.ReplaceFragment(fragmentActivity, new SuraFragment(ayaContentPersian.suraID, ayaContentPersian.ayaID), replaceViewID);
            }
        });

        return convertView;
    }
    class ViewHolder {
        public TextView textView;
        public  int contentIndex;
    }
}
