/*
 * Gives subclasses helpers that turn the status bar or navigation bar white with dark icons; each
 * helper ORs one light flag into the decor view's current system UI flags, so the calls combine.
 */
package com.peldevia.sundrying;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class BaseActivity extends Activity {
    protected Activity self = this;

    /**
     * 白色状态栏，深色图标
     */
    protected void setWhiteStatBarHeight() {
        getWindow().setStatusBarColor(Color.WHITE);
        addSystemUiFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 底部导航栏与页面一致
     */
    protected void setBottomBar() {
        getWindow().setNavigationBarColor(Color.WHITE);
        addSystemUiFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
    }

    private void addSystemUiFlag(int flag) {
        View decor = getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | flag);
    }
}
