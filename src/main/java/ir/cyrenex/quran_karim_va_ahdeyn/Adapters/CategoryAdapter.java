/*
 * Shows the note categories as numbered rows, and a long press on a row opens a popup menu whose
 * remove item deletes that category through NoteCategoryDBHandler. Touches on every row go through
 * one shared GestureDetector. Each row's touch listener first records the row in touchedView, so
 * the gesture callbacks know which row was pressed, and the row's ViewHolder tag gives its
 * position. After a delete the adapter sends a broadcast instead of refreshing itself, and its
 * notifyDataSetChanged reloads the whole list from the database before redrawing.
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

import ir.cyrenex.quran_karim_va_ahdeyn.Contents.CategoryContent;
import ir.cyrenex.quran_karim_va_ahdeyn.DBHandlers.NoteCategoryDBHandler;
import ir.cyrenex.quran_karim_va_ahdeyn.R;

import java.util.List;

public class CategoryAdapter extends BaseAdapter
{
    Context context;
    FragmentActivity fragmentActivity;
    /**
     * Replaced as a whole by notifyDataSetChanged; rows index into it by position.
     */
    List<CategoryContent> categoryContents;
    /**
     * Row under the current touch, written by each row's touch listener before the event reaches
     * the shared detector.
     */
    View touchedView;
    GestureDetector gestureDetector;
    @IdRes
    int replaceViewID;

    public CategoryAdapter(Context context, List<CategoryContent> categoryContents, FragmentActivity fragmentActivity, @IdRes int replaceViewID)
    {
        this.context = context;
        this.categoryContents = categoryContents;
        this.fragmentActivity = fragmentActivity;
        this.replaceViewID = replaceViewID;
    }

    @Override
    public int getCount()
    {
        return categoryContents.size();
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
        // The list is replaced before the base notify call, so the refresh that call triggers
        // reads the new list.
        categoryContents = new NoteCategoryDBHandler(context).GetAllNoteCategory();
        super.notifyDataSetChanged();
    }

    class ViewHolder
    {
        TextView textView;
        /**
         * Position the row was last bound to, refreshed on each bind so a recycled row still
         * points at its current category.
         */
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
        viewHolder.viewIndex = i;

        // Numbers rows from 1, e.g. position 0 shows "1 - " before its name.
        viewHolder.textView.setText((i + 1) + " - " + categoryContents.get(i).name);

        // One detector is made once and shared by the whole adapter; it handles touches on all
        // rows.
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
            // Returning true on down lets the detector keep following the gesture, which it needs
            // in order to report a long press.
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e)
        {
            // Taps are claimed but trigger no action in this adapter.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e)
        {
            super.onLongPress(e);

            View touchLocationView = touchedView.findViewById(R.id.SuraAhdeynListViewItemTouchLocationView);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) touchLocationView.getLayoutParams();
            // Moves the anchor view under the finger, shifted left by 230 scaled pixels; e.g. a
            // touch at x 500 with scaledDensity 2 gives a left margin of 40.
            layoutParams.leftMargin = (int) e.getX() - (int) (230 * context.getResources().getDisplayMetrics().scaledDensity);
            layoutParams.topMargin = (int) e.getY();

            touchLocationView.setLayoutParams(layoutParams);

            // The popup is anchored to the moved view, so it opens near the press point.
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
                        // The category is found through the pressed row's tag position, not
                        // through the event, so touchedView must still hold the long-pressed row.
                        new NoteCategoryDBHandler(context).DeleteCategory(categoryContents.get(viewHolder.viewIndex).id);

                        // Asks for a refresh by a broadcast whose action is prefixed with the
                        // package name, rather than updating this list directly.
                        context.sendBroadcast(new Intent(context.getPackageName() + ".StartNotifyDataSetChange"));
                    }
                    return false;
                }
            });
        }
    }
}
