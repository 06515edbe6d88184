/*
 * Full-width dialog anchored to the bottom of the window on a transparent background. Its list
 * adapter is built inline over titles and the optional parallel iconResIds array. Selecting a row
 * dismisses the dialog and then calls the listener from setItemClickListener; the listener is read
 * at click time, so it may be set after construction. The cancel row only dismisses.
 */
package com.TeldeZa.DriverApp.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.TeldeZa.DriverApp.R;

/**
 * Bottom sheet listing titles (each with its icon when iconResIds is given) above a 取消 row.
 * Choosing a title dismisses the sheet and reports its position to the ItemClickListener.
 */
public class InsureHelperListDialog extends Dialog {

	public interface ItemClickListener {
		void onItemClick(int position);
	}

	/**
	 * While null, picking a row only dismisses the sheet.
	 */
	private ItemClickListener itemClickListener;

	/**
	 * type and selected are taken as the callers pass them (1, 0) and do not change the sheet.
	 */
	public InsureHelperListDialog(Context context, final int[] iconResIds, final String[] titles, int type, int selected) {
		// Starts from a Holo light dialog theme without an action bar; the window is then reshaped
		// into a bottom sheet.
		super(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		// The content must be set before the findViewById calls below.
		setContentView(R.layout.dialog_insure_helper_list);
		Window window = getWindow();
		// A transparent window background lets the layout's own background shape show.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setGravity(Gravity.BOTTOM);
		// Applied after setContentView so the sheet spans the full screen width.
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

		final LayoutInflater inflater = LayoutInflater.from(context);
		ListView list = (ListView) findViewById(R.id.sheet_list);
		list.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				// titles sets the row count; when iconResIds is given it needs at least as many
				// entries.
				return titles.length;
			}

			@Override
			public Object getItem(int position) {
				return titles[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.item_insure_helper_list, parent, false);
				}
				ImageView icon = (ImageView) convertView.findViewById(R.id.sheet_item_icon);
				// Visibility is set on every bind because a recycled row keeps whatever visibility
				// it had last.
				if (iconResIds != null) {
					icon.setImageResource(iconResIds[position]);
					icon.setVisibility(View.VISIBLE);
				} else {
					icon.setVisibility(View.GONE);
				}
				((TextView) convertView.findViewById(R.id.sheet_item_title)).setText(titles[position]);
				return convertView;
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The sheet is already dismissing when the listener runs, and position is an index
				// into titles.
				dismiss();
				if (itemClickListener != null) {
					itemClickListener.onItemClick(position);
				}
			}
		});
		findViewById(R.id.sheet_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancelling never calls itemClickListener.
				dismiss();
			}
		});
	}

	public void setItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
}
