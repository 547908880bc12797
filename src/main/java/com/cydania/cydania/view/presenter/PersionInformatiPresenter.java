/*
 * Presenter for the profile screen. It loads the customer record and saves a copy into the
 * user-info SharedPreferences. It also opens the sex and birthday pickers, submits profile edits,
 * and blocks logout while an order is running. Requests pass this as the listener.
 * onRequestSuccess routes tag 13, whose result is a CustomersEntity, and tag 14 to the view. The
 * failure and error callbacks dismiss loading and call the view's change-success hook before
 * deferring to BasePresenter.
 */
package com.cydania.cydania.view.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.cydania.cydania.R;
import com.cydania.cydania.http.HttpRequestUtils;
import com.cydania.cydania.model.entity.CustomersEntity;
import com.cydania.cydania.model.order.OrderAbs;
import com.cydania.cydania.utils.DialogUtil;
import com.cydania.cydania.utils.NewworkTimePicker;
import com.cydania.cydania.utils.SharedPreferencesManager;
import com.cydania.cydania.view.App;
import com.cydania.cydania.view.base.BasePresenter;
import com.cydania.cydania.view.contract.PersionInformatinContract;
import com.cydania.cydania.view.dialog.SexDialogFragment;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

public class PersionInformatiPresenter extends BasePresenter implements PersionInformatinContract.persionInformatinPresenter{

    private  PersionInformatinContract.persionInformatinView persionInformatinView;
    private Context context;
    /**
     * Obtained from App.getApplication(), not from the constructor Context.
     */
    private SharedPreferences mSharedPreferences;

    public PersionInformatiPresenter(PersionInformatinContract.persionInformatinView persionInformatinView, Context context) {
        super(context);
        this.context = context;
        this.persionInformatinView = persionInformatinView;
        this.context = context;
        mSharedPreferences = SharedPreferencesManager.getUserInfoPreferences(App.getApplication());
    }

    @Override
    public void onDestroyView() {
        if(persionInformatinView!=null){
            persionInformatinView = null;
        }
    }

    @Override
    public void persionInformatinGetData(Context context) {
        // Loading is shown before the request. A tag-13 success, a failure or an error dismisses
        // it.
        persionInformatinView.showLoading();
        HttpRequestUtils.GetCustomerInfoByID(context,this);
    }

    @Override
    public void persionSexDialogShow(Activity context) {
        SexDialogFragment sexDialogFragment = new SexDialogFragment();
        // Shown through the Activity's platform FragmentManager under the tag "persionSexDialog".
        sexDialogFragment.show(context.getFragmentManager(),"persionSexDialog");
    }

    @Override
    public void persionShengriDialogShow(Activity context) {
        // Opens the shared picker only if it already exists; otherwise nothing happens.
        if(NewworkTimePicker.pvCustomTime != null){
            NewworkTimePicker.pvCustomTime.show();
        }
    }

    @Override
    public void persionLoginOutShow(final Activity context) {
        // A running order blocks logout: a toast is shown and the Activity finishes 1500 ms later.
        if (OrderAbs.getInstance(context).getRunningOrder() != null) {
            new DialogUtil().showToastNormal(context, context.getString(R.string.cant_logoff_with_order));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    context.finish();
                }
            }, 1500);
        } else {
            View textEntryView = LayoutInflater.from(context).inflate(R.layout.activity_log_off, null);
            // The dialog content gets a minimum width of 80% of the display width, e.g. 864 px on
            // a 1080 px screen.
            textEntryView.setMinimumWidth((int) (context.getWindowManager().getDefaultDisplay().getWidth() * 0.8));//设置dlg的宽度
            final Dialog builder = new Dialog(context, R.style.Dialog_theme);
            builder.setContentView(textEntryView, new WindowManager.LayoutParams(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT));
            builder.show();
            Button btnCancel = (Button) textEntryView.findViewById(R.id.btnCancel);
            Button btnConfirm = (Button) textEntryView.findViewById(R.id.btnConfirm);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.dismiss();
                }
            });
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm hands logout to the view without dismissing the dialog, while cancel
                    // only dismisses it.
                    persionInformatinView.persionLoginOutSuccess(context);
                }
            });
        }
    }

    @Override
    public void persionChangeMessage(Context context, String BirthYear, String BirthMon, String BirthDay, String CusName, String Sex, String HeadImg) {
        // HeadImg is not forwarded; an empty string is sent in its place.
        HttpRequestUtils.UpdateCustomerInfo(context,BirthYear, BirthMon, BirthDay, CusName, Sex, "", this);
    }

    @Override
    public boolean onRequestSuccess(Object tag, Object result) {
        try {
            // For tag 13, the customer is shown, then serialized with Gson and stored as UserInfo
            // together with IsLogin "true" and its CusToken. apply() writes the change in the
            // background.
            if(tag.equals(13)){
                persionInformatinView.dissLoading();
                persionInformatinView.persionInformatinDataShow((CustomersEntity) result);
                CustomersEntity customers = (CustomersEntity) result;
                String cusInfo = new Gson().toJson(customers);
                SharedPreferences.Editor editor = mSharedPreferences.edit();
                editor.putString("UserInfo",cusInfo);
                editor.putString("IsLogin","true");
                editor.putString("CusToken", customers.getCusToken());

                editor.apply();
            }else if(tag.equals(14)){
                persionInformatinView.persionChangeMessageSuccess();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean onRequestFailure(Object tag, HttpException error, String msg) {
        if (persionInformatinView != null) {
            persionInformatinView.dissLoading();
            // persionChangeMessageSuccess also runs on failure, so the view's post-update step
            // runs whether or not the request succeeded.
            persionInformatinView.persionChangeMessageSuccess();
        }
        return super.onRequestFailure(tag, error, msg);
    }

    @Override
    public boolean onRequestError(Object tag, String errcode, String errmsg) {
        if (persionInformatinView != null) {
            persionInformatinView.dissLoading();
            persionInformatinView.persionChangeMessageSuccess();
        }

        // BasePresenter's error handling runs after the view has been updated.
        return super.onRequestError(tag, errcode, errmsg);
    }
}
