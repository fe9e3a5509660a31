// Stand-in for CircleDialog (com.mylhyl.circledialog): the dialog message's look.
package com.mylhyl.circledialog.params;

public class TextParams {
    public String text;
    public int textColor = 0xFF666666;
    /** text size (sp) */
    public int textSize = 14;
}
