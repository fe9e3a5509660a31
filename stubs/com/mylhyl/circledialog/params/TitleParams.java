// Stand-in for CircleDialog (com.mylhyl.circledialog): the dialog title's look; one-letter fields are the short names the app sets.
package com.mylhyl.circledialog.params;

public class TitleParams {
    /** text */
    public String a;
    /** text size (sp) */
    public int d = 18;
    /** text colour */
    public int e = 0xFF333333;
    /** typeface style (1 = bold) */
    public int h;
    public int backgroundColor;

    public String getText() { return a; }
    public void setText(String text) { a = text; }
    public int getTextSize() { return d; }
    public void setTextSize(int size) { d = size; }
    public int getTextColor() { return e; }
    public void setTextColor(int color) { e = color; }
    public int getBackgroundColor() { return backgroundColor; }
    public void setBackgroundColor(int color) { backgroundColor = color; }
}
