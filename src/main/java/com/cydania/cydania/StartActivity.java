/*
 * Launch screen that decides between the agreement dialog and the normal start. A preference flag,
 * which defaults to true, is the switch. While it is true, the dialog is shown, and agreeing
 * stores false before continuing. Once it is false, the Bugly and Umeng initializers on App are
 * called, and GuideVideoActivity opens after 500 ms. Declining the agreement finishes all
 * activities and kills the process. The dialog's two link callbacks open H5 pages in
 * ThemeH5Activity.
 */
package com.cydania.cydania;

import android.arch.lifecycle.ViewModel;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.cydania.cydania.base.App;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.ui.ThemeH5Activity;
import com.cydania.cydania.ui.dialog.UserAgreementDialog;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.Constant;
import com.cydania.cydania.utils.SharedPreferencesUtils;

public class StartActivity extends BaseActivity implements UserAgreementDialog.onUserAgreementClick {

    /**
     * Static, so it is not tied to one activity instance; onDestroy removes every pending callback
     * on it so the delayed jump cannot run after destruction.
     */
    private static Handler mHandler = new Handler();

    private UserAgreementDialog mUserAgreementDialog;

    @Override
    protected String reuseToolbarTitle() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // When the intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, an existing task was only
        // brought forward, so this instance finishes instead of repeating the startup flow.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            this.finish();
        } else {
            // The default of true means a first launch with nothing stored shows the agreement
            // dialog.
            boolean isShowUserAgreement = (boolean) SharedPreferencesUtils.getParam(Constant.isShowUserAgreement, true);
            if (isShowUserAgreement) {
                // The null check keeps a second dialog from being stacked if this runs while one
                // is still held.
                if (mUserAgreementDialog == null) {
                    mUserAgreementDialog = new UserAgreementDialog();
                    mUserAgreementDialog.setOnUserAgreementClick(this);
                    mUserAgreementDialog.show(getFragmentManager(), UserAgreementDialog.class.getSimpleName());
                }
            } else {
                jumpGuideVideoActivity();
            }
        }
    }

    /**
     * 跳转到 GuideVideoActivity
     */
    private void jumpGuideVideoActivity() {
        // SDK initialization happens only on this path, which is reached after agreement, either
        // stored earlier or just given.
        App.getApplication().initBugly();
        App.getApplication().initUmengSDK();

        // The jump is delayed 500 ms, and finish() removes the start screen so Back does not
        // return to it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(StartActivity.this, GuideVideoActivity.class));
                finish();
            }
        }, 500);
    }


    @Override
    protected int getLayoutID() {
        // Window feature and fullscreen flags are set here as a side effect of supplying the
        // layout id.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_start;
    }

    @Override
    protected ViewModel initViewModel() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        if (mUserAgreementDialog != null) {
            if (mUserAgreementDialog.isAdded()) {
                mUserAgreementDialog.dismiss();
            }
            mUserAgreementDialog = null;
        }
    }

    @Override
    public void onAgreeClick() {
        if (mUserAgreementDialog != null) {
            if (mUserAgreementDialog.isAdded()) {
                mUserAgreementDialog.dismiss();
            }
            mUserAgreementDialog = null;
        }
        // Storing false before jumping makes later launches skip the dialog and go straight to the
        // guide.
        SharedPreferencesUtils.setParam(this, Constant.isShowUserAgreement, false);
        jumpGuideVideoActivity();
    }

    @Override
    public void onUnAgreeClick() {
        // Declining tears everything down: all activities finish, the process is killed, and
        // System.exit follows as a second exit path.
        App.finishAllActivity();
        App.getApplication().onTerminate();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    public void onUserAgreementClick() {
        Intent intent = new Intent(this, ThemeH5Activity.class);
        intent.putExtra("H5_TITLE","用户协议");
        // The page address is Common.url followed by a fixed H5 path; the title travels in
        // H5_TITLE.
        intent.putExtra("H5_URL", Common.url + "H5View/jb/pages/serviceAgreement.html");
        startActivity(intent);
    }

    @Override
    public void onPrivacyPolicyClick() {
        Intent intent = new Intent(this, ThemeH5Activity.class);
        intent.putExtra("H5_TITLE","隐私政策");
        intent.putExtra("H5_URL", Common.url + "H5View/jb/pages/yszc.html");
        startActivity(intent);
    }
}
