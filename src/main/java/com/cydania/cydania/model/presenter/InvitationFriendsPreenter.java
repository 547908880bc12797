/*
 * Presenter for inviting friends. getInvitationFriendsShareInfo loads share info behind a loading
 * state. getInvitationFriendsDialog shows a full-screen share picker with its content at the
 * bottom; each of its three share rows dismisses the dialog and passes a channel code to the view.
 * onDestroyView clears the view, and both network callbacks check for that and return early, so a
 * response after destruction is dropped.
 */
package com.cydania.cydania.model.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.cydania.cydania.R;
import com.cydania.cydania.base.BasePresenter;
import com.cydania.cydania.base.MyACXResponseListener;
import com.cydania.cydania.model.ShareInfoEntity;
import com.cydania.cydania.model.contral.InvitationFriendsContract;
import com.cydania.cydania.utils.http.HttpRequestUtils;

public class InvitationFriendsPreenter extends BasePresenter implements InvitationFriendsContract.Presenter {

    private InvitationFriendsContract.View view;

    public InvitationFriendsPreenter(InvitationFriendsContract.View view) {
        this.view = view;
    }

    @Override
    public void onDestroyView() {
        // Nulling the field is what the null checks in the network callbacks below rely on.
        if (view != null) {
            view = null;
        }
    }

    @Override
    public void getInvitationFriendsShareInfo() {
        view.showLoading();
        HttpRequestUtils.getShareInfo(mContext, new MyACXResponseListener() {
            @Override
            public void doErrorCodeMsg(String errcode, String errmsg) {
                // An early return also skips dissLoading, since there is no view left to update.
                if (view == null) {
                    return;
                }
                view.doErrorCodeMsg(errcode, errmsg);
                view.dissLoading();
            }

            @Override
            public void onMyResponse(Object t) {
                // The same guard as on the error path, before the payload is cast to
                // ShareInfoEntity.
                if (view == null) {
                    return;
                }
                view.dissLoading();
                view.showInvitationFriendsShareInfo((ShareInfoEntity)t);
            }
        });
    }

    @Override
    public void getInvitationFriendsDialog(Activity activity) {
        View textEntryView = LayoutInflater.from(activity).inflate(R.layout.layout_invitation_friends_dialog,null);
        final Dialog builder = new Dialog(activity, R.style.AlarmDialog);
        // As with the invoice dialog, the window is shown first and then sized to the full
        // display, with content at the bottom.
        builder.show();
        Window window = builder.getWindow();
        window.setContentView(textEntryView);
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = display.getWidth();
        params.height = display.getHeight();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        LinearLayout ll_share_wx = (LinearLayout) textEntryView.findViewById(R.id.ll_share_wx);
        LinearLayout ll_share_wx_circle_of_friends = (LinearLayout) textEntryView.findViewById(R.id.ll_share_wx_circle_of_friends);
        LinearLayout ll_share_qq = (LinearLayout) textEntryView.findViewById(R.id.ll_share_qq);

        // A tap on the root, outside the three share rows that handle their own clicks, dismisses
        // the dialog without reporting any choice.
        textEntryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });

        ll_share_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                // The view receives only a code: "1" for ll_share_wx, "2" for
                // ll_share_wx_circle_of_friends and "3" for ll_share_qq. Unlike the network
                // callbacks, this call does not check whether the view has been cleared.
                view.showInvitationFriendsDialog("1");
            }
        });
        ll_share_wx_circle_of_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                // The dialog is dismissed before the view is notified, on every share row.
                view.showInvitationFriendsDialog("2");
            }
        });
        ll_share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                view.showInvitationFriendsDialog("3");
            }
        });
    }
}
