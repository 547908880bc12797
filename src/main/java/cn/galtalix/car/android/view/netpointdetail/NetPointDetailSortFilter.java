/*
 * Holds the sort and filter choices for a rental point's car list and reports them on confirm.
 * Sorting has three exclusive options coded "1", "2" and "3". Mileage and price each use buttons
 * that act as radio buttons and can be toggled off, storing "0" when none is chosen. Car-model
 * tags from setTags toggle on and off freely. Confirm passes the current values to the
 * FilterClickListener. Reset first snapshots the choices into the saved fields and then clears
 * them, restoreSelection reapplies the snapshot while restoring is set, and closing while
 * confirmed is false clears all choices.
 */
package cn.galtalix.car.android.view.netpointdetail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.galtalix.car.android.utils.DensityUtils;
import cn.galtalix.car.android.view.AutoChangeLineLayout;

import com.cydania.cydania.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 租车网点:筛选排序
 */
public class NetPointDetailSortFilter extends RelativeLayout implements View.OnClickListener {
	private Context context;
	private TextView comprehensiveText;
	private TextView enduranceText;
	private TextView priceText;
	private ImageView comprehensiveImage;
	private ImageView enduranceImage;
	private ImageView priceImage;
	private TextView btn0To100;
	private TextView btn100To200;
	private TextView btnOver200;
	private TextView btn0To50;
	private TextView btn50To70;
	private TextView btn70To90;
	private TextView priceAbove100Button;

	private TextView selectedSortText; // 记录选择的排序
	private ImageView selectedSortImage;
	private TextView selectedEnduranceText; // 记录选择的距离
	private TextView selectedPriceText; // 记录选择的价格

	/**
	 * The snapshot that saveSelection writes on reset and restoreSelection reads back.
	 */
	private TextView savedEnduranceText;
	private TextView savedPriceText;

	/**
	 * Null until selectDistance first runs; after that a range string such as "0-100", or "0" for
	 * none.
	 */
	private String distanceRange; // 距离范围
	private String savedDistanceRange;
	/**
	 * Null until selectPrice first runs; after that a range string such as "50-70", or "0" for
	 * none.
	 */
	private String priceRange; // 价格范围
	private String savedPriceRange;
	/**
	 * Null until selectSort first runs, then "1", "2" or "3". A confirm tapped before any sort,
	 * reset or close therefore passes null.
	 */
	private String sortType; // 排序类型
	private String savedSortType;

	/**
	 * Tag strings and their views are kept in parallel lists so clearSelection and
	 * restoreSelection can recolor the views.
	 */
	private List<String> selectedTags = new ArrayList<>(); // 车型
	private List<String> savedTags = new ArrayList<>();

	private List<TextView> selectedViews = new ArrayList<>();
	private List<TextView> savedViews = new ArrayList<>();

	public NetPointDetailSortFilter(Context context) {
		super(context);
		setupLayout(context);
	}

	public NetPointDetailSortFilter(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setupLayout(context);
	}

	public NetPointDetailSortFilter(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupLayout(context);
	}

	private void setupLayout(Context context) {
		this.context = context;
		View rootView = LayoutInflater.from(context).inflate(R.layout.view_net_point_detail_all_filter, this, true);
		initViews(rootView);
	}

