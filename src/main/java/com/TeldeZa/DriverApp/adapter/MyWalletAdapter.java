/*
 * Shows wallet records from MyWalletItem objects, one row per record with its creation time, price
 * in yuan and an icon visible only for pay type 3. addResult first saves the response's RowCount
 * and summoney into SpUtil, then passes the list part extracted by JSONUtil.getList to the base
 * class and appends the items parsed from the inherited array.
 */
package com.TeldeZa.DriverApp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.TeldeZa.DriverApp.Base.BaseBaseAdapter;
import com.TeldeZa.DriverApp.Item.MyWalletItem;
import com.TeldeZa.DriverApp.R;
import com.TeldeZa.DriverApp.Util.JSONUtil;
import com.TeldeZa.DriverApp.Util.SpUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWalletAdapter extends BaseBaseAdapter<MyWalletItem> {
	/**
	 * Its own field holding the constructor's context, assigned after super(context) runs.
	 */
	Context context;

	public MyWalletAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView) {
		MyWalletItem item = getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.my_wallet_mylist_item, null);
			holder = new ViewHolder();
			holder.im_type = getImageView(convertView, R.id.iv_type);
			holder.tv_time = getTextView(convertView, R.id.tv_time);
			holder.tv_money = getTextView(convertView, R.id.tv_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_time.setText(item.getCreateTime());
		holder.tv_money.setText(item.getPrice()+"元");
		// Reset to hidden on every bind because rows are recycled; for example, a payType 2 row
		// hides the icon that a previous payType 3 row left visible.
		holder.im_type.setVisibility(View.GONE);
		if (item.getPayType()==3) {
			holder.im_type.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	@Override
	public void addResult(int page, String result) {
		// RowCount is read from the JSON that JSONUtil.getList returns and summoney from the
		// top-level result. Both saves share one try, so if RowCount cannot be read, summoney is
		// skipped too, while the list below is still loaded.
		try {
			SpUtil.getInstance().savaInteger("RowCount", new JSONObject(JSONUtil.getList(result)).getInt("RowCount"));
			SpUtil.getInstance().savaString("summoney", new JSONObject(result).getString("summoney"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.addResult(page, JSONUtil.getList(result));
		Gson gson = new Gson();
			List<MyWalletItem> list = gson.fromJson(array, new TypeToken<List<MyWalletItem>>(){}.getType());
			addAll(list);
	}

	class ViewHolder {
		private TextView tv_time;
		private TextView tv_money;
		private ImageView im_type;
	}
}
