/*
 * isSafeState gates the loading dialog, the state layer and the debug popup, so none is shown on a
 * finishing or destroyed activity. The onStop flag is separate: it is true between onStop and the
 * next onStart. The state layer is created lazily and added once to android.R.id.content, then
 * reused: each show replaces its single child, and dismissBaseActLoading empties and hides it.
 * onDestroy dismisses the float dialog and the debug popup before super.
 */
package com.nortania.core.component.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.nortania.core.R;
import com.nortania.core.component.intentparam.BindIntentParamKt;
import com.nortania.core.debug.DebugToolsPop;
import com.nortania.core.debug.codedetect.CodeDetector;
import com.nortania.core.global.BuildInfoState;

/**
 * Base of every screen: binds @BindIntentParam fields from the intent, tracks whether the screen
 * may still be touched, and shows the float loading dialog and the loading / error / empty state
 * layer over the content. Debug builds also show the floating debug icon and let a three-finger touch
 * name the screen's parts (CodeDetector).
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * False before the first onStart.
     */
    private boolean onStop;
    private FloatDialog floatLoadingDialog;
    private FrameLayout stateLayer;
    private DebugToolsPop debugToolsPop;
    private final CodeDetector codeDetector = new CodeDetector();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Bound before super.onCreate, so the annotated fields already hold their extras when the
        // rest of creation runs.
        BindIntentParamKt.bindIntentParams(this, getIntent() == null ? null : getIntent().getExtras());
        super.onCreate(savedInstanceState);
        codeDetector.bindAct(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (BuildInfoState.isDebug()) {
            // Posted: the popup needs the window, which is added after onResume.
            getWindow().getDecorView().post(this::showDebugTools);
        }
    }

    private void showDebugTools() {
        if (isUnSafeState()) {
            return;
        }
        // Created once and reused; on later resumes an open popup is only moved.
        if (debugToolsPop == null) {
            debugToolsPop = new DebugToolsPop(this);
        }
        if (debugToolsPop.isShowing()) {
            debugToolsPop.updateLocation();
        } else {
            debugToolsPop.showTargetLocation(getWindow().getDecorView());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // In debug builds a touch that the code detector consumes never reaches the views.
        if (BuildInfoState.isDebug() && codeDetector.handleActDispatchTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onStart() {
        super.onStart();
        onStop = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        onStop = true;
    }

    @Override
    protected void onDestroy() {
        // Both windows are dismissed here, so they do not outlive the activity.
        dismissFloatLoadingDialog();
        if (debugToolsPop != null) {
            debugToolsPop.dismiss();
        }
        super.onDestroy();
    }

    public boolean isOnStop() {
        return onStop;
    }

    /**
     * A stopped but living activity still passes.
     */
    public boolean isSafeState() {
        return !isFinishing() && !isDestroyed();
    }

    public boolean isUnSafeState() {
        return !isSafeState();
    }

    public void showFloatLoadingDialog() {
        if (isUnSafeState()) {
            return;
        }
        if (floatLoadingDialog == null) {
            floatLoadingDialog = new FloatDialog(this);
        }
        // A call while the dialog is open does nothing, so repeated calls show one dialog.
        if (!floatLoadingDialog.isShowing()) {
            floatLoadingDialog.show();
        }
    }

    public void dismissFloatLoadingDialog() {
        if (floatLoadingDialog != null && floatLoadingDialog.isShowing()) {
            floatLoadingDialog.dismiss();
        }
    }

    public void showBaseActLoading() {
        showStateLayer(new ProgressBar(this));
    }

    public void dismissBaseActLoading() {
        if (stateLayer != null) {
            // The layer stays attached, only emptied and hidden, so the next show reuses it.
            stateLayer.removeAllViews();
            stateLayer.setVisibility(View.GONE);
        }
    }

    public void showBaseActError() {
        // Posted on the content view, so the error appears after work already queued on the main
        // thread; showBaseImmediateActError shows it at once.
        View content = findViewById(android.R.id.content);
        content.post(this::showBaseImmediateActError);
    }

    public void showBaseImmediateActError() {
        showStateLayer(stateText(getString(R.string.common_net_error_msg)));
    }

    public void showBaseActEmpty(@Nullable String msg) {
        // Only null falls back to common_empty_msg; an empty string is shown as it is.
        showStateLayer(stateText(msg == null ? getString(R.string.common_empty_msg) : msg));
    }

    private TextView stateText(String msg) {
        TextView text = new TextView(this);
        text.setText(msg);
        text.setGravity(Gravity.CENTER);
        return text;
    }

    private void showStateLayer(View state) {
        if (isUnSafeState()) {
            return;
        }
        if (stateLayer == null) {
            stateLayer = new FrameLayout(this);
            // Clickable, so touches on the layer do not reach the content below.
            stateLayer.setClickable(true);
            // Opaque white, so the content underneath is hidden.
            stateLayer.setBackgroundColor(0xFFFFFFFF);
            ((ViewGroup) findViewById(android.R.id.content)).addView(stateLayer,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        stateLayer.removeAllViews();
        stateLayer.addView(state, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        stateLayer.setVisibility(View.VISIBLE);
        // Keeps the layer above views added to the content after it was created.
        stateLayer.bringToFront();
    }
}
