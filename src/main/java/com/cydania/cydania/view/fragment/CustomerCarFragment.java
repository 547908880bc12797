/*
 * Shows a car feedback form with a fee choice grid, a description box with a counter, a province
 * label with a plate number field, and a photo strip filled through PhotoPicker. onCreateView
 * reads the order id and plate parts from the arguments, registers with the event bus and binds
 * the views, and onViewCreated then wires the adapters and prefills the plate. The province comes
 * from the arguments, from an EvcCarBean received on the event bus, or stays at its default. The
 * submit click builds the plate string, validates the form, shows a progress dialog and sends
 * everything through SubmitEngine. On success it toasts and finishes the activity two seconds
 * later.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.model.adpater.CustomerCarAdapter;
import com.cydania.cydania.model.adpater.PhotoAdapter;
import com.cydania.cydania.model.adpater.RecyclerItemClickListener;
import com.cydania.cydania.model.entity.EvcCarBean;
import com.cydania.cydania.utils.CustomProgressDialog;
import com.cydania.cydania.utils.DialogUtil;
import com.cydania.cydania.utils.EventBusUtil;
import com.cydania.cydania.utils.MyGridView;
import com.cydania.cydania.utils.SubmitEngine;
import com.cydania.cydania.utils.TextInputTiuls;
import com.cydania.cydania.utils.TextWatcherUtils;
import com.cydania.cydania.view.dialog.EvcLicenseDialog;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 常用车反馈
 **/
public class CustomerCarFragment extends Fragment {
    @Bind(R.id.custom_gridview_money)
    MyGridView customGridviewMoney;
    @Bind(R.id.et_input_mioashu)
    EditText etInputMioashu;
    @Bind(R.id.tv_input_mioashu_count)
    TextView tvInputMioashuCount;
    @Bind(R.id.evc_shenfen)
    TextView evcShenfen;
    @Bind(R.id.et_input_car_number)
    EditText etInputCarNumber;
    @Bind(R.id.custom_image_number)
    TextView customImageNumber;
    @Bind(R.id.ll_parent_customer)
    LinearLayout llParentCustomer;
    @Bind(R.id.new_work_order_four_recycler_view)
    RecyclerView newWorkOrderFourRecyclerView;
    /**
     * Backs the fee grid; its getChooseMoey value becomes feedType at submit.
     */
    CustomerCarAdapter customerCarAdapter;
    private PhotoAdapter photoAdapter;
    /**
     * Shared by PhotoAdapter, the picker and the preview; onActivityResult refills it in place.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    /**
     * Stays empty unless the arguments carry a non-empty orderID.
     */
    String orderCode = "";//订单号
    /**
     * Rebuilt from province and number on every submit, so the value set in onCreateView is only a
     * starting value.
     */
    String evcLicense = "";//车牌号，省份简称加号码
    /**
     * Never changed here, so every submit sends "1".
     */
    String proType = "1";//反馈的问题类型
    /**
     * Overwritten on each submit with the adapter's chosen fee as a string.
     */
    String feedType = "1";//付费类型
    /**
     * Province sent at submit: the one chosen in the dialog, else the one passed in the arguments
     * (shown in intData), else 粤.
     */
    String evcClickGetShenfen="粤";//从点击入口进入，默认为粤。
    /**
     * Set only in onCreateView and only when orderID is present; intData uses it to decide whether
     * to prefill.
     */
    String evcJumpGetShenghui="";//从跳转界面跳转过来，有省份ID,如蒙，苏等。
    /**
     * Written into the plate number field by intData when a province was passed in.
     */
    String evcNumber="";//车牌号剩下的几位数。



