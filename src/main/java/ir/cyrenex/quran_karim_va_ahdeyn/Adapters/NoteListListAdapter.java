/*
 * Lists note categories loaded from NoteCategoryDBHandler, plus one fixed row at position 0 for
 * notes that have no category. Because of that row, each category sits one position after its
 * index in categoryContentList. getView numbers and labels each row and hooks a touch listener
 * that records the touched view and passes events to one shared GestureDetector. A tap opens
 * NoteListFragment for that category, or for id -1 on the fixed row. A long press on a category
 * row opens a menu to delete the category with its notes, or to rename it, each behind a dialog
 * that then broadcasts a change notice.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.cyrenex.quran_karim_va_ahdeyn.Contents.CategoryContent;
import ir.cyrenex.quran_karim_va_ahdeyn.DBHandlers.NoteCategoryDBHandler;
import ir.cyrenex.quran_karim_va_ahdeyn.DBHandlers.UserDBHandler;
import ir.cyrenex.quran_karim_va_ahdeyn.NoteListFragment;
import ir.cyrenex.quran_karim_va_ahdeyn.R;
import ir.cyrenex.quran_karim_va_ahdeyn.Utilities._FragmentManager;

import java.util.List;

public class NoteListListAdapter extends BaseAdapter {
    List<CategoryContent> categoryContentList;
    Context context;
    @IdRes
    int replaceViewID;
    FragmentActivity fragmentActivity;
    public NoteListListAdapter(Context c, FragmentActivity fragmentActivity, @IdRes int replaceViewID) {
        context = c;
        this.fragmentActivity = fragmentActivity;
        this.replaceViewID = replaceViewID;
        // Categories are loaded once here; later database changes appear only after
        // notifyDataSetChanged reloads them.
        categoryContentList = new NoteCategoryDBHandler(context).GetAllNoteCategory();
    }

    @Override
    public int getCount() {
        // first row is the "no category" entry
        return categoryContentList.size() + 1;
    }

    @Override
    public void notifyDataSetChanged() {
        // The reload must come before super.notifyDataSetChanged so the redrawn rows read the new
        // categories.
        categoryContentList = new NoteCategoryDBHandler(context).GetAllNoteCategory();
        super.notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        // Position p > 0 maps to categoryContentList[p - 1], and position 0 yields -1, the same id
        // the fixed row passes to NoteListFragment.
        if(position > 0)
            return categoryContentList.get(position - 1).id;
        else
            return -1;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * One detector is shared by every row and created on the first getView call; the rows differ
     * only through touchedView.
     */
    GestureDetector gestureDetector;
    /**
     * The touch listener sets this before the detector sees the event, so tap and long-press
     * callbacks resolve the row touched last.
     */
    View touchedView;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.sura_ahdeyn_list_list_view_item_layout, null);
            holder = new ViewHolder();
            holder.textView = convertView.findViewById(R.id.SuraAhdeynListViewItemTextView);
            holder.viewIndex = position;
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
            // viewIndex is rewritten on each bind because a recycled view may now show a different
            // position, and the gesture callbacks rely on it.
            holder.viewIndex = position;
        }

        // Displayed numbers are position + 1. The fixed row shows 1, and position 2 shows 3 with
        // the name of categoryContentList[1].
        if(position == 0)
            holder.textView.setText("1 - بدون سرفصل");
        else
            holder.textView.setText((1 + position) + " - " + categoryContentList.get(position - 1).name);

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
         * Returning true on the down event lets the detector claim the gesture, so tap and
         * long-press events keep arriving.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            ViewHolder viewHolder = (ViewHolder) touchedView.getTag();
            // Category rows pass their category id to NoteListFragment, and the fixed row passes
            // -1.
            if(viewHolder.viewIndex > 0)
                _FragmentManager.ReplaceFragment(fragmentActivity, new NoteListFragment(categoryContentList.get(viewHolder.viewIndex - 1).id), replaceViewID);
            else
                _FragmentManager.ReplaceFragment(fragmentActivity, new NoteListFragment(-1), replaceViewID);
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            // The position is captured at press time, so the dialogs below act on this row even if
            // touchedView changes before a button is pressed.
            final int viewPosition = ((ViewHolder) touchedView.getTag()).viewIndex;
            // The fixed no-category row gets no menu, so it can be neither deleted nor renamed.
            if(viewPosition > 0) {
                View currentTouchLocationView = touchedView.findViewById(R.id.SuraAhdeynListViewItemTouchLocationView);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) currentTouchLocationView.getLayoutParams();
                // The anchor view sits 230 scaled pixels left of the touch x. For example, at
                // scaledDensity 3 and x 900, leftMargin is 900 - 690 = 210.
                params.leftMargin = (int) e.getX() - (int) (230 * context.getResources().getDisplayMetrics().scaledDensity);
                params.topMargin = (int) e.getY();
                currentTouchLocationView.setLayoutParams(params);
                final PopupMenu popupMenu = new PopupMenu(context, currentTouchLocationView, Gravity.TOP);
                popupMenu.inflate(R.menu.note_category_list_long_click_menu);
                popupMenu.show();

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        if(menuItem.getItemId() == R.id.noteCategoryListLongClickRemoveMenuItem)
                        {
                            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                            alertDialog.setMessage("آیا واقعا میخواهید این سرفصل پاک شود ؟");
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "بله", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // The category is deleted first, then every note carrying its
                                    // id, and the broadcast goes out only after both deletes.
                                    new NoteCategoryDBHandler(context).DeleteCategory(categoryContentList.get(viewPosition - 1).id);
                                    new UserDBHandler(context).DeleteNoteUserContentWithCatID(categoryContentList.get(viewPosition - 1).id);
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
                        else if (menuItem.getItemId() == R.id.noteCategoryListLongClickEditMenuItem)
                        {
                            AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                            final EditText editEditText = new EditText(context);
                            editEditText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            // The field starts with the current name; whatever text it holds when
                            // the save button is pressed, including empty text, becomes the new
                            // name.
                            editEditText.setText(categoryContentList.get(viewPosition - 1).name);
                            alertDialog.setMessage("عنوان جدید را وارد کنید");
                            alertDialog.setView(editEditText);
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "ثبت", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    new NoteCategoryDBHandler(context).EditCategoryName(categoryContentList.get(viewPosition - 1).id, editEditText.getText().toString());
                                    context.sendBroadcast(new Intent(context.getPackageName() + ".StartNotifyDataSetChange"));
                                }
                            });
                            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "رد", new DialogInterface.OnClickListener() {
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
}
