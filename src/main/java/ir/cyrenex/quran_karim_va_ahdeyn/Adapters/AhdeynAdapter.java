/*
 * Builds list rows for the parts of one book and chapter, copied from
 * Statics.ahdeynPartContentList when the adapter is made, and shows either all of them or only
 * those whose "partID:chapterID text" line contains searchText. Callers set searchText and then
 * call notifyDataSetChanged, which rebuilds searchedPartIndexList; getCount and getView read that
 * list whenever searchText is non-empty. Each bound row gets a touch listener that records the row
 * in doubleTouchedView and feeds one shared GestureDetector. A long press moves an anchor view to
 * the finger and opens a popup menu. Its items read the recorded row's ViewHolder to mark the part
 * through UserDBHandler or to open a NoteFragment.
 */
package ir.cyrenex.quran_karim_va_ahdeyn.Adapters;

import android.content.Context;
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

import ir.cyrenex.quran_karim_va_ahdeyn.Contents.PartContent;
import ir.cyrenex.quran_karim_va_ahdeyn.Contents.UserContent;
import ir.cyrenex.quran_karim_va_ahdeyn.DBHandlers.UserDBHandler;
import ir.cyrenex.quran_karim_va_ahdeyn.NoteFragment;
import ir.cyrenex.quran_karim_va_ahdeyn.R;
import ir.cyrenex.quran_karim_va_ahdeyn.Statics.Statics;
import ir.cyrenex.quran_karim_va_ahdeyn.Utilities._FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class AhdeynAdapter extends BaseAdapter {
    Context context;
    int bookID;
    List<PartContent> partContents;

    public String searchText;
    /**
     * Indexes into partContents of the parts that matched the last search. It changes only in
     * notifyDataSetChanged, so it goes stale if searchText is changed without that call.
     */
    List<Integer> searchedPartIndexList = new ArrayList<>();

    Resources resources;
    FragmentActivity fragmentActivity;

    GestureDetector gestureDetector;
    /**
     * The row the last touch landed on. TouchListener sets it before the gesture is processed, and
     * onLongPress and the menu actions read it to find the anchor view and the row's ViewHolder.
     */
    View doubleTouchedView;

    public AhdeynAdapter(Context context, int bookID, int chapterID, FragmentActivity fragmentActivity)
    {
        this.fragmentActivity = fragmentActivity;
        this.context = context;
        this.bookID = bookID;
        partContents = new ArrayList<>();
        // Keeps only this book's and chapter's parts, in the static list's order. If none match,
        // getCount returns 0 in the unfiltered case.
        for(int i = 0; i < Statics.ahdeynPartContentList.size(); i++) {
            PartContent partContent = Statics.ahdeynPartContentList.get(i);
            if (partContent.bookID == bookID && partContent.chapterID == chapterID) {
                partContents.add(partContent);
            }
        }
        resources = context.getResources();
    }

    @Override
    public int getCount() {
        if(searchText == null || searchText.length() == 0) return partContents.size();
        return searchedPartIndexList.size();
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
        // The filter is rebuilt before the base call, so the list's observers read the new count.
        // With a null searchText, indexOf throws, so only call this once searchText is set.
        searchedPartIndexList.clear();
        for(int i = 0; i < partContents.size(); i++)
        if ((partContents.get(i).partID+":"+partContents.get(i).chapterID+ " " + partContents.get(i).text).indexOf(searchText)>-1)
            searchedPartIndexList.add(i);
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if(searchText == null || searchText.length() == 0)
            view = GetInflatedView(convertView , position , position % 2 == 0);
        else {
            // In search mode a list position maps to a part index. With matches [2, 7], position 1
            // shows partContents[7], and its stripe still comes from position 1, so the stripes
            // keep alternating in the filtered list.
            int offset = searchedPartIndexList.get(position);
            view = GetInflatedView(convertView, offset, position % 2 == 0);
        }
        return view;
    }

    View GetInflatedView(View convertView, int innerListPosition, boolean whiteColor) {
        ViewHolder viewHolder;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A recycled row keeps its ViewHolder in its tag, so only a new row is inflated and looked
        // up.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.ahdeyn_fragment_list_view_item_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.textView = (TextView)convertView.findViewById(R.id.ahdeynFragmentListViewItemArabicTextTextView);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The index into partContents; the marked-item code adds 1 to it.
        viewHolder.partIndex = innerListPosition;

        viewHolder.textView.setText(partContents.get(innerListPosition).partID+":"+partContents.get(innerListPosition).chapterID+ " " + partContents.get(innerListPosition).text);
        // Both holder fields get the same index: marking reads partIndex, and adding a note reads
        // this one.
        viewHolder.indexInInnerList = innerListPosition;
        viewHolder.textView.setTypeface(Statics.bNazaninTypeFace);
        // Even positions get actionBarColor and odd ones a transparent background, because
        // whiteColor is position % 2 == 0.
        if (whiteColor) convertView.setBackgroundResource(R.color.actionBarColor);
        else convertView.setBackgroundResource(android.R.color.transparent);

        // Made once and shared by every row, so a touch that goes on while rows are bound keeps
        // its detector. doubleTouchedView records which row was touched.
        if (gestureDetector == null)
            gestureDetector = new GestureDetector(context, new ItemGestureListener());
        convertView.setOnTouchListener(new TouchListener());

        return convertView;
    }

    class ViewHolder{
        public TextView textView;
        public int partIndex;
        public int indexInInnerList;
    }

    class TouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The view is stored before the event goes to the shared detector, so onLongPress,
            // which gets no view, knows which row was pressed.
            doubleTouchedView = v;
            return gestureDetector.onTouchEvent(event);
        }
    }
    class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true for the down event makes onTouch return true, so the row keeps
            // getting the rest of the gesture and the long press can be detected.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            View touchPointView = doubleTouchedView.findViewById(R.id.ahdeynFragmentListViewItemTouchLocationView);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) touchPointView.getLayoutParams();
            // Moves the anchor left of the touch by 230 scaled pixels and down to the touch
            // height. For example, x = 600 px with scaledDensity 2 gives 600 - 460 = 140 px.
            layoutParams.leftMargin = (int) e.getX() - (int)(230 * resources.getDisplayMetrics().scaledDensity);
            layoutParams.topMargin = (int) e.getY();
            touchPointView.setLayoutParams(layoutParams);
            PopupMenu popupMenu = new PopupMenu(context, touchPointView);
            popupMenu.inflate(R.menu.sura_ahdeyn_double_touch_menu);
            popupMenu.show();
            // The listener is attached after show(), but it still receives the later item clicks.
            popupMenu.setOnMenuItemClickListener(new MenuItemClickListener());
        }

        class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.SuraAhdeynAddToMarkedMenuItem)
                {
                    int elementPosition = ((ViewHolder)doubleTouchedView.getTag()).partIndex;
                    UserContent userContent = new UserContent();
                    // Books 40 and above (the New Testament) get database id 2, the rest 3. The
                    // same rule picks the database for notes below.
                    userContent.dbID = bookID >= 40 ? UserDBHandler.NEW_AHD_DB_ID : UserDBHandler.OLD_AHD_DB_ID;
                    userContent.bookID = bookID;
                    // partID is one more than the list index.
                    userContent.partID = elementPosition + 1;
                    // The chapter comes from the stored part itself, while the book comes from the
                    // adapter's bookID.
                    userContent.chapterID = partContents.get(elementPosition).chapterID;
                    new UserDBHandler(context).AddMarked(userContent);
                    Toast.makeText(context, "به برگزیده ها افزوده شد", Toast.LENGTH_SHORT).show();
                }
                else if (item.getItemId() == R.id.SuraAhdeynAddNoteMenuItem) {
                    int partIndex = ((ViewHolder)doubleTouchedView.getTag()).indexInInnerList;
                    // The note screen gets the touched part and the same database choice as
                    // marking, and it replaces the content of SuraAhdeynFragmentRelativeLayout.
                    _FragmentManager.ReplaceFragment(fragmentActivity, new NoteFragment(partContents.get(partIndex), bookID >= 40 ? UserDBHandler.NEW_AHD_DB_ID : UserDBHandler.OLD_AHD_DB_ID), R.id.SuraAhdeynFragmentRelativeLayout);
                }
                return false;
            }
        }
    }

}
