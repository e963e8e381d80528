/*
 * Shows one order's details to a merchant and lets them confirm, complete, cancel or fail it.
 * onCreate reads the radio button id radioType and sets a provisional title. onStart resolves the
 * order id from a push click or the launching intent and, when a login exists, fetches the
 * details. The fetch callback fills the views and stores orderInfo, orderExtendInfo and
 * orderGoodsInfoList for the later click handlers. Accept and refuse open dialogs whose buttons
 * route back into onClick, which turns the current status and chosen reason into a new status code
 * and posts it; a successful update, the title back button and the back key all finish with
 * RESULT_OK carrying radioType.
 */
package com.syrovio.lanhuo.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.adapter.OrderGoodsAdapter;
import com.syrovio.lanhuo.application.LHApplication;
import com.syrovio.lanhuo.data.model.OrderExtendInfo;
import com.syrovio.lanhuo.data.model.OrderGoodsInfo;
import com.syrovio.lanhuo.data.model.OrderInfo;
import com.syrovio.lanhuo.inject.ViewUtils;
import com.syrovio.lanhuo.inject.annotation.ContentView;
import com.syrovio.lanhuo.inject.annotation.ViewInject;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.net.volley.uitl.VolleyRespCallBack;
import com.syrovio.lanhuo.protocol.volley.interfaces.GetOrderDetails;
import com.syrovio.lanhuo.protocol.volley.interfaces.UpdateOrderStatus;
import com.syrovio.lanhuo.util.CommonUtils;
import com.syrovio.lanhuo.util.DialogUtil;
import com.syrovio.lanhuo.util.LanHuoUtil;
import com.syrovio.lanhuo.view.dialog.CustomToast;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:订单详情 页面
 */
