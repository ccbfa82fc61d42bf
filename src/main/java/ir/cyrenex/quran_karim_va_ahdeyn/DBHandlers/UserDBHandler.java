/*
 * Stores the user's marks and notes in the MarkedTable and NoteTable of UserDB, and maps their
 * rows to and from UserContent. Inserts and updates go through InsertInUserDB and UpdateInUserDB,
 * which share one column mapping and add the text column only for notes. Each getter repeats the
 * same mapping from cursor to UserContent. Each data method opens a connection from the helper and
 * closes it before returning. Schema creation and upgrade are left to DBManager, which
 * NoteCategoryDBHandler also uses for the same file.
 */
package ir.cyrenex.quran_karim_va_ahdeyn.DBHandlers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ir.cyrenex.quran_karim_va_ahdeyn.Contents.UserContent;

import java.util.ArrayList;
import java.util.List;

public class UserDBHandler extends SQLiteOpenHelper {

    /**
     * Values for UserContent.dbID; nothing in this class checks them, so any int is stored as
     * given.
     */
    public static final int QURAN_DB_ID = 1;

    public static final int NEW_AHD_DB_ID = 2;

    public static final int OLD_AHD_DB_ID = 3;

    public static final int ALL_DB_ID = 4;

    public static final String DB_NAME="UserDB";

    /**
     * Column that holds UserContent.index in both tables.
     */
    public static final String INDEX_IN_ARRAY_COLUMN_NAME="indexInArray";

    static final String MARKED_TABLE_NAME = "MarkedTable";

    static final String NOTE_TABLE_NAME = "NoteTable";

    static final String ID_COLUMN_NAME="id";

    static final String DB_ID_COLUMN_NAME="dbID";

    static final String CATEGORY_ID = "categoryID";

    static final String SURA_ID_COLUMN_NAME="suraID";

    static final String AYA_ID_COLUMN_NAME="ayaID";

    /**
     * Holds bookID; the table column is literally named column, so SQL must use this constant and
     * not the field name.
     */
    static final String BOOK_ID_COLUMN_NAME="column";

    static final String CHAPTER_ID_COLUMN_NAME="chapterID";

    static final String PART_ID_COLUMN_NAME="partID";

    static final String TITLE_COLUMN_NAME="title";

    public static final String TEXT_COLUMN_NAME="text";

    /**
     * NoteCategoryDBHandler reuses this value; raising it runs onUpgrade, which drops and
     * recreates every table and loses all saved marks, notes and categories.
     */
    static final int DB_VERSION=1;


    public UserDBHandler(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        CreateTables(sqLiteDatabase);
    }


