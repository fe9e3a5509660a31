// Stand-in for CircleDialog (com.mylhyl.circledialog): the dialog message's look; one-letter fields are the short names the app sets.
package com.mylhyl.circledialog.params;

public class TextParams {
    /** text */
    public String b;
    /** text colour */
    public int e = 0xFF666666;
    /** text size (sp) */
    public int f = 14;

    public String getText() { return b; }
    public void setText(String text) { b = text; }
    public int getTextSize() { return f; }
    public void setTextSize(int size) { f = size; }
    public int getTextColor() { return e; }
    public void setTextColor(int color) { e = color; }
}
