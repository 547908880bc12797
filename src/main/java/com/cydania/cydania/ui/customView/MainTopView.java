/*
 * Builds a top bar with user and search buttons, an optional activity image and a message dot. All
 * three clickable areas share one MessageClick, which sends each click by view id to
 * OnRobotClickListener. setTypeWithData shows or hides the activity image and stores the title and
 * URL passed on its clicks; isHaveAct controls whether those clicks are reported. When Constant
 * provides holiday icons, the user and search images are loaded from them, with bundled images as
 * placeholder and fallback.
 */
package com.cydania.cydania.ui.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cydania.cydania.R;
import com.cydania.cydania.model.AdviseBean;
import com.cydania.cydania.utils.Constant;

public class MainTopView extends LinearLayout {

    private ImageView ivActImg , ivMainUser ,ivMainSearch;
    //消息提示
    private View vMainMessage;
    private OnRobotClickListener onRobotClickListener;
    private MessageClick messageClick;
    private RelativeLayout rlMainUser, rlMainSearch;
    /**
     * True only while an AdviseBean is shown in the activity image.
     */
    private boolean isHaveAct;
    /**
     * Kept from the last ACT data; switching to NORMAL does not clear them, but isHaveAct then
     * stops them being sent.
     */
    private String url, title;

    public MainTopView(Context context) {
        this(context, null);
    }

    public MainTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.view_robot, this, true);
        ivActImg = (ImageView) view.findViewById(R.id.iv_act_img);
        ivMainUser = (ImageView) view.findViewById(R.id.iv_main_user);
        ivMainSearch = (ImageView) view.findViewById(R.id.iv_main_search);
        rlMainUser = (RelativeLayout) view.findViewById(R.id.rl_main_user);
        rlMainSearch = (RelativeLayout) view.findViewById(R.id.rl_main_search);
        vMainMessage = view.findViewById(R.id.v_main_message);
        // One instance handles every click here and tells the views apart by id.
        messageClick = new MessageClick();
        // The image is clickable before any setTypeWithData call, but nothing is reported until
        // isHaveAct is true.
        ivActImg.setOnClickListener(messageClick);
        rlMainUser.setOnClickListener(messageClick);
        rlMainSearch.setOnClickListener(messageClick);
        // Without holiday icons, the images from the layout stay in place.
        if(Constant.getHolidayIcon()!=null){
            Glide.with(context)
                    .load(Constant.getHolidayIcon().getPersonalCenterIcon())
                    .placeholder(R.mipmap.icon_main_user)
                    .error(R.mipmap.icon_main_user)
                    .into(ivMainUser);
            Glide.with(context)
                    .load(Constant.getHolidayIcon().getSearchIcon())
                    .placeholder(R.mipmap.icon_main_search)
                    .error(R.mipmap.icon_main_search)
                    .into(ivMainSearch);
        }

    }

    public enum RobotType {
        NORMAL,//一般情况，没有活动
        ACT//有活动
    }

    /**
     * For ACT, object must be an AdviseBean or null; null is handled like NORMAL.
     */
    public synchronized void setTypeWithData(RobotType type, Object object) {
        switch (type) {
            case NORMAL:
                ivActImg.setVisibility(GONE);
                ivActImg.setOnClickListener(null);
                isHaveAct = false;
                break;
            case ACT:
                // The cast throws ClassCastException for any other non-null type.
                AdviseBean data = (AdviseBean) object;
                if (data != null) {
                    //机器人
                    ivActImg.setVisibility(VISIBLE);
                    ivActImg.setOnClickListener(messageClick);
                    url = data.getTurnUrl();
                    title = data.getTitle();
                    // DiskCacheStrategy.ALL keeps loaded activity images in Glide's disk cache.
                    Glide.with(getContext()).load(data.getPicture())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(ivActImg);
                    isHaveAct = true;
                } else {
                    //机器人
                    ivActImg.setVisibility(GONE);
                    ivActImg.setOnClickListener(null);
                    isHaveAct = false;
                }
                break;
        }
    }

    /**
     * 设置是否有消息提示
     *
     * @param flag true 有消息提示
     */
    public void setMessageShow(boolean flag) {
        // GONE rather than INVISIBLE, so the hidden dot takes no space.
        vMainMessage.setVisibility(flag ? VISIBLE : GONE);
    }

    class MessageClick implements OnClickListener {
        @Override
        public void onClick(View v) {
            // Dispatch is by id, so the ids here must match the ones the listener was registered
            // on.
            switch (v.getId()) {
                case R.id.rl_main_user:
                    if (onRobotClickListener != null) {
                        onRobotClickListener.onUserClick(v);
                    }
                    break;
                case R.id.rl_main_search:
                    if (onRobotClickListener != null) {
                        onRobotClickListener.onSearchClick(v);
                    }
                    break;
                case R.id.iv_act_img:
                    //有活动的时候才会做消息处理
                    if (onRobotClickListener != null && isHaveAct) {
                        // Passes the title and URL stored by the last ACT call.
                        onRobotClickListener.onRobotActClick(v, title, url);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void setOnRobotClickListener(OnRobotClickListener onRobotClickListener) {
        this.onRobotClickListener = onRobotClickListener;
    }

    public interface OnRobotClickListener {

        void onUserClick(View view);

        void onSearchClick(View view);

        void onRobotActClick(View view , String title, String url);
    }
}
