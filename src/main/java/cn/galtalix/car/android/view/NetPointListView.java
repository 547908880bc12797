/*
 * Shows a list of network point entries (RentalLocationListEntity) with a sort panel and a filter
 * panel, working over a copy of the list kept in the local xUtils database TempDataDB. Data enters
 * through loadNetPoints (started by reloadAllNetPoints) or through showNetPointList.
 * cacheAndSortNetPoints fills in each entry's distance and EV count, rewrites the table and reads
 * it back by distance, and bindNetPointAdapter then shows the list and resets both panels.
 * Sorting, grouping and confirming a filter each re-query that table with the groups and operators
 * picked in the panel and hand the result to the one NetPointListAdapter. Panel picks first go
 * into the pending lists and flags and are copied into the committed ones on confirm; reopening
 * the filter panel restores the committed picks.
 */
package cn.galtalix.car.android.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galtalix.car.android.activity.NetPointDetailActivity;
import cn.galtalix.car.android.adapter.recyclerviewadapter.NetPointLabelAdapter;
import cn.galtalix.car.android.adapter.recyclerviewadapter.NetPointListAdapter;
import cn.galtalix.car.android.adapter.recyclerviewadapter.OperatorLabelAdapter;
import cn.galtalix.car.android.config.AppSettings;
import com.cydania.cydania.model.entity.ECVCarNumInfo;
import com.cydania.cydania.model.entity.GroupShortNameEntity;
import com.cydania.cydania.model.entity.OperatorEntity;
import cn.galtalix.car.android.entity.RentalLocationListEntity;
import cn.galtalix.car.android.api.ApiClient;
import cn.galtalix.car.android.net.ResponseCallback;
import cn.galtalix.car.android.utils.AppConfig;
import cn.galtalix.car.android.utils.NetworkUtils;
import cn.galtalix.car.android.utils.PrefsUtils2;
import cn.galtalix.car.android.utils.StringUtils;
import cn.galtalix.car.android.utils.ToastUtils;

import com.cydania.cydania.R;
import com.google.gson.Gson;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.DbModelSelector;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 网点列表界面，提供排序和筛选功能
 */
