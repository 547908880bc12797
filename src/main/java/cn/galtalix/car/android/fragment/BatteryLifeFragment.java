/*
 * Shows the battery-life filter options from the shared NetworkUtils.batteryLifeList as a
 * single-choice list. The adapter reads and changes that static list directly, so the selection
 * lives in NetworkUtils and not in this fragment. Tapping a row flips its check mark; when a row
 * becomes checked, every other row is cleared. The list then redraws.
 */
package cn.galtalix.car.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.galtalix.car.android.utils.NetworkUtils;

import com.cydania.cydania.R;

public class BatteryLifeFragment extends Fragment {
	private ListView listView;

	private BatteryLifeAdapter adapter;

	/**
	 * 创建视图
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup arg2,
                             Bundle arg1) {
		View view = inflater.inflate(R.layout.fragment_batterylife, null);
		initViews(view);
		return view;
	}

	/**
	 * 填充各控件的数据
	 */
	public void initViews(View v) {
		listView = (ListView) v.findViewById(R.id.lv_battery);
		adapter = new BatteryLifeAdapter();
		listView.setAdapter(adapter);
		// Loading is tried only when the shared list is empty; a list filled earlier is shown as
		// it is.
		if (NetworkUtils.batteryLifeList.size() == 0) {
			loadData();
		}
	}

	private void loadData() {
	}

	private class BatteryLifeAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return NetworkUtils.batteryLifeList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the boxed position, not the list entry, so callers must look the entry up in
			// NetworkUtils.batteryLifeList themselves.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			ViewHolder holder;
			// Recycles row views; the holder stored in the tag saves repeated findViewById calls.
			if (convertView == null) {
				convertView = getActivity().getLayoutInflater().inflate(R.layout.listitem_filter_batterylife,arg2, false);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
			holder.nameView.setText(NetworkUtils.batteryLifeList.get(position).getBatteryLifeName());
			if (NetworkUtils.batteryLifeList.get(position).getIsCheck()){
				holder.checkView.setImageResource(R.mipmap.icon_selected);
			}else{
				holder.checkView.setImageResource(R.mipmap.icon_unselected);
			}

			// The listener is set again on each bind, so it always holds the row's current
			// position.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Example with rows 0, 1 and 2 where row 1 is checked: tapping row 2 checks it
					// and clears rows 0 and 1, and tapping row 2 again clears it, leaving no row
					// checked.
					Boolean bookYears = NetworkUtils.batteryLifeList.get(position).getIsCheck();
					NetworkUtils.batteryLifeList.get(position).setIsCheck(!bookYears);
					if (!bookYears) {
						for (int i = 0; i < NetworkUtils.batteryLifeList.size(); i++) {
							if (i != position) {
								NetworkUtils.batteryLifeList.get(i).setIsCheck(false);
							}
						}
					}
					// Redraws every visible row, since the tap may have changed rows other than
					// this one.
					notifyDataSetChanged();
				}
			});
			return convertView;
		}

		class ViewHolder {
			TextView nameView;
			ImageView checkView;
			public ViewHolder(View base) {
				nameView=(TextView)base.findViewById(R.id.text_filter_content);
				checkView=(ImageView)base.findViewById(R.id.img_filter_choose);
			}
		}
	}

	@Override
	public void onDestroy() {
		adapter = null;
		super.onDestroy();
	}

}
