/*
 * Shows one picture in a zoomable PhotoView, loaded from the PICURL extra with a loading
 * placeholder. The back icon calls onBack, and onDestroy releases the image through BitmapUtils2
 * before the base class tears down.
 */
package cn.galtalix.car.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.galtalix.car.android.utils.BitmapUtils2;
import cn.galtalix.car.android.utils.ImageLoader;

import com.bm.library.PhotoView;
import com.cydania.cydania.R;

/**
 * 显示大图
 */
public class DisplayBigImageActivity extends BaseActivity {
	private PhotoView photoView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_diaplay_big_image);
		String pircUrl = getIntent().getStringExtra("PICURL");
		photoView = (PhotoView) findViewById(R.id.imgBigPic);
		// Turns on the PhotoView's zoom handling, which is off until enable is called.
		photoView.enable();
		ImageLoader.displayImage(this, pircUrl, R.mipmap.ic_photo_loading, photoView);
		((ImageView) findViewById(R.id.imgBack)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DisplayBigImageActivity.this.onBack();
			}
		});
	}

	@Override
	protected void onDestroy() {
		if(photoView != null){
			BitmapUtils2.releaseImageView(photoView);
		}
		super.onDestroy();
	}
}
