/*
 * Shows the signed-in merchant's customers in two tabs, those who have bought and those who only
 * follow. Each tab is loaded from the server with the session id and shown through
 * MyCustomerAdapter in one ListView. CUSTOMERTYPE records the active tab and decides which list
 * the select-all and push buttons use. Row selection lives in the adapter's shared map, keyed by
 * row position. Row clicks and select-all write that map, and the push button reads it. checkNum
 * counts selections alongside the map.
 */
package com.syrovio.lanhuo.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.adapter.MyCustomerAdapter;
import com.syrovio.lanhuo.application.LHApplication;
import com.syrovio.lanhuo.data.model.Customer;
import com.syrovio.lanhuo.inject.ViewUtils;
import com.syrovio.lanhuo.inject.annotation.ContentView;
import com.syrovio.lanhuo.inject.annotation.ViewInject;
import com.syrovio.lanhuo.net.volley.uitl.VolleyRespCallBack;
import com.syrovio.lanhuo.protocol.volley.interfaces.GetBuyUser;
import com.syrovio.lanhuo.protocol.volley.interfaces.GetFollowUser;
import com.syrovio.lanhuo.util.CommonUtils;
import com.syrovio.lanhuo.util.DialogUtil;
import com.syrovio.lanhuo.view.dialog.CustomToast;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_my_customer)
public class MyCustomerActivity extends LHBaseActivity implements BaseActInterface, View.OnClickListener {

    private Context context = MyCustomerActivity.this;

    @ViewInject(R.id.title_left_btn)
    private ImageView leftButton;
    @ViewInject(R.id.top_title_textview)
    private TextView topTitleTextview;
    @ViewInject(R.id.btn_all_checked)
    private Button btnAllChecked;
    @ViewInject(R.id.btn_push_content)
    private Button btnPushContent;
    @ViewInject(R.id.edt_push_content)
    private EditText edtPushContent;
    @ViewInject(R.id.sort_customer_group)
    private RadioGroup mRadioGroup;
    @ViewInject(R.id.radio_btn_order_been_shopping)
    private RadioButton radioBtnOrderBeenShopping;
    @ViewInject(R.id.radio_btn_order_only_focus)
    private RadioButton radioBtnOrderOnlyFocus;
    @ViewInject(R.id.list_customer)
    private ListView listCustomer;

    /**
     * Written only by the radio group listener. Its starting value 0 matches the bought query that
     * setListeners issues at start.
     */
    private int CUSTOMERTYPE = 0;//0.已购物 1.仅关注
    /**
     * Row clicks move it by +1 or -1, select-all sets it to the list size, and each tab switch
     * resets it to 0.
     */
    private int checkNum = 0;
    /**
     * Both lists start empty and are replaced wholesale by query results, so buttons pressed
     * before a query returns loop over nothing.
     */
    private List<Customer> customerOfFollowCollectionList = new ArrayList<Customer>();
    private List<Customer> customerOfBuyCollectionList = new ArrayList<Customer>();
    MyCustomerAdapter myCustomerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initViews, setDatas and setListeners, which dereference the injected
        // views.
        ViewUtils.inject(this);
        LHApplication.getInstance().addActivity(this);

        initViews();
        setDatas();
        setListeners();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void setDatas() {
        topTitleTextview.setText(R.string.pref_title_my_customer);
    }

