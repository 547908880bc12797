/*
 * Non-cancelable loading dialog using the progress_dialog style that shows a looping GIF and a
 * prompt line from the dialog_custom layout. The prompt TextView exists only after onCreate has
 * run, which happens on the first show(). Set or read the prompt after showing: before that the
 * lookup finds no view. setProgressTitle then swallows the exception, while getProgressTitle has
 * no catch.
 */
package com.cydania.cydania.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydania.cydania.R;

public class CustomProgressDialog extends Dialog {

    private Context mContext;
    private String mTitle ;

    public CustomProgressDialog(Context context, String title) {
        super(context, R.style.progress_dialog);
        mContext = context;
        mTitle = title ;
    }

    public CustomProgressDialog(Context context) {
        super(context, R.style.progress_dialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化界面控件
        setContentView(R.layout.dialog_custom);
        ImageView imageView = (ImageView) findViewById(R.id.img_pic);
        ImageLoadUtils.loadGif(mContext, R.mipmap.loading2, imageView);
        // With cancelable false, neither back nor an outside touch closes it; the caller must call
        // dismiss.
        setCancelable(false);
    }

    //进度框内容
    public void setProgressTitle(String error) {

        try {
            // The view is looked up on every call instead of being cached, so this works on any
            // shown instance whichever constructor built it.
            TextView textView = (TextView) findViewById(R.id.txt_prompt);

            textView.setText(error);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public String getProgressTitle() {
        TextView textView = (TextView) findViewById(R.id.txt_prompt);
       return textView.getText().toString();
    }
}
