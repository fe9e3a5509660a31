// Stand-in for CircleDialog (com.mylhyl.circledialog): the dialog itself - a rounded white card with a
// title, a message or custom body, and up to three buttons that run their listener and close the dialog.
package com.mylhyl.circledialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import com.mylhyl.circledialog.params.ButtonParams;

public class BaseCircleDialog extends DialogFragment {
    private CircleDialog.Builder builder;

    public static BaseCircleDialog of(CircleDialog.Builder builder) {
        BaseCircleDialog dialog = new BaseCircleDialog();
        dialog.builder = builder;
        return dialog;
    }

    public void show(FragmentManager manager) {
        if (manager != null) show(manager, "circleDialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (builder == null) return dialog; // re-created by the system without its builder: closed in onStart
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(12));
        root.setBackground(background);
        if (builder.title.text != null) {
            TextView title = text(context, builder.title.text, builder.title.textSize, builder.title.textColor);
            title.setTypeface(null, builder.title.styleText);
            if (builder.title.backgroundColor != 0) title.setBackgroundColor(builder.title.backgroundColor);
            root.addView(title);
        }
        if (builder.bodyLayout != 0) {
            View body = LayoutInflater.from(context).inflate(builder.bodyLayout, root, false);
            root.addView(body);
            if (builder.bodyListener != null) builder.bodyListener.onCreateBodyView(body);
        } else if (builder.text.text != null) {
            root.addView(text(context, builder.text.text, builder.text.textSize, builder.text.textColor));
        }
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            if (builder.labels[i] == null) continue;
            ButtonParams params = builder.buttons[i];
            TextView button = text(context, builder.labels[i], params.textSize, params.textColor);
            if (params.backgroundColor != 0) button.setBackgroundColor(params.backgroundColor);
            View.OnClickListener click = builder.clicks[i];
            button.setOnClickListener(v -> {
                if (click != null) click.onClick(v);
                dismissAllowingStateLoss();
            });
            row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(row);
        dialog.setContentView(root);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (builder == null) {
            dismissAllowingStateLoss();
            return;
        }
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            int width = (int) (getResources().getDisplayMetrics().widthPixels * builder.width);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView text(Context context, String value, int sizeSp, int color) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        int pad = dp(14);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private int dp(int value) {
        return (int) (value * requireContext().getResources().getDisplayMetrics().density);
    }
}
