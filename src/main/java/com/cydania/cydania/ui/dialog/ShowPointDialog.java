/*
 * Shows a full-screen dialog for one point: a horizontally swiping image strip with an "n/total"
 * counter, plus name, address and fee lines. The arguments bundle supplies four strings under the
 * keys name, address, imageUrl and fetchServerFeeStr. onViewCreated first builds the RecyclerView
 * and its adapter, then reads the arguments and fills the views, because setData pushes mList into
 * that adapter. mList is shared by the adapter, the item decoration and the counter. The close
 * icon dismisses through onClick, and onDestroyView dismisses the dialog and unbinds the views.
 */
package com.cydania.cydania.ui.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydania.cydania.R;
import com.cydania.cydania.adapter.ShowPointImgListAdapter;
import com.cydania.cydania.utils.ColorUtils;
import com.cydania.cydania.utils.log.GCLogger;

import java.util.ArrayList;
import java.util.List;

public class ShowPointDialog extends DialogFragment {

    @Bind(R.id.rv_pointimg)
    RecyclerView rvPointImg;
    @Bind(R.id.tv_point_name)
    TextView tvPointName;
    @Bind(R.id.tv_point_adress)
    TextView tvPointAdress;
    @Bind(R.id.tv_point_price)
    TextView tvPointPrice;
    @Bind(R.id.tv_point_nums)
    TextView tvPointNums;
    @Bind(R.id.iv_point_close)
    ImageView ivPointClose;

    private ShowPointImgListAdapter mImgListAdapter;

    private Dialog dialog;
    private List<String> mList = new ArrayList<>();
    /**
     * 1-based number shown on the left of the counter.
     */
    private int mImgPosition;//当前显示的第几张图片；
    /**
     * Size of mList after setData, which counts the "0" placeholder when there are no images.
     */
    private int mImgNums;//服务器给的总共几张图片

    private String mImageUrl;//网络样式图片
    private String mRLName;//门店名称
    private String mRLAddress;//门店地址
    private String mFetchServerFeeStr;//费用

