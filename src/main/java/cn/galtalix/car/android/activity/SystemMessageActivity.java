/*
 * Lists system messages page by page, with pull-to-refresh, load-more, an edit mode for
 * multi-select delete, and a mark-all-read action. loadPage advances pageIndex and requests that
 * page. Replies come back through onSuccess, keyed by caller: 83 appends a page, 84 confirms
 * mark-all-read, and 85 confirms a delete. The activity and its adapter share the message list,
 * the selected ids and the flags. Every change ends with notifyDataSetChanged so the rows redraw.
 */
package cn.galtalix.car.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.galtalix.car.android.api.ApiClient;
import cn.galtalix.car.android.entity.RowsEntity;
import cn.galtalix.car.android.entity.SystemMessageEntity;
import cn.galtalix.car.android.utils.ToastUtils;
import cn.galtalix.car.android.view.RefreshLayout;

import com.cydania.cydania.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

// 系统消息


public class SystemMessageActivity extends BaseActivity {

    /**
     * Rows gathered across pages; only refreshList clears them, and deletes trim them.
     */
    private List<SystemMessageEntity> messages = new ArrayList<>();

    private boolean editMode = false;

    /**
     * Set once the row count reaches the server total; it blocks further load-more requests until
     * a refresh.
     */
    private boolean noMoreData = false;

    /**
     * True between a pull-to-refresh and the next page reply; it tells onSuccess to stop the
     * refresh spinner and drop the end footer.
     */
    private boolean refreshing = false;

    /**
     * Set after mark-all-read succeeds. From then on every row hides its unread dot, whatever each
     * item's IsRead says.
     */
    private boolean allRead = false;

    /**
     * Last page requested. 0 means none yet, because loadPage increments before sending, so the
     * first request asks for page 1.
     */
    private int pageIndex = 0;

    /**
     * IDs of rows ticked in edit mode; these are sent with the delete request.
     */
    private List<String> selectedIds = new ArrayList<>();

    private ListView messageList;

    private MessageAdapter adapter;

    private LinearLayout bottomBar;

    private LinearLayout emptyLayout;

    private TextView editButton;

    private RefreshLayout refreshLayout;

