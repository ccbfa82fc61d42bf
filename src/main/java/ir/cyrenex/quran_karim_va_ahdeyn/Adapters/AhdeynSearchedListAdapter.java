/*
 * Lists search hits over the ahdeyn parts held in Statics.ahdeynPartContentList. Each row shows a
 * padded, cut snippet of the part's text with its book name and chapter:part. A tap replaces the
 * fragment in the replaceViewID container with an AhdeynFragment opened at that part. A separate
 * header TextView shows the searched phrase, so SetTextView must be given one before
 * notifyDataSetChanged runs, because that override writes to it on every call.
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

import ir.cyrenex.quran_karim_va_ahdeyn.AhdeynFragment;
import ir.cyrenex.quran_karim_va_ahdeyn.Contents.PartContent;
import ir.cyrenex.quran_karim_va_ahdeyn.R;
import ir.cyrenex.quran_karim_va_ahdeyn.Statics.Statics;
import ir.cyrenex.quran_karim_va_ahdeyn.Utilities._FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class AhdeynSearchedListAdapter extends BaseAdapter
{
    Context context;
    FragmentActivity fragmentActivity;
    /**
     * Holds indexes into Statics.ahdeynPartContentList, not the parts themselves; callers fill
     * it and then call notifyDataSetChanged.
     */
    public List<Integer> searchedIndexList = new ArrayList<>();
    @IdRes
    int replaceViewID;
    public String searchedText = "";
    /**
     * Base length for snippets, read from the searchedStringLength integer resource in the
     * constructor; getView cuts each snippet to this value plus 10 characters.
     */
    int stringLength = 0;
    TextView textView;

    public void SetTextView(TextView textView)
    {
        this.textView = textView;
        // Shows the current searchedText at once, so the header is right before the next notify.
        textView.setText("عبارت : " + searchedText);
    }

    public AhdeynSearchedListAdapter(Context context, FragmentActivity fragmentActivity, @IdRes int replaceViewID)
    {
        this.context = context;
        this.fragmentActivity = fragmentActivity;
        this.replaceViewID = replaceViewID;
        this.stringLength = context.getResources().getInteger(R.integer.searchedStringLength);
    }

    @Override
    public int getCount()
    {
        return searchedIndexList.size();
    }

    @Override
    public Object getItem(int i)
    {
        return null;
    }

    @Override
    public long getItemId(int i)
    {
        return 0;
    }

    @Override
    public void notifyDataSetChanged()
    {
        super.notifyDataSetChanged();
        // Refreshes the header from searchedText after each list change, so searchedText should be
        // set before this is called.
        textView.setText("عبارت : " + searchedText);
    }

    class ViewHolder
    {
        public TextView textView;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        ViewHolder viewHolder;
        if(view == null)
        {
            viewHolder = new ViewHolder();
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sura_ahdeyn_list_list_view_item_layout, null);
            viewHolder.textView = (TextView) view.findViewById(R.id.SuraAhdeynListViewItemTextView);
            view.setTag(viewHolder);
        }
        else viewHolder = (ViewHolder) view.getTag();

        // Row i maps through searchedIndexList to a position in the shared part list.
        final PartContent partContent = Statics.ahdeynPartContentList.get(searchedIndexList.get(i));
        // Forty spaces are added before cutting so that shorter texts still reach stringLength +
        // 10 characters; e.g. with stringLength 30, a 5-character text becomes 45 characters and
        // is cut to 40. bookID is 1-based, so book 1 reads bookNames[0].
        viewHolder.textView.setText((partContent.text + "                                        ").substring(0, stringLength + 10) + "..." + "\nکتاب : " +  AhdeynListAdapter.bookNames[partContent.bookID - 1] + " , " +
        partContent.chapterID + ":" + partContent.partID);

        view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                _FragmentManager.ReplaceFragment(fragmentActivity, new AhdeynFragment(partContent.bookID, partContent.chapterID, partContent.partID), replaceViewID);
            }
        });

        return view;
    }
}
