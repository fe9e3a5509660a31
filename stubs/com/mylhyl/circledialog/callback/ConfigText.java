// Stand-in for CircleDialog (com.mylhyl.circledialog): configures the message params; usable wherever the short name d_2 is asked for.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.c.d_2;
import com.mylhyl.circledialog.params.TextParams;

public interface ConfigText extends d_2 {
    void onConfig(TextParams params);

    @Override
    default void a(TextParams params) { onConfig(params); }
}
