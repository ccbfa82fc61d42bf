/*
 * Shows the editor for one note, attached either to a Quran verse or to a part of the two
 * Testaments, and saves it through UserDBHandler. One of three constructors picks the source and
 * the database id. onCreateView then looks up any existing verse note and fills the category
 * spinner. When a note already exists, it also rebuilds the source object from that note, and in
 * every case it copies the source's position back into the note. The save button gathers text,
 * title and category, adds or updates the note, and pops the back stack. The spinner, its listener
 * and the save handler all index the categoryContents list loaded when the spinner is filled.
 */
package ir.cyrenex.quran_karim_va_ahdeyn;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import ir.cyrenex.quran_karim_va_ahdeyn.Adapters.AhdeynListAdapter;
import ir.cyrenex.quran_karim_va_ahdeyn.Adapters.SuraListAdapter;
import ir.cyrenex.quran_karim_va_ahdeyn.Contents.AyaContent;
import ir.cyrenex.quran_karim_va_ahdeyn.Contents.CategoryContent;
import ir.cyrenex.quran_karim_va_ahdeyn.Contents.PartContent;
import ir.cyrenex.quran_karim_va_ahdeyn.Contents.UserContent;
import ir.cyrenex.quran_karim_va_ahdeyn.DBHandlers.NoteCategoryDBHandler;
import ir.cyrenex.quran_karim_va_ahdeyn.DBHandlers.UserDBHandler;
import ir.cyrenex.quran_karim_va_ahdeyn.Statics.Statics;

import java.util.ArrayList;
import java.util.List;

/**
 * Non-default constructors carry the note source; MainActivity hands no saved state on, so the
 * system never re-creates this fragment without them.
 */
@SuppressLint("ValidFragment")
public class NoteFragment extends Fragment
{
    /**
     * A constructor sets at most one source here; onCreateView can fill the others, rebuilding a
     * verse or part from a stored note or finding a note for a verse.
     */
    AyaContent ayaContent = null;
    PartContent partContent = null;
    UserContent userContent = null;

    TextView ayaTextView;
    EditText editText;
    EditText titleEditText;
    EditText categoryEditText;

    Spinner categorySpinner;

    UserDBHandler userDBHandler;

    View saveButtonImageViewView;
    View categoryEditTextRelativeLayoutView;

    /**
     * True when saving must update an existing row rather than add one; set by the edit
     * constructor or when onCreateView finds a stored note.
     */
    boolean isInEditMode = false;
    /**
     * Store the note belongs to, written into the note on save; it also decides whether a stored
     * note is rebuilt as a verse or as a part.
     */
    int dbID;
    /**
     * Categories in database order; spinner position p, for 1 ≤ p ≤ size, maps to entry p - 1.
     */
    List<CategoryContent> categoryContents;

    public NoteFragment(AyaContent ayaContent)
    {
        this.ayaContent = ayaContent;
        dbID = UserDBHandler.QURAN_DB_ID;
    }

    /**
     * The caller supplies the database id here rather than it being derived from the book, as the
     * edit constructor does.
     */
    public NoteFragment(PartContent partContent, int bID)
    {
        this.partContent = partContent;
        dbID = bID;
    }

