/*
 * Reads the verses of one of three prebuilt tables in a QuranDB file opened read-only, and returns
 * them as AyaContent objects in sura order. AhdeynDBHandler also uses PATH_DIR to find its own
 * file, so both files must sit in that directory before either handler is built. The helper's
 * onCreate and onUpgrade do nothing. Queries use the connection opened in the constructor, and
 * close releases it.
 */
package ir.cyrenex.quran_karim_va_ahdeyn.DBHandlers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import ir.cyrenex.quran_karim_va_ahdeyn.Contents.AyaContent;

import java.util.ArrayList;
import java.util.List;

public class QuranDBHandler extends SQLiteOpenHelper {

    public static final String DB_NAME="QuranDB";

    public static final String PATH_DIR = "data/data/ir.cyrenex.quran_karim_va_ahdeyn";

    final String QURAN_ARABIC_TABLE_NAME="QuranArabicTable";
    final String QURAN_PERSIAN_TABLE_NAME="QuranPersianTable";
    final String QURAN_ARABIC_PLAIN_TEXT_TABLE_NAME="QuranArabicPlainTextTable";

    final String SURA_ID_COLUMN_NAME="SureID";
    final String AYA_ID_COLUMN_NAME="AyeID";
    final String AYA_TEXT_COLUMN_NAME="AyeText";

    static final int DB_VERSION=1;

    /**
     * Language codes for GetAllSuraAyaList; each one selects which table is read.
     */
    public static final int ARABIC_LANGUAGE = 1;
    public static final int ARABIC_PLAIN_TEXT_LANGUAGE = 2;
    public static final int PERSIAN_PLAIN_TEXT_LANGUAGE = 3;


    Context context;

    SQLiteDatabase sqLiteDatabase;

    public QuranDBHandler(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;

        sqLiteDatabase = SQLiteDatabase.openDatabase(PATH_DIR +"/"+ DB_NAME + ".db", null, SQLiteDatabase.OPEN_READONLY);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
    }

    public List<AyaContent> GetAllSuraAyaList(int language){

        List<AyaContent> ayaContentList = new ArrayList<AyaContent>();

        // Any code other than 1 or 2 falls through to the Persian table; for example, 0 or 7 both
        // read QuranPersianTable.
        String tableName = (language == ARABIC_LANGUAGE) ? QURAN_ARABIC_TABLE_NAME : (language == ARABIC_PLAIN_TEXT_LANGUAGE) ?
                QURAN_ARABIC_PLAIN_TEXT_TABLE_NAME : QURAN_PERSIAN_TABLE_NAME;

        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + tableName + " ORDER BY " + SURA_ID_COLUMN_NAME,null);

        cursor.moveToFirst();

        // The running id starts at 1 and follows the query order, so the first row after sorting
        // by SureID gets id 1; ayas within one sura keep the order SQLite returns.
        int id=1;
        while (!cursor.isAfterLast()){

            AyaContent ayaContent = new AyaContent();

            ayaContent.id=id;
            ayaContent.suraID=cursor.getInt(cursor.getColumnIndex(SURA_ID_COLUMN_NAME));
            ayaContent.ayaID=cursor.getInt(cursor.getColumnIndex(AYA_ID_COLUMN_NAME));
            ayaContent.ayaText=cursor.getString(cursor.getColumnIndex(AYA_TEXT_COLUMN_NAME));

            ayaContentList.add(ayaContent);

            cursor.moveToNext();

            id++;
        }

        cursor.close();
        return ayaContentList;
    }

    @Override
    public synchronized void close() {
        sqLiteDatabase.close();
        super.close();
    }
}
