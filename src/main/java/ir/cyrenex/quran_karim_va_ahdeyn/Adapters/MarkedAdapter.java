/*
 * Lists marked verses and parts from UserDBHandler, either all of them or only those whose dbID
 * matches the one given, and labels each row as a sura and aya or as a book, chapter and part. A
 * tap opens the marked place by replacing the fragment in the replaceViewID container, and a long
 * press opens a popup whose remove item deletes the mark. One shared GestureDetector serves every
 * row; each row's touch listener stores the row in touchedView first, and the gesture callbacks
 * read the row's position from its ViewHolder tag. A delete sends a broadcast, and
 * notifyDataSetChanged reloads and refilters everything from the database.
 */
package ir.cyrenex.quran_karim_va_ahdeyn.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.PopupMenu;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.cyrenex.quran_karim_va_ahdeyn.AhdeynFragment;
import ir.cyrenex.quran_karim_va_ahdeyn.Contents.UserContent;
import ir.cyrenex.quran_karim_va_ahdeyn.DBHandlers.UserDBHandler;
import ir.cyrenex.quran_karim_va_ahdeyn.R;
import ir.cyrenex.quran_karim_va_ahdeyn.SuraFragment;
import ir.cyrenex.quran_karim_va_ahdeyn.Utilities._FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class MarkedAdapter extends BaseAdapter
{
    Context context;
    FragmentActivity fragmentActivity;
    /**
     * Kept after construction so notifyDataSetChanged can apply the same filter to reloaded data.
     */
    int dbID;
    /**
     * userContents is the unfiltered list; userContentsForAdapter is what the rows show, and for
     * ALL_DB_ID it is the same list object, not a copy.
     */
    List<UserContent> userContents, userContentsForAdapter = new ArrayList<>();
    View touchedView;
    GestureDetector gestureDetector;
    @IdRes
    int replaceViewID;

    public MarkedAdapter(Context context, int dbID, List<UserContent> userContents, FragmentActivity fragmentActivity, @IdRes int replaceViewID)
    {
        this.context = context;
        this.dbID = dbID;
        this.userContents = userContents;
        this.fragmentActivity = fragmentActivity;
        this.replaceViewID = replaceViewID;

        // dbID 4 lists every marked item, any other value only the items of that dbID
        if(dbID == UserDBHandler.ALL_DB_ID)
            this.userContentsForAdapter = userContents;
        else
        {
            // Keeps the source order; an item whose dbID differs is left out.
            for(int index = 0; index < userContents.size(); index++)
                if(userContents.get(index).dbID == dbID)
                    userContentsForAdapter.add(userContents.get(index));
        }
    }

    @Override
    public int getCount()
    {
        return userContentsForAdapter.size();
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
        // Reloads every marked item, then rebuilds the shown list the same way the constructor
        // does, before the base call redraws.
        userContents = new UserDBHandler(context).GetAllMarkedUserContent();
        // Empties the shown list first so the filter loop below does not append to stale rows.
        userContentsForAdapter.clear();

        if(dbID == UserDBHandler.ALL_DB_ID)
            userContentsForAdapter = userContents;
        else
        {
            for(int index = 0; index < userContents.size(); index++)
                if(userContents.get(index).dbID == dbID)
                    userContentsForAdapter.add(userContents.get(index));
        }
        super.notifyDataSetChanged();
    }

    class ViewHolder
    {
        TextView textView;
        int viewIndex;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        ViewHolder viewHolder = new ViewHolder();
        if(view == null)
        {
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.sura_ahdeyn_list_list_view_item_layout, null);
            viewHolder.textView = (TextView) view.findViewById(R.id.SuraAhdeynListViewItemTextView);

            view.setTag(viewHolder);
        }
        else viewHolder = (ViewHolder) view.getTag();
        // Refreshed on each bind so a recycled row's tag names its current position for the tap
        // and long-press callbacks.
        viewHolder.viewIndex = i;

        String text = "";
        // Quran marks are labelled by sura name and aya, the others by book name, chapter and
        // part; the name arrays take 1-based ids, so suraID 2 reads suraNames[1].
        if(userContentsForAdapter.get(i).dbID == UserDBHandler.QURAN_DB_ID)
            text = "سوره : " + SuraListAdapter.suraNames[userContentsForAdapter.get(i).suraID - 1] + " آیه : " + userContentsForAdapter.get(i).ayaID;
        else text = "کتاب : " + AhdeynListAdapter.bookNames[userContentsForAdapter.get(i).bookID - 1] + " باب : " + userContentsForAdapter.get(i).chapterID +
                " قسمت : " + userContentsForAdapter.get(i).partID;
        viewHolder.textView.setText(text);

        if (gestureDetector == null)
            gestureDetector = new GestureDetector(context, new ItemGestureListener());
        view.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                touchedView = view;
                return gestureDetector.onTouchEvent(motionEvent);
            }
        });

        return view;
    }

    class ItemGestureListener extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public boolean onDown(MotionEvent e)
        {
            // Returning true on down keeps the detector tracking the gesture so it can report
            // single taps and long presses.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e)
        {
            ViewHolder viewHolder = (ViewHolder) touchedView.getTag();
            UserContent clickedItemUserContent = userContentsForAdapter.get(viewHolder.viewIndex);
            // The target fragment is chosen by suraID rather than by dbID: a positive suraID opens
            // SuraFragment at that aya, and anything else opens AhdeynFragment at the book,
            // chapter and part.
            if(clickedItemUserContent.suraID > 0)
                _FragmentManager.ReplaceFragment(fragmentActivity, new SuraFragment(clickedItemUserContent.suraID, clickedItemUserContent.ayaID), replaceViewID);
            else
                _FragmentManager.ReplaceFragment(fragmentActivity, new AhdeynFragment(clickedItemUserContent.bookID, clickedItemUserContent.chapterID, clickedItemUserContent.partID), replaceViewID);

            return true;
        }

        @Override
        public void onLongPress(MotionEvent e)
        {
            super.onLongPress(e);

            View touchLocationView = touchedView.findViewById(R.id.SuraAhdeynListViewItemTouchLocationView);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) touchLocationView.getLayoutParams();
            // Places the anchor view under the finger, 230 scaled pixels to the left; e.g. a touch
            // at x 500 with scaledDensity 2 gives a left margin of 40.
            layoutParams.leftMargin = (int) e.getX() - (int) (230 * context.getResources().getDisplayMetrics().scaledDensity);
            layoutParams.topMargin = (int) e.getY();

            touchLocationView.setLayoutParams(layoutParams);

            PopupMenu popupMenu = new PopupMenu(context, touchLocationView, Gravity.TOP);
            popupMenu.inflate(R.menu.marked_double_touched_menu);
            popupMenu.show();

            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
            {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem)
                {
                    if(menuItem.getItemId() == R.id.markedDoubleTouchedRemoveMenuItem)
                    {
                        ViewHolder viewHolder = (ViewHolder) touchedView.getTag();
                        // Deletes by the mark's own id, found through the pressed row's tag
                        // position in the shown list, so touchedView must still be the
                        // long-pressed row.
                        new UserDBHandler(context).DeleteMarkedUserContent(userContentsForAdapter.get(viewHolder.viewIndex).id);

                        // Requests the refresh by broadcast rather than calling
                        // notifyDataSetChanged here.
                        context.sendBroadcast(new Intent(context.getPackageName() + ".StartNotifyDataSetChange"));
                    }
                    return false;
                }
            });
        }
    }
}
