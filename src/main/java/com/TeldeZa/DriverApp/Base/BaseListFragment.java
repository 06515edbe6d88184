/*
 * Fragment base for paged, pull-to-refresh lists fed by a NetUtil request. Subclasses supply the
 * adapter, the empty text and item clicks. Once a NetUtil is present, getData posts pageindex and
 * pagesize, hands the reply to the adapter, advances page and sets the adapter's isAddOver flag.
 * Pulling down restarts at START_PAGE, while pulling up fetches the next page until isAddOver or
 * isPaging stops it. mNetState links a 200 ms delayed task to the request so the spinner appears
 * only for slow replies, and refreshComplete closes the pull state and manages footers.
 */
package com.TeldeZa.DriverApp.Base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.TeldeZa.DriverApp.App.Constant;
import com.TeldeZa.DriverApp.Manifest;
import com.TeldeZa.DriverApp.R;
import com.TeldeZa.DriverApp.Util.DialogUtil;
import com.TeldeZa.DriverApp.Util.NetUtil;
import com.TeldeZa.DriverApp.Util.SpUtil;
import com.TeldeZa.DriverApp.bean.UpOrDownListener;
import com.TeldeZa.DriverApp.list.MyTripFragmentList;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public abstract class BaseListFragment extends BaseFragment {
	public static final int START_PAGE = 1;
	protected boolean isHavePage = true;
	protected String emptyText = "哎，啥都没有~";
	/**
	 * When false, pulling up never requests more data and only ends the pull state.
	 */
	protected boolean isPaging = true;
	protected BaseBaseAdapter<?> adapter;
	protected NetUtil netUtil;
	public ListView listView;
	/* 页码 */
	protected int page;
	private PullToRefreshListView mPullRefreshListView;
	/**
	 * When 1, refreshComplete also feeds the cached "insurelist" string from SpUtil into the
	 * adapter.
	 */
	protected int n;
	private ProgressBar progressBar;
	private boolean isUp = false;
	private TextView tvEmpty;
	/**
	 * Sent as the "type" parameter, but only when this fragment is a MyTripFragmentList.
	 */
	public int value;

	/**
	 * 0 while a request is in flight, 1 once refreshComplete has run; GetDataTask checks it after
	 * its delay.
	 */
	private int mNetState = 0;
    UpOrDownListener upOrDownListener;

	public abstract void onItemClick(int position);

	public abstract void setEmptyString();

	public abstract void initAdapter();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.base_list_fragment, container,
				false);
		mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		listView = mPullRefreshListView.getRefreshableView();
		// The footer holding the empty-state text is inflated without a parent and attached only
		// when the list ends up empty.
		footer = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
				R.layout.layout_plugin_footer, null);
		tvEmpty = (TextView) footer.findViewById(R.id.base_list_empty);
		initListView();
		setDivider();
		return view;
	}

	/**
	 * 初始化广播接收者
	 */
	private void initReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("no_internet");
		// Only "no_internet" broadcasts from senders holding the JPUSH_MESSAGE permission reach
		// the receiver, which then ends the refresh.
		getActivity().registerReceiver(receiver, filter, Manifest.permission.JPUSH_MESSAGE, null);
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initReceiver, made from onActivityCreated.
        getActivity().unregisterReceiver(receiver);
    }
    public void setDivider()
    {

    }

    private void initListView() {
		// Set a listener to be invoked when the list should be refreshed.
		mPullRefreshListView
				.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								getActivity().getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);

						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// A header pull restarts from the first page. A footer pull loads the next
						// page or, when nothing remains, ends the pull after a short delay through
						// FreshCompleteTask.
						if (mPullRefreshListView.isHeaderShown()) {
							page = START_PAGE;
							onRefreshStarted();
						} else if (mPullRefreshListView.isFooterShown()) {
							if (!adapter.isAddOver() && isPaging) {
								getData();
							} else {
								new FreshCompleteTask().execute();
							}
						}

					}
				});

		mPullRefreshListView
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
					}
				});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initAdapter must set adapter before setAdapter and before getData, which both use it.
		initAdapter();
		initReceiver();
		listView.setAdapter(adapter);
		listView.setOnCreateContextMenuListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Header views shift the list's positions, so subtracting their count gives the
				// adapter index; taps on headers yield a negative value and are ignored.
				position = position - listView.getHeaderViewsCount();
				if (position >= 0 && adapter.getList() != null
						&& adapter.getList().size() > 0) {
					BaseListFragment.this.onItemClick(position);
				}
			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> arg0,
							View arg1, int position, long arg3) {
						position = position - listView.getHeaderViewsCount();
						if (position >= 0 && adapter.getList() != null
								&& adapter.getList().size() > 0) {
							BaseListFragment.this.onItemLongClick(position);
						}
						// Returning false leaves the long press unconsumed, so other long-press
						// handling can still run.
						return false;
					}
				});

		// Loading starts here only if setNetUtil was called earlier; otherwise setNetUtil starts
		// it itself.
		if (netUtil != null) {
		    page = START_PAGE; 
		    getData();
		}
        setEmptyString();
        tvEmpty.setText(emptyText);
        
	}
	/**
	 * Calls getData at once, so listView, adapter and the pull view must already exist.
	 */
	public void setNetUtil(NetUtil netUtil) {
	    
	    this.netUtil = netUtil;
	    page = START_PAGE; 
        getData();
    }
	public void deleteItemAt(int position)
	{
		// Bypasses the adapter's remove, so the size listener is not notified; position must be a
		// valid adapter index.
		adapter.list.remove(position);
		adapter.notifyDataSetChanged();
	}

	public void getData() {
		// The empty footer is removed before each load and re-added by refreshComplete if the list
		// stays empty.
		listView.removeFooterView(footer);
		mNetState = 0;
		new GetDataTask().execute();
		// A first-page load resets the end flag so that an earlier short page does not block it.
		if (page == START_PAGE) {
			adapter.setIsAddOver(false);
		}
		// Later pages stop here when the last reply was short.
		if (page != START_PAGE && adapter.isAddOver())
			return;
		netUtil.setParams("pageindex", page);
		netUtil.setParams("pagesize", Constant.PAGE_SIZE);
		if (BaseListFragment.this instanceof MyTripFragmentList) {
			netUtil.setParams("type", value);
		}
		netUtil.setOnNetFailListener(new NetUtil.OnNetFailListener() {
			@Override
			public void onTimeOut() {
				if (getActivity() != null) {
					DialogUtil.getInstance().showToast(getActivity(), "网络链接超时");
				}
				refreshComplete();
			}

			@Override
			public void onError() {
				if (getActivity() != null) {
					DialogUtil.getInstance().showToast(getActivity(), "网络连接错误");
				}
				refreshComplete();
			}

			@Override
			public void cancel() {
				refreshComplete();
			}
		});
		netUtil.postRequest("", new NetUtil.RequestStringListener() {
			@Override
			public void onComplete(String result) {
				// A first-page reply replaces the old rows, and size is read after that clear, so
				// the comparison below measures only this reply's additions.
				if (page == START_PAGE && adapter != null) {
					adapter.clear();
				}
				int size = adapter.getCount();
				adapter.addResult(page, result);
				// page advances only when the rows fill every page so far. With a page size of 10,
				// page 1 and 10 rows gives 10 >= 10, so page becomes 2. With 6 rows, page stays 1
				// and the next pull repeats it.
				if (adapter.getCount() >= page * Constant.PAGE_SIZE) {
					page++;
				}
				// Fewer new rows than a full page marks the list complete; a full page keeps
				// paging open.
				if (adapter.getCount() - size < Constant.PAGE_SIZE) {
					adapter.setIsAddOver(true);
				} else {
					adapter.setIsAddOver(false);
				}
				refreshComplete();
			}
		});
	}

	/**
	 * 获得ListView
	 */
	public ListView getListView() {
		return listView;
	}

	/**
	 * Called on success, timeout, error, cancel, the no_internet broadcast and FreshCompleteTask.
	 */
	protected void refreshComplete() {
		mNetState = 1;// 数据请求完成以后会跟新成1;
		mPullRefreshListView.onRefreshComplete();
		if (adapter.getCount() < Constant.PAGE_SIZE && isVisible() && listView != null
				&& progressBar != null)
			listView.removeFooterView(progressBar);
		if (n == 1) {
			adapter.addResult(page,
					SpUtil.getInstance().getString("insurelist"));
		}
		// The empty footer appears only when there are no rows and the list has exactly one header
		// view. Removing it first keeps it from being added twice.
		if (adapter.getCount() == 0 && listView != null
				&& listView.getHeaderViewsCount() == 1) {
			listView.removeFooterView(footer);
			listView.addFooterView(footer);
		}
	}
    OnResultListener resultListener;
    public interface OnResultListener{
        void setResult(String result);
    }
	private LinearLayout footer;

	public void onRefreshStarted() {
		page = START_PAGE;
		getData();
	}
    /**
     * Ends a footer pull that will load nothing after a 200 ms pause, running refreshComplete on
     * the UI thread in onPostExecute.
     */
    private class FreshCompleteTask extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... params) {
            // Simulates a background job.
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            refreshComplete();
        }
    }
    public void setUpOrDownListener(UpOrDownListener upOrDownListener) {
    
        this.upOrDownListener = upOrDownListener;
    }

	/**
	 * 延迟后若数据仍未返回则显示刷新状态
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {
		@Override
		protected String[] doInBackground(Void... params) {
			// Simulates a background job.
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String[] result) {
			super.onPostExecute(result);
			// Shows the refresh indicator only if the reply has not arrived within the 200 ms
			// delay.
			if (mNetState == 0)
				mPullRefreshListView.setRefreshing();
		}
	}

    @Override    
    public void showToast(String str) {
        DialogUtil.getInstance().showToast(getActivity(), str);
    }

	public void onItemLongClick(int position) {

	}
    public void setOnResultListener(OnResultListener resultListener)
    {
        this.resultListener=resultListener;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    /**
     * 广播接收者
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("no_internet"))
            {
                refreshComplete();
            }
        }
    };
}
