/*
 * Shows the sura names as numbered rows and can narrow them to those whose number or name contains
 * a search string. A caller sets searchText and then calls notifyDataSetChanged, which rebuilds
 * searchedIndexList; getCount, getItem and getView then map each visible row to an index in
 * suraNames. SuraAdapter also reads the static name table when it shares an aya.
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

public class SuraListAdapter extends BaseAdapter {

    /**
     * Names in sura order: index n holds sura n + 1, so callers subtract one from a sura number,
     * and the row text adds one back.
     */
    public static String[] suraNames = {
            "الفاتحة",//Index 0
            "البقرة",
            "آل عمران",
            "النساء",
            "المائدة",
            "الأنعام",//Index 5
            "الأعراف",
            "الأنفال",
            "التوبة",
            "يونس",
            "هود",//Index 10
            "يوسف",
            "الرعد",
            "ابراهيم",
            "الحجر",
            "النحل",//Index 15
            "الإسراء",
            "الكهف",
            "مريم",
            "طه",
            "لأنبياء",//Index 20
            "الحج",
            "المؤمنون",
            "النور",
            "الفرقان",
            "الشعراء",//Index 25
            "النمل",
            "القصص",
            "العنكبوت",
            "الروم",
            "لقمان",//Index 30
            "السجدة",
            "الأحزاب",
            "سبإ",
            "فاطر",
            "يس",//Index 35
            "الصافات",
            "ص",
            "الزمر",
            "غافر",
            "فصلت",//Index 40
            "الشورى",
            "الزخرف",
            "الدخان",
            "الجاثية",
            "الأحقاف",//Index 45
            "محمد",
            "الفتح",
            "الحجرات",
            "ق",
            "الذاريات",//Index 50
            "الطور",
            "النجم",
            "القمر",
            "الرحمن",
            "الواقعة",//Index 55
            "الحديد",
            "المجادلة",
            "الحشر",
            "الممتحنة",
            "الصف",//Index 60
            "الجمعة",
            "المنافقون",
            "التغابن",
            "الطلاق",
            "التحريم",//Index 65
            "الملك",
            "القلم",
            "الحاقة",
            "المعارج",
            "نوح",//Index 70
            "الجن",
            "المزمل",
            "المدثر",
            "القيامة",
            "الانسان",//Index 75
            "المرسلات",
            "النبإ",
            "النازعات",
            "عبس",
            "التكوير",//Index 80
            "الإنفطار",
            "المطففين",
            "الإنشقاق",
            "البروج",
            "الطارق",//Index 85
            "الأعلى",
            "الغاشية",
            "الفجر",
            "البلد",
            "الشمس",//Index 90
            "الليل",
            "الضحى",
            "الشرح",
            "التين",
            "العلق",//Index 95
            "القدر",
            "البينة",
            "الزلزلة",
            "العاديات",
            "القارعة",//Index 100
            "التكاثر",
            "العصر",
            "الهمزة",
            "الفيل",
            "قريش",//Index 105
            "الماعون",
            "الكوثر",
            "الكافرون",
            "النصر",
            "المسد",//Index 110
            "الإخلاص",
            "الفلق",
            "الناس"//Index 113
    };

    @Override
    public int getCount() {
        if (this.searchText == null || this.searchText.length() == 0) {
            return suraNames.length;
        } else {
            return searchedIndexList.size();
        }
    }

    /**
     * Zero-based suraNames indices that matched, in ascending order; empty whenever no search is
     * active.
     */
    List<Integer> searchedIndexList = new ArrayList<Integer>();

    @Override
    public Object getItem(int i) {
        // Returns a 1-based sura number: the mapped match while results exist, otherwise the row
        // position plus one; e.g. with matches [1, 11], row 1 gives 12.
        if (this.searchedIndexList != null && this.searchedIndexList.size() >= 1) {
            return searchedIndexList.get(i) + 1;
        } else {
            return i + 1;
        }
    }

    Context context;

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public void notifyDataSetChanged() {
        this.searchedIndexList.clear();

        // An empty or null searchText leaves the list cleared, which is the state in which
        // getCount shows every sura.
        if (this.searchText != null && this.searchText.length() > 0) {
            for (int i = 0; i < suraNames.length; i++) {
                // The number is matched as text along with the name, so searching "2" matches sura
                // 2 and also suras 12, 20 and 112.
                if ((i + 1 + " " + suraNames[i]).contains(this.searchText)) {
                    searchedIndexList.add(i);
                }
            }
        }
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (this.searchText == null || this.searchText.length() == 0) {
            view = GetInflatedView(view, i);
        } else {
            // While filtering, visible row i shows the sura at searchedIndexList.get(i).
            view = GetInflatedView(view, this.searchedIndexList.get(i));
        }
        return view;
    }

    /**
     * Read directly by getCount and getView, so notifyDataSetChanged must follow every change, or
     * the row count and the match list disagree.
     */
    public String searchText;

    public SuraListAdapter(Context context) {
        this.context = context;
    }

    View GetInflatedView(View view, int position) {
        ViewHandler toReturnViewHandler;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only a new row gets a new holder; the TextView is still looked up on every bind.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.sura_ahdeyn_list_list_view_item_layout, null);

            toReturnViewHandler = new ViewHandler();

            view.setTag(toReturnViewHandler);//ذخیره در برچسب ویو
        } else {
            toReturnViewHandler = (ViewHandler) view.getTag();
        }

        toReturnViewHandler.textView = (TextView) view.findViewById(R.id.SuraAhdeynListViewItemTextView);
        // Row text is the 1-based number followed by the name, e.g. position 0 gives "1 - " and
        // then the first name.
        toReturnViewHandler.textView.setText(position + 1 + " - " + suraNames[position]);
        return view;
    }

    class ViewHandler {
        public TextView textView;
    }

}
