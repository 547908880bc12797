/*
 * Presenter for the SubscribleContract view. It fetches one vehicle's detail, shows it on the
 * view, and toggles the mianpei icon and the fenshi/rizu pair. Requests pass this as the listener.
 * Success, error and failure all dismiss loading before deferring to BasePresenter, and error and
 * failure also show a toast.
 */
package com.cydania.cydania.view.presenter;

import android.content.Context;
import android.widget.ImageView;

import com.cydania.cydania.R;
import com.cydania.cydania.http.HttpRequestUtils;
import com.cydania.cydania.model.entity.EVCInfoEntity;
import com.cydania.cydania.model.entity.SubDeatal;
import com.cydania.cydania.view.base.BasePresenter;
import com.cydania.cydania.view.contract.SubscribleContract;
import com.lidroid.xutils.exception.HttpException;

public class SubscriblePresenter extends BasePresenter implements SubscribleContract.subscriblePresenter{
    private SubscribleContract.subscribleView subscribleView;
    private Context mcontext;
    public SubscriblePresenter(Context mContext, SubscribleContract.subscribleView subscribleView) {
        super(mContext);
        this.subscribleView = subscribleView;
        mcontext = mContext;
    }

    @Override
    public void onDestroyView() {
        if(subscribleView !=null){
            subscribleView =null;
        }
    }

    @Override
    public void subscriblegetYuerData(Context context, EVCInfoEntity evcInfoEntity) {
        subscribleView.showLoading();
        // Both ids come from the given EVCInfoEntity. The reply is matched by tag 32 in
        // onRequestSuccess.
        HttpRequestUtils.GetEVCInfoDetailByID(context,evcInfoEntity.getRLID(),evcInfoEntity.getEVCID(),this);
    }

    @Override
    public void subscribleMianPei(int chousePeixian, ImageView mianpei) {
        // Only 1 shows mianpei as chosen; any other value shows it unselected.
        if(chousePeixian == 1){
            mianpei.setBackgroundResource(R.mipmap.youhuijuan_chouse);
        }else{
            mianpei.setBackgroundResource(R.mipmap.youhuiuan_nochose);
        }
    }

    @Override
    public void subscribletMethod(int chouseNumber, ImageView fenshi, ImageView rizu) {
        // A value of 0 selects fenshi and any other value selects rizu, so exactly one of the two
        // shows the chosen icon.
        if(chouseNumber==0){
            fenshi.setBackgroundResource(R.mipmap.youhuijuan_chouse);
            rizu.setBackgroundResource(R.mipmap.youhuiuan_nochose);
        }else{
            fenshi.setBackgroundResource(R.mipmap.youhuiuan_nochose);
            rizu.setBackgroundResource(R.mipmap.youhuijuan_chouse);
        }
    }

    @Override
    public void subscribleSsubmitYuer(Context context) {

    }

    @Override
    public boolean onRequestSuccess(Object tag, Object result) {
        try {
            // Loading is dismissed for every tag before dispatch. Exceptions from the view or the
            // cast are caught and printed.
            subscribleView.dissLoading();
            if(tag.equals(32)){
                subscribleView.subscribleShowYuerData((SubDeatal) result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onRequestSuccess(tag, result);
    }

    @Override
    public boolean onRequestError(Object tag, String errcode, String errmsg) {
        showNormalErrorToast(errmsg);
        subscribleView.dissLoading();
        return super.onRequestError(tag, errcode, errmsg);
    }

    @Override
    public boolean onRequestFailure(Object tag, HttpException error, String msg) {
        // A transport failure shows a fixed check-network string from the stored Context instead
        // of msg.
        showNormalErrorToast(mcontext.getResources().getString(R.string.please_checknet));
        subscribleView.dissLoading();
        return super.onRequestFailure(tag, error, msg);
    }
}
