/*
 * Reads a prebuilt Ahdeyn database file read-only and turns its AhdeynTable rows into PartContent
 * objects. The constructor opens the file directly from the directory named by
 * QuranDBHandler.PATH_DIR, so the file must already be there before this handler is built.
 * onCreate and onUpgrade do nothing, so no table is made or changed here. GetAllPartList can be
 * called as often as needed while the connection is open, and close releases it.
 */
package ir.cyrenex.quran_karim_va_ahdeyn.DBHandlers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ir.cyrenex.quran_karim_va_ahdeyn.Contents.PartContent;

import java.util.ArrayList;
import java.util.List;

public class AhdeynDBHandler extends SQLiteOpenHelper {

    public static final String DB_NAME="AhdeynDB";

    final String AHDEYN_TABLE_NAME="AhdeynTable";

    final String BOOK_ID_COLUMN_NAME="BookID";

    final String CHAPTER_ID_COLUMN_NAME="ChapterID";

    final String PART_ID_COLUMN_NAME="PartID";

    final String TEXT_COLUMN_NAME="Text";

    static final int DB_VERSION=1;

    Context context;

    SQLiteDatabase sqLiteDatabase;

    public AhdeynDBHandler(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;

        // OPEN_READONLY does not create a missing file, so opening throws if the file is absent.
        sqLiteDatabase = SQLiteDatabase.openDatabase(QuranDBHandler.PATH_DIR +"/"+ DB_NAME + ".db", null, SQLiteDatabase.OPEN_READONLY);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    public List<PartContent> GetAllPartList(){

        List<PartContent> partContentList= new ArrayList<>();

        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + AHDEYN_TABLE_NAME + " ORDER BY " + BOOK_ID_COLUMN_NAME+";",null);

        cursor.moveToFirst();

        // Ids count from 1 in the order rows arrive, sorted by BookID; rows that share a BookID
        // keep whatever order SQLite returns them in.
        int id=1;
        while (!cursor.isAfterLast()){

            PartContent partContent = new PartContent();

            partContent.id=id;
            partContent.bookID=cursor.getInt(cursor.getColumnIndex(BOOK_ID_COLUMN_NAME));
            partContent.chapterID=cursor.getInt(cursor.getColumnIndex(CHAPTER_ID_COLUMN_NAME));
            partContent.partID=cursor.getInt(cursor.getColumnIndex(PART_ID_COLUMN_NAME));
            partContent.text =cursor.getString(cursor.getColumnIndex(TEXT_COLUMN_NAME));

            partContentList.add(partContent);

            cursor.moveToNext();
            id++;
        }

        cursor.close();
        return partContentList;
    }

    @Override
    public synchronized void close() {
        // The connection opened in the constructor is closed first, because the base close only
        // handles the helper's own database.
        sqLiteDatabase.close();
        super.close();
    }
}
