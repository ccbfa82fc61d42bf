/*
 * Adds, lists, renames and deletes note categories kept in NoteCategoryTable of UserDB. It opens
 * the same database name and version as UserDBHandler. Its onCreate and onUpgrade defer to
 * DBManager, so either helper can be the first to build the schema. Each public data method opens
 * a database through the helper and closes it before returning, so no connection is held between
 * calls.
 */
package ir.cyrenex.quran_karim_va_ahdeyn.DBHandlers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ir.cyrenex.quran_karim_va_ahdeyn.Contents.CategoryContent;

import java.util.ArrayList;
import java.util.List;

public class NoteCategoryDBHandler extends SQLiteOpenHelper {

    static final String NOTE_CATEGORY_TABLE_NAME = "NoteCategoryTable";

    static final String ID_COLUMN_NAME="id";

    static final String NAME_COLUMN_NAME="name";

    public NoteCategoryDBHandler(Context context){
        // Sharing UserDBHandler's name and version is what makes both helpers agree on when the
        // schema is created or upgraded.
        super(context, UserDBHandler.DB_NAME, null, UserDBHandler.DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        DBManager.CreateTables(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

        DBManager.UpgradeTables(sqLiteDatabase);

    }

    public void AddNoteCategory(String name){

        SQLiteDatabase sqLiteDatabase = getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put(NAME_COLUMN_NAME,name);

        // The id is left out, so SQLite picks the next rowid; duplicate names are allowed, since
        // name has no unique constraint.
        sqLiteDatabase.insert(NOTE_CATEGORY_TABLE_NAME, null , contentValues);

        sqLiteDatabase.close();
    }

    public List<CategoryContent> GetAllNoteCategory(){

        SQLiteDatabase sqLiteDatabase = getReadableDatabase();

        List<CategoryContent> categoryContentList = new ArrayList<CategoryContent>();

        Cursor cursor =  sqLiteDatabase.rawQuery("SELECT * FROM " + NOTE_CATEGORY_TABLE_NAME, null );

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {

            CategoryContent categoryContent = new CategoryContent();

            categoryContent.id = cursor.getInt(cursor.getColumnIndex(ID_COLUMN_NAME));
            categoryContent.name = cursor.getString(cursor.getColumnIndex(NAME_COLUMN_NAME));

            categoryContentList.add(categoryContent);

            cursor.moveToNext();
        }

        cursor.close();
        sqLiteDatabase.close();

        return categoryContentList;
    }

    /**
     * Removes only the category row; notes that carry this categoryID stay until
     * UserDBHandler.DeleteNoteUserContentWithCatID is called with the same id.
     */
    public void DeleteCategory(int catID){

        SQLiteDatabase sqLiteDatabase = getWritableDatabase();

        String query = "DELETE FROM " + NOTE_CATEGORY_TABLE_NAME + " WHERE " + ID_COLUMN_NAME + "=" + catID;
        sqLiteDatabase.execSQL(query);

        sqLiteDatabase.close();
    }

    public void EditCategoryName(int catID , String newName){

        SQLiteDatabase sqLiteDatabase = getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put(NAME_COLUMN_NAME,newName);

        // The row whose id is catID gets the new name; if no row matches, nothing changes.
        sqLiteDatabase.update(NOTE_CATEGORY_TABLE_NAME ,contentValues,  ID_COLUMN_NAME + "=" + catID , null);

        sqLiteDatabase.close();
    }

}
