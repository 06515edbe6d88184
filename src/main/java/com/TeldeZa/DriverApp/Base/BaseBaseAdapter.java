/*
 * List adapter base that keeps its rows in a public list and turns Android's three-argument
 * getView into an abstract two-argument one. It also gives subclasses shorthand view lookups and
 * access to the logged-in user. Mutators change the list, then call notifyDataSetChanged and, for
 * adds and removes, an optional size-change listener. addResult parses server JSON into the object
 * or array field, chosen by whether the DataSource payload starts with a brace. The isAddOver flag
 * records that no further page is expected.
 */
package com.TeldeZa.DriverApp.Base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.TeldeZa.DriverApp.App.Constant;
import com.TeldeZa.DriverApp.Item.UserItem;
import com.TeldeZa.DriverApp.R;
import com.TeldeZa.DriverApp.Util.JSONUtil;
import com.TeldeZa.DriverApp.Util.ViewUtil;
import com.TeldeZa.DriverApp.interfaces.OnDataSizeChangedListener;
import com.TeldeZa.DriverApp.myUtils.LoginInfo;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBaseAdapter<T> extends BaseAdapter {
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected Context context;
	protected DisplayImageOptions options;
	protected LayoutInflater inflater;
	public List<T> list = new ArrayList<T>();
	/**
	 * array and object hold the last parsed DataSource. A parse failure in addResult sets the
	 * matching field to null, so readers must allow for null.
	 */
	protected JsonArray array = new JsonArray();
	protected JsonObject object = new JsonObject();
	private OnDataSizeChangedListener onDataSizeChangedListener;

	public OnDataSizeChangedListener getOnDataSizeChangedListener() {
		return onDataSizeChangedListener;
	}

	public void setOnDataSizeChangedListener(OnDataSizeChangedListener onDataSizeChangedListener) {
		this.onDataSizeChangedListener = onDataSizeChangedListener;
	}

	/**
	 * Becomes true when a batch shorter than Constant.PAGE_SIZE arrives; the list fragment reads
	 * it to stop paging.
	 */
	private boolean isAddOver = false;

	public BaseBaseAdapter(Context context) {
		this(context, -1);
	}

	/**
	 * Passing -1 selects R.drawable.ic_launcher as the placeholder. Any other value of zero or
	 * below leaves options null; for example, 0 skips the builder entirely.
	 */
	public BaseBaseAdapter(Context context, int defImgID) {
		this.context = context;
		if (defImgID == -1) {
			defImgID = R.drawable.ic_launcher;
		}
		inflater = LayoutInflater.from(context);
		if (defImgID > 0) {
			options = new DisplayImageOptions.Builder().showImageForEmptyUri(defImgID).showImageOnFail(defImgID)
					.cacheInMemory(true).cacheOnDisc(true).build();
		}
	}

	/**
	 * A null or empty result is ignored entirely, even on page 1, so the old rows stay. Otherwise
	 * page 1 clears the list first, and the DataSource text decides the type: a leading "{" parses
	 * it as an object, anything else as an array. Only the object or array field changes; the list
	 * gets no rows here.
	 */
	public void addResult(int page, String result) {
		// 如果数据异常就return掉.
		if (result != null && !"".equals(result)) {
			if (page == 1) {
				this.clear();
			}
			// 处理结果
			if (JSONUtil.getDataSource(result).substring(0, 1).equals("{")) {
				try {
					object = new Gson().fromJson(result, JsonObject.class).getAsJsonObject("DataSource");
				} catch (Exception e) {
					object = null;
				}
			} else {
				try {
					array = new Gson().fromJson(result, JsonObject.class).getAsJsonArray("DataSource");
				} catch (Exception e) {
					array = null;
				}
			}
		}
	}

	/**
	 * Uses the same branching as addResult but reads the payload through JSONUtil.getData, with no
	 * null check and no exception handling, so malformed input propagates to the caller.
	 */
	public void addResult1(int page, String result) {
		if (page == 1) {
			this.clear();
		}
		// 处理结果
		if (JSONUtil.getData(JSONUtil.getData(result)).substring(0, 1).equals("{")) {
			object = new Gson().fromJson(JSONUtil.getData(result), JsonObject.class).getAsJsonObject("DataSource");
		} else {
			array = new Gson().fromJson(JSONUtil.getData(result), JsonObject.class).getAsJsonArray("DataSource");
		}
	}

	/**
	 * 增加单个单个对象
	 */
	public void add(T t) {
		// A null element is skipped, yet observers are still notified.
		if (t != null) {
			list.add(t);
		}
		this.notifyDataSetChanged();
		if (onDataSizeChangedListener != null) {
			onDataSizeChangedListener.onDataSizeChanged();
		}
	}

	/**
	 * location must be within 0..size, or the list throws IndexOutOfBoundsException before any
	 * notification.
	 */
	public void add(int location, T t) {
		list.add(location, t);
		this.notifyDataSetChanged();
		if (onDataSizeChangedListener != null) {
			onDataSizeChangedListener.onDataSizeChanged();
		}
	}

	/**
	 * Replacing keeps the size, so the size listener is not called.
	 */
	public void set(int location, T t) {
		list.set(location, t);
		this.notifyDataSetChanged();
	}

	public List<T> getList() {
		return list;
	}

	/**
	 * 增加一组实体类
	 */
	public void addAll(List<T> list) {
		// A batch shorter than PAGE_SIZE means no more pages; for example, 7 rows with a page size
		// of 10 marks loading as finished.
		if (list != null && list.size() < Constant.PAGE_SIZE) {
			setIsAddOver(true);
		}
		this.list.addAll(list);
		// Here the size listener runs before the view refresh, the reverse of add and remove.
		if (onDataSizeChangedListener != null) {
			onDataSizeChangedListener.onDataSizeChanged();
		}
		this.notifyDataSetChanged();
	}

	/**
	 *删除单个实体类
	 */
	public void remove(T t) {
		// Removes the first element equal to t; nothing happens if none matches.
		list.remove(t);
		this.notifyDataSetChanged();
		if (onDataSizeChangedListener != null) {
			onDataSizeChangedListener.onDataSizeChanged();
		}
	}

	/**
	 * Does not fire the size listener.
	 */
	public void clear() {
		list.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public T getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids are not stable across inserts.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The parent is dropped here, so subclasses never receive it.
		return this.getView(position, convertView);
	}
	public abstract View getView(int position, View convertView);

	public TextView getTextView(View view, int id) {
		return ViewUtil.getTextView(view, id);
	}

	public Button getButton(View view, int id) {
		return ViewUtil.getButton(view, id);
	}

	public ImageView getImageView(View view, int id) {
		return ViewUtil.getImageView(view, id);
	}

	public LinearLayout getLinearLayout(View view, int id) {
		return ViewUtil.getLinearLayout(view, id);
	}

	public RelativeLayout getRelativeLayout(View view, int id) {
		return ViewUtil.getRelativeLayout(view, id);
	}
	public VideoView getVideoView(View view, int id){
		return ViewUtil.getVideoView(view, id);
	}

	public RatingBar getRatingBar(View view, int id) {
		return ViewUtil.getRatingBar(view, id);
	}

	public ImageButton getImageButton(View view, int id) {
		return ViewUtil.getImageButton(view, id);
	}

	public void setIsAddOver(boolean isAddOver) {
		this.isAddOver = isAddOver;
	}

	public boolean isAddOver() {
		return isAddOver;
	}

	/**
	 * Both methods read the current user from the LoginInfo singleton on every call rather than
	 * caching it.
	 */
	public String getUserid() {
		return getUser().getID();
	}
	public UserItem getUser() {
		return LoginInfo.getInstance(context).getUser();
	}
	/**
	 * Clears only for page 0; any other page number leaves the list unchanged.
	 */
	public void getData(int page) {
		if (page == 0) {
			clear();
		}
	}
}
