/*
 * Shows a paged list of messages of one type, taken from the "MsgTypeID" intent extra, and lets
 * the user open or delete them. Pull-to-refresh clears the list and starts again from page 1.
 * Load-more asks for the next page until every row is loaded. loadMessages hands this activity to
 * ApiClient as its callback, and results come back through onSuccess, onError2 and onFailure. Tag
 * 102 appends a page to the shared messages list behind the adapter, and tag 103 confirms a delete
 * of selectedId. Errors roll back the page counter and the delete flag so the same action can be
 * retried.
 */
package cn.galtalix.car.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galtalix.car.android.api.ApiClient;
import com.cydania.cydania.model.entity.MessageDetailEntity;
import cn.galtalix.car.android.entity.RowsEntity;
import cn.galtalix.car.android.utils.ImageUtils;
import cn.galtalix.car.android.view.RefreshLayout;

import com.cydania.cydania.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表
 *
 */
public class MessageDetailListActivity extends BaseActivity {

    private RefreshLayout refreshLayout;
    private ListView messageListView;
    private MessageDetailAdapter adapter;
    private List<MessageDetailEntity> messages=new ArrayList<>();
    /**
     * Number of the last page requested, counted from 1; 0 means none yet, because loadMessages
     * increments it before asking, so the first request is for page 1.
     */
    private int page=0;
    private String msgTypeId;
    /**
     * Set once the loaded rows match the server total; it stops load-more from sending requests.
     */
    private boolean noMoreData=false;
    /**
     * True between a pull-to-refresh and its result, so onSuccess knows to stop the pull spinner
     * and drop the old end-of-list footer.
     */
    private boolean refreshing=false;
    private View footerView;
    private RelativeLayout noDataLayout;
    private boolean deleteMode=false;
    /**
     * Cleared while a delete request is outstanding so a second tap cannot send another; the 103
     * result flips it back and errors reset it to true.
     */
    private boolean deleteReady=true;
    /**
     * ID of the message whose delete was sent; it is read when the 103 result arrives.
     */
    private String selectedId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail_list);
        // Views and the adapter must exist before the first request, since its callbacks touch
        // them.
        initViews();
        loadMessages();
    }

    private void initViews() {
        msgTypeId =getIntent().getStringExtra("MsgTypeID");
        // Inflated once and added or removed by reference, so the same instance must be reused
        // each time.
        footerView=LayoutInflater.from(context).inflate(R.layout.item_promit_finish,null);
        refreshLayout=(RefreshLayout)findViewById(R.id.refresh_view);
        messageListView=(ListView)findViewById(R.id.lv_msg_list);
        adapter=new MessageDetailAdapter();
        messageListView.setAdapter(adapter);
        noDataLayout = (RelativeLayout)findViewById(R.id.rel_no_data);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
        refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // A load-more append is not a refresh, so the footer and pull-spinner handling in
                // onSuccess is skipped.
                refreshing=false;
                if(noMoreData){
                    refreshLayout.setLoading(false);
                }else {
                    loadMessages();
                }
            }
        });

    }
    public void onClickListener(View v){
        switch (v.getId()){
            case R.id.tv_delete:
                // Redraws every row so each shows or hides its delete box.
                deleteMode=!deleteMode;
                if(adapter!=null){
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    private void reload(){
        noMoreData=false;
        refreshing=true;
        page=0;
        // The list is emptied and redrawn before the request so stale rows do not stay on screen
        // while page 1 loads.
        messages.clear();
        adapter.notifyDataSetChanged();
        loadMessages();
    }

    /**
     * page is incremented before the call; if it fails, restoreAfterError decrements it so the
     * next load asks for the same page again.
     */
    public void loadMessages() {
        page++;
        ApiClient.getMessageList(context, page, msgTypeId,MessageDetailListActivity.this);
    }

    @Override
    public boolean onSuccess(Object arg, Object data) {
        switch ((Integer) arg) {
            case 102:
                RowsEntity res= (RowsEntity) data;
                // A total of 0 swaps the list for the no-data view.
                if(res.getTotal()==0){
                    noDataLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                }else {
                    // Brings the list back if an earlier empty result had hidden it.
                    if(noDataLayout.getVisibility()==View.VISIBLE){
                        noDataLayout.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    }
                    messages.addAll(res.getRows());
                    // A page above 1 came from load-more, so that spinner is stopped.
                    if(page>1){
                        refreshLayout.setLoading(false);
                    }
                    if(refreshing){
                        refreshLayout.setRefreshing(false);
                    }
                    if(refreshing&&messageListView.getFooterViewsCount()!=0){
                        messageListView.removeFooterView(footerView);
                    }
                    // Example: total 25 and pages of 10, 10 and 5 give 25 loaded rows, so loading
                    // stops and the end-of-list footer is shown.
                    if(res.getTotal()==messages.size()){
                        noMoreData=true;
                        if(messageListView.getFooterViewsCount()==0){
                            messageListView.addFooterView(footerView);
                        }
                    }
                }
                break;
            case 103:
                if(deleteReady){
                    deleteReady=false;
                }else {
                    deleteReady=true;
                }
                String deletedId=selectedId;
                selectedId="";
                // Only the string "true" counts as success; any other reply leaves the list
                // unchanged.
                if("true".equals((String)data)){
                    // Only the first match is removed, and the loop breaks at once so the list is
                    // not changed while it is still being iterated.
                    for (MessageDetailEntity message :messages) {
                        if(deletedId!=null&&deletedId.equals(message.getID())){
                            messages.remove(message);
                            break;
                        }
                    }
                    // When the last loaded row is deleted, the first page is fetched again so the
                    // screen is not left empty while more may exist.
                    if(messages.size()==0){
                        page=0;
                        loadMessages();
                    }
                    adapter.notifyDataSetChanged();
                }

                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Only the list tag (102) and the delete tag (103) have state to undo; other tags are ignored.
     * Example: if page 3 fails, page goes back to 2 and the next load asks for 3 again.
     */
    private void restoreAfterError(Object arg) {
        if(Integer.valueOf(102).equals(arg)){
            refreshLayout.setLoading(false);
            page--;
        }else if(Integer.valueOf(103).equals(arg)){
            deleteReady=true;
        }
    }

    @Override
    public boolean onError2(Object tag, String errorCode, String msg) {
        // Any failed request stops the pull spinner.
        refreshLayout.setRefreshing(false);
        restoreAfterError(tag);
        return super.onError2(tag, errorCode, msg);
    }

    @Override
    public boolean onFailure(Object arg, HttpException error, String msg) {
        refreshLayout.setRefreshing(false);
        restoreAfterError(arg);
        return super.onFailure(arg, error, msg);
    }

    @Override
    public void onBackPressed() {
        onBack();
    }
    @Override
    void onBack() {
        finish();
    }

    /**
     * Reads messages directly, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    class MessageDetailAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views are recycled, and each one keeps its ViewHolder in its tag so child views
            // are looked up only once.
            if(convertView==null){
                convertView= getLayoutInflater().inflate(R.layout.item_message_list, null);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder=(ViewHolder)convertView.getTag();
            final MessageDetailEntity entity=messages.get(position);
            if(deleteMode){
                holder.deleteBox.setVisibility(View.VISIBLE);
            }else {
                holder.deleteBox.setVisibility(View.GONE);
            }
            // Calling equals on the literal means a null flag simply hides the image.
            if("1".equals(entity.getHaveImg())){
                holder.icon.setVisibility(View.VISIBLE);
                ImageUtils.loadImage(context, entity.getMsgImgUrl(), holder.icon);
            }else {
                holder.icon.setVisibility(View.GONE);
            }
            if("1".equals(entity.getIsRead())){
                // INVISIBLE keeps the dot's space so read and unread rows line up.
                holder.readDot.setVisibility(View.INVISIBLE);
            }else {
                holder.readDot.setVisibility(View.VISIBLE);
            }
            holder.time.setText(entity.getMsgLastModifyTime());
            holder.number.setText(entity.getTitle());
            holder.summary.setText(entity.getSummary());
            // The listener is set again on every bind because a recycled view now shows a
            // different entity.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In delete mode with no delete pending, a tap sends a delete; otherwise, even
                    // while a delete is pending, it opens the detail screen.
                    if(deleteMode&&deleteReady){
                        deleteReady=!deleteReady;
                        selectedId=entity.getID();
                        ApiClient.deleteMessage(context, entity.getID(), MessageDetailListActivity.this);
                    }else {
                        // Marks the row as read in memory only; its dot changes the next time the
                        // row is drawn.
                        entity.setIsRead("1");
                        Intent tent=new Intent(context, MessageDetailActivity.class);
                        tent.putExtra("id",entity.getID());
                        tent.putExtra("url",entity.getMsgDetailUrl());
                        startActivity(tent);
                    }
                }
            });

            return convertView;
        }

        class ViewHolder {
            ImageView icon;
            TextView summary;
            TextView number;
            TextView time;
            LinearLayout deleteBox;
            LinearLayout readDot;

            public ViewHolder(View convertView) {
                icon=(ImageView)convertView.findViewById(R.id.img_msg_icon);
                summary=(TextView)convertView.findViewById(R.id.tv_msg_summary);
                number=(TextView)convertView.findViewById(R.id.tv_msg_number);
                time=(TextView)convertView.findViewById(R.id.tv_msg_time);
                deleteBox=(LinearLayout)convertView.findViewById(R.id.lin_del);
                readDot=(LinearLayout)convertView.findViewById(R.id.lin_read);
            }
        }
    }
}
