/*
 * Declares the view/presenter pair for a subscription screen. The presenter loads a SubDeatal for
 * an EVCInfoEntity, sets two payment icons from a flag and a close icon from an int selection
 * state, then submits. The view shows the loaded detail and is told, with a Context, when
 * submission succeeds.
 */
package com.cydania.cydania.view.contract;

import android.content.Context;
import android.widget.ImageView;

import com.cydania.cydania.model.entity.EVCInfoEntity;
import com.cydania.cydania.model.entity.SubDeatal;
import com.cydania.cydania.view.base.BaseView;
import com.cydania.cydania.view.base.IBasePresenter;

public class SubscribleContract {
    public interface subscribleView extends BaseView {
        void subscribleShowYuerData(SubDeatal data);
        void subscribleSubmitYuerSuccess(Context mContext);
    }

    public interface subscriblePresenter extends IBasePresenter {
        void subscriblegetYuerData(Context mContext, EVCInfoEntity  info);
        void subscribletMethod(int flag, ImageView mImgPayWx, ImageView mImgPayYlyzf);
        void subscribleMianPei(int isSelect, ImageView mImgClose);
        void subscribleSsubmitYuer(Context mContext);
    }

}
