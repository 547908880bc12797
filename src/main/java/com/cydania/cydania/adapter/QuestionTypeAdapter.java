/*
 * A checkbox list of question types whose selection lives in each CarQuestionBean's state flag.
 * Clicks change those flags directly in the list passed to the constructor, in either multi-choice
 * or single-choice mode. getData reads the flags back as a code string: one code in single mode,
 * or all checked codes joined by commas in multi mode.
 */
package com.cydania.cydania.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.cydania.cydania.R;
import com.cydania.cydania.model.CarQuestionBean;

import java.util.List;

public class QuestionTypeAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<CarQuestionBean> mData;
    private boolean isSingleChoice=false;

    public QuestionTypeAdapter(Context mContext, List<CarQuestionBean> mData, boolean isSingleChoice) {
        this.mContext = mContext;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mData = mData;
        this.isSingleChoice = isSingleChoice;
    }

    /**
     * In single mode returns the first checked code, or an empty string when none is checked. In
     * multi mode joins the checked codes in list order, so checked codes A and C give "A,C".
     */
    public String getData(){
        if (isSingleChoice){
            String code="";
         for (CarQuestionBean bean:mData) {
                if (bean.state){
                    code=bean.code;
                    break;
                }
             }
            return code;
        }else {
            StringBuilder builder=new StringBuilder();
            for (CarQuestionBean bean:mData) {
                if (bean.state){
                    builder.append(bean.code+",");
                }
             }
            String returnData=builder.toString();
            // With nothing checked the builder is empty, so the trim below is skipped and an empty
            // string is returned.
            if (TextUtils.isEmpty(returnData)){
                returnData="";
            }else {
                // drop the trailing separator
                returnData=returnData.substring(0,returnData.length()-1);

            }
            return returnData;
        }

    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final MyViewHolder holder ;

        if (convertView == null) {
            holder = new MyViewHolder();
            convertView = mInflater.inflate(R.layout.item_question_type, null);
            holder.cbType=(CheckBox)convertView.findViewById(R.id.cb_type);

            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        final CarQuestionBean questionBean=mData.get(position);
        holder.cbType.setText(""+questionBean.name);
        // The checked state comes from the bean on every bind, so a recycled row shows this item's
        // flag.
        holder.cbType.setChecked(questionBean.state);
        // A new listener replaces the old one on each bind and captures this row's position and
        // holder.
        holder.cbType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 if (!isSingleChoice){
                     // Multi mode flips only this item's flag and mirrors it on the box.
                     mData.get(position).state=questionBean.state?false:true;
                     holder.cbType.setChecked(mData.get(position).state);
                 }else {
                     // A CheckBox toggles itself before its click listener runs, so re-setting
                     // true keeps an already checked item checked in single mode.
                     if (mData.get(position).state){
                         holder.cbType.setChecked(mData.get(position).state);
                     }else {

                         // Otherwise every flag is cleared and only this one set, which keeps at
                         // most one item checked.
                         for (int i=0;i<mData.size();i++){
                             mData.get(i).state=false;
                         }
                         mData.get(position).state=true;
                         holder.cbType.setChecked(mData.get(position).state);
                         // Redraws all rows so the box checked before is unchecked on screen.
                         notifyDataSetChanged();
                     }

                 }

            }
        });

        return convertView;
    }




    class MyViewHolder {
        public CheckBox cbType;
    }


}
