// Stand-in for CircleDialog (com.mylhyl.circledialog): configures the button params; usable wherever the short name c_2 is asked for.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.c.c_2;
import com.mylhyl.circledialog.params.ButtonParams;

public interface ConfigButton extends c_2 {
    void onConfig(ButtonParams params);

    @Override
    default void a(ButtonParams params) { onConfig(params); }
}