    /**
     * Wider margins at both ends of the strip: item 0 gets dp_32 on the left and the others get
     * dp_8; the last item (position + 1 == mList.size()) gets dp_32 on the right and the others
     * get dp_8. With three images, item 0 gets 32/8, item 1 gets 8/8 and item 2 gets 8/32. A
     * single image gets 32 on both sides. It calls getContext(), so it only runs while the
     * fragment is attached.
     */
    private RecyclerView.ItemDecoration mItemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.left = getContext().getResources().getDimensionPixelSize(R.dimen.dp_32);
            } else {
                outRect.left = getContext().getResources().getDimensionPixelSize(R.dimen.dp_8);
            }
            if (null != mList && mList.size() > 0 && parent.getChildLayoutPosition(view) + 1 == mList.size()) {
                outRect.right = getContext().getResources().getDimensionPixelSize(R.dimen.dp_32);
            } else {
                outRect.right = getContext().getResources().getDimensionPixelSize(R.dimen.dp_8);
            }
        }
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        /**设置无标题*/
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);/**这行一定要写在前面*/
        dialog.setContentView(R.layout.dialog_showpoint);
        dialog.setCanceledOnTouchOutside(false);/**否则点击外部会消失对话框*/

        // Stretches the dialog window to fill the screen in both directions.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_showpoint, container, false);
        view.setBackgroundColor(ColorUtils.getColor(getActivity(), R.color.transparent));/*背景设为透明*/
        // Must run before onViewCreated, which reads the bound fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Adapter and layout manager must exist before initData, because setData calls
        // mImgListAdapter.setNewData.
        initImgView();
        initData();
    }

    private void initData() {
        // Expects a non-null arguments bundle. A missing key yields null, which setData treats
        // like an empty string.
        Bundle bundle = getArguments();
        mRLName = bundle.getString("name");
        mRLAddress = bundle.getString("address");
        mImageUrl = bundle.getString("imageUrl");
        mFetchServerFeeStr = bundle.getString("fetchServerFeeStr");
        setData();
    }

    /**
     * Splits imageUrl on commas into mList, resets the counter to the first image and shows or
     * hides each text line. Example: "a.jpg,b.jpg" gives two entries and "1/2". Trailing empty
     * pieces are dropped by split, so "a.jpg," gives one entry. With no URL, a single "0" entry
     * keeps the list non-empty and the counter is hidden.
     */
    private void setData() {
        // Clearing first keeps repeated calls from appending to the earlier images.
        mList.clear();
        if (!TextUtils.isEmpty(mImageUrl)) {//有图片的情况下；
            GCLogger.debug("图片啦啦 mImageUrl： " + mImageUrl);
            if (mImageUrl.contains(",")) {
                String[] str = mImageUrl.split(",");
                for (int i = 0; i < str.length; i++) {
                    mList.add(str[i]);
                }
            } else {
                mList.add(mImageUrl);
            }
            tvPointNums.setVisibility(View.VISIBLE);
        } else {//没有图片的情况下，
            mList.add("0");
            tvPointNums.setVisibility(View.GONE);
        }
        mImgNums = mList.size();
        setNums(0);
        mImgListAdapter.setNewData(mList);
        // Each of the three lines is hidden when its value is null or empty, and shown with the
        // value otherwise.
        tvPointName.setText(!TextUtils.isEmpty(mRLName) ? mRLName : "");
        tvPointName.setVisibility(!TextUtils.isEmpty(mRLName) ? View.VISIBLE : View.GONE);
        tvPointAdress.setText(!TextUtils.isEmpty(mRLAddress) ? mRLAddress : "");
        tvPointAdress.setVisibility(!TextUtils.isEmpty(mRLAddress) ? View.VISIBLE : View.GONE);
        tvPointPrice.setText(!TextUtils.isEmpty(mFetchServerFeeStr) ? mFetchServerFeeStr : "");
        tvPointPrice.setVisibility(TextUtils.isEmpty(mFetchServerFeeStr) ? View.GONE : View.VISIBLE);
    }

    private void initImgView() {
        // A horizontal strip. The adapter starts with an empty list and is filled later by
        // setData.
        rvPointImg.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvPointImg.addItemDecoration(mItemDecoration);
        mImgListAdapter = new ShowPointImgListAdapter(getContext(), new ArrayList<String>());
        rvPointImg.setAdapter(mImgListAdapter);
        // LinearSnapHelper settles each fling with one item centred, so a single item ends up
        // fully visible.
        SnapHelper mSnapHelper = new LinearSnapHelper();
        mSnapHelper.attachToRecyclerView(rvPointImg);
        rvPointImg.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Refreshes the counter when a scroll settles or starts dragging.
                // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully visible,
                // which the >= 0 check skips. Example: resting on the third of five images gives
                // position 2 and "3/5".
                if (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    LinearLayoutManager linearManager;
                    int mFirstVisiblePosition;
                    RecyclerView.LayoutManager layoutManager = rvPointImg.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        linearManager = (LinearLayoutManager) layoutManager;
                        mFirstVisiblePosition = linearManager.findFirstCompletelyVisibleItemPosition();
                        if (mFirstVisiblePosition >= 0) {
                            setNums(mFirstVisiblePosition);
                        }
                    }
                }
            }
        });
    }

    private void setNums(int position) {
        // Positions past the end of mList are ignored and leave the counter unchanged.
        if (position < mList.size()) {
            mImgPosition = position + 1;
            tvPointNums.setText(mImgPosition + "/" + mImgNums);
        }
    }


    @OnClick({R.id.iv_point_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_point_close:
                dismiss();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The dialog is dismissed and its reference dropped before super, and unbind then nulls
        // the bound view fields.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void dismiss() {
        // super.dismiss needs a fragment manager, so this does nothing when the fragment is not
        // attached to one.
        if (null != getFragmentManager()) {
            super.dismiss();
        }
    }
}
