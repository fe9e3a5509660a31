// Stand-in for CircleDialog (com.mylhyl.circledialog): a dialog button's look; b is the short name of the text colour.
package com.mylhyl.circledialog.params;

public class ButtonParams {
    /** text colour */
    public int b = 0xFF333333;
    public int textSize = 16;
    public int backgroundColor;

    public int getTextColor() { return b; }
    public void setTextColor(int color) { b = color; }
    public int getTextSize() { return textSize; }
    public void setTextSize(int size) { textSize = size; }
    public int getBackgroundColor() { return backgroundColor; }
    public void setBackgroundColor(int color) { backgroundColor = color; }
}
