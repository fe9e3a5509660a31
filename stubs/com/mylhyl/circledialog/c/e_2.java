// Stand-in for CircleDialog (com.mylhyl.circledialog): configures the title params (short name of ConfigTitle).
package com.mylhyl.circledialog.c;

import com.mylhyl.circledialog.params.TitleParams;

public interface e_2 {
    void a(TitleParams params);
}
