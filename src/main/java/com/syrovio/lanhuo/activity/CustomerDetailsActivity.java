/*
 * Shows one customer, received through the Intent under the key "customer", and opens that
 * customer's order list. Views are bound by ViewUtils.inject from the @ContentView layout and the
 * @ViewInject ids. That injection must run before setDatas and setListeners, which use the
 * injected fields. Only the name is written to the screen. A tap on the query row starts
 * CustomerOrdersActivity and passes the customer's uid.
 */
package com.syrovio.lanhuo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.application.LHApplication;
import com.syrovio.lanhuo.data.model.Customer;
import com.syrovio.lanhuo.inject.ViewUtils;
import com.syrovio.lanhuo.inject.annotation.ContentView;
import com.syrovio.lanhuo.inject.annotation.ViewInject;
import com.syrovio.lanhuo.util.CommonUtils;

/**
 * @Title:我的客户详情界面
 * 
 */
@ContentView(R.layout.activity_customer_details)
public class CustomerDetailsActivity extends LHBaseActivity implements BaseActInterface,View.OnClickListener{
	
	private Customer customer = null;
	
	
	@ViewInject(R.id.top_title_textview)
	private TextView topTitleTextview;
	@ViewInject(R.id.title_left_btn)
	private ImageView leftButton;
	@ViewInject(R.id.btn_push_content)
	private Button btnPushContent;
	
	@ViewInject(R.id.text_customer_name)
	private TextView textCustomerName;
	@ViewInject(R.id.text_customer_phone)
	private TextView textCustomerPhone;
	@ViewInject(R.id.text_customer_add)
	private TextView textCustomerAdd;
	@ViewInject(R.id.text_customer_city)
	private TextView textCustomerCity;
	
	@ViewInject(R.id.relative_query_customer_order)
	private RelativeLayout relativeQueryCustomerOrder;
	
	@ViewInject(R.id.edt_push_content)
	private EditText edtPushContent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout and every @ViewInject field are set here. Until this call the view fields are
		// null.
		ViewUtils.inject(this);
		LHApplication.getInstance().addActivity(this);
		// getSerializableExtra gives null when the key is missing; setDatas and the order tap both
		// call methods on this object.
		customer = (Customer) getIntent().getSerializableExtra("customer");
		initViews();
		setDatas();
		setListeners();
	}
	
	/**
	 * Left empty because injection has already bound every view.
	 */
	@Override
	public void initViews() {
	}
	
	@Override
	public void setDatas() {
		topTitleTextview.setText(R.string.pref_title_my_customer_details);
		textCustomerName.setText(customer.getUserName());
	}

	@Override
	public void setListeners() {
		leftButton.setOnClickListener(this);
		relativeQueryCustomerOrder.setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v) {
		if (CommonUtils.isViewFastDoubelClicked(v)) {
			return;
		}
		switch (v.getId()){
		case R.id.title_left_btn:
			finish();
			break;
		
		case R.id.relative_query_customer_order://查看客户订单
			Intent intent =new Intent();
			intent.setClass(CustomerDetailsActivity.this, CustomerOrdersActivity.class);
			Bundle bundle =new Bundle();
			// The key "uid" must match getIntExtra in CustomerOrdersActivity, which falls back to
			// 0.
			bundle.putInt("uid", customer.getUid());
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back press finishes the screen; repeats from a held key go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}
	
	
}
