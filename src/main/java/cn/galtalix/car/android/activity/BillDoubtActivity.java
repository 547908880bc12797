/*
 * Lets the user dispute an order's bill by picking one of three fixed reasons and, for the "other"
 * reason, typing an explanation. The same DoubtItem list backs a grid (AmountAdapter) and a list
 * (ReasonAdapter). Taps in either one flip the items' choose flags and enable or clear that
 * adapter's own text field. submitDoubt takes the first chosen reason and appends the typed text.
 * It reads the user's phone number from stored profile JSON and sends both, with the order number,
 * through ApiClient. A successful reply shows a toast and closes the screen one second later.
 */
package cn.galtalix.car.android.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.galtalix.car.android.api.ApiClient;
import com.cydania.cydania.model.entity.CustomersEntity;
import com.cydania.cydania.model.entity.DoubtItem;
import cn.galtalix.car.android.utils.PrefsUtils2;
import com.cydania.cydania.utils.ToastUtils;

import com.cydania.cydania.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 账单疑议
 */
public class BillDoubtActivity extends BaseActivity {

    /**
     * Both adapters read and change these same entries, so each item's choose flag is the one
     * selection state for the grid and the list alike.
     */
    private List<DoubtItem> doubtItems=new ArrayList<>();
    private ReasonAdapter reasonAdapter;
    private EditText elseEdit;
    private AmountAdapter amountAdapter;
    private EditText feedContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_doubt);
        // Keeps the keyboard hidden when the screen opens, and pans the window rather than
        // resizing it when a field takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


        elseEdit = (EditText) findViewById(R.id.text_doubt_else);
        // The list's free-text field stays disabled until "other" is picked in the list;
        // submitDoubt reads it only while it is enabled.
        elseEdit.setEnabled(false);

        initDoubtItems();
        initViews();
    }

    /**
     * The order added here is the display order in both adapters, and submitDoubt takes the first
     * chosen entry in this order.
     */
    private void initDoubtItems() {
        doubtItems.add(new DoubtItem(R.string.doubt_reason_time));
        doubtItems.add(new DoubtItem(R.string.doubt_reason_money));
        doubtItems.add(new DoubtItem(R.string.doubt_reason_other));
    }

    private void initViews() {
        GridView amountGridView = (GridView) findViewById(R.id.gd_amountGift);
        amountAdapter = new AmountAdapter();
        amountGridView.setAdapter(amountAdapter);

        reasonAdapter = new ReasonAdapter(this,R.layout.item_doubt_reason);
        ListView reasonList = (ListView) findViewById(R.id.list_doubt);
        reasonList.setAdapter(reasonAdapter);

        Button sendBut = (Button) findViewById(R.id.btn_sendDoubt);
        sendBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        feedContent = (EditText) findViewById(R.id.feed_content);
    }

    /**
     * Dispatches clicks by view id; only the submit id does anything, and every other id falls
     * through.
     */
    public void onClickListener(View view){
        switch (view.getId()){
            case R.id.txt_submit:
                submitDoubt();
                break;
        }
    }

    private void submitDoubt(){
        // The order number comes from the "OrderID" intent extra and is passed on as it is.
        String orderNo = this.getIntent().getStringExtra("OrderID");
        String reason = "";
        try {
            // Takes the label of the first chosen item; the click handlers clear every other flag
            // before setting one, so this is the reason the user picked.
            for (DoubtItem item : doubtItems){
                if(item.getmChoose()){
                    reason = getString(item.getmDoubtContent());
                    break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // If nothing is chosen, reason stays empty, so the user is prompted and no request is
        // sent.
        if(TextUtils.isEmpty(reason)){
            new ToastUtils().show(BillDoubtActivity.this, getString(R.string.doubt_empty));
            return;
        }

        // The text comes from the list's field while it is enabled, otherwise from the grid's
        // feedback field. Example: picking "other" in the list enables elseEdit, so its text is
        // used; picking it in the grid enables only feedContent.
        String typed = (elseEdit.isEnabled() ? elseEdit : feedContent).getText().toString();
        // Only the "other" reason requires typed text; the fixed reasons may be sent with none.
        if(getString(R.string.doubt_reason_other).equals(reason) && TextUtils.isEmpty(typed)){
            new ToastUtils().show(BillDoubtActivity.this, getString(R.string.doubt_empty));
            return;
        }
        // The trimmed text is appended directly after the label with no separator, so a fixed
        // reason with an empty field sends just the label.
        reason += typed.trim();

        // The phone number comes from the customer JSON stored under "UserInfo" in preferences,
        // parsed with Gson.
        String oString =  PrefsUtils2.getPreferences(appContext).getString("UserInfo", "");
        Gson gson = new Gson();
        CustomersEntity user = gson.fromJson(oString, CustomersEntity.class);
        String phone = user.getCusMobile();


        // This activity is passed as the callback, so a successful reply arrives in onSuccess.
        ApiClient.submitBillDoubt(appContext,orderNo,reason,phone,this);
    }

    @Override
    public boolean onSuccess(Object requesterId, Object object) {
        new ToastUtils().show(BillDoubtActivity.this, getString(R.string.doubt_sucess));

        // Delays finish by 1000 ms so the confirmation toast can be seen before the screen closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        },1000);
        return false;
    }

    @Override
    protected void onDestroy() {
        // Drops the adapter references before the activity is torn down.
        reasonAdapter = null;
        amountAdapter = null;
        super.onDestroy();
    }

    /**
     * Grid adapter over the shared reasons. Tapping a cell toggles its choice and enables, or
     * clears and disables, feedContent.
     */
    public class AmountAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return doubtItems.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position rather than the DoubtItem, so getItem yields an Integer index.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Inflates a cell only when no recycled view is given, and caches its children in a
            // holder stored as the tag so recycled cells skip the lookups.
            if(view == null){
                view = getLayoutInflater().inflate(R.layout.item_doubt_amount,null);

                AmountViewHolder holder = new AmountViewHolder(view);
                view.setTag(holder);
            }
            AmountViewHolder holder = (AmountViewHolder) view.getTag();
            holder.title.setText(getString(doubtItems.get(i).getmDoubtContent()));
            // A chosen item gets the red background and theme text color; any other item gets the
            // white background and normal text color.
            if(doubtItems.get(i).getmChoose()){
                holder.layout.setBackgroundResource(R.mipmap.a_circle_corners_red);
                holder.title.setTextColor(getResources().getColor(R.color.theme_color));
            }else{
                holder.layout.setBackgroundResource(R.drawable.circle_corners_3_white);
                holder.title.setTextColor(getResources().getColor(R.color.all_font));
            }

            // The listener is rebound on every bind, so it captures the current position i and not
            // the one the recycled view was first shown at.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Selecting sets a single choice: feedContent is enabled only for "other",
                    // every flag is cleared, then this one is set. Tapping the chosen cell again
                    // deselects it and empties and disables feedContent.
                    if(!doubtItems.get(i).getmChoose()){
                        if(R.string.doubt_reason_other == doubtItems.get(i).getmDoubtContent()){
                            feedContent.setEnabled(true);
                        }else{
                            feedContent.setEnabled(false);
                            feedContent.setText("");
                        }

                        for(DoubtItem item : doubtItems){
                            if(item.getmChoose()){
                                item.setmChoose(false);
                            }
                        }

                        doubtItems.get(i).setmChoose(true);
                    }else{
                        doubtItems.get(i).setmChoose(false);
                        feedContent.setText("");
                        feedContent.setEnabled(false);
                    }
                    // Redraws every grid cell from the updated flags.
                    notifyDataSetChanged();
                }
            });
            return view;
        }

        class AmountViewHolder{
            LinearLayout layout;
            TextView title;

            public AmountViewHolder(View view){
                layout = (LinearLayout) view.findViewById(R.id.ll_one);
                title = (TextView) view.findViewById(R.id.txt_content);
            }

        }
    }

    /**
     * List adapter over the same reasons with a selected/unselected icon per row. It drives
     * elseEdit the way the grid drives feedContent.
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
            return doubtItems.size();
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
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final ReasonViewHolder viewHolder;
            if (view == null) {
                // Inflates against the parent without attaching, so the row's layout params apply;
                // the stored context must be an Activity for this cast.
                view = ((Activity) context).getLayoutInflater().inflate(layoutRes, viewGroup, false);

                viewHolder = new ReasonViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ReasonViewHolder) view.getTag();
            }

            // The icon mirrors the item's flag on every bind, so recycled rows never keep a stale
            // state.
            if (doubtItems.get(position).getmChoose()) {
                viewHolder.icon.setImageResource(R.mipmap.a_icon_billdoubt_selected);
            } else {
                viewHolder.icon.setImageResource(R.mipmap.a_icon_billdoubt_unselected);
            }

            // Passes the string resource id directly, so the TextView resolves the label itself.
            viewHolder.content.setText(doubtItems.get(position).getmDoubtContent());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Choosing a row enables elseEdit only for "other", clears all flags and
                    // requests a redraw. It then sets this flag and icon immediately; the later
                    // redraw refreshes the other rows from the cleared flags.
                    if(!doubtItems.get(position).getmChoose()){
                        if(R.string.doubt_reason_other == doubtItems.get(position).getmDoubtContent()){
                            elseEdit.setEnabled(true);
                        }else{
                            elseEdit.setEnabled(false);
                            elseEdit.setText("");
                        }

                        for(DoubtItem item : doubtItems){
                            if(item.getmChoose()){
                                item.setmChoose(false);
                            }
                        }

                        reasonAdapter.notifyDataSetChanged();
                        doubtItems.get(position).setmChoose(true);
                        viewHolder.icon.setImageResource(R.mipmap.a_icon_billdoubt_selected);
                    }else{
                        // Tapping the chosen row again deselects it and empties and disables
                        // elseEdit, so submitDoubt falls back to feedContent.
                        doubtItems.get(position).setmChoose(false);
                        viewHolder.icon.setImageResource(R.mipmap.a_icon_billdoubt_unselected);

                        elseEdit.setText("");
                        elseEdit.setEnabled(false);
                    }
                }
            });
            return view;
        }

        class ReasonViewHolder {
            ImageView icon;
            TextView content;

            public ReasonViewHolder(View view){
                icon = (ImageView) view.findViewById(R.id.img_doubt_select);
                content = (TextView) view.findViewById(R.id.text_doubt_content);
            }

        }
    }
}
