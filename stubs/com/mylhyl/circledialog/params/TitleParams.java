// Stand-in for CircleDialog (com.mylhyl.circledialog): the dialog title's look.
package com.mylhyl.circledialog.params;

public class TitleParams {
    public String text;
    /** text size (sp) */
    public int textSize = 18;
    public int textColor = 0xFF333333;
    /** typeface style (1 = bold) */
    public int styleText;
    public int backgroundColor;
}
