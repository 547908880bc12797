/*
 * Cancels the current order with a reason taken from four preset choices or from free text. The
 * preset list and the text field exclude each other: picking a preset empties and unfocuses the
 * field, and focusing the field clears every preset. When the cancel button is pressed, the chosen
 * preset, or else the trimmed text, goes to OrderManager; an empty reason only shows a prompt.
 */
package cn.galtalix.car.android.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galtalix.car.android.manager.order.OrderManager;
import com.cydania.cydania.model.entity.CancleReason;
import cn.galtalix.car.android.utils.NetworkUtils;
import cn.galtalix.car.android.utils.ToastUtils;

import com.cydania.cydania.R;

import java.util.ArrayList;

/**
 * 取消用车
 */

public class CancelCarActivity extends BaseActivity {

    private EditText reasonEdit;
    private ReasonAdapter reasonAdapter;
    /**
     * Each preset carries its own choose flag; the row click handler leaves at most one set, and
     * focusing the text field clears them all.
     */
    private ArrayList<CancleReason> reasons=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_car);

        setTitle2(this,R.string.cancel_car);
        initReasons();
    }

    private void initReasons(){
        // Adds the presets only while the list is empty, so a repeated call does not duplicate
        // them.
        if(reasons.size() == 0){
            reasons.add(new CancleReason(getString(R.string.cancel_reason_dont_want)));
            reasons.add(new CancleReason(getString(R.string.cancel_reason_no_point)));
            reasons.add(new CancleReason(getString(R.string.cancel_reason_wrong_order)));
            reasons.add(new CancleReason(getString(R.string.cancel_reason_no_time)));
        }

        reasonEdit = (EditText) findViewById(R.id.txt_Reason);
        ListView listView = (ListView) findViewById(R.id.listview_cancle);
        reasonAdapter = new ReasonAdapter(this,R.layout.item_cancle_reason);
        listView.setAdapter(reasonAdapter);

        // Gaining focus deselects every preset and redraws the list, so typed text and a preset
        // never compete; losing focus does nothing.
        reasonEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    for(CancleReason reason : reasons){
                        reason.setmChoose(false);
                    }
                    reasonAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void cancelOrder(final String reason){
        // Passes the reason text to the shared OrderManager, with a fixed "0" as the third
        // argument.
        OrderManager.getInstance(appContext).cancelOrder(context,reason,"0");
    }

        public void onClickListener(View v){

            switch (v.getId()){
                case R.id.btn_cancel:
                    // Starts from the trimmed typed text, and any chosen preset then overwrites
                    // it. Example: with a preset chosen and the field empty, the preset title is
                    // sent; with neither, the length is 0 and only a prompt appears.
                    String cancleMsg = reasonEdit.getText().toString().trim();
                    for(CancleReason reason : reasons){
                        if(reason.getmChoose()){
                            cancleMsg = reason.getmTitle();
                        }
                    }
                    if(cancleMsg.length() == 0){
                        new ToastUtils().show(CancelCarActivity.this, getString(R.string.enter_reason));
                    }else{
                        cancelOrder(cancleMsg);
                    }
                    break;
            }
        }

    @Override
    protected void onDestroy() {
        reasonAdapter = null;
        super.onDestroy();
    }

    /**
     * Row adapter for the preset reasons; rows show a check icon and a background that switch with
     * the item's flag.
     */
    public class ReasonAdapter  extends BaseAdapter {
        private int layoutRes;
        private Context context;

        public ReasonAdapter(Context context, int layoutRes) {
            this.layoutRes = layoutRes;
            this.context = context;
        }

        @Override
        public int getCount() {
            return reasons.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ReasonViewHolder viewHolder;
            // Inflates and looks up the row's children only for a new view; recycled views reuse
            // the holder stored in the tag.
            if (convertView == null) {
                convertView = ((Activity) context).getLayoutInflater().inflate(layoutRes, parent, false);
                viewHolder = new ReasonViewHolder();
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.img_cancle_select);
                viewHolder.title = (TextView) convertView.findViewById(R.id.text_cancle_title);
                viewHolder.layout = (RelativeLayout) convertView.findViewById(R.id.rl_cancle);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ReasonViewHolder) convertView.getTag();
            }

            viewHolder.title.setText(reasons.get(position).getmTitle());
            // Only the unchosen look is applied here; the redraw after a selection relies on this
            // to reset the other rows.
            if(!reasons.get(position).getmChoose()){
                viewHolder.icon.setVisibility(View.INVISIBLE);
                viewHolder.layout.setBackgroundResource(R.drawable.cancle_reason_unchoose);
            }

            // Rebound on every bind so the handler uses the current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Selecting clears all flags and redraws, then marks this row at once. It also
                    // empties and unfocuses the text field and hides the keyboard, so the preset
                    // alone is the reason.
                    if(!reasons.get(position).getmChoose()){
                        for(int i=0;i<reasons.size();i++){
                            reasons.get(i).setmChoose(false);
                        }
                        reasonAdapter.notifyDataSetChanged();

                        viewHolder.icon.setVisibility(View.VISIBLE);
                        viewHolder.layout.setBackgroundResource(R.drawable.cancle_reason_choose);
                        reasons.get(position).setmChoose(true);
                        reasonEdit.setText("");
                        reasonEdit.clearFocus();
                        NetworkUtils.hideSoftInput(reasonEdit);


                    }else{
                        // Tapping the chosen row again deselects it; with no preset chosen, the
                        // cancel button falls back to the typed text.
                        viewHolder.icon.setVisibility(View.INVISIBLE);
                        viewHolder.layout.setBackgroundResource(R.drawable.cancle_reason_unchoose);
                        reasons.get(position).setmChoose(false);

                        reasonEdit.clearFocus();
                    }
                }
            });

            return convertView;
        }

        class ReasonViewHolder {
            ImageView icon;
            TextView title;
            RelativeLayout layout;
        }
    }
}
