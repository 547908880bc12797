package cn.galtalix.car.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galtalix.car.android.api.ApiClient;
import com.cydania.cydania.model.entity.MessageTypeEntity;
import cn.galtalix.car.android.entity.RowsEntity;
import cn.galtalix.car.android.utils.ImageUtils;
import cn.galtalix.car.android.view.RefreshLayout;

import com.cydania.cydania.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息主界面
 *
 */
public class MessageTypeListActivity extends BaseActivity {

    private RefreshLayout refreshLayout;
    private ListView typeListView;
    private MessageTypeAdapter adapter;
    private List<MessageTypeEntity> types =new ArrayList<>();
    /**
     * Last requested page, 1-based; it is advanced before each request, and reload resets it to 0.
     */
    private int page=0;
    private boolean noMoreData=false;
    private boolean refreshing=false;
    private RelativeLayout noDataLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_type);
        initViews();
        loadTypes();
    }

    private void loadTypes() {
        page++;
        ApiClient.getMessageTypes(context,page, MessageTypeListActivity.this);
    }

    private void initViews() {
        refreshLayout=(RefreshLayout)findViewById(R.id.refresh_view);
        typeListView=(ListView)findViewById(R.id.lv_msg_type);
        noDataLayout = (RelativeLayout)findViewById(R.id.rel_no_data);
        adapter=new MessageTypeAdapter();
        typeListView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
        refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // A load-more reply must not be treated as the end of a refresh.
                refreshing=false;
                // When everything is loaded, the loading state is ended at once instead of sending
                // another request.
                if(noMoreData){
                    refreshLayout.setLoading(false);
                }else {
                    loadTypes();
                }
            }
        });
    }
    @Override
    public boolean onSuccess(Object arg, Object data) {

        RowsEntity res= (RowsEntity) data;
        // A total of 0 shows the empty-state layout in place of the list.
        if(res.getTotal()==0){
            noDataLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }else {
            if(noDataLayout.getVisibility()==View.VISIBLE){
                noDataLayout.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            }
            types.addAll(res.getRows());
            adapter.notifyDataSetChanged();
            // Only later pages come from load-more, so only they end the loading state.
            if(page>1){
                refreshLayout.setLoading(false);
            }
            if(refreshing){
                refreshLayout.setRefreshing(false);
            }

            // Example: total 12, with pages of 10 and 2 loaded; size is 12 after the second page,
            // so further loads stop.
            if(res.getTotal()==types.size()){
                noMoreData=true;
            }
        }
        return false;
    }

    @Override
    public boolean onError2(Object tag, String errorCode, String msg) {
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        page--;
        return super.onError2(tag, errorCode, msg);
    }

    @Override
    public boolean onFailure(Object arg, HttpException error, String msg) {
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        page--;

        return super.onFailure(arg, error, msg);
    }
    /**
     * Resetting page to 0 and clearing the list before loading makes the request ask for page 1
     * and start a fresh list.
     */
    private void reload() {
        noMoreData=false;
        refreshing=true;
        page=0;
        types.clear();
        loadTypes();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from a type's message list reloads everything, so unread counts and summaries
        // reflect reads and deletes made there, whatever the result code.
        if(requestCode==111){
            reload();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    class MessageTypeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return types.size();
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
            if(convertView==null){
                convertView= getLayoutInflater().inflate(R.layout.item_message_type, null);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder holder=(ViewHolder)convertView.getTag();
            // The click listener captures this row's entity, so it is set again on each bind to
            // follow recycled views.
            final MessageTypeEntity entity=types.get(position);
            ImageUtils.loadImage(context, entity.getTypeIconUrl(), holder.icon);
            holder.summary.setText(entity.getMsgSummary());
            holder.number.setText(String.valueOf(entity.getMsgUnReadCount()));
            holder.typeName.setText(entity.getTypeTitle());
            holder.time.setText(entity.getMsgLastModifyTime());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent tent=new Intent(context,MessageDetailListActivity.class);
                    tent.putExtra("MsgTypeID",entity.getTypeId());
                    startActivityForResult(tent,111);
                }
            });

            return convertView;
        }

        class ViewHolder {
            ImageView icon;
            TextView summary;
            TextView number;
            TextView typeName;
            TextView time;

            public ViewHolder(View convertView) {
                icon=(ImageView)convertView.findViewById(R.id.img_msg_icon);
                summary=(TextView)convertView.findViewById(R.id.tv_msg_summary);
                number=(TextView)convertView.findViewById(R.id.tv_msg_number);
                typeName=(TextView)convertView.findViewById(R.id.tv_msg_type);
                time=(TextView)convertView.findViewById(R.id.tv_msg_time);
            }
        }
    }

}
