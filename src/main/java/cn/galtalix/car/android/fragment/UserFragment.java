/*
 * Account tab that shows the avatar, a display name, the identity-auth state, a header list, and
 * either a login button or a log-off button depending on LoginChecker. onStart redraws the screen
 * for the current login state and binds the stored customer through UserInfoPresenter. When logged
 * in, refreshUi also asks the presenter for customer info. The fragment implements the presenter's
 * view callback: onCustomerLoaded rebuilds the header adapter, fills in the name and avatar, and
 * binds again. Clicks open the user info screen (code 107), the login screen or the log-off screen
 * (code 105). Result 107 either sends an update through ApiClient or binds a customer parsed from
 * the returned JSON.
 */
package cn.galtalix.car.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.galtalix.car.android.activity.LogOffActivity;
import cn.galtalix.car.android.activity.LoginFastActivity;
import cn.galtalix.car.android.activity.UserInfoActivity;
import cn.galtalix.car.android.adapter.UserHeaderAdapter;
import cn.galtalix.car.android.api.ApiClient;
import cn.galtalix.car.android.presenter.UserInfoPresenter;
import com.cydania.cydania.model.entity.CustomersEntity;
import cn.galtalix.car.android.utils.ImageLoader;
import cn.galtalix.car.android.utils.LoginChecker;
import cn.galtalix.car.android.utils.UserUtils;
import cn.galtalix.car.android.view.ListViewForScrollView;

import com.cydania.cydania.R;
import com.google.gson.Gson;

public class UserFragment extends BaseFragment implements UserInfoPresenter.UserInfoView {
    private ImageView avatarImage;
    private TextView userIdText, authFlagText;
    private ListViewForScrollView headerList;