    /**
     * Public entry to DBManager.CreateTables for code outside this package, since that method is
     * package-private.
     */
    public static void CreateTables(SQLiteDatabase sqLiteDatabase){

        DBManager.CreateTables(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

        DBManager.UpgradeTables(sqLiteDatabase);
    }

    /**
     * Inserts without the text column, since MarkedTable has none; content.id is ignored and
     * SQLite assigns a new one.
     */
    public void AddMarked(UserContent content){

        InsertInUserDB(content,MARKED_TABLE_NAME,false);
    }

    /**
     * Inserts with the text column; as with marks, content.id is ignored.
     */
    public void AddNote(UserContent content){

        InsertInUserDB(content,NOTE_TABLE_NAME,true);
    }

    /**
     * Rewrites every column except id on the note whose id equals content.id; an id that matches
     * no row changes nothing.
     */
    public void UpdateNote(UserContent content){

        UpdateInUserDB(content,NOTE_TABLE_NAME,true);
    }


    /**
     * Returns every mark in SQLite's order; text keeps its empty default, because MarkedTable has
     * no text column.
     */
    public List<UserContent> GetAllMarkedUserContent(){

        SQLiteDatabase sqLiteDatabase = getReadableDatabase();

        List<UserContent> userContentList = new ArrayList<UserContent>();

        Cursor cursor =  sqLiteDatabase.rawQuery("SELECT * FROM " + MARKED_TABLE_NAME, null );

        // On an empty table moveToFirst fails but isAfterLast is already true, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            UserContent userContent = new UserContent();

            userContent.id = cursor.getInt(cursor.getColumnIndex(ID_COLUMN_NAME));
            userContent.dbID = cursor.getInt(cursor.getColumnIndex(DB_ID_COLUMN_NAME));
            userContent.categoryID = cursor.getInt(cursor.getColumnIndex(CATEGORY_ID));
            userContent.suraID = cursor.getInt(cursor.getColumnIndex(SURA_ID_COLUMN_NAME));
            userContent.ayaID = cursor.getInt(cursor.getColumnIndex(AYA_ID_COLUMN_NAME));
            userContent.bookID = cursor.getInt(cursor.getColumnIndex(BOOK_ID_COLUMN_NAME));
            userContent.chapterID = cursor.getInt(cursor.getColumnIndex(CHAPTER_ID_COLUMN_NAME));
            userContent.partID = cursor.getInt(cursor.getColumnIndex(PART_ID_COLUMN_NAME));
            userContent.title = cursor.getString(cursor.getColumnIndex(TITLE_COLUMN_NAME));
            userContent.index = cursor.getInt(cursor.getColumnIndex(INDEX_IN_ARRAY_COLUMN_NAME));

            userContentList.add(userContent);

            cursor.moveToNext();
        }

        cursor.close();
        // After this close, the helper opens the database again on the next getReadableDatabase
        // call.
        sqLiteDatabase.close();

        return userContentList;
    }

    /**
     * Returns every note in SQLite's return order, with text included; an empty table gives an
     * empty list.
     */
    public List<UserContent> GetAllNoteUserContent(){

        SQLiteDatabase sqLiteDatabase = getReadableDatabase();

        List<UserContent> userContentList = new ArrayList<UserContent>();

        Cursor cursor =  sqLiteDatabase.rawQuery("SELECT * FROM " + NOTE_TABLE_NAME, null );

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            UserContent userContent = new UserContent();

            userContent.id = cursor.getInt(cursor.getColumnIndex(ID_COLUMN_NAME));
            userContent.dbID = cursor.getInt(cursor.getColumnIndex(DB_ID_COLUMN_NAME));
            userContent.categoryID = cursor.getInt(cursor.getColumnIndex(CATEGORY_ID));
            userContent.suraID = cursor.getInt(cursor.getColumnIndex(SURA_ID_COLUMN_NAME));
            userContent.ayaID = cursor.getInt(cursor.getColumnIndex(AYA_ID_COLUMN_NAME));
            userContent.bookID = cursor.getInt(cursor.getColumnIndex(BOOK_ID_COLUMN_NAME));
            userContent.chapterID = cursor.getInt(cursor.getColumnIndex(CHAPTER_ID_COLUMN_NAME));
            userContent.partID = cursor.getInt(cursor.getColumnIndex(PART_ID_COLUMN_NAME));
            userContent.title = cursor.getString(cursor.getColumnIndex(TITLE_COLUMN_NAME));
            userContent.text = cursor.getString(cursor.getColumnIndex(TEXT_COLUMN_NAME));
            userContent.index = cursor.getInt(cursor.getColumnIndex(INDEX_IN_ARRAY_COLUMN_NAME));

            userContentList.add(userContent);

            cursor.moveToNext();
        }

        cursor.close();
        sqLiteDatabase.close();

