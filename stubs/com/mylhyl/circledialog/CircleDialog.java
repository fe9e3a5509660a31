// Stand-in for CircleDialog (com.mylhyl.circledialog): the builder under its readable names.
package com.mylhyl.circledialog;

import android.view.View;
import androidx.fragment.app.FragmentManager;
import com.mylhyl.circledialog.a_2.b_2;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigText;
import com.mylhyl.circledialog.callback.ConfigTitle;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;

public class CircleDialog {
    public static class Builder extends b_2 {
        public Builder setWidth(float width) { p(width); return this; }

        public Builder setTitle(String title) { o(title); return this; }

        public Builder configTitle(ConfigTitle config) { d(config); return this; }

        public Builder configText(ConfigText config) { c(config); return this; }

        public Builder configNegative(ConfigButton config) { a(config); return this; }

        public Builder configPositive(ConfigButton config) { b(config); return this; }

        public Builder setNegative(String label, View.OnClickListener listener) { l(label, listener); return this; }

        public Builder setPositive(String label, View.OnClickListener listener) { n(label, listener); return this; }

        public Builder setBodyView(int layoutRes, OnCreateBodyViewListener listener) {
            bodyLayout = layoutRes;
            bodyListener = listener;
            return this;
        }

        public BaseCircleDialog create() { return e(); }

        public BaseCircleDialog show(FragmentManager manager) { return q(manager); }
    }
}