    private UserHeaderAdapter headerAdapter;
    private CustomersEntity customer;
    private LinearLayout logOffLayout;//注销View
    private TextView loginText;
    /**
     * Created in initViews; the presenter needs this fragment as its view.
     */
    private UserInfoPresenter presenter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle saveInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user, null);
        initViews(rootView);
        return rootView;
    }

    /**
     * 初始化页面控件
     *
     * @param rootView 实例的View
     */
    private void initViews(View rootView) {
        presenter = new UserInfoPresenter(getActivity(), this);
        //用户Header的ListView
        headerList = (ListViewForScrollView) rootView.findViewById(R.id.mHearList);
        //显示用户ID,姓名,昵称等
        userIdText = (TextView) rootView.findViewById(R.id.txt_UserID);
        //显示用户的身份认证状态
        authFlagText = (TextView) rootView.findViewById(R.id.txt_IdentityAuthFlag);
        //用户头像
        avatarImage = (ImageView) rootView.findViewById(R.id.img_UserPic);
        //未登录时显示的登录按钮
        loginText = (TextView) rootView.findViewById(R.id.txt_Login);
        //登录后显示的注销按钮
        logOffLayout = (LinearLayout) rootView.findViewById(R.id.txt_LogOff);
    }

    /**
     * 刷新界面
     * 当用户登录/退出登录的时候显示相应的界面
     */
    @Override
    public void refreshUi() {
        // The adapter is created on the first refresh; after that its data is reloaded in place
        // each time.
        if (headerAdapter != null) {
            headerAdapter.initData();
            headerAdapter.notifyDataSetChanged();
        } else {
            headerAdapter = new UserHeaderAdapter(getActivity());
            headerAdapter.initData();
            headerAdapter.notifyDataSetChanged();
        }
        // Logged in: customer info is requested, and the ID, auth state and log-off views are
        // shown while the login button is hidden.
        if (new LoginChecker(getActivity()).isLoggedIn()) {
            //用户已经登录
            presenter.requestCustomerInfo();
            userIdText.setVisibility(View.VISIBLE);
            authFlagText.setVisibility(View.VISIBLE);
            logOffLayout.setVisibility(View.VISIBLE);
            //未登录时显示的登录按钮
            loginText.setVisibility(View.GONE);
        } else {
            //用户未登录
            userIdText.setVisibility(View.GONE);
            authFlagText.setVisibility(View.GONE);
            logOffLayout.setVisibility(View.GONE);
            loginText.setVisibility(View.VISIBLE);
            //设置未登录时显示的头像
            avatarImage.setImageResource(R.mipmap.a_icon_default_avatar_nologin);
        }
    }

    @Override
    public void onStart() {
        refreshUi();
        // refreshUi runs first, so headerAdapter is not null when the stored customer is bound.
        presenter.bindCustomer(UserUtils.getCustomer(getActivity()), headerAdapter, headerList, authFlagText);
        super.onStart();
    }

    @Override
    public void onCustomerLoaded(CustomersEntity cus) {
        // A null argument falls back to the customer stored by UserUtils.
        customer = cus == null ? UserUtils.getCustomer(getActivity()) : cus;
        // A new adapter built with the auth flag replaces the one from refreshUi.
        headerAdapter = new UserHeaderAdapter(getActivity(), customer.getIdentityAuthFlag());
        // The display name is cusName if present, else the mobile number with its middle hidden,
        // else "No." plus the current time in milliseconds. For example, "12345678901" becomes
        // "123****8901". The two substring calls need a number of at least 7 characters.
        if (TextUtils.isEmpty(customer.getCusName())) {
            if (!TextUtils.isEmpty(customer.getCusMobile())) {
                String name = customer.getCusMobile();
                String cusName = name.substring(0, 3) + "****" + name.substring(7);
                userIdText.setText(cusName);
            } else {
                userIdText.setText("No." + System.currentTimeMillis());
            }
        } else {
            userIdText.setText(customer.getCusName());
        }
        // A null head URL is treated as empty, and the default avatar is shown.
        String avatar = customer.getCusHead() == null ? "" : customer.getCusHead();
        if (!TextUtils.isEmpty(avatar)) {
            ImageLoader.displayAvatar(getActivity(), avatar, avatarImage);
        } else {
            //若无头像，则显示默认头像
            avatarImage.setImageResource(R.mipmap.a_icon_default_avatar_nologin);
        }

        presenter.bindCustomer(customer, headerAdapter, headerList, authFlagText);
    }

    public void onClickListener(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.user_Info:
                if (new LoginChecker(getActivity()).isLoggedIn()) {
                    //已登录，可进入用户信息页
                    intent = new Intent(getActivity(), UserInfoActivity.class);
                    // Started from the fragment, so the 107 result comes back to this fragment's
                    // onActivityResult.
                    startActivityForResult(intent, 107);
                } else {
                    //未登录，跳转至登录页
                    getActivity().startActivityForResult(new Intent(getActivity(), LoginFastActivity
                            .class), 105);
                }
                break;
            case R.id.txt_LogOff:
                getActivity().startActivityForResult(new Intent(getActivity(), LogOffActivity
                        .class), 105);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 105 redraws the screen after login or log-off. For code 107, a non-empty
        // "UpdateUserInfo" id takes priority over the "UpdateAuthState" JSON.
        switch (requestCode) {
            //登录返回逻辑
            case 105:
                //登录或者注销成功后,显示界面
                refreshUi();
                break;
            case 107:
                //个人信息返回逻辑
                if (data != null) {
                    String id = data.getStringExtra("UpdateUserInfo");
                    String result = data.getStringExtra("UpdateAuthState");
                    if (!TextUtils.isEmpty(id)) {
                        ApiClient.updateUserInfo(getActivity(), id, this);
                    } else if (!TextUtils.isEmpty(result)) {
                        CustomersEntity customer = new Gson().fromJson(result,
                                CustomersEntity.class);
                        presenter.bindCustomer(customer, headerAdapter, headerList, authFlagText);
                    }
                }
                break;
        }
        // The superclass is called after the cases, whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