        return userContentList;
    }

    /**
     * Uses the same mapping as GetAllNoteUserContent, limited to notes whose categoryID equals
     * catID; for example, catID -1 returns notes saved with the UserContent default.
     */
    public List<UserContent> GetAllNoteUserContentWithCategoryID(int catID){

        SQLiteDatabase sqLiteDatabase = getReadableDatabase();

        List<UserContent> userContentList = new ArrayList<UserContent>();

        Cursor cursor =  sqLiteDatabase.rawQuery("SELECT * FROM " + NOTE_TABLE_NAME +" WHERE " + CATEGORY_ID + "=" + catID, null );

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            UserContent userContent = new UserContent();

            userContent.id = cursor.getInt(cursor.getColumnIndex(ID_COLUMN_NAME));
            userContent.dbID = cursor.getInt(cursor.getColumnIndex(DB_ID_COLUMN_NAME));
            userContent.categoryID = cursor.getInt(cursor.getColumnIndex(CATEGORY_ID));
            userContent.suraID = cursor.getInt(cursor.getColumnIndex(SURA_ID_COLUMN_NAME));
            userContent.ayaID = cursor.getInt(cursor.getColumnIndex(AYA_ID_COLUMN_NAME));
            userContent.bookID = cursor.getInt(cursor.getColumnIndex(BOOK_ID_COLUMN_NAME));
            userContent.chapterID = cursor.getInt(cursor.getColumnIndex(CHAPTER_ID_COLUMN_NAME));
            userContent.partID = cursor.getInt(cursor.getColumnIndex(PART_ID_COLUMN_NAME));
            userContent.title = cursor.getString(cursor.getColumnIndex(TITLE_COLUMN_NAME));
            userContent.text = cursor.getString(cursor.getColumnIndex(TEXT_COLUMN_NAME));
            userContent.index = cursor.getInt(cursor.getColumnIndex(INDEX_IN_ARRAY_COLUMN_NAME));

            userContentList.add(userContent);

            cursor.moveToNext();
        }

        cursor.close();
        sqLiteDatabase.close();

        return userContentList;
    }

    /**
     * Returns the first note whose suraID and ayaID both match, or null if none does; when several
     * match, only the first row SQLite returns is used.
     */
    public UserContent GetQuranNoteUserContent(int suraID , int ayaID){

        SQLiteDatabase sqLiteDatabase = getReadableDatabase();

        UserContent userContent=null;

        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + NOTE_TABLE_NAME+ " WHERE " + SURA_ID_COLUMN_NAME  + "=" + suraID + " AND " + AYA_ID_COLUMN_NAME + "=" + ayaID, null);

        cursor.moveToFirst();

        // With no match, moveToFirst fails and isAfterLast is true, so userContent stays null.
        if (!cursor.isAfterLast()) {

            userContent = new UserContent();

            userContent.id = cursor.getInt(cursor.getColumnIndex(ID_COLUMN_NAME));
            userContent.dbID = cursor.getInt(cursor.getColumnIndex(DB_ID_COLUMN_NAME));
            userContent.categoryID = cursor.getInt(cursor.getColumnIndex(CATEGORY_ID));
            userContent.suraID = cursor.getInt(cursor.getColumnIndex(SURA_ID_COLUMN_NAME));
            userContent.ayaID = cursor.getInt(cursor.getColumnIndex(AYA_ID_COLUMN_NAME));
            userContent.bookID = cursor.getInt(cursor.getColumnIndex(BOOK_ID_COLUMN_NAME));
            userContent.chapterID = cursor.getInt(cursor.getColumnIndex(CHAPTER_ID_COLUMN_NAME));
            userContent.partID = cursor.getInt(cursor.getColumnIndex(PART_ID_COLUMN_NAME));
            userContent.title = cursor.getString(cursor.getColumnIndex(TITLE_COLUMN_NAME));
            userContent.text = cursor.getString(cursor.getColumnIndex(TEXT_COLUMN_NAME));
            userContent.index = cursor.getInt(cursor.getColumnIndex(INDEX_IN_ARRAY_COLUMN_NAME));

        }

        cursor.close();
        sqLiteDatabase.close();

        return userContent;
    }

    /**
     * Shared insert for both tables. It copies every field except id, and copies text only when
     * haveTextColumn is true, because MarkedTable has no text column and the insert would fail
     * there.
     */
    void InsertInUserDB(UserContent userContent , String TABLE_NAME , boolean haveTextColumn){

        SQLiteDatabase sqLiteDatabase = getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put(DB_ID_COLUMN_NAME,userContent.dbID);
        contentValues.put(CATEGORY_ID,userContent.categoryID);
        contentValues.put(SURA_ID_COLUMN_NAME,userContent.suraID);
        contentValues.put(AYA_ID_COLUMN_NAME,userContent.ayaID);
        contentValues.put(BOOK_ID_COLUMN_NAME,userContent.bookID);
        contentValues.put(CHAPTER_ID_COLUMN_NAME,userContent.chapterID);
        contentValues.put(PART_ID_COLUMN_NAME,userContent.partID);
        contentValues.put(TITLE_COLUMN_NAME,userContent.title);
        contentValues.put(INDEX_IN_ARRAY_COLUMN_NAME,userContent.index);

        if (haveTextColumn){
            contentValues.put(TEXT_COLUMN_NAME,userContent.text);
        }

        // The returned rowid is discarded, so the caller's UserContent.id stays as it was after
        // the insert.
        sqLiteDatabase.insert(TABLE_NAME, null , contentValues);

        sqLiteDatabase.close();
    }

    /**
     * Mirrors InsertInUserDB but writes the same columns onto the row whose id is userContent.id,
     * leaving that id unchanged.
     */
    void UpdateInUserDB(UserContent userContent , String TABLE_NAME , boolean haveTextColumn){

        SQLiteDatabase sqLiteDatabase = getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put(DB_ID_COLUMN_NAME,userContent.dbID);
        contentValues.put(CATEGORY_ID,userContent.categoryID);
        contentValues.put(SURA_ID_COLUMN_NAME,userContent.suraID);
        contentValues.put(AYA_ID_COLUMN_NAME,userContent.ayaID);
        contentValues.put(BOOK_ID_COLUMN_NAME,userContent.bookID);
        contentValues.put(CHAPTER_ID_COLUMN_NAME,userContent.chapterID);
        contentValues.put(PART_ID_COLUMN_NAME,userContent.partID);
        contentValues.put(TITLE_COLUMN_NAME,userContent.title);
        contentValues.put(INDEX_IN_ARRAY_COLUMN_NAME,userContent.index);

        if (haveTextColumn){
            contentValues.put(TEXT_COLUMN_NAME,userContent.text);
        }

        // If no row has this id, the update touches nothing and raises no error.
        sqLiteDatabase.update(TABLE_NAME,contentValues,  ID_COLUMN_NAME + "=" + userContent.id, null);

        sqLiteDatabase.close();
    }

    /**
     * Deletes the mark with this id; an id that is not present deletes nothing.
     */
    public void DeleteMarkedUserContent(int ID){

        SQLiteDatabase sqLiteDatabase = getWritableDatabase();

        String query = "DELETE FROM " + MARKED_TABLE_NAME + " WHERE " + ID_COLUMN_NAME + "=" + ID;
        sqLiteDatabase.execSQL(query);

        sqLiteDatabase.close();
    }

    public void DeleteNoteUserContent(int ID){

        SQLiteDatabase sqLiteDatabase = getWritableDatabase();

        String query = "DELETE FROM " + NOTE_TABLE_NAME + " WHERE " + ID_COLUMN_NAME  + "=" + ID ;
        sqLiteDatabase.execSQL(query);

        sqLiteDatabase.close();
    }

    /**
     * Deletes every note whose categoryID equals ID, for example all notes of a category that
     * NoteCategoryDBHandler.DeleteCategory removes.
     */
    public void DeleteNoteUserContentWithCatID(int ID){

        SQLiteDatabase sqLiteDatabase = getWritableDatabase();

        String query = "DELETE FROM " + NOTE_TABLE_NAME + " WHERE " + CATEGORY_ID  + "=" + ID ;
        sqLiteDatabase.execSQL(query);

        sqLiteDatabase.close();
    }
}
