/*
 * Shows a trip-evaluation form with three star ratings, a free-text note and a car image, and
 * submits it through a view model. initViewModel subscribes handEvaluate to the evaluation result,
 * and initData reads the order id and image URL from the launching intent. A submit tap rounds
 * each rating to a whole number and sends it with the trimmed note while a progress dialog is
 * shown. When a result arrives the dialog is hidden and the screen closes with RESULT_OK, which is
 * also the result for close and back.
 */
package com.cydania.cydania.ui;

import android.arch.lifecycle.ViewModel;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cydania.cydania.R;
import com.cydania.cydania.base.BaseActivity;
import com.cydania.cydania.model.RemoteData;
import com.cydania.cydania.ui.customView.CustomRatingView;
import com.cydania.cydania.viewmodel.CarEvaluateViewModel;
import com.cydania.cydania.viewmodel.base.LViewModelProviders;
import com.example.xlhratingbar_lib.XLHRatingBar;

public class CarEvaluateActivity extends BaseActivity {

    @Bind(R.id.iv_common_title_left)
    ImageView ivCommonTitleLeft;
    @Bind(R.id.tv_common_title_center)
    TextView tvCommonTitleCenter;
    @Bind(R.id.tv_common_title_right)
    TextView tvCommonTitleRight;
    @Bind(R.id.iv_common_title_right)
    ImageView ivCommonTitleRight;
    @Bind(R.id.iv_commmon_title_right2)
    ImageView ivCommmonTitleRight2;
    @Bind(R.id.common_collapsing_toolbar)
    CollapsingToolbarLayout commonCollapsingToolbar;
    @Bind(R.id.common_appbar)
    AppBarLayout commonAppbar;
    @Bind(R.id.rating_car_experience)
    XLHRatingBar ratingCarExperience;
    @Bind(R.id.rating_car_condition)
    XLHRatingBar ratingCarCondition;
    @Bind(R.id.rating_car_health)
    XLHRatingBar ratingCarHealth;
    @Bind(R.id.et_desc)
    EditText etDesc;
    @Bind(R.id.iv_car)
    ImageView ivCar;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_car_evaluat;
    }

    @Override
    protected ViewModel initViewModel() {
        carEvaluateViewModel = LViewModelProviders.of(this, CarEvaluateViewModel.class);
        // The observer is tied to this activity's lifecycle, and handEvaluate ignores the data's
        // contents, so any value emitted closes the screen.
        carEvaluateViewModel.getEvaluationLiveData().observe(this, data -> handEvaluate(data));
        return carEvaluateViewModel;
    }

    private void handEvaluate(RemoteData remoteData) {
        // Hides the dialog opened by the submit tap before the screen finishes.
        hideProgressDialog();
        setResult(RESULT_OK);
        finish();
    }

    private String orderId;
    private String carImg;
    private CarEvaluateViewModel carEvaluateViewModel;


    @Override
    protected void initData(Bundle savedInstanceState) {
        // getStringExtra returns null when the launcher left an extra out; orderId is sent
        // unchanged on submit.
        orderId = getIntent().getStringExtra("orderId");
        carImg = getIntent().getStringExtra("carImg");
        // Each bar gets its own CustomRatingView instance rather than sharing one.
        ratingCarCondition.setRatingView(new CustomRatingView());
        ratingCarExperience.setRatingView(new CustomRatingView());
        ratingCarHealth.setRatingView(new CustomRatingView());
        ivCommonTitleLeft.setImageResource(R.mipmap.icon_theme_close);
        // The default car image is shown while loading and again if the load fails.
        Glide.with(this).load(carImg).error(R.mipmap.car_default).placeholder(R.mipmap.car_default).into(ivCar);
    }

    @Override
    protected String reuseToolbarTitle() {
        return "用车评价";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding looks views up in the content view, so it comes after super.onCreate.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_common_title_left, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_title_left:
                // Closing without submitting also reports RESULT_OK, so the caller gets the same
                // result whether or not an evaluation was sent.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_submit:
                // Ratings are floats and are rounded half up, e.g. 3.5 becomes 4 and 2.4 becomes
                // 2.
                int condition = Math.round(ratingCarCondition.getRating());
                int hygiene = Math.round(ratingCarHealth.getRating());
                int experience = Math.round(ratingCarExperience.getRating());
                String leaveWord = etDesc.getText().toString().trim();
                showProgressDialog(false);
                // Argument order is experience, condition, hygiene, unlike the read order above;
                // each int becomes a string, e.g. 4 becomes "4".
                carEvaluateViewModel.commitOrderEvaluation(orderId, experience + "", condition + "", hygiene + "", leaveWord);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Back behaves exactly like the close icon.
        setResult(RESULT_OK);
        finish();
    }
}
