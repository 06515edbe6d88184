/*
 * Shows wallet entries through MyWalletAdapter under a header that displays the MoneyItem given at
 * creation. initAdapter builds the adapter and registers this fragment as its size-change
 * listener. It then adds the header to the list view and fills the header from the MoneyItem when
 * one was given. The listener method itself is empty.
 */
package com.TeldeZa.DriverApp.list;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TeldeZa.DriverApp.Base.BaseListFragment;
import com.TeldeZa.DriverApp.Item.MoneyItem;
import com.TeldeZa.DriverApp.R;
import com.TeldeZa.DriverApp.Util.NetUtil;
import com.TeldeZa.DriverApp.adapter.MyWalletAdapter;
import com.TeldeZa.DriverApp.interfaces.OnDataSizeChangedListener;

/**
 * 
 * 我的钱包列表
 */
public class MyWalletListFragment extends BaseListFragment implements OnDataSizeChangedListener{

	private TextView tv_wallet, tv_money, tv_num, tv_butten;
	LinearLayout walletHeader;
	MoneyItem item;
	
	public static MyWalletListFragment newInstance(NetUtil netUtil,MoneyItem item) {
		MyWalletListFragment fragment = new MyWalletListFragment();
		fragment.netUtil = netUtil;
		fragment.isPaging = true;
		fragment.item = item;
		return fragment;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public void setEmptyString() {
	}
	@Override
	public void onItemClick(int position) {
	}

	@Override
	public void initAdapter() {
		adapter=new MyWalletAdapter(getActivity());
		((MyWalletAdapter)adapter).setOnDataSizeChangedListener(this);
		getListView().setDividerHeight(1);
		// The header must exist before initData, which writes into its text views. With a null
		// item, the header keeps its layout defaults.
		initView();
		if (item!=null) {
			initData();
		}
		onDataSizeChanged();
	}
	
	public void initView(){
		walletHeader = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.my_wallet_top, null);
		tv_wallet = (TextView)	walletHeader.findViewById(R.id.tv_wallet);
		tv_butten = (TextView)	walletHeader.findViewById(R.id.tv_butten);
		tv_money = (TextView)	walletHeader.findViewById(R.id.tv_money);
		tv_num = (TextView)	walletHeader.findViewById(R.id.tv_num);
		tv_butten.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The header button only shows the string resource ing as a toast.
				showToast(getResources().getString(R.string.ing));
			}
		});
		listView.addHeaderView(walletHeader);
	}
	
	public void initData(){
		// Both the wallet and money fields show getMoney, and tv_num shows getCount.
		tv_wallet.setText(item.getMoney());
		tv_money.setText(item.getMoney());
		tv_num.setText(item.getCount());
	}

	@Override
	public void onDataSizeChanged() {}
}
