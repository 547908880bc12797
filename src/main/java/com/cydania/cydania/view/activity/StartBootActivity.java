/*
 * Shows a full-screen launch view with no title bar, then after one second routes the user onward.
 * The delayed message reads the first-use flag from shared preferences, which defaults to true. If
 * the flag is false it opens MainActivity, otherwise SplashActicity, and both paths finish this
 * screen. onDestroy removes pending messages, so a screen closed within that second starts
 * nothing.
 */
package com.cydania.cydania.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.cydania.cydania.R;
import com.cydania.cydania.utils.Constant;
import com.cydania.cydania.utils.SharedPreferencesUtils;
import com.cydania.cydania.view.base.BaseNobackActivity;

public class StartBootActivity extends BaseNobackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content view is added, so both window settings
        // come before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

    }


    @Override
    public int bindLayout() {
        return R.layout.activity_start_boot;
    }

    @Override
    public void initData() {
        handler.sendEmptyMessageDelayed(0,1000);

    }

    @Bind(R.id.staboot)
    RelativeLayout staboot;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // With no stored value, the default of true sends a fresh install to SplashActicity.
            Boolean bFirst = (Boolean) SharedPreferencesUtils.getParam(StartBootActivity.this, Constant.isFirstUse, true);
            if (!bFirst){
                startActivity(new Intent(StartBootActivity.this,MainActivity.class));
                finish();
            }else {
                startMyActivity(SplashActicity.class);
                finish();
            }

            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);

    }

}
