// Stand-in for CircleDialog (com.mylhyl.circledialog): configures the title params.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.TitleParams;

public interface ConfigTitle {
    void onConfig(TitleParams params);
}