    @Override
    public void setListeners() {
        leftButton.setOnClickListener(this);
        btnAllChecked.setOnClickListener(this);
        btnPushContent.setOnClickListener(this);
        edtPushContent.setEnabled(true);
        edtPushContent.setInputType(InputType.TYPE_CLASS_TEXT);
        // Each tab switch clears checkNum and refetches that tab from the server; nothing is
        // cached between switches.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_btn_order_been_shopping:
                        CUSTOMERTYPE = 0;
                        checkNum = 0;
                        queryCustomerOfBuy();
                        break;
                    case R.id.radio_btn_order_only_focus:
                        CUSTOMERTYPE = 1;
                        checkNum = 0;
                        queryCustomerOfFollow();
                        break;
                    default:
                        break;
                }
            }
        });
        // Loads the bought tab once at start; the listener above reacts only to later checks.
        queryCustomerOfBuy();
    }

    /**
     * Holds first the request object and then the parsed response. The UI-thread runnable in the
     * callback reads this field for the error message.
     */
    GetBuyUser getBuyUser = null;

    /**
     * 查询客户购物
     */
    private void queryCustomerOfBuy() {
        DialogUtil.showProgressDialog(context, 0, "正在查询，请稍候~");
        getBuyUser = new GetBuyUser();
        // The server identifies the merchant by the session id of the current login, passed as a
        // preformatted "sessid=..." parameter string.
        getBuyUser.addParam("sessid=" + LHApplication.lhApplication.getsPReinstall().getCurrentLoginInfo().getSessid());
        LHApplication.lhApplication.getVolleyNetworkService().commonRequestVolleyGet(context, getBuyUser, new VolleyRespCallBack() {
            @Override
            public void receiveData(String jsonData) {
                getBuyUser = new GetBuyUser(jsonData);
                // A non-zero result code is a server-side failure: its message is shown and the
                // list stays as it was.
                if (getBuyUser.getResultCode() != 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtil.removeDialog(context);
                            CustomToast.showToast(context, getBuyUser.getResultMsg(), 2000);
                        }
                    });
                } else {
                    // An empty list still installs an adapter, so the list clears and the label
                    // shows "(0)". A null list keeps the previous list, adapter and label.
                    if (getBuyUser.getCustomerList() != null) {
                        customerOfBuyCollectionList = getBuyUser.getCustomerList();
                        if (customerOfBuyCollectionList.size() == 0) {
                            CustomToast.showToast(context, "无数据~", 2000);
                        }
                        // The tab label carries the count; three customers give "已购物(3)".
                        radioBtnOrderBeenShopping.setText("已购物(" + customerOfBuyCollectionList.size() + ")");
                        // A new adapter is built for every result. It gets 0 here and 1 in the
                        // follow query, the same codes as CUSTOMERTYPE.
                        myCustomerAdapter = new MyCustomerAdapter(context, customerOfBuyCollectionList, 0);
                        listCustomer.setAdapter(myCustomerAdapter);
                        listCustomer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                                    int position, long id) {
                                // The row's ViewHolder comes from the view tag. Toggling its
                                // checkbox and then storing the new state under the row position
                                // keeps the map, which the push button reads, in step with what is
                                // shown.
                                MyCustomerAdapter.ViewHolder holder = (MyCustomerAdapter.ViewHolder) view.getTag();
                                holder.selected.toggle();
                                MyCustomerAdapter.getIsSelected().put(position, holder.selected.isChecked());
                                if (holder.selected.isChecked()) {
                                    checkNum++;
                                } else {
                                    checkNum--;
                                }
                            }
                        });
                    } else {
                        CustomToast.showToast(context, "无数据~", 2000);
                    }
                }
                // Runs on every success and failure-code path, closing the progress dialog even
                // after the error branch has queued its own removal.
                DialogUtil.removeDialog(context);
            }

            // Network errors and a poor connection only close the dialog; no message is shown and
            // the previous list remains.
            @Override
            public void error(String errorNo) {
                DialogUtil.removeDialog(context);
            }

            @Override
            public void poorNet() {
                DialogUtil.removeDialog(context);
            }
        });
    }

    GetFollowUser getFollowUser = null;

    /**
     * 查询客户关注
     */
    private void queryCustomerOfFollow() {
        // Same flow as queryCustomerOfBuy, using GetFollowUser. Results go to the follow list and
        // the "仅关注" label.
        DialogUtil.showProgressDialog(context, 0, "正在查询，请稍候~");
        getFollowUser = new GetFollowUser();
        getFollowUser.addParam("sessid=" + LHApplication.lhApplication.getsPReinstall().getCurrentLoginInfo().getSessid());
        LHApplication.lhApplication.getVolleyNetworkService().commonRequestVolleyGet(context, getFollowUser, new VolleyRespCallBack() {
            @Override
            public void receiveData(String jsonData) {
                getFollowUser = new GetFollowUser(jsonData);
                if (getFollowUser.getResultCode() != 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DialogUtil.removeDialog(context);
                            CustomToast.showToast(context, getFollowUser.getResultMsg(), 2000);
                        }
                    });
                } else {
                    // Unlike the bought query, a null list here shows no toast and leaves the
                    // previous list and adapter in place.
                    if (getFollowUser.getCustomerList() != null) {
                        customerOfFollowCollectionList = getFollowUser.getCustomerList();
                        if (customerOfFollowCollectionList.size() == 0) {
                            CustomToast.showToast(context, "无数据~", 2000);
                        }
                        radioBtnOrderOnlyFocus.setText("仅关注(" + customerOfFollowCollectionList.size() + ")");
                        myCustomerAdapter = new MyCustomerAdapter(context, customerOfFollowCollectionList, 1);
                        listCustomer.setAdapter(myCustomerAdapter);
                        listCustomer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {
                                MyCustomerAdapter.ViewHolder holder = (MyCustomerAdapter.ViewHolder) view.getTag();
                                holder.selected.toggle();
                                MyCustomerAdapter.getIsSelected().put(position, holder.selected.isChecked());
                                if (holder.selected.isChecked()) {
                                    checkNum++;
                                } else {
                                    checkNum--;
                                }
                            }
                        });
                    }
                }
                DialogUtil.removeDialog(context);
            }

            @Override
            public void error(String errorNo) {
                DialogUtil.removeDialog(context);
            }

            @Override
            public void poorNet() {
                DialogUtil.removeDialog(context);
            }
        });
    }

    /**
     * Does nothing until a query has returned a non-null list and set myCustomerAdapter.
     */
    private void dataChanged() {
        // 通知listView刷新
        if (myCustomerAdapter != null) myCustomerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Clicks that CommonUtils.isViewFastDoubelClicked reports as fast repeats are dropped.
        if (!CommonUtils.isViewFastDoubelClicked(view)) {
            switch (view.getId()) {
                case R.id.title_left_btn:
                    finish();
                    break;
                case R.id.btn_all_checked:
                    // Any CUSTOMERTYPE other than 0 or 1 makes both buttons do nothing.
                    if (CUSTOMERTYPE == 0) {
                        customerAllChoose(customerOfBuyCollectionList);
                    } else if (CUSTOMERTYPE == 1) {
                        customerAllChoose(customerOfFollowCollectionList);
                    }
                    break;
                case R.id.btn_push_content:
                    if (CUSTOMERTYPE == 0) {
                        customerAllPush(customerOfBuyCollectionList);
                    } else if (CUSTOMERTYPE == 1) {
                        customerAllPush(customerOfFollowCollectionList);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 全选客户
     */
    private void customerAllChoose(List<Customer> customerCollectionList) {
        // Marks positions 0 through size-1 as selected in the adapter's map. For three customers,
        // keys 0, 1 and 2 become true and checkNum becomes 3. dataChanged then redraws the rows so
        // their checkboxes show it.
        for (int i = 0; i < customerCollectionList.size(); i++) {
            MyCustomerAdapter.getIsSelected().put(i, true);
        }
        checkNum = customerCollectionList.size();
        dataChanged();
    }

    /**
     * 显示已选客户
     */
    private void customerAllPush(List<Customer> customerCollectionList) {
        StringBuffer mStringBuffer = new StringBuffer();
        for (int i = 0; i < customerCollectionList.size(); i++) {
            // Boolean.TRUE.equals treats a missing key as not selected, so untouched positions are
            // skipped rather than failing on unboxing.
            if (Boolean.TRUE.equals(MyCustomerAdapter.getIsSelected().get(i))) {
                // Each selected name is followed by a comma. Picking A and C of A, B, C shows
                // "已经选择：A,C,"; with none selected, only the prefix shows.
                mStringBuffer.append(customerCollectionList.get(i).getUserName() + ",");
            }
        }
        CustomToast.showToast(context, "已经选择：" + mStringBuffer.toString(), 2000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press finishes this screen only, unlike the merchant type screen, which
        // exits the app.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
