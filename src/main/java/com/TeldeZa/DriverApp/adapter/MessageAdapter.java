/*
 * List adapter for service messages. Each page's answer goes through the base class's addResult,
 * the resulting array is parsed with Gson into Notice rows and appended, and each row shows title,
 * time and content through a recycled ViewHolder.
 */
package com.TeldeZa.DriverApp.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.TeldeZa.DriverApp.Base.BaseBaseAdapter;
import com.TeldeZa.DriverApp.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 服务消息: the Messagecentre status 2 pages, DataSource rows of {N_Title, N_Content, N_CreateTime}.
 */
public class MessageAdapter extends BaseBaseAdapter<MessageAdapter.Notice> {

	public MessageAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView) {
		Notice item = getItem(position);
		ViewHolder holder;
		if (convertView == null) {
			// With a null parent, the row layout's root layout_* attributes are not applied.
			convertView = inflater.inflate(R.layout.item_message, null);
			holder = new ViewHolder();
			holder.tv_title = getTextView(convertView, R.id.tv_msg_title);
			holder.tv_time = getTextView(convertView, R.id.tv_msg_time);
			holder.tv_content = getTextView(convertView, R.id.tv_msg_content);
			convertView.setTag(holder);
		} else {
			// Recycled rows reuse the cached holder, so findViewById runs only once per inflated
			// row.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_title.setText(item.N_Title);
		holder.tv_time.setText(item.N_CreateTime);
		holder.tv_content.setText(item.N_Content);
		return convertView;
	}

	@Override
	public void addResult(int page, String result) {
		// array is read only after super.addResult has run; a null array adds nothing for this
		// page.
		super.addResult(page, result);
		if (array != null) {
			// Gson matches JSON keys to field names exactly, so keys other than N_Title, N_Content
			// and N_CreateTime are ignored, and missing ones stay null.
			List<Notice> list = new Gson().fromJson(array, new TypeToken<List<Notice>>(){}.getType());
			addAll(list);
		}
	}

	public static class Notice {
		String N_Title;
		String N_Content;
		String N_CreateTime;
	}

	/**
	 * Caches the three TextViews of one inflated row; it is stored as that row's tag.
	 */
	class ViewHolder {
		private TextView tv_title;
		private TextView tv_time;
		private TextView tv_content;
	}
}
