// Stand-in for CircleDialog (com.mylhyl.circledialog): a dialog button's look.
package com.mylhyl.circledialog.params;

public class ButtonParams {
    public int textColor = 0xFF333333;
    public int textSize = 16;
    public int backgroundColor;
}
