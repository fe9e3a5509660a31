// Stand-in for CircleDialog (com.mylhyl.circledialog): configures the button params (short name of ConfigButton).
package com.mylhyl.circledialog.c;

import com.mylhyl.circledialog.params.ButtonParams;

public interface c_2 {
    void a(ButtonParams params);
}
