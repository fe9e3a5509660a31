// Stand-in for CircleDialog (com.mylhyl.circledialog): configures the button params.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.ButtonParams;

public interface ConfigButton {
    void onConfig(ButtonParams params);
}