    /**
     * Edits an existing note. A positive ayaID means a Quran note (dbID 1); otherwise bookID below
     * 40 gives dbID 3 and 40 or above gives dbID 2.
     */
    public NoteFragment(UserContent userContent)
    {
        isInEditMode = true;
        this.userContent = userContent;
        if (userContent.ayaID > 0)
            dbID = UserDBHandler.QURAN_DB_ID;
        else
        {
            dbID = userContent.bookID < 40 ? UserDBHandler.OLD_AHD_DB_ID : UserDBHandler.NEW_AHD_DB_ID;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.note_fragment_layout, container, false);

        userDBHandler = new UserDBHandler(getContext());

        // A verse may already carry a note; if the lookup finds one, the rest of this method
        // treats it as an edit.
        if (ayaContent != null)
            userContent = userDBHandler.GetQuranNoteUserContent(ayaContent.suraID, ayaContent.ayaID);

        ayaTextView = (TextView) view.findViewById(R.id.noteFragmentAyaTextView);
        editText = (EditText) view.findViewById(R.id.noteFragmentEditText);
        saveButtonImageViewView = (view.findViewById(R.id.noteFragmentSaveButtonImageView));

        titleEditText = (EditText) view.findViewById(R.id.noteFragmentTitleEditText);
        categorySpinner = (Spinner) view.findViewById(R.id.noteFragmentCategorySpinner);
        categoryEditText = (EditText) view.findViewById(R.id.noteFragmentCategoryEditText);
        categoryEditTextRelativeLayoutView = view.findViewById(R.id.noteFragmentCategoryEditTextRelativeLayout);
        categoryEditTextRelativeLayoutView.setVisibility(View.GONE);

        // Must run before the category selection below, which indexes categoryContents and moves
        // the spinner.
        InitializeCategorySpinnerItems();

        // Any existing note, from the edit-mode constructor or from the verse lookup, shows its
        // category.
        if (userContent != null)
        {
            // -1 marks a note with no category; a stored id not found in the list leaves the
            // spinner unchanged.
            if (userContent.categoryID != -1)
                for (int x = 0; x < categoryContents.size(); x++)
                {
                    if (categoryContents.get(x).id == userContent.categoryID)
                    {
                        // spinner position 0 is "no category", so categories start at 1
                        categorySpinner.setSelection(x + 1, true);
                        break;
                    }
                }
            else
                categorySpinner.setSelection(0, true);
        }

        // A new note starts empty; its position fields are filled from the source below.
        if (userContent == null)
            userContent = new UserContent();
        else
        {
            // Set again here because a note found by the verse lookup came in through the non-edit
            // constructor.
            isInEditMode = true;
            editText.setText(userContent.text);
            titleEditText.setText(userContent.title);
            if (dbID == UserDBHandler.QURAN_DB_ID)
            {
                ayaContent = new AyaContent();
                // The stored index is the aya's place in the list, one less than its id; the
                // display step below stores id - 1 again, so the index stays the same.
                ayaContent.id = userContent.index + 1;
                ayaContent.ayaID = userContent.ayaID;
                ayaContent.suraID = userContent.suraID;
                // The verse text comes from the in-memory list in Statics, read at the note's
                // stored index.
                ayaContent.ayaText = Statics.arabicAyaContentList.get(userContent.index).ayaText;
            } else
            {
                partContent = new PartContent();
                // As for an aya, the stored index is one less than the part's id.
                partContent.id = userContent.index + 1;
                partContent.bookID = userContent.bookID;
                partContent.chapterID = userContent.chapterID;
                partContent.partID = userContent.partID;
                partContent.text = Statics.ahdeynPartContentList.get(userContent.index).text;
            }
        }

        if (ayaContent != null)
        {
            // Padding with spaces lets a short verse still yield a prefix of twice
            // searchedStringLength characters, followed by the sura name and verse number; suraID
            // is 1-based, so sura 2 reads suraNames[1].
            ayaTextView.setText(((ayaContent.ayaText + "                                                                  ").substring(0, getResources().getInteger(R.integer.searchedStringLength) * 2)
                    + "...\n\nسوره : " + SuraListAdapter.suraNames[ayaContent.suraID - 1] + " ، آیه : " + ayaContent.ayaID));
            userContent.suraID = ayaContent.suraID;
            userContent.ayaID = ayaContent.ayaID;
            userContent.index = ayaContent.id - 1;
        } else if (partContent != null)
        {
            // Same trimming as for a verse; bookNames is read with the 1-based bookID minus one,
            // and the reference is written as partID:chapterID.
            ayaTextView.setText(((partContent.text + "                                                                  ").substring(0, getResources().getInteger(R.integer.searchedStringLength) * 2)
                    + "...\n\nکتاب : " + AhdeynListAdapter.bookNames[partContent.bookID - 1] + " ، " + partContent.partID + ":" + partContent.chapterID));
            userContent.bookID = partContent.bookID;
            userContent.chapterID = partContent.chapterID;
            userContent.partID = partContent.partID;
            userContent.index = partContent.id - 1;
        }

        saveButtonImageViewView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                userContent.dbID = dbID;
                userContent.text = editText.getText().toString();
                userContent.title = titleEditText.getText().toString();

                // A visible name field means the last spinner item, add new category, is chosen;
                // an empty name stops the save with a prompt and nothing is written.
                if (categoryEditTextRelativeLayoutView.getVisibility() == View.VISIBLE)
                {
                    if (categoryEditText.length() == 0)
                    {
                        Toast.makeText(getContext(), "لطفا نام سرفصل را مشخص کنید", Toast.LENGTH_SHORT).show();
                        return;
                    } else
                    {
                        NoteCategoryDBHandler ncdh = new NoteCategoryDBHandler(getContext());
                        ncdh.AddNoteCategory(categoryEditText.getText().toString());

                        // The new category's id is taken from the last entry of a freshly read
                        // list, so this depends on that list ending with the row just added.
                        List<CategoryContent> ccl = new NoteCategoryDBHandler(getContext()).GetAllNoteCategory();
                        userContent.categoryID = ccl.get(ccl.size() - 1).id;
                    }
                } else if (categorySpinner.getSelectedItemPosition() == 0)
                    userContent.categoryID = -1;
                else
                    userContent.categoryID = categoryContents.get(categorySpinner.getSelectedItemPosition() - 1).id;

                if (isInEditMode)
                {
                    userDBHandler.UpdateNote(userContent);
                    Toast.makeText(getContext(), "یادداشت با موفقیت ویرایش شد ...", Toast.LENGTH_SHORT).show();
                } else
                {
                    userDBHandler.AddNote(userContent);
                    Toast.makeText(getContext(), "یادداشت با موفقیت ذخیره شد ...", Toast.LENGTH_SHORT).show();
                }
                // Popping the back stack returns to the previous screen; the note tabs in
                // NoteListFragment listen for back stack changes and refresh their lists.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        return view;
    }

    /**
     * Builds the items as no category, then each category name in order, then add new category, so
     * for n categories the positions run from 0 to n + 1.
     */
    void InitializeCategorySpinnerItems()
    {
        categoryContents = new NoteCategoryDBHandler(getContext()).GetAllNoteCategory();
        List<String> categoryItemStringList = new ArrayList<>();
        categoryItemStringList.add("بدون سرفصل");
        for (int i = 0; i < categoryContents.size(); i++)
            categoryItemStringList.add(categoryContents.get(i).name);
        categoryItemStringList.add("افزودن سرفصل جدید");

        categorySpinner.setAdapter(new ArrayAdapter(getContext(), android.R.layout.simple_dropdown_item_1line, categoryItemStringList));
        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Only the final item, at position size + 1, shows the name field; with 3
                // categories, position 4 shows it and positions 0 to 3 hide it.
                if (position > categoryContents.size())
                    categoryEditTextRelativeLayoutView.setVisibility(View.VISIBLE);
                else
                    categoryEditTextRelativeLayoutView.setVisibility(View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });
    }
}
