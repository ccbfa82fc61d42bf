/*
 * Backs a list of saved user notes for one category, optionally narrowed to a single source
 * database by dbID. The constructor and notifyDataSetChanged each build userContentsForAdapter,
 * which is the list every row is drawn from; notifyDataSetChanged first reloads the category's
 * notes through UserDBHandler. getView formats each note as a title, a source reference and a
 * fixed-length text preview. It also attaches a touch listener that records the touched row and
 * feeds one shared GestureDetector. ItemGestureListener turns a tap into opening the note's
 * content and a long press into a popup menu whose remove item deletes the note after a
 * confirmation dialog.
 */
package ir.cyrenex.quran_karim_va_ahdeyn.Adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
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
import android.widget.Toast;

import ir.cyrenex.quran_karim_va_ahdeyn.AhdeynFragment;
import ir.cyrenex.quran_karim_va_ahdeyn.Contents.UserContent;
import ir.cyrenex.quran_karim_va_ahdeyn.DBHandlers.UserDBHandler;
import ir.cyrenex.quran_karim_va_ahdeyn.NoteFragment;
import ir.cyrenex.quran_karim_va_ahdeyn.R;
import ir.cyrenex.quran_karim_va_ahdeyn.Statics.Statics;
import ir.cyrenex.quran_karim_va_ahdeyn.Utilities._FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class NoteListAdapter extends BaseAdapter {

    /**
     * dbID chooses which source database's notes appear, and categoryID is used only when notes
     * are reloaded from the database.
     */
    int dbID, categoryID;
    List<UserContent> userContents ;
    /**
     * Rows are read from this list by position, so getCount and every position lookup depend on it
     * and not on userContents.
     */
    List<UserContent> userContentsForAdapter = new ArrayList<>();
    @IdRes
    int replaceViewID;
    FragmentActivity fragmentActivity;
    Context context;
    /**
     * The constructor filters only by dbID, while notifyDataSetChanged also matches categoryID.
     * With ALL_DB_ID, userContentsForAdapter becomes the very list passed in rather than a copy,
     * so the two fields share one list object.
     */
    public NoteListAdapter(Context c, int dbID, int categoryID, List<UserContent> userContents,
                           FragmentActivity fragmentActivity, @IdRes int replaceViewID) {
        context = c;
        this.dbID = dbID;
        this.userContents = userContents;
        this.fragmentActivity = fragmentActivity;
        this.replaceViewID = replaceViewID;
        this.categoryID = categoryID;
        // dbID 4 shows every note without filtering
        if(dbID == UserDBHandler.ALL_DB_ID)
            userContentsForAdapter = userContents;
        else
        for (int i = 0; i < userContents.size(); i++) {
            if(userContents.get(i).dbID == dbID)
                userContentsForAdapter.add(userContents.get(i));
        }
    }
    @Override
    public int getCount() {
        return userContentsForAdapter.size();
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
        // The list is reloaded from the database before super.notifyDataSetChanged, so the view
        // draws from the new list.
        userContents = new UserDBHandler(context).GetAllNoteUserContentWithCategoryID(categoryID);
        // Clearing runs before the reassignment in the ALL case, so it empties whatever list the
        // field held at that moment, which may be the previous userContents.
        userContentsForAdapter.clear();
        // Outside the ALL case a note is kept only if both its dbID and its categoryID match. For
        // example, with dbID 1 and categoryID 3, a note from database 1 in category 5 is dropped.
        if(dbID == UserDBHandler.ALL_DB_ID)
            userContentsForAdapter = userContents;
        else
            for (int i = 0; i < userContents.size(); i++)
                if(userContents.get(i).dbID == dbID)
                    if(userContents.get(i).categoryID == categoryID)
                        userContentsForAdapter.add(userContents.get(i));
        super.notifyDataSetChanged();
    }

    /**
     * One detector is shared by all rows and created on the first getView call; it learns which
     * row was touched only through touchedView.
     */
    GestureDetector gestureDetector;
    /**
     * Each row's touch listener sets this before handing the event to the detector, so the gesture
     * callbacks always read the row touched last.
     */
    View touchedView;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is created on every call but is discarded when a recycled view already
        // carries one in its tag.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.sura_ahdeyn_list_list_view_item_layout, null);
            holder.textView = convertView.findViewById(R.id.SuraAhdeynListViewItemTextView);
            holder.viewIndex = position;
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
            // viewIndex is refreshed on every bind because recycled views move between positions,
            // and the gesture listener maps a touched view back to its note through this value.
            holder.viewIndex = position;
        }
        // An empty title is replaced by a fixed placeholder so the row never starts blank.
        String txt = userContentsForAdapter.get(position).title;
        if(txt.length() == 0)
            txt = "بدون عنوان";
        // dbID 1 is shown with sura name and aya number, where suraID is 1-based into suraNames;
        // other notes are described through Statics.ahdeynPartContentList at the note's index.
        if(userContentsForAdapter.get(position).dbID == UserDBHandler.QURAN_DB_ID)
            txt +="\n\nسوره : "+ SuraListAdapter.suraNames[userContentsForAdapter.get(position).suraID - 1]+
                " آیه : "+ userContentsForAdapter.get(position).ayaID+ "\n\n" + (userContentsForAdapter.get(position).text + "                                                                                                                       ").
                replaceAll("\n", "").
                substring(0, (int) (context.getResources().getInteger(R.integer.searchedStringLength) * 1.5f)) + "...";
        else
            txt+= "\n\nکتاب : " + AhdeynListAdapter.bookNames[Statics.ahdeynPartContentList.get(userContentsForAdapter.get(position).index).bookID - 1] +
                " ، " + Statics.ahdeynPartContentList.get(userContentsForAdapter.get(position).index).partID +":"+Statics.ahdeynPartContentList.get(userContentsForAdapter.get(position).index).chapterID + "\n\n"+
                (userContentsForAdapter.get(position).text + "                                                                                                                       ").
                replaceAll("\n", "").
                substring(0, (int) (context.getResources().getInteger(R.integer.searchedStringLength) * 1.5f)) + "...";
        // In both branches the preview is padded with trailing spaces, stripped of newlines, then
        // cut to searchedStringLength * 1.5 characters plus an ellipsis. For example, a length of
        // 40 gives a 60-character preview. The padding lets short notes reach the cut length, and
        // the reference line for non-Quran notes reads book, then part:chapter.
        holder.textView.setText(txt);
        if (gestureDetector == null)
            gestureDetector = new GestureDetector(context, new ItemGestureListener());
        convertView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchedView = v;
                return gestureDetector.onTouchEvent(event);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView textView;
        int viewIndex;
    }
    class ItemGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Returning true on the down event makes the detector, and so the row's touch listener,
         * claim the gesture, which keeps the later tap and long-press events coming to this
         * listener.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // The note is found through the touched row's viewIndex. A positive suraID opens it in
            // NoteFragment; otherwise its bookID, chapterID and partID open AhdeynFragment.
            UserContent userContent = userContentsForAdapter.get(((ViewHolder)touchedView.getTag()).viewIndex);
            if(userContent.suraID > 0)
                _FragmentManager.ReplaceFragment(fragmentActivity, new NoteFragment(userContent), replaceViewID);
            else
                _FragmentManager.ReplaceFragment(fragmentActivity, new AhdeynFragment(userContent.bookID, userContent.chapterID, userContent.partID), replaceViewID);
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);

            // The popup is anchored to a helper view inside the row, which is moved to the touch
            // point first.
            View currentTouchLocationView = touchedView.findViewById(R.id.SuraAhdeynListViewItemTouchLocationView);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) currentTouchLocationView.getLayoutParams();
            // The anchor sits 230 scaled pixels left of the touch x. For example, at scaledDensity
            // 2 and x 600, leftMargin becomes 600 - 460 = 140.
            params.leftMargin = (int) e.getX() - (int) (230 * context.getResources().getDisplayMetrics().scaledDensity);
            params.topMargin = (int) e.getY();
            currentTouchLocationView.setLayoutParams(params);
            final PopupMenu popupMenu = new PopupMenu(context, currentTouchLocationView, Gravity.TOP);
            popupMenu.inflate(R.menu.marked_double_touched_menu);
            popupMenu.show();

            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    if(menuItem.getItemId() == R.id.markedDoubleTouchedRemoveMenuItem)
                    {

                        Toast.makeText(context, "p", Toast.LENGTH_LONG).show();
                        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                        alertDialog.setMessage("آیا واقعا میخواهید این یادداشت پاک شود ؟");
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "بله", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The note is resolved through touchedView when Yes is pressed and
                                // then deleted by id. The adapter's own lists are left unchanged,
                                // so the row stays until notifyDataSetChanged reloads from the
                                // database.
                                new UserDBHandler(context).DeleteNoteUserContent(userContentsForAdapter.get(((ViewHolder)touchedView.getTag()).viewIndex).id);
                                // The broadcast action is the package name followed by
                                // .StartNotifyDataSetChange; this adapter does not receive it
                                // itself.
                                context.sendBroadcast(new Intent(context.getPackageName() + ".StartNotifyDataSetChange"));
                            }
                        });
                        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "نه", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });
                        alertDialog.show();

                    }
                    return false;
                }
            });
        }
    }
}
