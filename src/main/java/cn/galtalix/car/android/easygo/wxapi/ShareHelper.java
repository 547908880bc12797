/*
 * Shares a web page to WeChat through the Umeng ShareAction. Callers fill in the title,
 * description, link and thumbnail through the setters, then call share(). share() reads those
 * fields once to build the request, so setting them after share() has no effect on that share.
 * Results go to the hosting Activity when it implements UMShareListener. Otherwise they go to a
 * listener that shows a short toast.
 */
package cn.galtalix.car.android.easygo.wxapi;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import cn.galtalix.car.android.utils.AppConfig;

import com.cydania.cydania.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享网页到微信（友盟分享）。没有设置地址时分享配置里的分享页（ShareURL）；
 * 页面自己实现 UMShareListener 时由它接收结果，否则以提示显示结果
 */
public class ShareHelper {

    private final Activity mActivity;
    private String mTitle;
    private String mContent;
    private String mUrl;
    private int mIcon;

    public ShareHelper(Activity activity) {
        mActivity = activity;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setIcon(int icon) {
        mIcon = icon;
    }

    public void share() {
        // An empty or null mUrl falls back to the "ShareURL" config value. AppConfig.get returns
        // "" when that key is missing, so the link may still be empty.
        String url = TextUtils.isEmpty(mUrl) ? (String) AppConfig.get(mActivity, "ShareURL") : mUrl;
        ShareAction action = new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN);
        // With no link, no web media is attached and the share goes out with only the platform
        // set.
        if (!TextUtils.isEmpty(url)) {
            UMWeb web = new UMWeb(url);
            // A missing title falls back to the app name.
            web.setTitle(TextUtils.isEmpty(mTitle) ? mActivity.getString(R.string.app_name) : mTitle);
            web.setDescription(mContent);
            // Zero means no icon resource was set, so no thumbnail is attached.
            if (mIcon != 0) {
                web.setThumb(new UMImage(mActivity, mIcon));
            }
            action.withMedia(web);
        }
        action.setCallback(mActivity instanceof UMShareListener ? (UMShareListener) mActivity : mToastListener).share();
    }

    private final UMShareListener mToastListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(mActivity, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mActivity, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mActivity, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };
}
