/*
 * Holds one AhdeynTable row, plus a running id given when the rows are read.
 */
package ir.cyrenex.quran_karim_va_ahdeyn.Contents;

public class PartContent {

    public int id;

    public int bookID;

    public int chapterID;

    public int partID;

    public String text;

}
