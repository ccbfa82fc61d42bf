/*
 * Holds one row of the note-category table: its key and its name.
 */
package ir.cyrenex.quran_karim_va_ahdeyn.Contents;

public class CategoryContent {


    public int id;

    public String name;
}
