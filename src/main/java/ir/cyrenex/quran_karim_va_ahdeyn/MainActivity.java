/*
 * Starts the app. On the first launch in a process it shows a loading screen while a background
 * task loads two fonts, copies the two bundled databases into the app's data folder and reads all
 * Quran verse lists and book parts into static fields of Statics; then it swaps in the first menu.
 * Statics.loadedCompleted, also static, lets later launches in the same process go straight to the
 * menu. The copy step runs before either database handler is built.
 */
package ir.cyrenex.quran_karim_va_ahdeyn;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ProgressBar;

import ir.cyrenex.quran_karim_va_ahdeyn.DBHandlers.AhdeynDBHandler;
import ir.cyrenex.quran_karim_va_ahdeyn.DBHandlers.QuranDBHandler;
import ir.cyrenex.quran_karim_va_ahdeyn.Statics.Statics;
import ir.cyrenex.quran_karim_va_ahdeyn.Utilities._FragmentManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@SuppressLint("ValidFragment")
public class MainActivity extends FragmentActivity {
    ProgressBar progressBar;
    /**
     * Counts finished loads for the progress bar; four calls to AddProgress take it from 0 to 4.
     */
    int loadedCounter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragments take their data through constructors, so the saved state is not handed
        // on for the system to re-create them; both branches below show the menu again.
        super.onCreate(null);
        // A static flag, so it survives re-creation of the activity within one process. The copy
        // runs again here and restores the database files if QuranDB.db has gone.
        if (Statics.loadedCompleted) {
            CopyRequiredAssetFilesInSDCard();
            setContentView(R.layout.first_menu_loading_layout);
            _FragmentManager.ReplaceFragment(this, new FirstMenuFragment(), R.id.firstMenuLoadingLayoutRelativeLayout, false);
        } else {
            setContentView(R.layout.first_menu_loading_layout);
            progressBar = (ProgressBar) findViewById(R.id.firstMenuLoadingProgressBar);
            // Started once by each activity instance that finds loading unfinished.
            new LoadingAsyncTask().execute();
        }
    }

    class LoadingAsyncTask extends AsyncTask<Void, Void, Void> {
        void AddProgress() {
            loadedCounter++;
            progressBar.setProgress(loadedCounter);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The fonts are stored in Statics for other screens. The asset copy follows, so the
            // database files are in place before both handlers are opened.
            Statics.ayatFontTypeFace = Typeface.createFromAsset(getAssets(), "fonts/AyatFont.ttf");
            Statics.bNazaninTypeFace = Typeface.createFromAsset(getAssets(), "fonts/BNazaninBold.ttf");
            CopyRequiredAssetFilesInSDCard();
            QuranDBHandler quranDBHandler = new QuranDBHandler(MainActivity.this);
            // The three language selectors fill three separate lists, one per content kind, all
            // kept in memory for the whole app.
            Statics.arabicAyaContentList = quranDBHandler.GetAllSuraAyaList(QuranDBHandler.ARABIC_LANGUAGE);
            AddProgress();
            Statics.arabicPlainAyaContentList = quranDBHandler.GetAllSuraAyaList(QuranDBHandler.ARABIC_PLAIN_TEXT_LANGUAGE);
            AddProgress();
            Statics.persianAyaContentList = quranDBHandler.GetAllSuraAyaList(QuranDBHandler.PERSIAN_PLAIN_TEXT_LANGUAGE);
            AddProgress();
            AhdeynDBHandler ahdeynDBHandler = new AhdeynDBHandler(MainActivity.this);
            Statics.ahdeynPartContentList = ahdeynDBHandler.GetAllPartList();
            AddProgress();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Set before the destroyed check, so any activity created after this point skips the
            // loading branch.
            Statics.loadedCompleted = true;
            // An activity destroyed meanwhile, for example by a rotation, has been re-created and
            // started its own load.
            if (isDestroyed())
                return;
            _FragmentManager.ReplaceFragment(MainActivity.this, new FirstMenuFragment(), R.id.firstMenuLoadingLayoutRelativeLayout, false);
        }
    }

    void CopyRequiredAssetFilesInSDCard() {
        File file = new File("data/data/ir.cyrenex.quran_karim_va_ahdeyn/QuranDB.db");
        // Only QuranDB.db is checked. When it exists, AhdeynDB.db is taken as present and neither
        // file is copied.
        if (file.exists()) {
        } else {
            try {
                // QuranDB.db is copied first, so a failure on AhdeynDB.db still leaves QuranDB.db
                // to be deleted below, which forces both copies on the next start.
                CopyDatabaseFromAssetDevice("QuranDB.db");
                CopyDatabaseFromAssetDevice("AhdeynDB.db");
            } catch (Exception e) {
                // A failed copy is printed and QuranDB.db removed, so the next start copies both
                // again; loading then continues with whatever files are present.
                e.printStackTrace();
                file.delete();
            }
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, writing only the count read each time. For
     * example, a 2500-byte file goes as 1024, 1024 and 452 bytes. The caller closes both streams.
     */
    void CopyFile(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, read);
        }
    }

    void CopyDatabaseFromAssetDevice(String databaseFileName) throws Exception {
        InputStream inputStream;
        OutputStream outPutStream;
        // Opened before the try, so if the asset is missing the exception leaves with no stream to
        // close.
        inputStream = this.getAssets().open("databases/" + databaseFileName);
        String outFileName;
        File outPutFileDir = new File("data/data/" + this.getPackageName());
        if (!outPutFileDir.exists()) {
            outPutFileDir.mkdirs();
        }
        outFileName = outPutFileDir.getAbsolutePath();
        outPutStream = null;
        try {
            // Overwrites any existing file of the same name. If creating it fails, the finally
            // block still closes the asset stream.
            outPutStream = new FileOutputStream(new File(outFileName, databaseFileName));
            CopyFile(inputStream, outPutStream);
        } finally {
            if (inputStream != null)
                inputStream.close();
            if (outPutStream != null)
                outPutStream.close();
        }
    }
}