	/**
	 * Rebuilds the tag row from scratch and drops earlier selections. Each tag becomes a
	 * single-line TextView, 100 by 35 dp, with an 8 dp margin. tags must be non-null because the
	 * loop iterates it directly.
	 */
	public void setTags(List<String> tags) {
		selectedTags.clear();
		selectedViews.clear();
		final AutoChangeLineLayout llCarModels = (AutoChangeLineLayout) findViewById(R.id.ll_CarModel);
		llCarModels.removeAllViews();
		final int padding = DensityUtils.dp2px(context, 8);
		llCarModels.setMargin(padding);
		for (String tag : tags) {
			final TextView tagView = new TextView(context);
			int width = DensityUtils.dp2px(context, 100);
			int height = DensityUtils.dp2px(context, 35);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
			tagView.setLayoutParams(params);
			tagView.setGravity(Gravity.CENTER);
			tagView.setBackgroundResource(R.drawable.circle_line_gray);
			tagView.setMaxLines(1);
			tagView.setEllipsize(TextUtils.TruncateAt.END);
			tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
			tagView.setTextColor(getResources().getColor(R.color.text_color_gray));
			tagView.setText(tag);
			tagView.postInvalidate();
			llCarModels.addView(tagView);
			tagView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap toggles the tag: a selected tag is removed and grayed, and an
					// unselected one is added and drawn in the theme color.
					if (selectedTags.contains(tag)) {
						selectedTags.remove(tag);
						selectedViews.remove(tagView);
						tagView.setTextColor(context.getResources().getColor(R.color.text_color_gray));
						tagView.setBackgroundResource(R.drawable.circle_line_gray);
					} else {
						selectedTags.add(tag);
						selectedViews.add(tagView);
						tagView.setTextColor(context.getResources().getColor(R.color.theme_color));
						tagView.setBackgroundResource(R.drawable.circle_line_theme_color);
					}
				}
			});
		}
	}

	private void initViews(View rootView) {
		(rootView.findViewById(R.id.llSortComprehensive)).setOnClickListener(this);
		(rootView.findViewById(R.id.llHighestEndurance)).setOnClickListener(this);
		(rootView.findViewById(R.id.llLowestPrice)).setOnClickListener(this);
		comprehensiveText = (TextView) rootView.findViewById(R.id.txtComprehensive);
		comprehensiveImage = (ImageView) rootView.findViewById(R.id.imgComprehensive);
		// The comprehensive option starts highlighted, so the first selectSort call grays it, but
		// sortType itself is not set here.
		selectedSortText = comprehensiveText;
		selectedSortImage = comprehensiveImage;

		enduranceText = (TextView) rootView.findViewById(R.id.txtHighestEndurance);
		enduranceImage = (ImageView) rootView.findViewById(R.id.imgHighestEndurance);
		priceText = (TextView) rootView.findViewById(R.id.txtLowestPrice);
		priceImage = (ImageView) rootView.findViewById(R.id.imgLowestPrice);
		btn0To100 = (TextView) rootView.findViewById(R.id.btn_0_100km);
		btn0To100.setOnClickListener(this);
		btn100To200 = (TextView) rootView.findViewById(R.id.btn_100_200km);
		btn100To200.setOnClickListener(this);
		btnOver200 = (TextView) rootView.findViewById(R.id.btnMore200km);
		btnOver200.setOnClickListener(this);
		btn0To50 = (TextView) rootView.findViewById(R.id.btn_0_50p);
		btn0To50.setOnClickListener(this);
		btn50To70 = (TextView) rootView.findViewById(R.id.btn_50_70p);
		btn50To70.setOnClickListener(this);
		btn70To90 = (TextView) rootView.findViewById(R.id.btn_70_90p);
		btn70To90.setOnClickListener(this);
		priceAbove100Button = (TextView) rootView.findViewById(R.id.btn_100p);
		priceAbove100Button.setOnClickListener(this);
		((TextView) rootView.findViewById(R.id.txtReset)).setOnClickListener(this);
		((TextView) rootView.findViewById(R.id.txtConfirm)).setOnClickListener(this);
		((TextView) rootView.findViewById(R.id.txtCloseWindow)).setOnClickListener(this);
	}

	public interface FilterClickListener {
		public void onConfirm(String sortType, String distance, String price, List<String> tags);

		public void onClose();
	}

	/**
	 * Only confirm sets confirmed and only reset clears it. restoring is set by reset and cleared
	 * by confirm; restoreSelection leaves it as is.
	 */
	private boolean confirmed = false;
	private boolean restoring = false;
	private FilterClickListener filterListener;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.txtConfirm: // 确定
				confirmed = true;  //只有监听回调时,才将此值置为true
				//传递排序方式,距离,价格,车型
				restoring = false; //此处不用标记恢复数据
				// selectedTags is passed as the live list, so later taps or a reset change what
				// the listener holds unless it copies the list.
				filterListener.onConfirm(sortType, distanceRange, priceRange, selectedTags);
				break;
			case R.id.txtReset: // 重置
				//此处不传递回调参数
				confirmed = false;
				restoring = true; // 恢复数据标志
				// The snapshot must come before reset, because reset clears every field that
				// saveSelection reads.
				saveSelection();
				reset();
				break;
			case R.id.llSortComprehensive: // 综合排序
				selectSort(comprehensiveText, comprehensiveImage, "1");
				break;
			case R.id.llHighestEndurance: // 续航最高
				selectSort(enduranceText, enduranceImage, "2");
				break;
			case R.id.llLowestPrice: // 价格最低
				selectSort(priceText, priceImage, "3");
				break;
			case R.id.btn_0_100km: // 续航里程范围
				// Each range string is handed unchanged to onConfirm, and a second tap on the same
				// button clears it back to "0".
				selectDistance(btn0To100, "0-100");
				break;
			case R.id.btn_100_200km:
				selectDistance(btn100To200, "100-200");
				break;
			case R.id.btnMore200km:
				selectDistance(btnOver200, "200-0");
				break;
			case R.id.btn_0_50p: // 价格范围
				selectPrice(btn0To50, "0-50");
				break;
			case R.id.btn_50_70p:
				selectPrice(btn50To70, "50-70");
				break;
			case R.id.btn_70_90p:
				selectPrice(btn70To90, "70-90");
				break;
			case R.id.btn_100p:
				selectPrice(priceAbove100Button, "90-100");
				break;
			case R.id.txtCloseWindow:
				// After a confirm, confirmed stays true, so later closes keep the current choices,
				// including any changed since that confirm.
				if (!confirmed) { //是否已确认,若未确认则重置
					reset();
				}
				filterListener.onClose();
				break;
		}
	}

	/**
	 * Does nothing unless a reset has run since the last confirm. Sort is restored only if one was
	 * saved: "2" and "3" map to their options, and any other value maps to comprehensive. Saved
	 * tags and views are appended to the current ones and recolored.
	 */
	public void restoreSelection() {
		if (restoring) {
			//设置距离,排序和价格
			if (!TextUtils.isEmpty(savedSortType)) {
				switch (savedSortType) {
					case "2":
						selectSort(enduranceText, enduranceImage, "2");
						break;
					case "3":
						selectSort(priceText, priceImage, "3");
						break;
					default:
						selectSort(comprehensiveText, comprehensiveImage, "1");
						break;
				}
			}
			// After a reset nothing is selected, so passing the saved view selects it again. A
			// saved null view leaves the value at "0", because selectDistance treats null as
			// clearing.
			selectDistance(savedEnduranceText, savedDistanceRange);
			selectPrice(savedPriceText, savedPriceRange);
			//设置车型
			selectedTags.addAll(savedTags);
			selectedViews.addAll(savedViews);
			for (TextView view : selectedViews) {
				view.setTextColor(context.getResources().getColor(R.color.theme_color));
				view.setBackgroundResource(R.drawable.circle_line_theme_color);
			}
		}
	}

	/**
	 * The tag strings are copied into savedTags, but the view fields and savedViews keep
	 * references to the same TextViews.
	 */
	private void saveSelection() {
		savedPriceRange = priceRange;
		savedDistanceRange = distanceRange;
		savedSortType = sortType;
		savedTags.clear();
		savedTags.addAll(selectedTags);
		savedPriceText = selectedPriceText;
		savedEnduranceText = selectedEnduranceText;
		savedViews.clear();
		savedViews.addAll(selectedViews);
	}

	/**
	 * 重置:分别重置排序,距离,价格,车型
	 */
	public void reset() {
		// Sort returns to comprehensive "1", mileage and price return to "0", and all tags are
		// grayed and dropped.
		selectSort(comprehensiveText, comprehensiveImage, "1");
		selectDistance(null, "0");  //此处距离都设置为0
		selectPrice(null, "0");
		clearSelection(); //此处设置车系为空
	}

	private void clearSelection() {
		for (TextView view : selectedViews) {
			view.setTextColor(context.getResources().getColor(R.color.text_color_gray));
			view.setBackgroundResource(R.drawable.circle_line_gray);
		}
		selectedViews.clear();
		selectedTags.clear();
	}

	/**
	 * 距离的筛选
	 */
	private void selectDistance(TextView view, String distance) {
		// distanceRange is set first and overwritten with "0" in the clearing branch. For example,
		// tapping 0-100 twice gives "0-100" and then "0"; tapping 0-100 and then 100-200 grays the
		// first and stores "100-200".
		distanceRange = distance;
		if (selectedEnduranceText != null) {
			selectedEnduranceText.setBackgroundResource(R.drawable.circle_line_gray);
			selectedEnduranceText.setTextColor(context.getResources().getColor(R.color.text_color_gray));
		}
		if (view == null || view == selectedEnduranceText) {
			distanceRange = "0";
			selectedEnduranceText = null;
		} else {
			view.setBackgroundResource(R.drawable.circle_line_theme_color);
			view.setTextColor(context.getResources().getColor(R.color.theme_color));
			selectedEnduranceText = view;
		}
	}

	/**
	 * 价格的筛选,再次点击已选中项则取消选择
	 */
	private void selectPrice(TextView view, String price) {
		// Works like selectDistance: with 50-70 selected, a tap on 70-90 grays 50-70 and stores
		// "70-90", and a second tap on 70-90 stores "0".
		priceRange = price;
		if (selectedPriceText != null) {
			selectedPriceText.setBackgroundResource(R.drawable.circle_line_gray);
			selectedPriceText.setTextColor(context.getResources().getColor(R.color.text_color_gray));
		}
		if (view == null || selectedPriceText == view) {
			priceRange = "0";
			selectedPriceText = null;
		} else {
			view.setBackgroundResource(R.drawable.circle_line_theme_color);
			view.setTextColor(context.getResources().getColor(R.color.theme_color));
			selectedPriceText = view;
		}
	}

	/**
	 * 排序:传递参数为综合,续航或者价格
	 */
	private void selectSort(TextView view, ImageView img, String sort) {
		// Sorting has no toggle-off: tapping the current option keeps it selected and stores the
		// same code again.
		if (selectedSortText != null && selectedSortImage != null) {
			selectedSortText.setTextColor(context.getResources().getColor(R.color.text_color_gray));
			selectedSortImage.setVisibility(View.GONE);
		}
		view.setTextColor(context.getResources().getColor(R.color.theme_color));
		img.setVisibility(View.VISIBLE);
		sortType = sort;
		selectedSortText = view;
		selectedSortImage = img;
	}

	public void setOnFilterClickListener(FilterClickListener listener) {
		filterListener = listener;
	}
}
