/*
 * Mutable record for one saved mark or note row; categoryID starts at -1, the other numbers at
 * zero, and the strings empty.
 */
package ir.cyrenex.quran_karim_va_ahdeyn.Contents;

public class UserContent {

    public int id=0;

    public int dbID=0;

    public int categoryID=-1;

    public int suraID=0;

    public int ayaID=0;

    public int bookID=0;

    public int chapterID=0;

    public int partID=0;

    public String title="";

    public String text="";

    public int index=0;
}
