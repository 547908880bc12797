/*
 * A feedback form. It takes a text description with a 120-character counter, a choice from a grid
 * adapter, and up to PhotoAdapter.MAX photos, then submits them through SubmitEngine. onCreateView
 * binds the views, and onViewCreated then wires the adapters, so that setup needs the bound
 * fields. Picked or previewed photos come back through onActivityResult, which refills
 * selectedPhotos and refreshes the grid. While a submission runs, a progress dialog is shown. On
 * success the host activity is finished after two seconds; on failure the error is shown as a
 * toast.
 */
package com.cydania.cydania.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.model.adpater.CustomerSugAdapter;
import com.cydania.cydania.model.adpater.PhotoAdapter;
import com.cydania.cydania.model.adpater.RecyclerItemClickListener;
import com.cydania.cydania.utils.CustomProgressDialog;
import com.cydania.cydania.utils.DialogUtil;
import com.cydania.cydania.utils.MyGridView;
import com.cydania.cydania.utils.SubmitEngine;
import com.cydania.cydania.utils.TextInputTiuls;
import com.cydania.cydania.utils.TextWatcherUtils;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

public class CustomeSugessFragment extends Fragment {
    @Bind(R.id.custom_image_number)
    TextView customImageNumber;
    @Bind(R.id.custom_gridview_money)
    MyGridView customGridviewMoney;
    @Bind(R.id.et_input_mioashu)
    EditText etInputMioashu;
    @Bind(R.id.tv_input_mioashu_count)
    TextView tvInputMioashuCount;
    @Bind(R.id.new_work_order_four_recycler_view)
    RecyclerView newWorkOrderFourRecyclerView;

    private PhotoAdapter photoAdapter;
    /**
     * Filled in place and never reassigned, so the same list object goes to PhotoAdapter, the
     * picker and SubmitEngine.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    CustomerSugAdapter customerCarAdapter;
    CustomProgressDialog mPregress;
    /**
     * orderCode and proType stay at these starting values and are passed as they are to
     * SubmitFeedBack.
     */
    String orderCode = "";
    String proType = "0";
    /**
     * Overwritten with the grid adapter's chosen value each time a valid submission starts.
     */
    String feedType = "1";

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        intData();
    }

    private void intData() {
        // Hooks the description field to the counter label with a limit of 120.
        TextWatcherUtils.customerCarMessage(getActivity(), etInputMioashu, tvInputMioashuCount, 120);
        customerCarAdapter = new CustomerSugAdapter(getActivity(), customGridviewMoney);
        photoAdapter = new PhotoAdapter(getActivity(), selectedPhotos);
        customGridviewMoney.setAdapter(customerCarAdapter);
        // Photos are laid out four per row.
        newWorkOrderFourRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        newWorkOrderFourRecyclerView.setAdapter(photoAdapter);
        newWorkOrderFourRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),
                new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // 类型1为添加照片的条目
                        if (photoAdapter.getItemViewType(position) == 1) {
                            // View type 1 is the add-photo item: it opens the picker with the
                            // current selection preselected, up to PhotoAdapter.MAX photos.
                            PhotoPicker.builder()
                                    .setPhotoCount(PhotoAdapter.MAX)
                                    .setShowCamera(true)
                                    .setPreviewEnabled(false)
                                    .setSelected(selectedPhotos)
                                    .start(getActivity(),CustomeSugessFragment.this);
                        } else {
                            // Any other item opens a preview of the selection, starting at the
                            // tapped position.
                            PhotoPreview.builder()
                                    .setPhotos(selectedPhotos)
                                    .setCurrentItem(position)
                                    .start(getActivity(),CustomeSugessFragment.this);
                        }
                    }
                }));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_customersuge_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    //关闭Fragment时解绑ButterKnife
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @OnClick(R.id.login_order_changer_bt)
    public void onClick() {
        // Validates the description and the chosen value, passed as a string, before anything is
        // sent; if the check fails, nothing happens.
        if (TextInputTiuls.custometSugCheck(getActivity(), etInputMioashu,customerCarAdapter.getChooseMoey()+"")) {
            feedType = customerCarAdapter.getChooseMoey() + "";
            // The dialog is created before the request, so both callbacks can dismiss it.
            mPregress = new CustomProgressDialog(getActivity(), "\u8bf7\u7a0d\u7b49");
            mPregress.show();
            SubmitEngine submitEngine = new SubmitEngine(getActivity(), 1);
            SubmitEngine.SubmitCallBack submitCallBack = new SubmitEngine.SubmitCallBack() {
                @Override
                public void OnSubmitSuccess() {
                    editSuccess();
                }

                @Override
                public void OnSubmitFailed(String err) {
                    // Dismisses only if still showing, which avoids dismissing twice.
                    if (mPregress.isShowing()) {
                        mPregress.dismiss();
                    }
                    new DialogUtil().showToastNormal(getActivity(), err);
                }
            };
            submitEngine.setSubmitCallBackLinstener(submitCallBack);
            // Sends the description text and the current photo list together with the fixed order
            // code and type fields.
            submitEngine.SubmitFeedBack(orderCode, "", feedType, proType,etInputMioashu.getText().toString(), selectedPhotos);
        }
    }

    //提交成功
    private void editSuccess() {
        // editSuccess runs only from the success callback, after onClick has created mPregress.
        if (mPregress.isShowing()) {
            mPregress.dismiss();
        }
        new DialogUtil().showToastNormal(getActivity(), getString(R.string.advice_feedback_success));
        // The delay leaves the success toast visible for 2000 ms; the null check covers a fragment
        // that is detached before the runnable runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
               Activity activity = getActivity();
               if (activity != null) {
                   activity.finish();
               }
            }
        }, 2000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // The picker and the preview both return the full new selection under
            // KEY_SELECTED_PHOTOS, so one branch handles both.
            if (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) {
                List<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                    // The label shows the returned count out of 4, e.g. 3 photos gives (3/4).
                    customImageNumber.setText("\u2014 \u63d0\u4f9b\u76f8\u5173\u95ee\u9898\u7684\u7167\u7247(" + photos.size() + "/4" + ") \u2014");
                }
                // The old selection is cleared even when data is null, so a result without data
                // leaves the list empty.
                selectedPhotos.clear();

                if (photos != null) {
                    selectedPhotos.addAll(photos);
                }
                photoAdapter.notifyDataSetChanged();
            }
        }
    }
}
