// Stand-in for JVerification (cn.jiguang.verifysdk, one-key sign-in by phone number): the look of the sign-in page. This
// build never shows that page, so the builder accepts each setting and keeps none.
package cn.jiguang.verifysdk.api;

import android.view.View;
import android.widget.Toast;

public class JVerifyUIConfig {
    public static class Builder {
        /**
         * Returns a new config that holds none of the settings made on the builder, whereas
         * JVerification's builder builds the config from them.
         */
        public JVerifyUIConfig build() { return new JVerifyUIConfig(); }

        /**
         * The callback is never called here; in JVerification the view shows on the sign-in page
         * and the callback runs when it is tapped.
         */
        public Builder addCustomView(View view, boolean finishOnClick, JVerifyUIClickCallback callback) { return this; }

        public Builder addNavControlView(View view, JVerifyUIClickCallback callback) { return this; }

        public Builder enableHintToast(boolean enable, Toast toast) { return this; }

        public Builder setDialogTheme(int width, int height, int offsetX, int offsetY, boolean bottom) { return this; }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) { return this; }

        public Builder setAppPrivacyOne(String name, String url) { return this; }

        public Builder setAppPrivacyTwo(String name, String url) { return this; }

        public Builder setPrivacyText(String before, String after) { return this; }

        public Builder setCheckedImgPath(String value) { return this; }

        public Builder setUncheckedImgPath(String value) { return this; }

        public Builder setLogBtnImgPath(String value) { return this; }

        public Builder setLogBtnText(String value) { return this; }

        public Builder setLogoImgPath(String value) { return this; }

        public Builder setNavReturnImgPath(String value) { return this; }

        public Builder setLogBtnHeight(int value) { return this; }

        public Builder setLogBtnOffsetY(int value) { return this; }

        public Builder setLogBtnTextColor(int value) { return this; }

        public Builder setLogBtnTextSize(int value) { return this; }

        public Builder setLogBtnWidth(int value) { return this; }

        public Builder setLogoHeight(int value) { return this; }

        public Builder setLogoOffsetY(int value) { return this; }

        public Builder setLogoWidth(int value) { return this; }

        public Builder setNavReturnBtnOffsetX(int value) { return this; }

        public Builder setNumFieldOffsetY(int value) { return this; }

        public Builder setNumberColor(int value) { return this; }

        public Builder setNumberSize(int value) { return this; }

        public Builder setPrivacyCheckboxSize(int value) { return this; }

        public Builder setPrivacyOffsetX(int value) { return this; }

        public Builder setPrivacyOffsetY(int value) { return this; }

        public Builder setPrivacyTextSize(int value) { return this; }

        public Builder setPrivacyTextWidth(int value) { return this; }

        public Builder setSloganOffsetY(int value) { return this; }

        public Builder setSloganTextColor(int value) { return this; }

        public Builder setSloganTextSize(int value) { return this; }

        public Builder setLogoHidden(boolean value) { return this; }

        public Builder setNavTransparent(boolean value) { return this; }

        public Builder setPrivacyCheckboxHidden(boolean value) { return this; }

        public Builder setPrivacyCheckboxInCenter(boolean value) { return this; }

        public Builder setPrivacyState(boolean value) { return this; }

        public Builder setPrivacyTextCenterGravity(boolean value) { return this; }

        public Builder setPrivacyWithBookTitleMark(boolean value) { return this; }

        public Builder setStatusBarHidden(boolean value) { return this; }
    }
}
