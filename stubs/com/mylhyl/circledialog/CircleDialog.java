// Stand-in for CircleDialog (com.mylhyl.circledialog): the dialog builder.
package com.mylhyl.circledialog;

import android.view.View;
import androidx.fragment.app.FragmentManager;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigText;
import com.mylhyl.circledialog.callback.ConfigTitle;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.TextParams;
import com.mylhyl.circledialog.params.TitleParams;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;

public class CircleDialog {
    public static class Builder {
        public float width = 0.8f;
        public final TitleParams title = new TitleParams();
        public final TextParams text = new TextParams();
        public int bodyLayout;
        public OnCreateBodyViewListener bodyListener;
        /** negative, neutral and positive buttons, in that order */
        public final ButtonParams[] buttons = {new ButtonParams(), new ButtonParams(), new ButtonParams()};
        public final String[] labels = new String[3];
        public final View.OnClickListener[] clicks = new View.OnClickListener[3];

        public Builder setWidth(float width) { this.width = width; return this; }

        public Builder setTitle(String title) { this.title.text = title; return this; }

        public Builder configTitle(ConfigTitle config) { config.onConfig(title); return this; }

        public Builder configText(ConfigText config) { config.onConfig(text); return this; }

        public Builder configNegative(ConfigButton config) { config.onConfig(buttons[0]); return this; }

        public Builder configPositive(ConfigButton config) { config.onConfig(buttons[2]); return this; }

        public Builder setNegative(String label, View.OnClickListener listener) { return button(0, label, listener); }

        public Builder setNeutral(String label, View.OnClickListener listener) { return button(1, label, listener); }

        public Builder setPositive(String label, View.OnClickListener listener) { return button(2, label, listener); }

        private Builder button(int which, String label, View.OnClickListener listener) {
            labels[which] = label;
            clicks[which] = listener;
            return this;
        }

        public Builder setBodyView(int layoutRes, OnCreateBodyViewListener listener) {
            bodyLayout = layoutRes;
            bodyListener = listener;
            return this;
        }

        public BaseCircleDialog create() { return BaseCircleDialog.of(this); }

        public BaseCircleDialog show(FragmentManager manager) {
            BaseCircleDialog dialog = create();
            dialog.show(manager);
            return dialog;
        }
    }
}
