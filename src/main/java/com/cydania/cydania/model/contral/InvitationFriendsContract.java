/*
 * Contract for an invite-friends screen. The presenter fetches dialog text, given the Activity
 * that hosts the dialog, and fetches share info, and each is passed back through a view show
 * method.
 */
package com.cydania.cydania.model.contral;

import android.app.Activity;

import com.cydania.cydania.base.IPresenter;
import com.cydania.cydania.base.IView;
import com.cydania.cydania.model.ShareInfoEntity;

public class InvitationFriendsContract {

    public interface View extends IView {
        void showInvitationFriendsDialog(String content);
        void showInvitationFriendsShareInfo(ShareInfoEntity content);
    }
    public interface Presenter extends IPresenter {
        void getInvitationFriendsDialog(Activity activity);
        void getInvitationFriendsShareInfo();
    }
}
