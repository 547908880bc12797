/*
 * Shows the cars at one rental location as swipeable cards in a ViewPager.
 * setmRentalLocationEntity stores the location and calls updateData, which inflates one card per
 * EVCInfoEntity, fills plate, model, seats, range and a battery image, wires the tariff and rent
 * actions, and installs a fresh adapter over the new card list. As a response listener it opens
 * SubscribeActivity on one tagged success and checks login on errors.
 */
package com.cydania.cydania.view.classview;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydania.cydania.R;
import com.cydania.cydania.http.ACXResponseListener;
import com.cydania.cydania.model.entity.EVCInfoEntity;
import com.cydania.cydania.model.entity.RentalLocationEntity_V20;
import com.cydania.cydania.model.entity.SeekCarTimeEntity;
import com.cydania.cydania.utils.BaseUtil;
import com.cydania.cydania.utils.Common;
import com.cydania.cydania.utils.DialogUtil;
import com.cydania.cydania.utils.ImageLoadUtils;
import com.cydania.cydania.view.activity.SubscribeActivity;
import com.cydania.cydania.view.dialog.RuleFunctionDialog;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class RentLocationListView extends RelativeLayout implements ACXResponseListener{
    private ViewPager vpFragmentNetCarDetailList;
    private MyPagerAdapter mAdapter;
    private RentalLocationEntity_V20 mRentalLocationEntity;
    private View view;
    private List<View> mListViews = new ArrayList<>();
    private Context mContext;
    private View mParentView;

    public RentLocationListView(Context context) {
        super(context);
        // initView uses the context argument, since mContext is assigned only after it returns.
        initView(context);
        mContext = context;
    }

    public RentLocationListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        mContext = context;
    }

    private void initView(Context context){
        // view is null in both constructors, so the layout is always inflated here and added with
        // full width and wrapped height.
        if(view==null){
            view = LayoutInflater.from(context).inflate(R.layout.fragment_net_car_detail_list,null);
            this.addView(view,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        mParentView = view;
        vpFragmentNetCarDetailList = (ViewPager) view.findViewById(R.id.vp_fragment_net_car_detail_list);
        vpFragmentNetCarDetailList.setPageTransformer(true, new ScrollOffsetTransformer());
        // The support ViewPager raises limits below 1 to 1; updateData later sets 2.
        vpFragmentNetCarDetailList.setOffscreenPageLimit(0);

        if (mRentalLocationEntity != null){
            setVisibility(GONE);
        }
    }

    /**
     * Public entry point: keeps the entity and rebuilds all cards right away.
     */
    public void setmRentalLocationEntity(RentalLocationEntity_V20 mRentalLocationEntity) {
        this.mRentalLocationEntity = mRentalLocationEntity;
        updateData(mRentalLocationEntity);
    }

    @Override
    public boolean onRequestSuccess(Object tag, Object result) {
        // tag must be an Integer: the cast unboxes it, so null or another type throws. Only tag 26
        // is handled; any other success is ignored.
        if ((int)tag == 26){
            // Integer division turns the search time into whole units of 60, e.g. 150 → 2, 59 → 0;
            // that value is sent as the BeginDatetime extra.
            int time1 = ((SeekCarTimeEntity)result).getSerchEvcTime()/60;

            Intent intent = new Intent(mContext,SubscribeActivity.class);
            intent.putExtra("BeginDatetime",time1);
            mContext.startActivity(intent);
        }
        return false;
    }

    /**
     * Reassigned for every card in updateData; after the loop they point at the last card's
     * widgets.
     */
    TextView tvFragmentOrderInMapCarNo;
    TextView tvFragmentOrderInMapCarModel;
    ImageView ivFragmentOrderInMapCarimage;
    TextView tvFragmentOrderInMapXuhang;
    ImageView ivFragmentOrderInMapXuHang;
    TextView tvFragmentOrderInMapJifei;

    public void updateData(RentalLocationEntity_V20 rentalLocationEntity){

        // 设置切换动画
        vpFragmentNetCarDetailList.setPageTransformer(true, new ScrollOffsetTransformer());
        // 设置左右个加载个数
        vpFragmentNetCarDetailList.setOffscreenPageLimit(2);

        // A new list is built so the previous adapter keeps its own pages until it is replaced;
        // getItemPosition returns POSITION_NONE so old pages are dropped.
        mListViews = new ArrayList<>();

        // One card per car, in the order getEVCInfo returns them.
        for(final EVCInfoEntity evcInfoEntity:rentalLocationEntity.getEVCInfo()){
            View viewDetail = LayoutInflater.from(mContext).inflate(R.layout.item_net_car_detail,null,false);

            tvFragmentOrderInMapCarNo = (TextView) viewDetail.findViewById(R.id.tv_fragment_order_in_map_car_no);
            tvFragmentOrderInMapCarModel =(TextView) viewDetail.findViewById(R.id.tv_fragment_order_in_map_car_model);
            ivFragmentOrderInMapCarimage =(ImageView) viewDetail.findViewById(R.id.iv_fragment_order_in_map_carimage);
            tvFragmentOrderInMapXuhang =(TextView) viewDetail.findViewById(R.id.tv_fragment_order_in_map_xuhang);
            tvFragmentOrderInMapJifei =(TextView) viewDetail.findViewById(R.id.tv_fragment_order_in_map_jifei);
            ivFragmentOrderInMapXuHang = (ImageView) viewDetail.findViewById(R.id.iv_fragment_order_in_map_xuhang);

            tvFragmentOrderInMapXuhang.setText(evcInfoEntity.getBatteryLife()+"km");
            try {
                // Battery image from range over full mileage as a double, e.g. "120"/"200" → 0.6;
                // a zero full mileage gives Infinity or NaN rather than throwing, and non-numeric
                // text is caught so the image stays unset.
                ivFragmentOrderInMapXuHang.setImageDrawable(BaseUtil.getBitDrawbleForState(Integer.parseInt(evcInfoEntity.getBatteryLife())*1.0 / Integer.parseInt(evcInfoEntity.getFullMileage()),mContext));
            }catch (NumberFormatException e){
                e.printStackTrace();
            }

            // Each listener captures its own iteration's evcInfoEntity, so tapping a card's tariff
            // or rent area acts on that card's car.
            tvFragmentOrderInMapJifei.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    new RuleFunctionDialog(mContext,mParentView,evcInfoEntity);
                }
            });

            ImageLoadUtils.loadImage(mContext, evcInfoEntity.getCarModelImg(), R.mipmap.car_default, ivFragmentOrderInMapCarimage);


            // e.g. brand "A", model "B", LoadNum 5 → "AB | 5座".
            tvFragmentOrderInMapCarModel.setText(evcInfoEntity.getEVCBNAME() + evcInfoEntity.getEVCModelName() +" | "+evcInfoEntity.getLoadNum()+"座");
            tvFragmentOrderInMapCarNo.setText(evcInfoEntity.getEVCLicense());

            //租车
            viewDetail.findViewById(R.id.rl_fragment_order_in_map_order).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    //判断选择车辆是否是占用中
                    if ("".equals(evcInfoEntity.getUseFlag())){
                        // Reached when UseFlag is empty; it shows the same occupied text as flag
                        // 1.
                        new DialogUtil().showToastNormal(mContext,mContext.getString(R.string.dialog_car_occupy));

                    }else {
                        // Only 0, 1 and 2 have branches; any other number does nothing. Case 0
                        // hands the car as JSON to Common.isSureUseCar.
                        switch (Integer.parseInt(evcInfoEntity.getUseFlag())){
                            case 0: //空闲可用
                                Common.isSureUseCar(mContext,mParentView,new Gson().toJson(evcInfoEntity));
                                break;
                            case 1: //占用中
                                new DialogUtil().showToastNormal(mContext,mContext.getString(R.string.dialog_car_occupy));
                                break;
                            case 2:// 禁用中
                                new DialogUtil().showToastNormal(mContext,mContext.getString(R.string.dialog_car_blockup));
                                break;
                        }
                    }
                }
            });
            mListViews.add(viewDetail);
        }
        // A new adapter holding the whole list is set once, also when the car list is empty.
        mAdapter = new MyPagerAdapter(mListViews);
        vpFragmentNetCarDetailList.setAdapter(mAdapter);
    }

    @Override
    public boolean onRequestStart(Object tag) {
        return false;
    }

    @Override
    public boolean onRequestFailure(Object tag, HttpException e, String s) {
        return false;
    }

    @Override
    public boolean onRequestError(Object tag, String errcode, String errmsg) {
        // Same rule as BasePresenter.onRequestError: a login-handled error returns true with no
        // toast; otherwise errmsg is toasted and false returned.
        boolean isGo;
        if (Common.checkLogin(mContext,errcode,errmsg)) {
            isGo = true;
        } else {
            isGo = false;
            new DialogUtil().showToastNormal(mContext,errmsg);
        }
        return isGo;
    }

    @Override
    public boolean onRequestCancelled(Object tag) {
        return false;
    }

    @Override
    public boolean onRequestLoading(Object tag, long total, long current, boolean isUploading) {
        return false;
    }

    /**
     * Pages are the prebuilt card views; getCount is the list size, so ViewPager never asks for a
     * position in an empty list.
     */
    class MyPagerAdapter extends PagerAdapter {
        private List<View> mViewList;

        public MyPagerAdapter(List<View> mViewList) {
            this.mViewList = mViewList;
        }

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // position stays below getCount, so the modulo equals position and the added and
            // returned views are the same object.
            container.addView(mViewList.get(position % mViewList.size()));
            return mViewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mViewList.get(position % mViewList.size()));
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
