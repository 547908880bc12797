/*
 * Test screen for sharing. Each of its two buttons starts a share through a new ShareHelper. As a
 * UMShareListener it shows a toast naming the platform on success, failure or cancel, while
 * onStart does nothing. Activity results are handed on to UMShareAPI.
 */
package cn.galtalix.car.android.easygo.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.cydania.cydania.R;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class TestActivity extends AppCompatActivity implements UMShareListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }

    public void onClickListener(View view) {
        // Both test ids run the same flow with a fresh ShareHelper; any other view id is ignored.
        switch (view.getId()) {
            case R.id.test_0:
                ShareHelper shareHelper0 = new ShareHelper(this);
                shareHelper0.share();
                break;
            case R.id.test_1:
                ShareHelper shareHelper1 = new ShareHelper(this);
                shareHelper1.share();
                break;
        }
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        Log.d("plat","platform"+platform);
        Toast.makeText(this,platform + " 分享成功啦",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        Toast.makeText(this,platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        // The throwable is logged only when present; the failure toast is shown either way.
        if(t!=null){
            Log.d("throw","throw:"+t.getMessage());
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Toast.makeText(this,platform + " 分享取消了", Toast.LENGTH_SHORT).show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed on to UMShareAPI after the framework's own handling.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
