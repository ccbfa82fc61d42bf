/*
 * Holds one verse row from QuranDBHandler: running id, sura and aya numbers, and text.
 */
package ir.cyrenex.quran_karim_va_ahdeyn.Contents;

public class AyaContent {

    public int id;

    public int suraID;

    public int ayaID;

    public String ayaText;
}
