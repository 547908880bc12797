/*
 * Shows a list of car brands and lets the user pick car models from them to build a filter. A
 * letter index bar jumps the brand list to the first brand whose abbreviation contains the touched
 * letter. A panel (popLayout) lists the models in modelList. Brand data lives in the shared static
 * NetworkUtils.carMakers, and the picked models are kept in checkedModels, which is refilled from
 * NetworkUtils.filterCarModels every time the view is created. Clicking a brand while the panel is
 * hidden marks that brand, records its index and id and asks for its models. Clicking a brand
 * while the panel is visible hides the panel and merges the checked models into checkedModels.
 */
package cn.galtalix.car.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.galtalix.car.android.entity.Base_CarModelEntity;
import cn.galtalix.car.android.utils.ImageLoader;
import cn.galtalix.car.android.utils.NetworkUtils;
import cn.galtalix.car.android.view.QuickindexBar;
import cn.galtalix.car.android.view.tip.QuickIndexTip;

import com.cydania.cydania.R;
import com.lidroid.xutils.http.HttpHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型筛选页面Fragment
 */

public class CarModelFragment extends Fragment {
    /**
     * The view is kept between onCreateView calls, so the widgets, adapters and animations are
     * built only once. onDestroyView detaches the view from its parent so that it can be attached
     * again later.
     */
    private View rootView; // 缓存Fragment view
    private ListView carModelList;

    private QuickindexBar quickIndexBar;
    /**
     * This is a position in NetworkUtils.carMakers. When the panel closes with no model checked,
     * the brand at this index loses its check flag, even if a different row was clicked.
     */
    private int selectedIndex = 0;//被选中的品牌的索引

    private ListView popList;

    /**
     * Models shown in the panel and read by ModelAdapter. Each entity carries its own check flag,
     * which is toggled in place.
     */
    private List<Base_CarModelEntity> modelList = new ArrayList<>();
    /**
     * Entries are matched by getCode when models are added on panel close. They are matched by
     * getBaseCarModelID when a model is unchecked in ModelAdapter.
     */
    private List<Base_CarModelEntity> checkedModels = new ArrayList<>();//当前已选中的车型标示

    private MakerAdapter makerAdapter;
    private ModelAdapter popAdapter;

    /**
     * Id of the most recently opened brand; it is passed to loadModels.
     */
    private String selectedMakerId = "";
    private TranslateAnimation showAnimation;
    private TranslateAnimation hideAnimation;

    private TextView popTitle;

    private LinearLayout popLayout;