@ContentView(R.layout.activity_order_details)
public class OrderDetailsActivity extends LHBaseActivity implements
        BaseActInterface, View.OnClickListener {
    @ViewInject(R.id.title_left_btn)
    private ImageView leftButton;// 返回键
    @ViewInject(R.id.text_order_id)
    private TextView textOrderId;// 订单id
    @ViewInject(R.id.text_order_time)
    private TextView textOrderSubmitTiem;// 订单提交时间
    @ViewInject(R.id.text_order_finishedtime)
    private TextView textOrderFinishedTime;// 订单完成时间
    @ViewInject(R.id.image_payment)
    private ImageView imagePayment;// 支付方式
    @ViewInject(R.id.top_title_textview)
    private TextView topTitleTextview;// 页面顶部标题
    @ViewInject(R.id.text_order_consignee_add)
    private TextView textOrderConsigneeAdd;// 收货人地址
    @ViewInject(R.id.text_order_consignee_add_info)
    private TextView textOrderConsigneeAddInfo;// 收货人地址栏标题
    @ViewInject(R.id.text_order_consignee_name)
    private TextView textOrderConsigneeName;// 收货人名字
    @ViewInject(R.id.text_consignee_phone)
    private TextView textOrderConsigneePhone;// 收货人电话
    @ViewInject(R.id.text_invoice_name)
    private TextView textInvoiceName;// 发票抬头
    @ViewInject(R.id.text_invoice_content)
    private TextView textInvoiceContent;// 发票内容
    @ViewInject(R.id.text_residue_time)
    private TextView textResidueTime;// 配送时间
    @ViewInject(R.id.text_note)
    private TextView textNote;// 订单备注
    @ViewInject(R.id.text_distance)
    private TextView textDistance;// 配送距离
    @ViewInject(R.id.list_order_goods)
    private ListView listOrderGoods;// 产品列表
    @ViewInject(R.id.text_order_num_price)
    private TextView textOrderNumAndPrice;// 产品总数和价格
    @ViewInject(R.id.relative_look_consignee_add)
    private RelativeLayout relativeLookConsigneeAdd;// 查看收货人位置
    @ViewInject(R.id.relative_call_consignee_phone)
    private RelativeLayout relativeCallConsigneePhone;// 拨打电话
    @ViewInject(R.id.relative_order_completed_ok)
    private RelativeLayout relativeOrderCompletedYes;// 订单完成--交易成功
    @ViewInject(R.id.relative_order_completed_refuse)
    private RelativeLayout relativeOrderCompletedRefuse;// 订单完成--交易失败
    @ViewInject(R.id.relative_accept)
    private RelativeLayout relativeAccept;// 确认/收货/交易成功
    @ViewInject(R.id.relative_refused)
    private RelativeLayout relativeRefused;// 残忍拒绝/取消/交易失败
    @ViewInject(R.id.linear_order_edit_status)
    private LinearLayout linearOrderEditStatus;// 《确认/取消/收货》布局
    @ViewInject(R.id.text_order_operation_yes)
    private TextView textOrderOperationYes;// 操作按钮yes
    @ViewInject(R.id.text_order_operation_no)
    private TextView textOrderOperationNo;// 操作按钮no
    @ViewInject(R.id.image_positioning)
    private ImageView imagePositioning;// 定位图标
    @ViewInject(R.id.btn_print_order_details)
    private Button btnPrintOrderDetails;// 打印订单信息

    /**
     * The activity itself, handed to the network, dialog, toast and intent helpers wherever they
     * need a Context.
     */
    private Context context = OrderDetailsActivity.this;

    /**
     * Starts empty and is set in onStart before the fetch; the status updates send this field, not
     * the method parameter, as orderid.
     */
    private String orderId = "";// 订单编号
    /**
     * Holds an R.id of one of the order radio buttons passed by the caller, or 0 when the extra is
     * absent; setDatas picks the title from it, and every exit hands it back unchanged in the
     * result.
     */
    private int radioType;// 订单类型
    /**
     * Set in onClick from the chosen refuse reason and kept between dialogs; it is 0 until a
     * refusal is confirmed and is also sent, with its current value, on accept and receive
     * updates.
     */
    private int cancelreason = 0;// 订单取消理由
    private List<OrderGoodsInfo> orderGoodsInfoList;// 产品信息列表
    /**
     * All three come from one successful details response; orderExtendInfo and orderGoodsInfoList
     * are taken from orderInfo, so they are replaced together on each fetch.
     */
    private OrderInfo orderInfo;// 订单信息
    private OrderExtendInfo orderExtendInfo;// 扩展信息
    private OrderGoodsAdapter orderGoodsAdapter;// 产品适配器
    /**
     * Each holds first a request object carrying the session parameter, then the object parsed
     * from the reply, whose result code and message the callback reads.
     */
    GetOrderDetails getOrderDetails = null;// 获取订单详情
    UpdateOrderStatus updateOrderStatus = null;// 修改订单状态

    /**
     * Rebuilt each time its dialog opens; onClick dismisses whichever instance was shown last.
     */
    private AlertDialog alertDialogOrderAccept;// 接受/确认订单的对话框
    private AlertDialog alertDialogOrderRefused;// 拒绝/取消订单的对话框
    /**
     * Tracks the reason radio button checked in the refuse dialog; showOrderRefusedAlert resets it
     * to the far reason each time the dialog opens.
     */
    int radioButtonSelectedId = 0;// 用来存放已选中按钮ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before setDatas and setListeners below, since both use injected
        // views.
        ViewUtils.inject(this);
        LHApplication.getInstance().addActivity(OrderDetailsActivity.this);
        // A missing extra yields 0, which falls through to the plain title in setDatas; the catch
        // only logs and leaves radioType at 0.
        try {
            // 判断是什么类型的消息
            radioType = getIntent().getIntExtra("radioType", 0);
        } catch (Exception e) {
            LHLogger.e(this, e.toString());
        }
        // Only the title and listeners are set here; the order is fetched in onStart, which runs
        // after onCreate and again each time the activity returns to the foreground.
        initViews();
        setDatas();
        setListeners();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void setDatas() {
        // 标题，根据不同订单设置不同
        if (radioType == R.id.radio_btn_order_unconfirmed) {
            topTitleTextview.setText(R.string.pref_title_unconfirmed_order_details);
        } else if (radioType == R.id.radio_btn_order_be_confirmed) {
            topTitleTextview.setText(R.string.pref_title_deliverying_order_details);
        } else if (radioType == R.id.radio_btn_order_completed) {
            topTitleTextview.setText(R.string.pref_title_completed_order_details);
        } else if (radioType == R.id.radio_btn_order_cancelled) {
            topTitleTextview.setText(R.string.pref_title_cancelled_order_details);
        } else {
            topTitleTextview.setText("订单详情");
        }
    }

    @Override
    public void setListeners() {
        // Only the six page views are wired here; the dialog buttons are wired to the same onClick
        // when their dialogs are built.
        leftButton.setOnClickListener(this);
        relativeCallConsigneePhone.setOnClickListener(this);
        relativeLookConsigneeAdd.setOnClickListener(this);
        relativeAccept.setOnClickListener(this);
        relativeRefused.setOnClickListener(this);
        btnPrintOrderDetails.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Drops a tap that CommonUtils reports as a fast repeat, so a double tap does not open two
        // dialogs or send two status updates.
        if(CommonUtils.isViewFastDoubelClicked(v)){
            return;
        }
        // Until the details have arrived only the back button works: the rest read the order.
        if (orderInfo == null && v.getId() != R.id.title_left_btn) {
            return;
        }
        switch (v.getId()) {
            case R.id.title_left_btn:// 返回键
                // Returns radioType to the caller as RESULT_OK; onKeyDown does the same for the
                // hardware back key.
                Intent in = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("radioType", radioType);
                in.putExtras(bundle);
                setResult(Activity.RESULT_OK, in);
                finish();
                break;
            case R.id.relative_accept:// 确认/收货/交易成功
                // The numeric order id is made a String by concatenation before the dialog shows
                // it.
                showOrderAcceptAlert(orderInfo.getStatus(),
                        orderInfo.getOrderId() + "", orderInfo.getDeliveryDate());
                break;
            case R.id.relative_refused:// 残忍拒绝/取消/交易失败
                showOrderRefusedAlert();
                break;
            case R.id.btn_panel_ok:// 确认订单小窗口提示
                // Accepting advances the status: an order at 0 is posted as 1 and an order at 1 as
                // 100, with cancelreason sent at whatever value it holds.
                alertDialogOrderAccept.dismiss();
                if (orderInfo.getStatus() == 0) {// 确认订单
                    updateOrderStatus(orderId, 1, cancelreason);
                } else if (orderInfo.getStatus() == 1) {// 订单收货
                    updateOrderStatus(orderId, 100, cancelreason);
                }
                break;
            case R.id.btn_panel_cancel:// 取消确认订单小窗口提示
                alertDialogOrderAccept.dismiss();
                break;
            case R.id.text_order_refused_know:// 知道了
                alertDialogOrderRefused.dismiss();
                // Maps the checked reason and the current status to a reason code: status 0 gives
                // 1, 2 or 3 for far, busy or other, and status 1 gives 4, 5 or 6. For example,
                // status 1 with busy checked sets cancelreason to 5 and posts status -1. If no id
                // matches, cancelreason keeps its earlier value.
                if (radioButtonSelectedId == R.id.refused_by_too_far) {
                    if (orderInfo.getStatus() == 0)
                        cancelreason = 1;// 配送区域过远
                    else if (orderInfo.getStatus() == 1) {
                        cancelreason = 4;// 无效态：《用户拒收》、《没有按时送到，用户拒收》
                    }
                } else if (radioButtonSelectedId == R.id.refused_by_busy) {
                    if (orderInfo.getStatus() == 0) {
                        cancelreason = 2;// 业务繁忙
                    } else if (orderInfo.getStatus() == 1) {
                        cancelreason = 5;// 无效态：《用户拒收》、《商品有问题，用户拒收》
                    }
                } else if (radioButtonSelectedId == R.id.refused_by_other) {
                    if (orderInfo.getStatus() == 0) {
                        cancelreason = 3;// 其它不可抗拒或人为因素
                    } else if (orderInfo.getStatus() == 1) {
                        cancelreason = 6;// 无效态：《用户拒收》、《其他不可抗拒原因，用户拒收》
                    }
                }
                // Refusing an order at status 0 posts 3 and refusing one at status 1 posts -1; for
                // any other status nothing is sent.
                if (orderInfo.getStatus() == 0) {
                    updateOrderStatus(orderId, 3, cancelreason);// 取消订单
                } else if (orderInfo.getStatus() == 1) {
                    updateOrderStatus(orderId, -1, cancelreason);// 交易失败
                }
                break;
            case R.id.text_order_refused_cancel:// 标签为：取消
                alertDialogOrderRefused.dismiss();
                break;
            case R.id.relative_call_consignee_phone:// 拨打用户电话
                // ACTION_CALL dials at once instead of opening the dialer and needs the CALL_PHONE
                // permission; the number comes from orderExtendInfo as set by the details
                // callback.
                context.startActivity(new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + orderExtendInfo.getPhone())));
                break;
            case R.id.relative_look_consignee_add:// 查看收货人地址位置
                // Latitude and longitude are read from orderInfo's extend info and turned into
                // strings by concatenation before going to the map screen.
                Intent intent = new Intent(context,
                        OrderDetailsAddMapActivity.class);
                Bundle bundleAdd = new Bundle();
                bundleAdd.putString("latitude",
                        orderInfo.getOrderExtendInfo().getLatitude() + "");
                bundleAdd.putString("longitude",
                        orderInfo.getOrderExtendInfo().getLongitude() + "");
                intent.putExtras(bundleAdd);
                startActivity(intent);
                break;
            case R.id.btn_print_order_details:// 打印订单详情
                // Builds a plain-text receipt with fixed spaces and dashed rules, one block per
                // item: the name on one line, then quantity*price followed by their product.
                StringBuilder sb = new StringBuilder();
                sb.append("\n");
                sb.append("            " + orderInfo.getSellerName() + "           \n");
                sb.append("店铺电话：\n");
                sb.append("单号：" + orderInfo.getOrderId() + "\n");
                sb.append("日期：" + orderInfo.getAddTime() + "\n");
                sb.append("--------------------------------\n");
                for (int i = 0; i < orderGoodsInfoList.size(); i++) {
                    sb.append(orderGoodsInfoList.get(i).getGoodsName() + "\n");
                    sb.append(orderGoodsInfoList.get(i).getQuantity()
                            + "*"
                            + orderGoodsInfoList.get(i).getPrice()
                            + "          ￥"
                            + orderGoodsInfoList.get(i).getQuantity()
                            * orderGoodsInfoList.get(i).getPrice() + "\n");
                }
                sb.append("--------------------------------\n");
                // Sums quantities the same way as the details callback; items of 2 and 3 print
                // 数量：5.
                int orderTotalNum = 0;
                for (int i = 0; i < orderGoodsInfoList.size(); i++) {
                    orderTotalNum += orderGoodsInfoList.get(i).getQuantity();
                }
                sb.append("数量：" + orderTotalNum + "\n");
                sb.append("金额：￥" + orderInfo.getOrderFee() + " (运费:￥" + orderInfo.getDeliveryFee() + ")\n");
                // Payment type 1 prints online payment and 2 cash on delivery; any other value
                // prints no payment line.
                if (orderInfo.getPaymentType() == 1) {
                    sb.append("支付方式：在线支付\n");
                } else if (orderInfo.getPaymentType() == 2) {
                    sb.append("支付方式：货到付款\n");
                }
                // Hours print as whole hours followed by :00, so a start of 9 and an end of 11
                // gives 9:00 ~ 11:00.
                sb.append("配送：" + orderInfo.getDeliveryDate() + " "
                        + orderInfo.getDeliveryTimeStart() + ":00 ~ "
                        + orderInfo.getDeliveryTimeEnd() + ":00\n");
                // substring(0, 1) needs a consignee name of at least one character; everything
                // after the first character is replaced by **.
                sb.append("收货人：" + orderExtendInfo.getConsignee().substring(0, 1)
                        + "**\n");
                sb.append("电话：" + orderExtendInfo.getPhone() + "\n");
                sb.append("地址：" + orderExtendInfo.getProvinceName()
                        + orderExtendInfo.getCityName()
                        + orderExtendInfo.getAddress() + "\n");
                sb.append("\n");
                sb.append("\n");
                sb.append("\n");

                // The finished receipt is logged before it is handed on.
                LHLogger.i(OrderDetailsActivity.this, sb.toString());

                // 跳转到打印机设置页面
                Intent in1 = new Intent();
                // The receipt travels to PrinterSettingActivity as the NeedPrintContent extra, and
                // this screen stays open underneath.
                in1.setClass(OrderDetailsActivity.this, PrinterSettingActivity.class);
                in1.putExtra("NeedPrintContent", sb.toString());
                startActivity(in1);
                break;
        }

    }

    /**
     * @Description:查询订单详情
     * @param orderid
     *            订单ID
     */
    private void queryOrderDetails(String orderid) {
        // 进度框
        DialogUtil.showProgressDialog(context, 0, "正在获取订单信息，请稍候~");
        // Sends the sessid of the current login as a parameter and orderid as JSON; onStart checks
        // that a login exists before it calls this.
        getOrderDetails = new GetOrderDetails();
        getOrderDetails.addParam("sessid="
                + LHApplication.lhApplication.getsPReinstall()
                .getCurrentLoginInfo().getSessid());
        // The request body is a one-key JSON object holding orderid.
        Map<String, String> map = new HashMap<String, String>();
        map.put("orderid", orderid);
        JSONObject jsonObject = new JSONObject(map);
        LHApplication.lhApplication.getVolleyNetworkService().commonRequestVolleyPost(
                context, getOrderDetails, jsonObject,new VolleyRespCallBack() {
                    @Override
                    public void receiveData(String jsonData) {
                        // The raw reply is parsed into a new GetOrderDetails that replaces the
                        // request object; a result code of 0 means success.
                        getOrderDetails = new GetOrderDetails(jsonData);
                        if (getOrderDetails.getResultCode() == 0) {
                            // Storing orderInfo here is what lets the other click handlers run.
                            orderInfo = getOrderDetails.getOrderInfo();
                            textOrderId.setText("NO." + orderInfo.getOrderId());// 订单id
                            textOrderSubmitTiem.setText(LanHuoUtil
                                    .timeTran(orderInfo.getAddTime()));// 订单提交时间
                            // Payment type 1 shows the online image and 2 the cash-on-delivery
                            // image; any other value keeps the image from the layout.
                            if (orderInfo.getPaymentType() == 1) {// 支付方式
                                imagePayment
                                        .setBackgroundResource(R.drawable.image_payment_by_online);
                            } else if (orderInfo.getPaymentType() == 2) {
                                imagePayment
                                        .setBackgroundResource(R.drawable.image_payment_by_delivery);
                            }
                            // The extend info supplies the address, consignee, phone and invoice
                            // fields, and is kept for the call and print handlers.
                            orderExtendInfo = orderInfo.getOrderExtendInfo();
                            textOrderConsigneeAdd.setText(orderExtendInfo
                                    .getProvinceName()
                                    + orderExtendInfo.getCityName()
                                    + orderExtendInfo.getAddress());// 收货人地址
                            textOrderConsigneeName.setText("收货人："
                                    + orderExtendInfo.getConsignee());// 收货人名字
                            textOrderConsigneePhone.setText("呼叫收货人     "
                                    + orderExtendInfo.getPhone());// 收货人电话
                            textInvoiceContent.setText(orderExtendInfo
                                    .getInvoiceContent() + "");// 发票内容
                            textInvoiceName.setText(orderExtendInfo.getInvoice()
                                    + "");// 发票抬头
                            textResidueTime.setText(orderInfo.getDeliveryDate()
                                    + " " + orderInfo.getDeliveryTimeStart()
                                    + ":00" + " ~ "
                                    + orderInfo.getDeliveryTimeEnd() + ":00");// 配送时间

                            // 距离--小于10米的显示为不足10米，10米以上的换算成千米，保留2位小数
                            if(Integer.valueOf(orderInfo.getDistance()) < 10){
                                textDistance.setText("距离：" +  "不足10米");// 距离
                            } else {
                                textDistance.setText("距离："
                                        + Math.round(Integer.valueOf(orderInfo.getDistance()) / 10.0) / 100.0
                                        + "千米");// 距离
                            }

                            // Status codes are 0 awaiting confirmation, 1 in progress, 3 cancelled,
                            // 100 succeeded and -1 failed. Only 0 and 1 show the action bar, so
                            // accept and refuse can be reached only in those states. Awaiting
                            // orders highlight the address and name in red. Any other status
                            // leaves the views as laid out and keeps the title from setDatas.
                            if (orderInfo.getStatus() == 0) {// 等待确认订单状态
                                topTitleTextview
                                        .setText(R.string.pref_title_unconfirmed_order_details);
                                relativeOrderCompletedRefuse
                                        .setVisibility(View.GONE);
                                relativeOrderCompletedYes
                                        .setVisibility(View.GONE);
                                textOrderConsigneeAddInfo
                                        .setTextColor(0xffcc3333);
                                textOrderConsigneeAdd
                                        .setTextColor(0xffcc3333);
                                textOrderConsigneeName
                                        .setTextColor(0xffcc3333);
                                linearOrderEditStatus.setVisibility(View.VISIBLE);
                                imagePositioning
                                        .setBackgroundResource(R.drawable.positioning_icon);
                                // These labels match the status 0 branch of showOrderAcceptAlert
                                // and the status 0 reason labels in showOrderRefusedAlert.
                                textOrderOperationYes.setText("确认订单");
                                textOrderOperationNo.setText("残忍拒绝");
                            } else if (orderInfo.getStatus() == 1) {// 进行中
                                topTitleTextview
                                        .setText(R.string.pref_title_deliverying_order_details);
                                relativeOrderCompletedRefuse
                                        .setVisibility(View.GONE);
                                relativeOrderCompletedYes
                                        .setVisibility(View.GONE);
                                textOrderConsigneeAddInfo
                                        .setTextColor(0xff333333);
                                textOrderConsigneeAdd
                                        .setTextColor(0xff333333);
                                textOrderConsigneeName
                                        .setTextColor(0xff333333);
                                linearOrderEditStatus.setVisibility(View.VISIBLE);
                                imagePositioning
                                        .setBackgroundResource(R.drawable.positioning_icon_black);
                                // For an order in progress the same two buttons read 已收货 and 交易失败
                                // and lead to the status 1 dialog texts.
                                textOrderOperationYes.setText("已收货");
                                textOrderOperationNo.setText("交易失败");
                            } else if (orderInfo.getStatus() == 3) {// 取消订单
                                // A cancelled order uses the completed title with the failure
                                // banner, and no finish time is written.
                                topTitleTextview
                                        .setText(R.string.pref_title_completed_order_details);
                                relativeOrderCompletedRefuse
                                        .setVisibility(View.VISIBLE);
                                relativeOrderCompletedYes
                                        .setVisibility(View.GONE);
                                textOrderConsigneeAddInfo
                                        .setTextColor(0xff333333);
                                textOrderConsigneeAdd
                                        .setTextColor(0xff333333);
                                textOrderConsigneeName
                                        .setTextColor(0xff333333);
                                linearOrderEditStatus.setVisibility(View.GONE);
                                imagePositioning
                                        .setBackgroundResource(R.drawable.positioning_icon_black);
                            } else if (orderInfo.getStatus() == 100) {// 交易成功
                                topTitleTextview
                                        .setText(R.string.pref_title_completed_order_details);
                                relativeOrderCompletedYes
                                        .setVisibility(View.VISIBLE);
                                relativeOrderCompletedRefuse
                                        .setVisibility(View.GONE);
                                // The finish time is shown as received, without the timeTran
                                // conversion used for the submit time.
                                textOrderFinishedTime.setText("订单完成时间："
                                        + orderInfo.getFinishedTime() + "");// 订单完成时间
                                textOrderConsigneeAddInfo
                                        .setTextColor(0xff333333);
                                textOrderConsigneeAdd
                                        .setTextColor(0xff333333);
                                textOrderConsigneeName
                                        .setTextColor(0xff333333);
                                linearOrderEditStatus.setVisibility(View.GONE);
                                imagePositioning
                                        .setBackgroundResource(R.drawable.positioning_icon_black);
                            } else if (orderInfo.getStatus() == -1) {
                                topTitleTextview
                                        .setText(R.string.pref_title_cancelled_order_details);
                                relativeOrderCompletedYes
                                        .setVisibility(View.GONE);
                                relativeOrderCompletedRefuse
                                        .setVisibility(View.VISIBLE);
                                // Status -1 writes the finish time under a cancel-time label.
                                textOrderFinishedTime.setText("订单取消时间："
                                        + orderInfo.getFinishedTime() + "");// 订单取消时间
                                textOrderConsigneeAddInfo
                                        .setTextColor(0xff333333);
                                textOrderConsigneeAdd
                                        .setTextColor(0xff333333);
                                textOrderConsigneeName
                                        .setTextColor(0xff333333);
                                linearOrderEditStatus.setVisibility(View.GONE);
                                imagePositioning
                                        .setBackgroundResource(R.drawable.positioning_icon_black);
                            }
                            // Concatenating an empty string turns a null remark into the text null
                            // instead of throwing.
                            textNote.setText(orderInfo.getRemark() + "");// 订单备注
                            // 适配器
                            orderGoodsInfoList = orderInfo.getGoodsInfos();
                            // Totals quantities over the items, so 2 and 3 give 5; the HTML then
                            // colours the count, the fee and the delivery fee red.
                            int orderTotalNum = 0;
                            for (int i = 0; i < orderGoodsInfoList.size(); i++) {
                                orderTotalNum += orderGoodsInfoList.get(i).getQuantity();
                            }
                            textOrderNumAndPrice.setText(Html
                                    .fromHtml("共计<font color='#cc3333'>"
                                            + orderTotalNum
                                            + "</font>件商品，<font color='#cc3333'>￥:"
                                            + orderInfo.getOrderFee()
                                            + "</font> (含<font color='#cc3333'>"
                                            + orderInfo.getDeliveryFee()
                                            + "</font>元运送费)"));
                            // A new adapter is built on every fetch, so each return to the screen
                            // rebuilds the goods list.
                            orderGoodsAdapter = new OrderGoodsAdapter(context,
                                    orderGoodsInfoList);
                            listOrderGoods.setAdapter(orderGoodsAdapter);
                            // The progress dialog is removed only after every view has been
                            // filled.
                            DialogUtil.removeDialog(context);
                        } else {
                            // On a non-zero result code the server message is toasted for 2000 ms,
                            // and orderInfo keeps its previous value.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogUtil.removeDialog(context);
                                    CustomToast.showToast(context,
                                            getOrderDetails.getResultMsg(),
                                            2000);
                                }
                            });
                        }
                    }

                    @Override
                    public void error(String errorNo) {
						// A network error only removes the progress dialog: no message is shown
						// and the views keep their previous contents.
						DialogUtil.removeDialog(context);

                    }

                    @Override
                    public void poorNet() {
						// Poor network is handled the same way as an error.
						DialogUtil.removeDialog(context);

                    }
                });
    }

    /**
     * @Description: 修改订单状态
     * @param orderid
     *            订单id
     * @param status
     *            订单状态
     * @param cancelreason
     *            订单取消理由
     */
    private void updateOrderStatus(String orderid, int status, int cancelreason) {
        // Posts orderid and status, adding cancelreason when the loaded order is at status 0 or 1,
        // all as strings and with the same sessid parameter as the details fetch.
        DialogUtil.showProgressDialog(context, 0, "正在修改订单，请稍候~");
        updateOrderStatus = new UpdateOrderStatus();
        updateOrderStatus.addParam("sessid="
                + LHApplication.lhApplication.getsPReinstall()
                .getCurrentLoginInfo().getSessid());
        Map<String, String> map = new HashMap<String, String>();
        map.put("orderid", orderId);
        map.put("status", status + "");
        if (orderInfo.getStatus() == 0) {
            map.put("cancelreason", cancelreason + "");
        } else if (orderInfo.getStatus() == 1) {
            map.put("cancelreason", cancelreason + "");
        }
        JSONObject jsonObject = new JSONObject(map);
        LHApplication.lhApplication.getVolleyNetworkService().commonRequestVolleyPost(
                context, updateOrderStatus,
                jsonObject, new VolleyRespCallBack() {
                    @Override
                    public void receiveData(String jsonData) {
                        // On result code 0 the screen closes and returns radioType as RESULT_OK;
                        // it does not fetch the details again first.
                        updateOrderStatus = new UpdateOrderStatus(jsonData);
                        if (updateOrderStatus.getResultCode() == 0) {
                            DialogUtil.removeDialog(context);
                            Intent in = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putInt("radioType", radioType);
                            in.putExtras(bundle);
                            setResult(Activity.RESULT_OK, in);
                            finish();
                        } else {
                            // Any other code keeps the screen open and toasts the server message
                            // for 2000 ms, leaving orderInfo unchanged so the action can be
                            // repeated.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    DialogUtil.removeDialog(context);
                                    CustomToast.showToast(context,
                                            updateOrderStatus.getResultMsg(),
                                            2000);
                                }
                            });
                        }
                    }

                    @Override
                    public void error(String errorNo) {
						// A network error or poor network only removes the progress dialog.
						DialogUtil.removeDialog(context);
                    }

                    @Override
                    public void poorNet() {
						DialogUtil.removeDialog(context);
                    }
                });
    }

    /**
     * @Description: 显示订单处理的对话框
     * @param status
     * @param orderId
     * @param deliveryTime
     */
    private void showOrderAcceptAlert(int status, String orderId,
                                      String deliveryTime) {
        // show() runs before getWindow().setContentView so the dialog's window exists when its
        // content is replaced by panel_order_accept.
        alertDialogOrderAccept = new AlertDialog.Builder(this).create();
        alertDialogOrderAccept.show();
        Window window = alertDialogOrderAccept.getWindow();
        // 设置布局
        window.setContentView(R.layout.panel_order_accept);
        // 订单id和配送的时间
        TextView textOrderId = (TextView) window
                .findViewById(R.id.text_order_id);
        TextView textSpecifyDeliveryTime = (TextView) window
                .findViewById(R.id.text_specify_delivery_time);
        // Status 0 shows the delivery date passed in and the hour window from orderInfo, coloured
        // red through HTML; status 1 asks whether to finish the deal; any other status keeps the
        // layout's text.
        if (status == 0) {// 状态：确认订单
            textOrderId.setText("您已受理订单号为:" + orderId + "的订单，");
            // 处理时间颜色
            textSpecifyDeliveryTime
                    .setText(Html
                            .fromHtml("指定送达时间<font color='#fe2523'>"
                                    + deliveryTime
                                    + "   "
                                    + orderInfo.getDeliveryTimeStart()
                                    + ":00 ~ "
                                    + orderInfo.getDeliveryTimeEnd()
                                    + ":00</font>，请及时安排送货员进行派送！"));
        } else if (status == 1) {// 状态：订单收货--商户收货
            textOrderId.setText("您确认订单" + orderId + "客户已收货，");
            textSpecifyDeliveryTime.setText("完成此次交易？");
        }
        // Both buttons go to onClick, where btn_panel_ok posts the next status and
        // btn_panel_cancel only dismisses.
        Button btnPanelOk = (Button) window.findViewById(R.id.btn_panel_ok);
        btnPanelOk.setOnClickListener(this);
        Button btnPanelCancel = (Button) window
                .findViewById(R.id.btn_panel_cancel);
        btnPanelCancel.setOnClickListener(this);
    }

    /**
     * @Description: 显示拒绝/取消订单的对话框
     */
    private void showOrderRefusedAlert() {
        // As with the accept dialog, show() comes before the custom panel_order_refused layout is
        // set on the window.
        alertDialogOrderRefused = new AlertDialog.Builder(this).create();
        alertDialogOrderRefused.show();
        Window window = alertDialogOrderRefused.getWindow();
        // 设置布局
        window.setContentView(R.layout.panel_order_refused);

        Button textOrderRefusedKnow = (Button) window
                .findViewById(R.id.text_order_refused_know);
        textOrderRefusedKnow.setOnClickListener(this);
        Button textOrderRefusedCancel = (Button) window
                .findViewById(R.id.text_order_refused_cancel);
        textOrderRefusedCancel.setOnClickListener(this);

        RadioGroup radioGroup = (RadioGroup) window
                .findViewById(R.id.sort_refused_order_group);
        RadioButton radioButtonFar = (RadioButton) window
                .findViewById(R.id.refused_by_too_far);
        RadioButton radioButtonBusy = (RadioButton) window
                .findViewById(R.id.refused_by_busy);
        RadioButton radioButtonOther = (RadioButton) window
                .findViewById(R.id.refused_by_other);

        // 默认选中的是配送区域过远
        radioButtonSelectedId = R.id.refused_by_too_far;

        // Labels depend on the status but the three button ids stay the same, so onClick's id
        // checks cover both rejecting a new order and recording a refused delivery.
        if (orderInfo.getStatus() == 0) {
            radioButtonFar.setText("配送区域过远");
            radioButtonBusy.setText("业务繁忙");
            radioButtonOther.setText("其它不可抗拒或人为因素");
        } else if (orderInfo.getStatus() == 1) {
            radioButtonFar.setText("没有按时送到，用户拒收");
            radioButtonBusy.setText("商品有问题，用户拒收");
            radioButtonOther.setText("其它原因，用户拒收");
        }

        // Keeps radioButtonSelectedId in step with the group; if the selection never changes, the
        // field keeps the far reason set above.
        radioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        radioButtonSelectedId = group.getCheckedRadioButtonId();
                    }
                });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // A click result with non-empty custom content is read as JSON; a null result or empty
        // content falls back to the orderId extra of the intent.
        XGPushClickedResult click = XGPushManager
                .onActivityStarted(OrderDetailsActivity.this);
        // 优先从推送消息的自定义内容中取订单编号，否则取Intent传入的订单编号
        if (click != null) {
            String customContent = click.getCustomContent();
            if (customContent != null && customContent.length() != 0) {
                try {
                    // The order id is read from the key field; malformed JSON falls back to the
                    // intent extra, while valid JSON without key leaves orderId unchanged, which
                    // is empty on the first start.
                    JSONObject obj = new JSONObject(customContent);
                    // 判断是否包含某个key
                    if (!obj.isNull("key")) {
                        orderId = obj.getString("key");
                        LHLogger.e(OrderDetailsActivity.this, "obj.getString('orderId')--->" + orderId);
                        LHLogger.e(OrderDetailsActivity.this, "get custom value:"
                                + orderId);
                    }
                } catch (JSONException e) {
                    orderId = OrderDetailsActivity.this.getIntent().getStringExtra("orderId");
                    LHLogger.e(OrderDetailsActivity.this, "JSONException e :orderId--->" + orderId);
                    e.printStackTrace();
                }
            } else {
                orderId = OrderDetailsActivity.this.getIntent().getStringExtra("orderId");
                LHLogger.i(OrderDetailsActivity.this, "customContent == null : orderId--->" + orderId);
            }
        } else {
            orderId = OrderDetailsActivity.this.getIntent().getStringExtra("orderId");
            LHLogger.e(OrderDetailsActivity.this, "click == null : orderId--->" + orderId);
        }
        LHLogger.e(OrderDetailsActivity.this, "----orderId--->" + orderId);
        // 判断用户是否已经登录
        if (LHApplication.lhApplication.getsPReinstall().getCurrentLoginInfo() == null) {
            Intent intent = new Intent(context, WelcomeActivity.class);
            PendingIntent restartIntent = PendingIntent.getActivity(
                    context, 0, intent,
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            AlarmManager mgr = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
            mgr.set(AlarmManager.RTC,
                    System.currentTimeMillis() + 10, restartIntent); // 重启应用
            LHApplication.getInstance().exit();
        } else {
            // Runs on every onStart, so coming back from the map, dialer or printer screen fetches
            // the order again.
            queryOrderDetails(orderId);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled and returns radioType like the title back
        // button; repeats while the key is held and all other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            Intent in = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("radioType", radioType);
            in.putExtras(bundle);
            setResult(Activity.RESULT_OK, in);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }
}
