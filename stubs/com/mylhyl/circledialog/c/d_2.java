// Stand-in for CircleDialog (com.mylhyl.circledialog): configures the message params (short name of ConfigText).
package com.mylhyl.circledialog.c;

import com.mylhyl.circledialog.params.TextParams;

public interface d_2 {
    void a(TextParams params);
}