    /**
     * Shown under the list once all rows are loaded.
     */
    private View footerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        initViews();
        loadPage();
    }

    private void loadPage() {
        // Incremented before the request, so consecutive calls ask for pages 1, 2, 3;
        // restoreAfterError undoes the step on failure.
        pageIndex++;
        ApiClient.requestSystemMessages(context, String.valueOf(pageIndex), this);
    }

    private void initViews() {

        footerView = getLayoutInflater().inflate(R.layout.item_promit_finish, null);
        messageList = (ListView) findViewById(R.id.listview);
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh);
        bottomBar = (LinearLayout) findViewById(R.id.relative_bottom);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_NoCollect);
        editButton = (TextView) findViewById(R.id.editors);

        adapter = new MessageAdapter();
        messageList.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                refreshList();
            }
        });
        refreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // A load-more clears refreshing, so the reply is treated as an appended page
                // rather than a refresh.
                refreshing = false;
                if (noMoreData) {
                    refreshLayout.setLoading(false);
                } else {
                    loadPage();
                }
            }
        });
    }

    /**
     * Resets paging and empties the list and the selection before asking for page 1 again.
     * Notifying first clears the old rows from the screen.
     */
    private void refreshList() {
        noMoreData = false;
        refreshing = true;
        pageIndex = 0;
        messages.clear();
        selectedIds.clear();
        adapter.notifyDataSetChanged();
        loadPage();
    }

    public void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.editors:
                if (editMode) {
                    editButton.setText("编辑");
                    editMode = false;
                    bottomBar.setVisibility(View.GONE);
                } else {
                    editButton.setText("取消");
                    editMode = true;
                    bottomBar.setVisibility(View.VISIBLE);
                }
                // Entering or leaving edit mode always drops the current selection.
                selectedIds.clear();
                adapter.notifyDataSetChanged();
                break;
            case R.id.delete:
                // An empty selection only shows a toast; no request is sent.
                if (selectedIds.isEmpty()) {
                    new ToastUtils().show(context, "请选择删除的消息");
                    return;
                }
                ApiClient.deleteMessages(context, selectedIds.toArray(new String[selectedIds.size()]), this);
                break;
            case R.id.readAll:
                ApiClient.markAllRead(context, this);
                break;
            default:
                break;
        }
    }

    class MessageAdapter extends BaseAdapter {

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
            // A row is inflated only when no recycled view is given. The holder is kept in the tag
            // so later binds skip findViewById.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.list_system_message, null);
                convertView.setTag(new MessageViewHolder(convertView));
            }
            final MessageViewHolder holder = (MessageViewHolder) convertView.getTag();
            // Edit mode swaps the time arrow for the selection tick.
            if (editMode) {
                holder.check.setVisibility(View.VISIBLE);
                holder.time_right.setVisibility(View.GONE);
            } else {
                holder.check.setVisibility(View.GONE);
                holder.time_right.setVisibility(View.VISIBLE);
            }

            // IsRead "0" marks an unread item and shows the dot. INVISIBLE rather than GONE keeps
            // the row layout the same.
            if ("0".equals(messages.get(position).getIsRead())) {
                holder.through.setVisibility(View.VISIBLE);
            } else {
                holder.through.setVisibility(View.INVISIBLE);
            }

            if (allRead) {
                holder.through.setVisibility(View.INVISIBLE);
            }

            if (selectedIds.contains(messages.get(position).getID())) {
                holder.check.setImageResource(R.mipmap.a_icon_billdoubt_selected);
            } else {
                holder.check.setImageResource(R.mipmap.a_icon_billdoubt_unselected);
            }

            holder.titleText.setText(messages.get(position).getTitle());
            holder.timeText.setText(messages.get(position).getPushDate());
            holder.contentText.setText(messages.get(position).getSummary());
            // The listener is replaced on every bind, so it refers to the position this recycled
            // view currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In edit mode a tap only toggles the id in selectedIds and swaps the tick
                    // icon directly, without redrawing the whole list.
                    if (editMode) {
                        if (selectedIds.contains(messages.get(position).getID())) {
                            selectedIds.remove(messages.get(position).getID());
                            holder.check.setImageResource(R.mipmap.a_icon_billdoubt_unselected);
                        } else {
                            selectedIds.add(messages.get(position).getID());
                            holder.check.setImageResource(R.mipmap.a_icon_billdoubt_selected);
                        }
                        return;
                    }
                    // Outside edit mode the item is marked read locally before the detail screen
                    // opens, so the dot stays hidden when the list redraws.
                    messages.get(position).setIsRead("1");
                    if (holder.through.getVisibility() != View.INVISIBLE) {
                        holder.through.setVisibility(View.INVISIBLE);
                    }
                    Intent intent = new Intent(SystemMessageActivity.this, MessageDetailActivity.class);
                    intent.putExtra("id", messages.get(position).getID());
                    intent.putExtra("url", messages.get(position).getMsgURL());
                    startActivity(intent);
                }
            });
            return convertView;
        }

        class MessageViewHolder {
            ImageView check;

            ImageView through;

            ImageView time_right;

            TextView titleText;

            TextView contentText;

            TextView timeText;

            public MessageViewHolder(View root) {
                check = (ImageView) root.findViewById(R.id.check);
                through = (ImageView) root.findViewById(R.id.through);
                time_right = (ImageView) root.findViewById(R.id.time_right);
                titleText = (TextView) root.findViewById(R.id.title_text);
                contentText = (TextView) root.findViewById(R.id.content_text);
                timeText = (TextView) root.findViewById(R.id.time_text);
            }
        }
    }

    @Override
    public boolean onSuccess(Object caller, Object bean) {
        switch ((int) caller) {
            case 83:
                RowsEntity result = (RowsEntity) bean;

                // A total of 0 replaces the list with the empty layout and hides the edit button;
                // a later non-empty reply restores them.
                if (result.getTotal() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    editButton.setVisibility(View.GONE);
                } else {
                    if (emptyLayout.getVisibility() == View.VISIBLE) {
                        emptyLayout.setVisibility(View.GONE);
                        editButton.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    }
                    messages.addAll(result.getRows());
                    adapter.notifyDataSetChanged();
                    // Pages after the first came from load-more, so its spinner is stopped here.
                    if (pageIndex > 1) {
                        refreshLayout.setLoading(false);
                    }
                    if (refreshing) {
                        refreshLayout.setRefreshing(false);
                    }
                    // A refresh starts a new list, so a footer left over from the previous fully
                    // loaded list is removed.
                    if (refreshing && messageList.getFooterViewsCount() != 0) {
                        messageList.removeFooterView(footerView);
                    }
                    // Everything is loaded once the row count equals the total. For a total of 25
                    // this happens only when the 25th row arrives, and the footer is added only
                    // once.
                    if (result.getTotal() == messages.size()) {
                        noMoreData = true;
                        if (messageList.getFooterViewsCount() == 0) {
                            messageList.addFooterView(footerView);
                        }
                    }
                }
                break;
            case 84:
                // The reply counts as success only when it is the string "true".
                if ("true".equals(bean)) {
                    new ToastUtils().show(context, "消息已读设置成功");
                    allRead = true;
                    adapter.notifyDataSetChanged();
                }
                break;
            case 85:
                if ("true".equals(bean)) {
                    // Each selected id is matched against every row, and matching rows are
                    // removed.
                    for (int i = 0; i < selectedIds.size(); i++) {
                        for (int j = 0; j < messages.size(); j++) {
                            if (selectedIds.get(i).equals(messages.get(j).getID())) {
                                messages.remove(j);
                            }
                        }
                    }
                    // If the delete emptied the list, paging restarts from page 1.
                    if (messages.size() == 0) {
                        pageIndex = 0;
                        loadPage();
                    }
                    selectedIds.clear();
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
        return false;
    }

    // A failed page request steps the page back, so the next load asks for the same page again.
    private void restoreAfterError(Object caller) {
        // Only the page request, caller 83, is rolled back. Failed delete or mark-read calls leave
        // state as it was, and the base class still handles them.
        if ((int) caller == 83) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
            pageIndex--;
        }
    }

    @Override
    public boolean onError2(Object caller, String errorCode, String msg) {
        restoreAfterError(caller);
        return super.onError2(caller, errorCode, msg);
    }

    @Override
    public boolean onFailure(Object caller, HttpException error, String msg) {
        restoreAfterError(caller);
        return super.onFailure(caller, error, msg);
    }
}
