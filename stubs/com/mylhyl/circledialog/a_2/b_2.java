// Stand-in for CircleDialog (com.mylhyl.circledialog): the dialog builder under the short names the app
// calls (p width, o title, c/d message/title look, a/b negative/positive button look, l/m/n negative/
// neutral/positive button, e create, q show).
package com.mylhyl.circledialog.a_2;

import android.view.View;
import androidx.fragment.app.FragmentManager;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.mylhyl.circledialog.c.c_2;
import com.mylhyl.circledialog.c.d_2;
import com.mylhyl.circledialog.c.e_2;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.TextParams;
import com.mylhyl.circledialog.params.TitleParams;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;

public class b_2 {
    public float width = 0.8f;
    public final TitleParams title = new TitleParams();
    public final TextParams text = new TextParams();
    public int bodyLayout;
    public OnCreateBodyViewListener bodyListener;
    /** negative, neutral and positive buttons, in that order */
    public final ButtonParams[] buttons = {new ButtonParams(), new ButtonParams(), new ButtonParams()};
    public final String[] labels = new String[3];
    public final View.OnClickListener[] clicks = new View.OnClickListener[3];

    public b_2 p(float width) { this.width = width; return this; }

    public b_2 o(String title) { this.title.a = title; return this; }

    public b_2 c(d_2 config) { config.a(text); return this; }

    public b_2 d(e_2 config) { config.a(title); return this; }

    public b_2 a(c_2 config) { config.a(buttons[0]); return this; }

    public b_2 b(c_2 config) { config.a(buttons[2]); return this; }

    public b_2 l(String label, View.OnClickListener listener) { return button(0, label, listener); }

    public b_2 m(String label, View.OnClickListener listener) { return button(1, label, listener); }

    public b_2 n(String label, View.OnClickListener listener) { return button(2, label, listener); }

    private b_2 button(int which, String label, View.OnClickListener listener) {
        labels[which] = label;
        clicks[which] = listener;
        return this;
    }

    public BaseCircleDialog e() { return BaseCircleDialog.of(this); }

    public BaseCircleDialog q(FragmentManager manager) {
        BaseCircleDialog dialog = e();
        dialog.g2(manager);
        return dialog;
    }
}
