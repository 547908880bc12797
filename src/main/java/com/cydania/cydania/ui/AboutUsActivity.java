/*
 * Shows the app's version and the brand's contact details, opens the user agreement and privacy
 * policy as in-app web pages, and reports the page to Umeng analytics. onCreate must set the
 * layout before binding views, then fills the texts according to Common.appType. Each policy row
 * starts ThemeH5Activity with a title and URL extra. onResume and onPause bracket the page view
 * for analytics.
 */
package com.cydania.cydania.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.utils.Common;
import com.umeng.analytics.MobclickAgent;

public class AboutUsActivity extends Activity {

    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.tv_official_accounts)
    TextView tvOfficialAccounts;
    @Bind(R.id.tv_phone_number)
    TextView tvPhoneNumber;
    @Bind(R.id.tv_email)
    TextView tvEmail;
    @Bind(R.id.tv_website)
    TextView tvWebSite;
    @Bind(R.id.rl_useragreement)
    RelativeLayout rl_useragreement;
    @Bind(R.id.rl_privacypolicy)
    RelativeLayout rl_privacypolicy;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Binding must follow setContentView, because the required views are looked up in that
        // layout and binding fails if they are not there.
        ButterKnife.bind(this);
        // For a versionName of "1.2.0" this shows "V1.2.0". If getVersionName returns null, the
        // text becomes "Vnull".
        tvVersion.setText(String.format("V%s", getVersionName()));

        // Only JIABEI and TONGLIDA are handled. Any other value leaves the texts the layout
        // defines.
        switch (Common.appType) {
            case JIABEI:

                tvOfficialAccounts.setText("示例出行");
                tvPhoneNumber.setText(getString(R.string.tele_phone));
                tvEmail.setText(getString(R.string.web_urls));
                tvWebSite.setText(getString(R.string.urls2));
                break;
            case TONGLIDA:
                tvOfficialAccounts.setText("微信公众号：示例租车");
                tvPhoneNumber.setText(getString(R.string.tele_phone_2));
                // GONE removes the email and website rows from the layout entirely, not just their
                // text.
                tvEmail.setVisibility(View.GONE);
                tvWebSite.setVisibility(View.GONE);

                break;
        }

        //【用户协议】
        rl_useragreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AboutUsActivity.this, ThemeH5Activity.class);
                intent.putExtra("H5_TITLE", "用户协议");
                // The page path is appended directly to Common.url with no separator added, so
                // Common.url must end where the path can follow. Both brands open the same pages.
                intent.putExtra("H5_URL", Common.url + "H5View/jb/pages/serviceAgreement.html");
                startActivity(intent);
            }
        });

        //【隐私政策】
        rl_privacypolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AboutUsActivity.this, ThemeH5Activity.class);
                intent.putExtra("H5_TITLE", "隐私政策");
                intent.putExtra("H5_URL", Common.url + "H5View/jb/pages/yszc.html");
                startActivity(intent);
            }
        });
    }

    /**
     * 获取App当前版本
     */
    private String getVersionName() {
        // Stays null when the package lookup throws, and the caller gets that null.
        String version = null;
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause, so the two calls pair
        // up in analytics.
        MobclickAgent.onPageStart("关于我们");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("关于我们");
        MobclickAgent.onPause(this);
    }

    //返回
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // Closes this screen and returns to the previous one in the back stack.
        finish();
    }

}
