/*
 * Holds process-wide shared state in public static fields: three verse lists, one part list, two
 * typefaces and a completion flag, each starting as null or false until other code assigns it.
 */
package ir.cyrenex.quran_karim_va_ahdeyn.Statics;

import android.graphics.Typeface;

import ir.cyrenex.quran_karim_va_ahdeyn.Contents.AyaContent;
import ir.cyrenex.quran_karim_va_ahdeyn.Contents.PartContent;

import java.util.List;

public class Statics {
    public static List<AyaContent> arabicAyaContentList = null;
    public static List<AyaContent> arabicPlainAyaContentList = null;
    public static List<AyaContent> persianAyaContentList = null;
    public static List<PartContent> ahdeynPartContentList = null;
    public static boolean loadedCompleted = false;
    public static Typeface ayatFontTypeFace = null;
    public static Typeface bNazaninTypeFace = null;
}
