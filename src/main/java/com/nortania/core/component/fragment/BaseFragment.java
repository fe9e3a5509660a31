/*
 * Loading is shown in two ways, a FloatDialog and a CommonLoadingDialog, each created lazily,
 * shown only while isSafeState holds and dismissed when the view is destroyed. The immersion bar
 * is off by default; a subclass that turns immersionBarEnabled on gets it on view creation and
 * each time the fragment is shown again. inShowState asks whether the fragment is visible and
 * resumed, while isSafeState asks whether it is attached to a living activity.
 */
package com.nortania.core.component.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.nortania.core.component.activity.FloatDialog;
import com.nortania.core.component.intentparam.BindIntentParamKt;
import com.nortania.core.device.KeyboardUtil;
import com.nortania.core.view.dialog.CommonLoadingDialog;

/**
 * Fragment inflated from {@link #getLayoutId()}; {@link #initAfterCreate} runs once its view
 * exists. @BindIntentParam fields are filled from the arguments, or else the host's intent.
 */
public abstract class BaseFragment extends Fragment {
    private FloatDialog floatLoadingDialog;
    private CommonLoadingDialog loadingDialog;

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initAfterCreate(@NonNull View contentView, @Nullable Bundle savedInstanceState);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle extras = getArguments();
        // The arguments win: the host's intent is used only when there are no arguments at all, so
        // arguments that lack a key do not fall back to the intent.
        if (extras == null && getActivity() != null && getActivity().getIntent() != null) {
            extras = getActivity().getIntent().getExtras();
        }
        // Bound before super.onCreate, so the fields are filled before the rest of creation runs.
        BindIntentParamKt.bindIntentParams(this, extras);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (immersionBarEnabled()) {
            initImmersionBar();
        }
        // The status bar is set before the subclass's initAfterCreate runs.
        initAfterCreate(view, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Applied again each time the fragment is shown; skipped while it has no view.
        if (!hidden && immersionBarEnabled() && getView() != null) {
            initImmersionBar();
        }
    }

    @Override
    public void onDestroyView() {
        // Both dialogs are closed with the view, so they do not outlive it.
        dismissLoadingFloatDialog();
        dismissLoading();
        super.onDestroyView();
    }

    public boolean immersionBarEnabled() {
        return false;
    }

    public void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    /**
     * Hook for a page that offers to load again after a failure.
     */
    public void onRetryRequested() {
    }

    /**
     * Called by the host when back is pressed while this page is shown.
     */
    public void onBackPressed() {
    }

    public boolean inShowState() {
        // A hidden fragment in a resumed activity counts as not shown.
        return isAdded() && !isHidden() && isResumed();
    }

    public boolean unVisible() {
        return !inShowState();
    }

    public boolean isSafeState() {
        FragmentActivity activity = getActivity();
        // Checks the host as well, so a fragment in a finishing activity fails.
        return isAdded() && !isDetached() && activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public boolean isUnSafeState() {
        return !isSafeState();
    }

    public void hideKeyboard(@Nullable View view) {
        KeyboardUtil.hideKeyBoard(view);
    }

    public boolean isViewUncreated() {
        return getView() == null;
    }

    public void showLoadingFloatDialog() {
        if (isUnSafeState()) {
            return;
        }
        if (floatLoadingDialog == null) {
            // requireContext cannot throw here, since the check above needs isAdded.
            floatLoadingDialog = new FloatDialog(requireContext());
        }
        if (!floatLoadingDialog.isShowing()) {
            floatLoadingDialog.show();
        }
    }

    public void dismissLoadingFloatDialog() {
        if (floatLoadingDialog != null && floatLoadingDialog.isShowing()) {
            floatLoadingDialog.dismiss();
        }
    }

    public void showLoading() {
        if (isUnSafeState()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new CommonLoadingDialog(requireContext());
        }
        if (!loadingDialog.isShowing()) {
            // A call while the dialog is open does nothing.
            loadingDialog.showDefault();
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
