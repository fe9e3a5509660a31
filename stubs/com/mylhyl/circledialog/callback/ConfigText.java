// Stand-in for CircleDialog (com.mylhyl.circledialog): configures the message params.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.TextParams;

public interface ConfigText {
    void onConfig(TextParams params);
}
