// Stand-in for CircleDialog (com.mylhyl.circledialog): configures the title params; usable wherever the short name e_2 is asked for.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.c.e_2;
import com.mylhyl.circledialog.params.TitleParams;

public interface ConfigTitle extends e_2 {
    void onConfig(TitleParams params);

    @Override
    default void a(TitleParams params) { onConfig(params); }
}