public class NetPointListView extends RelativeLayout implements
		View.OnClickListener {
	// 分组标签的适配器
	private NetPointLabelAdapter labelAdapter;
	// 运营企业标签的适配器
	private OperatorLabelAdapter operatorAdapter;
	// 分组标签列表
	private RecyclerView labelRecycler;
	// 运营企业标签列表
	private RecyclerView operatorRecycler;
	// 根节点
	private View rootView;
	// 布局
	private LinearLayout listLayout;
	/**
	 * Shown in place of listLayout when a load or a filter yields no entries; applyFilters sets
	 * promptText's message before showing it.
	 */
	private LinearLayout noDataLayout;
	// 分组的列表
	private List<GroupShortNameEntity> groupShortNames;
	// 运营商集合
	private List<OperatorEntity> operators;
	// 存储网点列表信息
	private DbUtils dbUtils;
	// 基本布局控件
	private RelativeLayout filterLayout;
	/**
	 * The sort panel; filterLayout is the filter panel. Opening either one through switchPanel
	 * hides the other, and resetPanelStyles hides both.
	 */
	private LinearLayout sortLayout;
	/**
	 * Marker icons of the four sort tabs; selectTab leaves exactly one of them visible.
	 */
	private ImageView overAllIcon, farNearIcon, nearFarIcon, carLabelIcon;
	/**
	 * Arrow icons beside the sort and filter headings; they switch between the normal and selected
	 * images as the panels open, close or take effect.
	 */
	private ImageView sortIcon, filterIcon;
	private TextView overAllText, farNearText, nearFarText, sortText, filterText;
	// 搜索条件
	private TextView searchText;
	/**
	 * Set only through setSearchViews, so both stay null until the host calls it.
	 */
	private ImageView searchIcon;
	// 网点类型
	private TextView manyNetPointText, singleNetPointText, promptText;
	private RecyclerView netPointRecycler;

	// 网点列表的适配器
	private NetPointListAdapter netPointAdapter;

	// 传递的上下文
	private Context context;

	// 排序面板标记
	private final int sortPanelCode = 1;
	// 筛选面板标记
	private final int filterPanelCode = 2;
	// 已确认的分组和运营企业筛选条件
	private List<String> committedGroups = new ArrayList<String>();
	/**
	 * Picks in force after the last confirm. showNetPointList and reloadAllNetPoints empty them,
	 * and bindGroupLabels and bindOperatorLabels copy them back into the pending lists when the
	 * filter panel opens.
	 */
	private List<String> committedOperators = new ArrayList<String>();
	// 网点属性及类型集合，确定点击确认时的状态
	private boolean committedManyChecked = false, committedSingleChecked = false;

	// 多网点
	private boolean manyNetPointChecked = false;
	// 查询结果是否最多只有一个网点
	private boolean singleResult = true;
	// 单网点
	private boolean singleNetPointChecked = false;

	// 面板中待确认的分组和运营企业
	private List<String> pendingGroups = new ArrayList<String>();
	/**
	 * Changed by every label click in the open filter panel. The sort, group and filter queries
	 * all read these lists rather than the committed ones, and resetSelection empties them.
	 */
	private List<String> pendingOperators = new ArrayList<String>();
	// 是否由远到近排序
	private boolean farToNear = false;
	// 是否经过筛选
	private boolean filterApplied = false;

	/**
	 * All three constructors end in initView, which inflates the layout into this view and binds
	 * the controls, so any of them yields a ready view that has no data yet.
	 */
	public NetPointListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.initView(context);

	}

	public NetPointListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initView(context);

	}

	public NetPointListView(Context context) {
		super(context);
		this.initView(context);
	}

	/**
	 * Links the host's search box and icon. Without this call clearSearch does nothing, and a
	 * pull-to-refresh never reloads.
	 */
	public void setSearchViews(TextView txt_Search, ImageView img_SearchIcon) {
		this.searchText = txt_Search;
		this.searchIcon = img_SearchIcon;
	}

	// 从缓存恢复网点类型标签的文字
	private void restoreReturnLabels() {
		// 显示文本内容
		String singlLabels = (String) AppConfig.get(context, "ReturnAA");
		String mutliLabels = (String) AppConfig.get(context, "ReturnAB");

		// Each stored text replaces its label only when it is non-empty, so a missing value keeps
		// the text from the layout.
		if (!TextUtils.isEmpty(singlLabels)) {
			this.singleNetPointText.setText(singlLabels);
		}
		if (!TextUtils.isEmpty(mutliLabels)) {
			this.manyNetPointText.setText(mutliLabels);
		}
	}

	/**
	 * 绑定所有的控件
	 **/
	private void bindViews() {
		// 列表为空的情况下展现的提示信息
		this.promptText = (TextView) this.rootView
				.findViewById(R.id.txt_Prompt);

		this.overAllIcon = (ImageView) this.rootView
				.findViewById(R.id.img_OverAll);

		// 布局对象
		this.listLayout = (LinearLayout) this.rootView
				.findViewById(R.id.ll_Linear);


		// 网点类型
		this.manyNetPointText = (TextView) this.rootView
				.findViewById(R.id.txt_ManyNetPoint);
		this.singleNetPointText = (TextView) this.rootView
				.findViewById(R.id.txt_SingleNetPoint);

		this.netPointRecycler = (RecyclerView) this.rootView
				.findViewById(R.id.recyclerView);
		// 网点列表的布局管理
		this.netPointRecycler.setLayoutManager(new LinearLayoutManager(context));
		// 分组列表的布局管理
		this.labelRecycler = (RecyclerView) this.rootView
				.findViewById(R.id.btn_NetPointLabel);
		// Group labels are laid out three per row, and the operator labels below use the same
		// grid.
		this.labelRecycler.setLayoutManager(new GridLayoutManager(context, 3));
		// 运营商的列表布局管理
		this.operatorRecycler = (RecyclerView) this.rootView
				.findViewById(R.id.btn_OperatorLabel);
		this.operatorRecycler.setLayoutManager(new GridLayoutManager(context, 3));
		// When operator filtering is off, the operator heading and grid are hidden, but
		// bindOperatorLabels still binds the grid.
		if(!AppSettings.operatorFilterEnabled){
			this.rootView.findViewById(R.id.btn_allOpearter).setVisibility(View.GONE);
			operatorRecycler.setVisibility(View.GONE);
		}
		

		this.sortLayout = (LinearLayout) this.rootView
				.findViewById(R.id.ll_Sort);
		// 筛选布局
		this.filterLayout = (RelativeLayout) this.rootView
				.findViewById(R.id.ll_Filter);
		// 默认显示综合排序
		this.sortText = (TextView) this.rootView.findViewById(R.id.txt_sort);
		// 选择的图标
		this.sortIcon = (ImageView) this.rootView.findViewById(R.id.img_sort);

		this.filterText = (TextView) this.rootView
				.findViewById(R.id.txt_filter);
		// 选择的图标
		this.filterIcon = (ImageView) this.rootView
				.findViewById(R.id.img_filter);

		// 汽车标签图标
		this.carLabelIcon = (ImageView) this.rootView
				.findViewById(R.id.img_CarLabel);
		// 由远到近
		this.farNearIcon = (ImageView) this.rootView
				.findViewById(R.id.img_FarNear);
		// 由近及远
		this.nearFarIcon = (ImageView) this.rootView
				.findViewById(R.id.img_NearFar);
		// 由远到近显示的文字
		this.farNearText = (TextView) this.rootView
				.findViewById(R.id.txtFarNear);
		// 综合排序的文字显示
		this.overAllText = (TextView) this.rootView
				.findViewById(R.id.txtOverAll);
		// 由近及远显示的文字
		this.nearFarText = (TextView) this.rootView
				.findViewById(R.id.txtNearFar);
		// The two type labels flip their flags in onClick. toggleLabelStyle flips their look from
		// the current text colour, not from the flags.
		this.singleNetPointText.setOnClickListener(this);
		this.manyNetPointText.setOnClickListener(this);
		// 排序面板
		this.findViewById(R.id.ll_SortOnClick).setOnClickListener(this);
		this.findViewById(R.id.ll_SortOnClick).setOnClickListener(this);
		// The space view shares one case with the filter heading in onClick, so a tap on it also
		// toggles the filter panel.
		this.findViewById(R.id.space).setOnClickListener(this);
		// 筛选面板
		this.findViewById(R.id.ll_FilterOnclick).setOnClickListener(this);
		this.findViewById(R.id.ll_OverAll).setOnClickListener(this);
		this.findViewById(R.id.ll_NearFar).setOnClickListener(this);
		this.findViewById(R.id.ll_FarNear).setOnClickListener(this);
		this.findViewById(R.id.ll_Label).setOnClickListener(this);
		this.findViewById(R.id.txt_Other).setOnClickListener(this);
		this.findViewById(R.id.btn_Reset).setOnClickListener(this);
		this.findViewById(R.id.btn_Confirm).setOnClickListener(this);
		// 刷新的网点列表
		final RefreshLayout refreshLayout = (RefreshLayout) this.rootView
				.findViewById(R.id.mRefresh);
		// A pull reloads everything only when four things hold: a search box is linked and empty,
		// the last load had more than one entry, the list now shows exactly one entry, and no
		// filter is in force. For example, a load of 12 entries followed by showNetPointList with
		// one entry qualifies. Otherwise the pull just stops the spinner.
		refreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// 搜索框为空、列表只有一个网点且未筛选时重新加载全部网点
						if (searchText != null
								&& TextUtils.isEmpty(searchText.getText()
										.toString())
								&& !singleResult
								&& netPointAdapter.getRentalLocations()
										.size() == 1
								&& !filterApplied) {
							reloadAllNetPoints();
						}
						// Runs in every case, so the spinner never stays on.
						refreshLayout.setRefreshing(false);
					}
				});
		
		// 没有网点的提示布局
		this.noDataLayout = (LinearLayout) this.rootView
				.findViewById(R.id.ll_nodata);
		// setOnClickListener makes the view clickable even with a null listener, so touches on the
		// empty-state layout are consumed there rather than reaching the views beneath.
		this.noDataLayout.setOnClickListener(null);
	}

	// 搜索的点击事件清除
	private void clearSearch() {
		// Acts only when a search box is linked and holds text. It empties the box, hides the icon
		// and reloads the full list, and that reload also drops every committed filter.
		if (this.searchText != null && this.searchIcon != null) {
			// 搜索框有内容
			if (this.searchText.getText().toString().length() != 0) {
				this.searchText.setText("");
				if (this.searchIcon.getVisibility() == View.VISIBLE) { // 隐藏搜索图标
					this.searchIcon.setVisibility(View.GONE);
				}
				reloadAllNetPoints();
			}
		}
	}

	

	/**
	 * Loads the entries for cityCode from NetworkUtils once it is idle and shows either the
	 * empty-state layout or the sorted list. It then requests EV counts and the operator list,
	 * whose answers arrive in requestCallback.
	 */
	private void loadNetPoints(final String cityCode) {
		// 数据还在加载中时，稍后重试
		if (NetworkUtils.isLoading || NetworkUtils.isRefreshing) {
			// While a load or refresh is running, this retries every second with the same code.
			// There is no cap, so it keeps waiting as long as either flag stays set.
			Handler h = new Handler();
			h.postDelayed(new Runnable() {
				@Override
				public void run() {
					loadNetPoints(cityCode);
				}
			}, 1000);
			return;
		}
		List<RentalLocationListEntity> list = NetworkUtils.getRentalLocations(context, cityCode);
		// singleResult is true for 0 or 1 entries and false for 2 or more; the refresh listener
		// reads it.
		singleResult = list.size() > 1 ? false : true;
		if (list.isEmpty()) {
			this.noDataLayout.setVisibility(View.VISIBLE);
			this.listLayout.setVisibility(View.GONE);
		} else {
			this.noDataLayout.setVisibility(View.GONE);
			this.listLayout.setVisibility(View.VISIBLE);
			cacheAndSortNetPoints(list);
		}
		// 请求电车数量的信息
		ApiClient.requestEVCarNum(context, NetworkUtils.cityCode, "", requestCallback);
		// Like the EV count request above, which passes NetworkUtils.cityCode as stored, the
		// operator request reports to requestCallback, which handles both replies.
		ApiClient.requestOperatorList(context, requestCallback);
	}

	/**
	 * Fills in each entry's EV count and its distance from the current position, writes the list
	 * to TempDataDB and reads it back in ascending distance before binding it. The table is
	 * dropped first, so the database holds only the latest list.
	 */
	private void cacheAndSortNetPoints(List<RentalLocationListEntity> data) {
		// 将对象缓存到数据库
		dbUtils = DbUtils.create(context, "TempDataDB");
		// evcNumberJson is read as a map from RLID to count text. For example, {"A":"3"} gives the
		// entry with RLID A a count of 3. An entry missing from the map gets 0. An empty JSON text
		// also gives 0, and the isEmpty check runs first, so the map is never read in that case.
		Map<String, String> map = new Gson().fromJson(NetworkUtils.evcNumberJson, Map.class);
		for (RentalLocationListEntity rentalLocationListEntity : data) {
			rentalLocationListEntity
					.setEVCNumber(TextUtils.isEmpty(NetworkUtils.evcNumberJson)
							|| TextUtils.isEmpty(map.get(rentalLocationListEntity
									.getRLID())) ? 0 : Integer.parseInt(map
							.get(rentalLocationListEntity.getRLID())));
			// The distance comes back from StringUtils.getDistance as text and is stored as a
			// float for the Distance ordering below.
			float distance = Float.parseFloat(StringUtils.getDistance(
					NetworkUtils.latitude, NetworkUtils.longitude,
					rentalLocationListEntity.getLatitude_AMap(),
					rentalLocationListEntity.getLongitude_AMap()));
			rentalLocationListEntity.setDistance(distance);
		}
		try {
			dbUtils.dropTable(RentalLocationListEntity.class);
			dbUtils.saveAll(data);
			// The caller's list is emptied here and replaced by the database copy, so a list
			// passed to showNetPointList ends up cleared. If saving throws, data stays the
			// unsorted input. If the read throws after the clear, an empty list is shown.
			data.clear();
			data = dbUtils.findAll(Selector.from(
					RentalLocationListEntity.class).orderBy("Distance"));
		} catch (DbException e) {
			Log.i("TAP", "计算距离是出现异常： " + e.toString());
			e.printStackTrace();
		}
		// A null result from findAll is shown as an empty list.
		if (data == null) {
			data = new ArrayList<RentalLocationListEntity>();
		}
		bindNetPointAdapter(data);
	}

	/**
	 * 展示网点列表
	 */
	private void bindNetPointAdapter(List<RentalLocationListEntity> data) {
		// 获取分组的网点名称
		this.groupShortNames.clear();
		if (data == null) {
			data = new ArrayList<RentalLocationListEntity>();
		}
		for (RentalLocationListEntity rentalLocationListEntity : data) {
			Gson gson = new Gson();
			// A name is added only if it does not already appear in the JSON text of the list
			// built so far. This gives one label per group name in first-seen order, and entries
			// with no group name add none.
			String str = gson.toJson(this.groupShortNames);
			if (!TextUtils.isEmpty(rentalLocationListEntity
					.getRLGroupShortName())
					&& !str.contains(rentalLocationListEntity
							.getRLGroupShortName())) {
				this.groupShortNames.add(new GroupShortNameEntity(
						rentalLocationListEntity.getRLGroupShortName(), false));
			}
		}
		// The adapter is created once and later only given new data, so the same adapter survives
		// reloads.
		if (this.netPointAdapter == null) {
			this.netPointAdapter = new NetPointListAdapter(context, data);
			this.netPointRecycler.setAdapter(this.netPointAdapter);
		} else {
			this.netPointAdapter.updateRentalLocations(data);
		}
		// The click listener is set again on each bind. It reads the row from the adapter's
		// current list, so it stays correct after sorting or filtering has replaced the data.
		this.netPointAdapter
				.setListener(new NetPointListAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int position) {
						RentalLocationListEntity item = netPointAdapter
								.getRentalLocations().get(position);
						// The tapped entry is sent as JSON text under NetPointInfo and opened
						// through NetworkUtils.startActivity.
						Intent intent = new Intent(new Intent(context,
								NetPointDetailActivity.class));
						// 保存信息
						intent.putExtra("NetPointInfo", new Gson()
								.toJson(item));
						// 打开网点详情界面
						NetworkUtils.startActivity(context, intent);
					}
				});
		// 重置面板的颜色
		this.resetPanelStyles();

	}

	/**
	 * 重置筛选选项和面板颜色
	 */
	private void resetPanelStyles() {
		// Clears every pending pick and type toggle, then closes both panels and sets both
		// headings back to the normal colour and icon.
		this.resetSelections();
		this.sortLayout.setVisibility(View.GONE);
		this.sortText.setTextColor(this.getResources().getColor(
				R.color.userziti));
		this.sortIcon.setImageResource(R.mipmap.a_cb_filter_normal);
		this.filterLayout.setVisibility(View.GONE);
		this.filterText.setTextColor(this.getResources().getColor(
				R.color.userziti));
		this.filterIcon.setImageResource(R.mipmap.a_cb_filter_normal);
	}

	/**
	 * 重新绑定分组数据
	 */
	private void bindGroupLabels() {
		// The first call only creates the adapter over groupShortNames. Later calls copy the
		// committed groups into pendingGroups and mark those labels checked before refreshing.
		// Nothing is unchecked here; callers that need a clean state use resetSelection.
		if (labelAdapter == null) {
			labelAdapter = new NetPointLabelAdapter(context,
					groupShortNames);
			labelRecycler.setAdapter(labelAdapter);
		} else {
			if (committedGroups.size() != 0) {
				pendingGroups.clear();
				pendingGroups.addAll(committedGroups);
				for (GroupShortNameEntity entity : groupShortNames) {
					// A label counts as committed when its name appears anywhere in the JSON text
					// of committedGroups.
					if (new Gson().toJson(committedGroups).contains(
							entity.getGroupShortName())) {
						entity.setChecked(true);
					}
				}
			}
			labelAdapter.updateLabels(groupShortNames);
		}

		labelAdapter
				.setListener(new NetPointLabelAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int position) {
						TextView textView = (TextView) view
								.findViewById(R.id.btn_Label);
						// The clicked label is matched by its text. Every group whose name
						// contains that text is flipped and moved into or out of pendingGroups,
						// and the label's look is toggled once per match.
						for (GroupShortNameEntity item : groupShortNames) {
							if (!TextUtils.isEmpty(item.getGroupShortName())
									&& item.getGroupShortName().contains(
											textView.getText().toString())) {
								// 单击后改变整体颜色
								toggleLabelStyle(textView);
								if (item.isChecked()) {
									item.setChecked(false);
									pendingGroups.remove(item
											.getGroupShortName());
								} else {
									item.setChecked(true);
									pendingGroups.add(item.getGroupShortName());
								}
							}
						}
					}
				});
	}

	/**
	 * 重新绑定运营商数据
	 */
	private void bindOperatorLabels() {

		// Follows the same scheme as bindGroupLabels for operators. The click handler below
		// matches names exactly and shows or hides the tick icon and border itself instead of
		// calling toggleLabelStyle.
		if (operatorAdapter == null) {
			operatorAdapter = new OperatorLabelAdapter(context,
					operators);
			operatorRecycler.setAdapter(operatorAdapter);
		} else {
			if (committedOperators.size() != 0) {
				pendingOperators.clear();
				pendingOperators.addAll(committedOperators);
				for (OperatorEntity operatorEntity : operators) {
					if (new Gson().toJson(committedOperators).contains(
							operatorEntity.getROShortName())) {
						operatorEntity.setChecked(true);
					}
				}
			}
			operatorAdapter.updateOperators(operators);
		}

		operatorAdapter
				.setListener(new OperatorLabelAdapter.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int position) {
						TextView textView = (TextView) view
								.findViewById(R.id.txt_Name);
						ImageView imageView = (ImageView) view
								.findViewById(R.id.imgSelectIcon);
						RelativeLayout linearLayout = (RelativeLayout) view
								.findViewById(R.id.ll_operator);
						for (OperatorEntity operatorEntity : operators) {
							// Operators without a short name are skipped before the name
							// comparison.
							if (TextUtils.isEmpty(operatorEntity
									.getROShortName())) {
								continue;
							}
							if (operatorEntity.getROShortName().equals(
									textView.getText().toString())) {
								if (operatorEntity.isChecked()) {
									linearLayout
											.setBackgroundResource(R.drawable.layout_button_line_white);
									imageView.setVisibility(View.GONE);
									operatorEntity.setChecked(false);
									pendingOperators.remove(operatorEntity
											.getROShortName());
								} else {
									imageView.setVisibility(View.VISIBLE);
									linearLayout
											.setBackgroundResource(R.drawable.layout_button_line_theme);
									operatorEntity.setChecked(true);
									pendingOperators.add(operatorEntity
											.getROShortName());
								}
							}
						}

					}
				});
	}

	/**
	 * 触发相关的点击事件
	 */
	@Override
	public void onClick(View v) {
		// Sort tabs re-query the database at once. Filter panel picks take effect only on confirm.
		switch (v.getId()) {
		// Overall re-runs the ascending query but leaves farToNear as it was, so a later confirm
		// keeps the last chosen direction. Its heading label is shown in the normal colour.
		case R.id.ll_OverAll:
			this.sortByDistance();
			this.selectTab(this.overAllIcon, this.overAllText);
			// 收起面板
			this.switchPanel(sortPanelCode);
			this.setSortLabel("综合排序", false);
			break;
		case R.id.ll_NearFar:
			// applyFilters passes farToNear as its descending flag, so the direction chosen here
			// carries over into a confirmed filter.
			this.farToNear = false;
			this.sortByDistance();
			this.selectTab(this.nearFarIcon, this.nearFarText);
			// 收起面板
			this.switchPanel(sortPanelCode);
			this.setSortLabel("由近到远", true);
			break;
		case R.id.ll_FarNear:
			this.farToNear = true;
			this.sortByDistanceDesc();
			this.selectTab(this.farNearIcon, this.farNearText);
			// 收起面板
			this.switchPanel(sortPanelCode);
			this.setSortLabel("由远到近", true);
			break;
		case R.id.ll_Label:
			// Grouping leaves the sort label unchanged. selectTab gets a null text here: the group
			// tab has no text of its own.
			this.groupByGroupName();
			this.selectTab(this.carLabelIcon, null);
			// 收起面板
			this.switchPanel(sortPanelCode);
			break;
		// Only toggles the sort panel.
		case R.id.txt_Other:
			// 收起面板
			this.switchPanel(sortPanelCode);
			break;
		case R.id.txt_SingleNetPoint:
			// 单网单击事件
			this.singleNetPointChecked = this.singleNetPointChecked ? false
					: true;
			this.toggleLabelStyle(this.singleNetPointText);
			break;
		case R.id.txt_ManyNetPoint:
			// 多网点
			this.manyNetPointChecked = this.manyNetPointChecked ? false : true;
			this.toggleLabelStyle(this.manyNetPointText);
			break;
		case R.id.btn_Reset:
			// 重置按钮
			this.resetSelections();
			break;

		case R.id.btn_Confirm:
			// 确认按钮，将数据库中的数据进行筛选并将数据传入ad中进行展示
			this.updateFilterState();
			// 根据筛选条件筛选数据
			this.applyFilters();
			// 复制两个集合，方便筛选
			this.commitSelections();
			// 收起面板
			this.switchPanel(filterPanelCode);
			break;
		case R.id.space:
		case R.id.ll_FilterOnclick:
			// 筛选面板
			this.switchPanel(filterPanelCode);
			break;
		case R.id.ll_SortOnClick:
			// 1 is sortPanelCode.
			this.switchPanel(1);
			break;
		}
	}

	// 设置排序的标签
	private void setSortLabel(String name, boolean showStyle) {
		// showStyle picks the highlighted colour and icon. The overall tab passes false, so its
		// heading looks unselected.
		this.sortText.setText(name);
		if (showStyle) {
			this.sortText.setTextColor(getResources().getColor(
					R.color.theme_color));
			this.sortIcon.setImageResource(R.mipmap.a_cb_filter_selected);
		} else {
			this.sortText.setTextColor(this.getResources().getColor(
					R.color.userziti));
			this.sortIcon.setImageResource(R.mipmap.a_cb_filter_normal);
		}
	}

	private void toggleLabelStyle(TextView button) {
		// The label's state is read from its text colour. The theme colour means selected, so the
		// label flips to unselected; any other colour flips it to selected.
		if (button.getCurrentTextColor() == context
				.getResources().getColor(R.color.theme_color)) {
			button.setTextColor(context.getResources().getColor(
					R.color.userprompt));
			button.setBackgroundResource(R.drawable.layout_button_line_white);
		} else {
			button.setTextColor(context.getResources().getColor(
					R.color.theme_color));
			button.setBackgroundResource(R.drawable.layout_button_line_theme);
		}
	}

	// 重新加载全部网点
	public void reloadAllNetPoints() {
		// 清除已确认的筛选条件
		this.committedGroups.clear();
		this.committedOperators.clear();
		this.committedSingleChecked = false;
		this.committedManyChecked = false;
		this.filterApplied = false;
		// 重新生成数据
		this.sortText.setText("综合排序");
		this.selectTab(this.overAllIcon, this.overAllText);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// 获取缓存的城市code
				if (TextUtils.isEmpty(NetworkUtils.cityCode)) {
					NetworkUtils.cityCode = PrefsUtils2
							.getPreferences(context).getString(
									"CityCode", "");
				}
				loadNetPoints(StringUtils
						.formatCityCode(NetworkUtils.cityCode));
			}
		}, 100);
		// 显示文本内容
		restoreReturnLabels();
	}

	/**
	 * 将查询的网点列表展示在界面中
	 * 
	 * @param data
	 *            查询的景点的网点
	 */
	public void showNetPointList(List<RentalLocationListEntity> data) {
		// 清除已确认的筛选条件
		this.committedGroups.clear();
		// resetSelections empties the pending picks, and commitSelections then copies those empty
		// lists and false toggles into the committed state. The supplied list therefore shows with
		// no filter at all.
		this.committedOperators.clear();
		this.resetSelections();
		// 同步已确认的筛选状态
		this.commitSelections();
		// 重置筛选状态
		this.filterApplied = false;
		// 重新生成数据
		this.sortText.setText("综合排序");
		this.selectTab(this.overAllIcon, this.overAllText);
		// 存入数据库并展示在列表界面
		this.cacheAndSortNetPoints(data);
		// 显示文本内容
		restoreReturnLabels();
		// The empty-state layout is hidden even for an empty list, and listLayout is left as it
		// was, unlike in loadNetPoints.
		this.noDataLayout.setVisibility(View.GONE);
	}

	// 重置网点类型选项
	private void resetNetPointToggles() {
		// Clears both flags and paints both labels unselected, so the flags and the colours match.
		this.manyNetPointChecked = false;
		this.singleNetPointChecked = false;
		setNetPointToggles(false, false);
	}

	/**
	 * Paints the two type labels from the given values without touching the flags; callers set the
	 * flags themselves.
	 */
	private void setNetPointToggles(boolean manyNetPoint, boolean singleNetPoint) {
		if (manyNetPoint) {
			this.manyNetPointText.setTextColor(this.context.getResources()
					.getColor(R.color.theme_color));
			this.manyNetPointText
					.setBackgroundResource(R.drawable.layout_button_line_theme);
		} else {
			this.manyNetPointText.setTextColor(this.context.getResources()
					.getColor(R.color.userprompt));
			this.manyNetPointText
					.setBackgroundResource(R.drawable.layout_button_line_white);
		}
		if (singleNetPoint) {
			this.singleNetPointText.setTextColor(this.context.getResources()
					.getColor(R.color.theme_color));
			this.singleNetPointText
					.setBackgroundResource(R.drawable.layout_button_line_theme);
		} else {
			this.singleNetPointText.setTextColor(this.context.getResources()
					.getColor(R.color.userprompt));
			this.singleNetPointText
					.setBackgroundResource(R.drawable.layout_button_line_white);
		}
	}

	// 将选择的信息进行传入
	private void commitSelections() {
		// 清除原数据
		this.committedGroups.clear();
		this.committedOperators.clear();
		// 复制数据
		this.committedGroups.addAll(this.pendingGroups);
		this.committedOperators.addAll(this.pendingOperators);
		// 复制状态
		this.committedManyChecked = this.manyNetPointChecked;
		this.committedSingleChecked = this.singleNetPointChecked;
	}

	// 开启数据库
	public void openDb() {
		// Opens TempDataDB for the sort and filter queries. Those methods use dbUtils directly, so
		// it must be set by this call or by a load before any sort tab or confirm is used.
		this.dbUtils = DbUtils.create(context, "TempDataDB");
	}

	/**
	 * 排序(由近及远)
	 */
	private void sortByDistance() {
		try {
			List<RentalLocationListEntity> resultList = null;
			// There are four cases, chosen by which pending lists are non-empty, and an empty list
			// adds no condition. For example, groups {X} with no operators gives all entries of
			// group X in ascending distance.
			if (this.pendingGroups.size() != 0
					&& this.pendingOperators.size() != 0) {
				resultList = this.dbUtils.findAll(Selector
						.from(RentalLocationListEntity.class)
						.orderBy("Distance")
						.where("RLGroupShortName", "IN", this.pendingGroups)
						.and("ROShortName", "IN", this.pendingOperators));
			} else if (this.pendingGroups.size() != 0) {
				resultList = this.dbUtils.findAll(Selector
						.from(RentalLocationListEntity.class)
						.orderBy("Distance")
						.where("RLGroupShortName", "IN", this.pendingGroups));
			} else if (this.pendingOperators.size() != 0) {
				resultList = this.dbUtils.findAll(Selector
						.from(RentalLocationListEntity.class)
						.orderBy("Distance")
						.where("ROShortName", "IN", this.pendingOperators));
			} else {
				resultList = this.dbUtils.findAll(Selector.from(
						RentalLocationListEntity.class).orderBy("Distance"));
			}
			// A null result leaves the list on screen unchanged.
			if (resultList != null) {
				applyTypeFilter(resultList);
			}
		} catch (DbException e) {
			Log.i("TAP", "排序： " + e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Keeps grouped entries when only many is on, ungrouped entries when only single is on, and
	 * everything otherwise. If the kept list ends up empty, it falls back to the whole source: 3
	 * entries, none grouped, with only many on still shows all 3. An empty source leaves the
	 * adapter untouched.
	 */
	private void applyTypeFilter(List<RentalLocationListEntity> sourceList) {
		List<RentalLocationListEntity> list = new ArrayList<RentalLocationListEntity>();
		if (this.manyNetPointChecked && !this.singleNetPointChecked) {
			for (RentalLocationListEntity entity : sourceList) {
				if (!TextUtils.isEmpty(entity.getRLGroupShortName())) {
					list.add(entity);
				}
			}
		}
		if (!this.manyNetPointChecked && this.singleNetPointChecked) {
			for (RentalLocationListEntity entity : sourceList) {
				if (TextUtils.isEmpty(entity.getRLGroupShortName())) {
					list.add(entity);
				}
			}
		}
		if (list.isEmpty()) {
			list.addAll(sourceList);
		}
		if (this.netPointAdapter != null && !list.isEmpty()) {
			this.netPointAdapter.updateRentalLocations(list);
		}

	}

	/**
	 * 排序(由远到近)
	 */
	private void sortByDistanceDesc() {
		// Uses the same four cases as sortByDistance, with the descending flag set on the Distance
		// ordering.
		try {
			List<RentalLocationListEntity> resultList = null;
			if (this.pendingGroups.size() != 0
					&& this.pendingOperators.size() != 0) {
				resultList = this.dbUtils.findAll(Selector
						.from(RentalLocationListEntity.class)
						.orderBy("Distance", true)
						.where("RLGroupShortName", "IN", this.pendingGroups)
						.and("ROShortName", "IN", this.pendingOperators));

			} else if (this.pendingGroups.size() != 0) {
				resultList = this.dbUtils.findAll(Selector
						.from(RentalLocationListEntity.class)
						.orderBy("Distance", true)
						.where("RLGroupShortName", "IN", this.pendingGroups));

			} else if (this.pendingOperators.size() != 0) {
				resultList = this.dbUtils.findAll(Selector
						.from(RentalLocationListEntity.class)
						.orderBy("Distance", true)
						.where("ROShortName", "IN", this.pendingOperators));

			} else {
				resultList = this.dbUtils
						.findAll(Selector
								.from(RentalLocationListEntity.class)
								.orderBy("Distance", true));
			}
			if (resultList != null) {
				applyTypeFilter(resultList);
			}
		} catch (DbException e) {
			Log.i("TAP", "排序1： " + e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * 基于分组的排序
	 */
	private void groupByGroupName() {
		// Runs two queries with the same conditions: one grouped by RLGroupShortName for the
		// distinct names, one for the rows. The rows are laid out name by name in the order the
		// grouped query returned the names, followed by the rows with no group name. For example,
		// names X, Y and rows a(X), b(none), c(Y), d(X) give a, d, c, b.
		try {
			List<DbModel> models = null;
			List<RentalLocationListEntity> l = null;
			if (this.pendingGroups.size() != 0
					&& this.pendingOperators.size() != 0) {
				models = this.dbUtils.findDbModelAll(DbModelSelector
						.from(RentalLocationListEntity.class)
						.where("RLGroupShortName", "IN", this.pendingGroups)
						.and("ROShortName", "IN", this.pendingOperators)
						.groupBy("RLGroupShortName"));
				l = this.dbUtils.findAll(Selector
						.from(RentalLocationListEntity.class)
						.where("RLGroupShortName", "IN", this.pendingGroups)
						.and("ROShortName", "IN", this.pendingOperators));
			} else if (this.pendingGroups.size() != 0) {
				models = this.dbUtils.findDbModelAll(DbModelSelector
						.from(RentalLocationListEntity.class)
						.where("RLGroupShortName", "IN", this.pendingGroups)
						.groupBy("RLGroupShortName"));
				l = this.dbUtils.findAll(Selector
						.from(RentalLocationListEntity.class).where(
								"RLGroupShortName", "IN", this.pendingGroups));
			} else if (this.pendingOperators.size() != 0) {
				models = this.dbUtils.findDbModelAll(DbModelSelector
						.from(RentalLocationListEntity.class)
						.where("ROShortName", "IN", this.pendingOperators)
						.groupBy("RLGroupShortName"));
				l = this.dbUtils.findAll(Selector.from(
						RentalLocationListEntity.class).where("ROShortName",
						"IN", this.pendingOperators));
			} else {
				models = this.dbUtils.findDbModelAll(DbModelSelector.from(
						RentalLocationListEntity.class).groupBy(
						"RLGroupShortName"));
				l = this.dbUtils.findAll(Selector
						.from(RentalLocationListEntity.class));
			}
			List<RentalLocationListEntity> list = new ArrayList<RentalLocationListEntity>();
			for (DbModel m : models) {
				String s = m.getString("RLGroupShortName");
				for (RentalLocationListEntity info : l) {
					// Rows with an empty name are skipped here and added after the loop, so an
					// empty name from the grouped query adds nothing.
					if (TextUtils.isEmpty(s)
							|| TextUtils.isEmpty(info.getRLGroupShortName())) {
						continue;
					}
					if (info.getRLGroupShortName().equals(s)) {
						list.add(info);
					}
				}
			}
			for (RentalLocationListEntity info : l) {
				if (TextUtils.isEmpty(info.getRLGroupShortName())) {
					list.add(info);
				}
			}
			if (this.netPointAdapter != null) {
				this.netPointAdapter.updateRentalLocations(list);
			}
		} catch (DbException e) {
			Log.i("TAP", "刷新网点列表1： " + e.toString());
			e.printStackTrace();
		}
	}

	// 重置所有筛选选项
	private void resetSelections() {
		// The key Opearter resets operators; any other key resets groups.
		this.resetSelection("Opearter");
		this.resetSelection("ReturnCarLabel");
		// 重置网点颜色
		this.resetNetPointToggles();
	}

	/* 切换面板状态 */
	private void switchPanel(int panelId) {
		// Each panel opens when hidden and closes when shown; opening one hides the other. The
		// filter panel also restores the committed state when it opens.
		switch (panelId) {
		case sortPanelCode:
			if (this.sortLayout.getVisibility() == View.VISIBLE) {
				this.sortLayout.setVisibility(View.GONE);
			} else {
				this.sortLayout.setVisibility(View.VISIBLE);
				this.filterLayout.setVisibility(View.GONE);
				// The filter heading keeps its highlight while a filter is in force.
				if (!filterApplied) {
					this.filterText.setTextColor(this.getResources().getColor(
							R.color.userziti));
					this.filterIcon
							.setImageResource(R.mipmap.a_cb_filter_normal);
				}

			}
			break;
		case filterPanelCode:
			if (this.filterLayout.getVisibility() == View.VISIBLE) {
				this.filterLayout.setVisibility(View.GONE);
				if (!filterApplied) {
					this.filterText.setTextColor(this.getResources().getColor(
							R.color.userziti));
					this.filterIcon
							.setImageResource(R.mipmap.a_cb_filter_normal);
				}

			} else {
				this.filterText.setTextColor(this.getResources().getColor(
						R.color.theme_color));
				this.filterIcon.setImageResource(R.mipmap.a_cb_filter_selected);
				this.sortLayout.setVisibility(View.GONE);
				this.filterLayout.setVisibility(View.VISIBLE);
				// Rebinding copies the committed picks into pending. When neither list holds
				// committed picks, resetSelections instead clears pending and unchecks every
				// label.
				this.bindGroupLabels();
				this.bindOperatorLabels();
				if (this.committedGroups.size() == 0
						&& this.committedOperators.size() == 0) {
					this.resetSelections();
				}
				// The type toggles and their flags are both set from the committed values, which
				// discards any unconfirmed toggle.
				this.setNetPointToggles(this.committedManyChecked,
						this.committedSingleChecked);
				this.manyNetPointChecked = this.committedManyChecked;
				this.singleNetPointChecked = this.committedSingleChecked;
			}
		}
	}

	// 利用缓存的数据，进行筛选
	private void applyFilters() {
		// Unlike applyTypeFilter, an empty outcome at either step shows the prompt and the
		// empty-state layout and gives the adapter the empty list. farToNear is passed as the
		// descending flag, so the confirmed list keeps the last chosen distance order.
		try {
			List<RentalLocationListEntity> list = null;
			this.noDataLayout.setVisibility(View.GONE);
			if (this.pendingOperators.size() != 0
					&& this.pendingGroups.size() != 0) {
				list = this.dbUtils.findAll(Selector
						.from(RentalLocationListEntity.class)
						.orderBy("Distance", this.farToNear)
						.where("RLGroupShortName", "IN", this.pendingGroups)
						.and("ROShortName", "IN", this.pendingOperators));
			} else if (this.pendingOperators.size() != 0) {
				list = this.dbUtils.findAll(Selector
						.from(RentalLocationListEntity.class)
						.orderBy("Distance", this.farToNear)
						.where("ROShortName", "IN", this.pendingOperators));
			} else if (this.pendingGroups.size() != 0) {
				list = this.dbUtils.findAll(Selector
						.from(RentalLocationListEntity.class)
						.orderBy("Distance", this.farToNear)
						.where("RLGroupShortName", "IN", this.pendingGroups));
			} else {
				list = this.dbUtils.findAll(Selector.from(
						RentalLocationListEntity.class).orderBy("Distance",
						this.farToNear));
			}
			if (list.size() == 0) {
				this.promptText.setText("没有找到符合您筛选条件的网点");
				this.noDataLayout.setVisibility(View.VISIBLE);
				if (this.netPointAdapter != null) {
					this.netPointAdapter.updateRentalLocations(list);
				}

			} else {
				List<RentalLocationListEntity> data = new ArrayList<RentalLocationListEntity>();
				// Example: with only single on, 5 rows of which 2 have no group name leave those
				// 2.
				if (!this.singleNetPointChecked && this.manyNetPointChecked) {
					// 多网点
					for (RentalLocationListEntity entity : list) {
						if (!TextUtils.isEmpty(entity.getRLGroupShortName())) {
							data.add(entity);
						}
					}
				} else if (this.singleNetPointChecked
						&& !this.manyNetPointChecked) {
					// 单网点
					for (RentalLocationListEntity entity : list) {
						if (TextUtils.isEmpty(entity.getRLGroupShortName())) {
							data.add(entity);
						}
					}
				} else {
					// 多点和单网都选中或者都未选中
					data.addAll(list);
				}
				if (data.size() == 0) {
					this.promptText.setText("没有找到符合您筛选条件的网点");
					this.noDataLayout.setVisibility(View.VISIBLE);
					if (this.netPointAdapter != null) {
						this.netPointAdapter.updateRentalLocations(data);
					}
				} else {
					if (this.netPointAdapter != null) {
						this.netPointAdapter.updateRentalLocations(data);
					}
				}
			}
		} catch (Exception e) {
			Log.i("TAP", "出现异常了：" + e.toString());
			// Only an exception whose text contains re-open leads to a new TempDataDB handle and a
			// fresh call to this method. Any other exception is just logged, and the screen keeps
			// what it showed, with the empty-state layout already hidden.
			if (e.toString().contains("re-open")) {
				dbUtils = DbUtils.create(context, "TempDataDB");
				applyFilters();
				Log.i("TAP", "捕获的异常已处理");
			}
			e.printStackTrace();
		}
	}

	private void updateFilterState() {
		// filterApplied is true when any pending group or operator is picked or either type toggle
		// is on. Only then is the search box cleared, which reloads the full list.
		this.filterApplied = this.pendingOperators.size() != 0
				|| this.pendingGroups.size() != 0 || this.manyNetPointChecked
				|| this.singleNetPointChecked;
		if (this.filterApplied) {
			clearSearch();
		}
	}

	/* 选中默认状态 */
	private void selectTab(ImageView viewImage, TextView viewText) {
		// All four markers are hidden and the three texts greyed first, so exactly one marker ends
		// up visible.
		this.nearFarIcon.setVisibility(View.INVISIBLE);
		this.carLabelIcon.setVisibility(View.INVISIBLE);
		this.farNearIcon.setVisibility(View.INVISIBLE);
		this.overAllIcon.setVisibility(View.INVISIBLE);
		this.overAllText.setTextColor(context.getResources().getColor(
				R.color.text_color_gray));
		this.farNearText.setTextColor(context.getResources().getColor(
				R.color.text_color_gray));
		this.nearFarText.setTextColor(context.getResources().getColor(
				R.color.text_color_gray));
		// With a null icon, the overall tab is highlighted. The group tab has an icon but no text.
		if (viewImage != null) {
			viewImage.setVisibility(View.VISIBLE);
			if (viewText != null) {
				viewText.setTextColor(context.getResources().getColor(
						R.color.theme_color));
			}
		} else {
			this.overAllIcon.setVisibility(View.VISIBLE);
			this.overAllText.setTextColor(context.getResources().getColor(
					R.color.theme_color));
		}
	}

	/**
	 * 重置数据
	 */
	private void resetSelection(String groupName) {
		// When the adapter does not exist yet, it is created through the bind method instead of
		// refreshed. The pending picks are cleared afterwards either way.
		if ("Opearter".equals(groupName)) {
			// 所有的都不选中
			for (OperatorEntity operatorEntity : this.operators) {
				operatorEntity.setChecked(false);
			}
			if (this.operatorAdapter == null) {
				this.bindOperatorLabels();
			} else {
				this.operatorAdapter.updateOperators(this.operators);
			}
			this.pendingOperators.clear();
		} else {
			// 所有的都不选中
			for (GroupShortNameEntity entity : this.groupShortNames) {
				entity.setChecked(false);
			}
			if (this.labelAdapter == null) {
				this.bindGroupLabels();
			} else {
				this.labelAdapter.updateLabels(this.groupShortNames);
			}
			this.pendingGroups.clear();
		}
	}

	private void initView(final Context context) {
		this.context = context;
		// 运营商获取
		this.operators = new ArrayList<OperatorEntity>();
		this.groupShortNames = new ArrayList<GroupShortNameEntity>();
		this.rootView = LayoutInflater.from(context).inflate(
				R.layout.fragment_net_point_list, this, true);
		bindViews();
	}

	// 请求的数据的返回值监听
	private ResponseCallback requestCallback = new ResponseCallback() {
		@Override
		public boolean onStart(Object object) {
			return false;
		}

		@Override
		public boolean onSuccess(Object object, Object data) {
			// object is the request key, cast to int, and data is then cast to the list type each
			// branch expects.
			switch ((int) object) {
			case 100:
				// 运营商列表
				List<OperatorEntity> list = (List<OperatorEntity>) data;
				// The list is refilled in place rather than replaced, so the field keeps the same
				// list object.
				operators.clear();
				operators.addAll(list);
				return false;
			case 15:
				// 电车数量
				List<ECVCarNumInfo> list1 = (List<ECVCarNumInfo>) data;
				// With no list on screen the counts are dropped. Otherwise every shown entry is
				// copied over in order, and each one whose RLID equals that of a count entry takes
				// its total and parsed count. For example, a count entry with RLID A and count 4
				// sets 4 on entry A, and entries with no match keep their values.
				if (netPointAdapter == null) {
					return false;
				} else {
					List<RentalLocationListEntity> info = netPointAdapter
							.getRentalLocations();
					List<RentalLocationListEntity> temp = new ArrayList<RentalLocationListEntity>();
					for (RentalLocationListEntity e : info) {
						for (ECVCarNumInfo ec : list1) {
							if (TextUtils
									.equals(ec.getRLID(), e.getRLID())) {
								e.setEVCTotalNumber(ec.getEVCTotalNum());
								e.setEVCNumber(Integer.parseInt(ec.getEVCNum()));
							}
						}
						temp.add(e);
					}
					if (netPointAdapter != null) {
						netPointAdapter.updateRentalLocations(temp);
					}

				}
				return false;
			}
			return false;
		}

		@Override
		public boolean onResponseError(Object obj, String responeState, String responeTool) {
			// When NetworkUtils.handleResponseState handles the state, this returns true and shows
			// no toast; otherwise the server's message text is shown.
			if (NetworkUtils.handleResponseState(context, responeState, responeTool)) {
				return true;
			}
			ToastUtils toast = new ToastUtils();
			toast.show(context, responeTool);
			return false;
		}

		@Override
		public boolean onFailure(Object object, HttpException e, String msg) {
			// Every transport failure shows the same check-network message.
			ToastUtils toast = new ToastUtils();
			toast.show(context, context
					.getString(R.string.please_checknet));
			return false;
		}

		@Override
		public boolean onLoading(Object o, long bytesWritten, long totalSize,
				boolean isUpLoading) {
			return false;
		}

		@Override
		public boolean onCancelled(Object object) {
			return false;
		}

	};

	// 关闭数据库
	public void closeDb() {
		// Does nothing when no handle has been made yet; openDb or a new load creates a fresh one.
		if (this.dbUtils != null) {
			this.dbUtils.close();
		}
	}
}