    /**
     * Every handler in this list is cancelled in onDestroyView.
     */
    private ArrayList<HttpHandler> httpHandlers = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating and wiring happen only on the first call. Later calls reuse the cached tree
        // and only refresh checkedModels below.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_carmodel, null);
            initViews(rootView);
            initPopup();
        }
        //每次展示需要重新以上次条件进行筛选，恢复数据使其显示筛选过的数据
        if (NetworkUtils.filterCarModels != null && NetworkUtils.filterCarModels.size() != 0) {
            // The list is cleared before the copy so that repeated calls don't duplicate entries.
            // When the shared filter is null or empty, the previous checkedModels is kept
            // unchanged.
            checkedModels.clear();
            checkedModels.addAll(NetworkUtils.filterCarModels);
        }
        return rootView;
    }

    /**
     * 初始化控件
     */
    public void initViews(View rootView) {
        // Loading runs only when the shared brand list exists but is empty. A null list skips it.
        if (NetworkUtils.carMakers != null && NetworkUtils.carMakers.size() == 0) {
            loadCarModels();
        }
        carModelList = (ListView) rootView.findViewById(R.id.lv_carmodel);
        quickIndexBar = (QuickindexBar) rootView.findViewById(R.id.slideBar);
        quickIndexBar.setOnSlideTouchListener(new QuickindexBar.OnSlideTouchListener() {
            @Override
            public void onBack(String text) {
                // Shows the touched letter as a tip anchored to the fragment's root view.
                QuickIndexTip.getInstance(CarModelFragment.this
                        .getActivity(), CarModelFragment.this.rootView).show(text);
                //根据字母索引定位到指定位置
                for (int i = 0; i < NetworkUtils.carMakers.size(); i++) {
                    String abbr = NetworkUtils.carMakers.get(i).getAbbr();
                    // The match uses contains, not equals, and stops at the first hit. For
                    // example, with abbreviations A, A, B and text "B", the selection becomes 2.
                    // With no hit, the list stays where it is.
                    if (abbr.contains(text)) {
                        carModelList.setSelection(i);
                        break;
                    }
                }
            }
        });
        makerAdapter = new MakerAdapter();
        carModelList.setAdapter(makerAdapter);
    }

    /**
     * 初始化车型搜索弹框
     */
    public void initPopup() {
        popLayout = (LinearLayout) rootView.findViewById(R.id.ll_pop);
        popTitle = (TextView) rootView.findViewById(R.id.pop_title);
        popList = (ListView) rootView.findViewById(R.id.list_pop);
        // The panel's list gets its adapter here, while the panel itself stays as the layout
        // defines it.
        popAdapter = new ModelAdapter();
        popList.setAdapter(popAdapter);
        //初始化动画效果
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f, Animation
                .RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation
                .RELATIVE_TO_SELF, 0.0f);
        // Both animations move only along X, in units of the view's own width. showAnimation
        // slides from one width to the right (1.0) into place (0.0); hideAnimation does the
        // reverse. Each takes 500 ms.
        showAnimation.setDuration(500);
        hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation
                .RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation
                .RELATIVE_TO_SELF, 0.0f);
        hideAnimation.setDuration(500);
    }

    /**
     * 加载所有品牌车型
     */
    private void loadCarModels() {

    }

    /**
     * 加载指定品牌下车型
     *
     * @param maker 品牌ID
     */
    private void loadModels(String maker) {

    }

    @Override
    public void onPause() {
        //消除快速索引条的提示
        QuickIndexTip.getInstance(this.getActivity(), rootView).dismiss();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //停止HTTP请求
        if (!httpHandlers.isEmpty()) {
            // Every request held in httpHandlers is cancelled when the view goes away.
            for (HttpHandler httpHandler : httpHandlers) {
                httpHandler.cancel();
            }
        }
        // A view that still has a parent can't be added to another container (Android throws
        // IllegalStateException). Removing it here lets the next onCreateView return the cached
        // view.
        if (rootView != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    @Override
    public void onDestroy() {
        // Drops the adapter references before the fragment is destroyed.
        popAdapter = null;
        makerAdapter = null;
        super.onDestroy();
    }

    /**
     * 车型列表适配器
     */
    private class ModelAdapter extends BaseAdapter {
        /**
         * Rows follow modelList. getItem and getItemId both return the position, not the entity.
         */
        @Override
        public int getCount() {
            return modelList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ModelViewHolder holder;
            // Standard view-holder reuse: a new row is inflated only when no recycled view is
            // offered, and its holder is stored in the tag.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout
                                .listitem_filter_carmodel,
                        parent, false);
                holder = new ModelViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ModelViewHolder) convertView.getTag();
            }
            holder.nameText.setText(modelList.get(position).getName());
            // The row image URL comes from the model's TSLCarModelProperty.
            ImageLoader.displayImage(getActivity(), modelList.get
                            (position).getTSLCarModelProperty().getCarModelImg(),
                    holder.modelImage);
            // The icon is set on every bind because recycled rows keep the previous row's image.
            if (modelList.get(position).getIsCheck()) {
                holder.checkImage.setImageResource(R.mipmap.icon_selected);
            } else {
                holder.checkImage.setImageResource(R.mipmap.icon_unselected);
            }
            // The listener is replaced on every bind, so it always refers to the current position
            // and holder.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the entity's flag. When the model was checked, the first
                    // checkedModels entry with the same BaseCarModelID is removed, and the loop
                    // breaks immediately; going on after removing inside a for-each would throw
                    // ConcurrentModificationException. Checking a model adds nothing here; it
                    // joins checkedModels only when the panel closes.
                    Boolean isChecked = modelList.get(position).getIsCheck();
                    modelList.get(position).setIsCheck(!isChecked);
                    if (isChecked) {
                        //点击按钮变为未选中状态，需要在已选车型列表中将其删除
                        for (Base_CarModelEntity model : checkedModels) {
                            if (modelList.get(position)
                                    .getBaseCarModelID()
                                    .equals(model.getBaseCarModelID())) {
                                checkedModels.remove(model);
                                break;
                            }
                        }
                        holder.checkImage.setImageResource(R.mipmap.icon_unselected);
                    } else {
                        holder.checkImage.setImageResource(R.mipmap.icon_selected);
                    }
                }
            });
            return convertView;
        }

        class ModelViewHolder {
            ImageView modelImage;
            TextView nameText;
            ImageView checkImage;

            public ModelViewHolder(View view) {
                nameText = (TextView) view.findViewById(R.id.text_filter_content);
                checkImage = (ImageView) view.findViewById(R.id.img_filter_choose);
                modelImage = (ImageView) view.findViewById(R.id.img_model);
            }
        }
    }

    /**
     * 品牌列表适配器
     */
    private class MakerAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Rows follow the shared NetworkUtils.carMakers list directly.
            return NetworkUtils.carMakers.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final MakerViewHolder holder;
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate
                        (R.layout.listitem_filter_carmaker, parent, false);
                holder = new MakerViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (MakerViewHolder) convertView.getTag();
            }
            // A letter header is shown only on the first row of each run of equal abbreviations.
            // For abbreviations A, A, B, headers appear at rows 0 and 2 and are hidden at row 1.
            String currentAbbr = null;
            if (position == 0) {
                currentAbbr = NetworkUtils.carMakers.get(position).getAbbr();
            } else {
                //与前一个索引字母进行比较，若表示相同表示该索引已经显示过，则无需在显示
                if (!NetworkUtils.carMakers.get(position).getAbbr()
                        .equals(NetworkUtils.carMakers.get(position - 1).getAbbr())) {
                    currentAbbr = NetworkUtils.carMakers.get(position).getAbbr();
                }
            }
            // Visibility is set both ways because a recycled row may still show an old header.
            if (currentAbbr == null) {
                holder.abbrText.setVisibility(View.GONE);
            } else {
                holder.abbrText.setVisibility(View.VISIBLE);
                holder.abbrText.setText(currentAbbr);
            }
            if (NetworkUtils.carMakers.get(position).getIsCheck()) {
                holder.checkImage.setImageResource(R.mipmap.icon_selected);
            } else {
                holder.checkImage.setImageResource(R.mipmap.icon_unselected);
            }
            holder.nameText.setText(NetworkUtils.carMakers.get(position).getName());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With the panel open, any brand click closes it and saves the result,
                    // whichever row was clicked.
                    if (popLayout.getVisibility() == View.VISIBLE) {
                        popLayout.startAnimation(hideAnimation);
                        popLayout.setVisibility(View.GONE);
                        //车型列表是否有选中状态
                        Boolean isChecked = false;
                        //判断是否是已选中的车型，放入待筛选list中
                        for (Base_CarModelEntity carModel : modelList) {
                            // For each checked model, this adds the model unless an entry with the
                            // same code is already saved. It also records that at least one model
                            // is checked.
                            if (carModel.getIsCheck()) {
                                isChecked = true;
                                Boolean isPut = false;
                                for (Base_CarModelEntity saved : checkedModels) {
                                    if (carModel.getCode().equals(saved.getCode())) {
                                        isPut = true;
                                        break;
                                    }
                                }
                                if (!isPut) {
                                    checkedModels.add(carModel);
                                }
                            }
                        }
                        if (!isChecked) {
                            //若车型列表皆无选中状态，则取消品牌选中标记
                            NetworkUtils.carMakers.get(selectedIndex).setIsCheck(false);
                        }
                    } else {
                        // With the panel closed, the clicked brand is marked, and its index and id
                        // are stored before its models are requested.
                        NetworkUtils.carMakers.get(position).setIsCheck(true);
                        selectedIndex = position;
                        popTitle.setText(NetworkUtils.carMakers.get(position).getName());
                        selectedMakerId = NetworkUtils.carMakers.get(position).getID();
                        loadModels(selectedMakerId);
                    }
                    // Redraws the brand rows so the changed check flags show.
                    makerAdapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }

        class MakerViewHolder {
            TextView nameText;
            TextView abbrText;
            ImageView checkImage;

            public MakerViewHolder(View view) {
                nameText = (TextView) view.findViewById(R.id.tv_name);
                checkImage = (ImageView) view.findViewById(R.id.img_choose);
                abbrText = (TextView) view.findViewById(R.id.tv_py);
            }
        }
    }
}