    /**
     * Created anew for each validated submit; both submit callbacks dereference it.
     */
    CustomProgressDialog mPregress;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the views, so the bound fields are non-null here.
        intData();
    }

    /**
     * Wires the description counter, the fee grid adapter and the four-column photo grid, then
     * prefills province and number when the arguments supplied them.
     */
    private void intData() {
        //设置输入框的输入字数
        TextWatcherUtils.customerCarMessage(getActivity(), etInputMioashu, tvInputMioashuCount, 120);
        customerCarAdapter = new CustomerCarAdapter(getActivity(), customGridviewMoney);
        photoAdapter = new PhotoAdapter(getActivity(), selectedPhotos);
        customGridviewMoney.setAdapter(customerCarAdapter);
        // Four columns laid out vertically, so a fifth item starts a second row.
        newWorkOrderFourRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        newWorkOrderFourRecyclerView.setAdapter(photoAdapter);
        // Uses a touch listener because clicks are handled here rather than inside PhotoAdapter.
        newWorkOrderFourRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //类型1的条目打开选图，其余条目预览已选照片
                if (photoAdapter.getItemViewType(position) == 1) {
                    // Passing the current selection preselects it, so the picker returns the whole
                    // new set, capped at PhotoAdapter.MAX.
                    PhotoPicker.builder()
                            .setPhotoCount(PhotoAdapter.MAX)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotos)
                            .start(getActivity(), CustomerCarFragment.this);
                } else {
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(getActivity(), CustomerCarFragment.this);
                }
            }
        }));
        //如果是从跳转界面，跳转到常用车信息反馈。那么就显示当前车牌号等信息。
        if (!StringUtils.isEmpty(evcJumpGetShenghui)){
            evcShenfen.setText(evcJumpGetShenghui);
            // Copying the passed province into evcClickGetShenfen makes submit use it unless a
            // later event from the province dialog replaces it.
            evcClickGetShenfen = evcJumpGetShenghui;
            etInputCarNumber.setText(evcNumber);
        }


    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.layout_customercar_fragment, container, false);
        try {
            Bundle bundle = getArguments();
            // Without a non-empty orderID, all four fields keep their defaults and no prefill
            // happens.
            if (bundle != null && !StringUtils.isEmpty(bundle.getString("orderID"))) {
                orderCode = bundle.getString("orderID");
                // For example, province 蒙 and number A12345 give 蒙A12345.
                evcLicense = bundle.getString("evcJumpGetShenghui")+bundle.getString("evcNumber");//反馈框，拼接参数。
                evcJumpGetShenghui = bundle.getString("evcJumpGetShenghui");
                evcNumber = bundle.getString("evcNumber");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Registered before any province event can arrive and unregistered in onDestroyView, so
        // events only reach the fragment while its views exist.
        EventBusUtil.register(this);
        // Fills the bound fields through the generated ViewBinder; this must happen before
        // onViewCreated uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the view fields, and unregistering afterwards stops onEventBusCome from
        // touching them.
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }


    /**
     * Reached from OnSubmitSuccess; it dismisses the progress dialog, shows a toast, then closes
     * the host activity.
     */
    private void editSuccess() {
        if (mPregress.isShowing()) {
            mPregress.dismiss();
        }
        // Back may have detached the fragment before the answer came.
        if (getActivity() == null) {
            return;
        }
        new DialogUtil().showToastNormal(getActivity(), getString(R.string.advice_feedback_success));
        // The Handler binds to the looper of the thread that calls editSuccess; the activity is
        // looked up again when the 2000 ms delay ends, since the fragment may have detached during
        // the wait.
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
        // A cancelled picker or preview leaves the current selection unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) {
                List<String> photos = null;
                if (data != null) {
                    // The extra holds the complete new selection; with 3 photos the label reads
                    // (3/4).
                    photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                    customImageNumber.setText(("— 提供相关问题的照片(" + photos.size() + "/4) —"));
                }
                // The list is cleared and refilled rather than replaced, so the instance passed to
                // PhotoAdapter in intData stays the one being shown.
                selectedPhotos.clear();

                if (photos != null) {
                    selectedPhotos.addAll(photos);
                }
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Reached through the generated binder's debounced listeners.
     */
    @OnClick({R.id.ll_eccard, R.id.login_order_changer_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_eccard://选择汽车省份
                EvcLicenseDialog evcLicenseDialog = new EvcLicenseDialog();
                // Shown with the activity's framework FragmentManager; the chosen province comes
                // back through onEventBusCome.
                evcLicenseDialog.show(getActivity().getFragmentManager(), "evcLicenseDialog");
                break;
            case R.id.login_order_changer_bt:
                feedType = customerCarAdapter.getChooseMoey() + "";
                // evcClickGetShenfen starts as 粤 and is only reassigned from the arguments or an
                // event, so the first branch runs only when one of those supplied an empty string.
                if (StringUtils.isEmpty(evcClickGetShenfen)){
                    evcLicense = evcJumpGetShenghui+etInputCarNumber.getText().toString();
                }else {
                    // For example, province 苏 and input A123 give 苏A123.
                    evcLicense = evcClickGetShenfen+etInputCarNumber.getText().toString();
                }
                // Progress and submission happen only when TextInputTiuls accepts the plate, the
                // description and the fee.
                if (TextInputTiuls.custometCarCheck(getActivity(), evcLicense, etInputMioashu, customerCarAdapter.getChooseMoey() + "")) {
                    mPregress = new CustomProgressDialog(getActivity(), "请稍等");
                    mPregress.show();
                    SubmitEngine submitEngine = new SubmitEngine(getActivity(), 1);
                    SubmitEngine.SubmitCallBack submitCallBack = new SubmitEngine.SubmitCallBack() {
                        @Override
                        public void OnSubmitSuccess() {
                            editSuccess();

                        }

                        @Override
                        public void OnSubmitFailed(String err) {
                            if (mPregress.isShowing()) {
                                mPregress.dismiss();
                            }
                            new DialogUtil().showToastNormal(getActivity(), err);
                        }
                    };
                    submitEngine.setSubmitCallBackLinstener(submitCallBack);
                    // Sends order code, plate, fee type, problem type, description text and the
                    // selected photo paths.
                    submitEngine.SubmitFeedBack(orderCode,evcLicense,feedType,proType,etInputMioashu.getText().toString(),selectedPhotos);
                }
                break;

        }
    }



    //接收EventBus穿过来的参数
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(EvcCarBean evcCarBean) {
        // The label gets a trailing space, but the stored province does not, so the submitted
        // plate has no space.
        evcShenfen.setText(evcCarBean.getEvcString()+" ");
        evcClickGetShenfen  = evcCarBean.getEvcString();
    }
}
