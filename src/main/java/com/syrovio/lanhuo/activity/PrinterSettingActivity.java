/*
 * Lets the user turn Bluetooth on or off, list paired and newly found devices, pair with a new one
 * and send text from the launching intent to a chosen paired device. setDatas registers one
 * broadcast receiver, and onDestroy unregisters it. That receiver rebuilds the two device lists
 * and enables or disables the controls on discovery and adapter-state events. Tapping a paired
 * device closes any open socket, then connects on a worker thread and writes the text printNum
 * times. connect, send and disconnect share the static socket and stream and the isConnection
 * flag.
 */
package com.syrovio.lanhuo.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DialogFragment;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.application.LHApplication;
import com.syrovio.lanhuo.inject.ViewUtils;
import com.syrovio.lanhuo.inject.annotation.ContentView;
import com.syrovio.lanhuo.inject.annotation.ViewInject;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.util.CommonUtils;
import com.syrovio.lanhuo.util.DialogUtil;
import com.syrovio.lanhuo.view.dialog.CustomToast;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.UUID;

/**
 * 打印设置
 * 
 */
@ContentView(R.layout.activity_printer_setting)
public class PrinterSettingActivity extends LHBaseActivity implements
		BaseActInterface, View.OnClickListener {

	/**
	 * The activity itself, used as the context for toasts, logs and receiver registration.
	 */
	private Context context = PrinterSettingActivity.this;
	// 蓝牙打开按钮
	@ViewInject(R.id.title_btn_add_product)
	private ImageView openBluetoothButton;

	// 顶部导航
	@ViewInject(R.id.title_left_btn)
	private ImageView leftButton;

	@ViewInject(R.id.top_title_textview)
	private TextView topTitleTextview;
	
	//打印开关
	@ViewInject(R.id.image_is_default_print)
	private ImageView imageIsDefaultPrint;

	@ViewInject(R.id.spinner_print_num)
	private Spinner spinnerPrintNum;
	//搜索设备按钮
	@ViewInject(R.id.btn_search_devices)
	private ImageView btnSearchDevices;
	
	// 列表
	@ViewInject(R.id.listView_bond_devices)
	private ListView listViewBondDevices;// 已绑定
	@ViewInject(R.id.listView_unbond_devices)
	private ListView listViewUnbondDevices;// 未绑定

	/**
	 * Only flipped in onClick to pick the switch drawable; nothing else in this class reads it.
	 */
	private boolean isDefaultPrint = false;
	
	/**
	 * Copies per print job; the spinner listener overwrites it, and it starts at 1.
	 */
	private int printNum = 1;

	/**
	 * Spinner labels; a selected position indexes straight into this array.
	 */
	private String[] printNumChoices;
	/**
	 * Row positions in listViewUnbondDevices match indexes in this list, because the rows are
	 * built from it in order.
	 */
	private ArrayList<BluetoothDevice> unbondDevices = new ArrayList<BluetoothDevice>(); // 未绑定设备
	/**
	 * Row positions in listViewBondDevices match indexes here, and the item click handler relies
	 * on that.
	 */
	private ArrayList<BluetoothDevice> bondDevices = new ArrayList<BluetoothDevice>(); // 已绑定设备
	/**
	 * Null-checked nowhere in this class, so every Bluetooth call assumes the device has an
	 * adapter.
	 */
	private BluetoothAdapter bluetoothAdapter = BluetoothAdapter
			.getDefaultAdapter();

	/******************* 以下部分是蓝牙连接的处理 **************************/

	private final static UUID uuid = UUID
			.fromString("00001101-0000-1000-8000-00805F9B34FB");
	/**
	 * Static, so the socket and its stream are shared by every instance of this activity.
	 */
	private static BluetoothSocket bluetoothSocket = null;
	private static OutputStream outputStream = null; // 输出流 字节流
	/**
	 * Null when the intent has no "NeedPrintContent" extra; tapping a paired device then only
	 * connects.
	 */
	private String needPrintContent = "";// 接收到的需要打印的内容
	
	/**
	 * Progress dialog that is open while discovery runs; it stays null if no discovery start was
	 * seen.
	 */
	DialogFragment mAlertDialog = null;

	/**
	 * Handles device-found, discovery start and finish, and adapter on/off events, keeping the
	 * lists and controls in step with the adapter.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@SuppressLint("NewApi")
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// 找到设备后的广播Action
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				BluetoothDevice device = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// 获取到的device没有绑定，就将其添加到未绑定设备列表中
				if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
					addUnbondDevices(device);
				}
				// 开始搜索Action
			} else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
				// Not cancellable, so it stays up until the discovery-finished broadcast dismisses
				// it.
				mAlertDialog = DialogUtil.showProgressDialog(context, 0,
						"搜索蓝牙设备中，请稍候~");
				mAlertDialog.setCancelable(false);
				// 完成搜索Action
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED
					.equals(action)) {
				LHLogger.i(context, "设备搜索完毕");
				// unbondDevices is never cleared, so devices found by earlier scans count here
				// too.
				if (unbondDevices.size() == 0) {
					CustomToast.showToast(context, "未搜索到新的蓝牙设备！",
							2000);
				}
				// A search that another app started shows no dialog here.
				if (mAlertDialog != null) {
					mAlertDialog.dismiss();
				}
				addUnbondDevicesToListView();// 把搜索到的新的设备设置到未绑定设备列表
				addBondDevicesToListView();
				hideRefreshAnimation();
			}

			// Checked apart from the chain above; each broadcast carries one action, so at most
			// one branch runs.
			if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
				hideRefreshAnimation();
				if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
					LHLogger.i(context, "--------打开蓝牙-----------");
					openBluetoothButton
							.setBackgroundResource(R.drawable.ic_bluetooth_h);
					btnSearchDevices.setEnabled(true);
					// Re-reads the adapter's bonded set, which can only be read once the adapter
					// is on.
					addPairedDevicesToListView();
					listViewBondDevices.setEnabled(true);
					listViewUnbondDevices.setEnabled(true);
				} else if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
					LHLogger.i(context, "--------关闭蓝牙-----------");
					openBluetoothButton
							.setBackgroundResource(R.drawable.ic_bluetooth_n);
					btnSearchDevices.setEnabled(false);
					listViewBondDevices.setEnabled(false);
					listViewUnbondDevices.setEnabled(false);
				}

			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this); // 注入view和事件
		LHApplication.getInstance().addActivity(this);

		initViews();
		setDatas();
		setListeners();
		

		// Five fixed choices, so printNum ranges from 1 to 5.
		printNumChoices = new String[] { "1", "2", "3", "4", "5" };
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				PrinterSettingActivity.this, R.layout.my_spinner, printNumChoices);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// 绑定到spinner对象上
		spinnerPrintNum.setAdapter(adapter);
		// 绑定事件
		spinnerPrintNum.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
					int position, long _id) {
				// For example, position 2 reads "3", giving three copies.
				printNum = Integer.valueOf(printNumChoices[position]);
				LHLogger.i(this, "printNum:" + printNum);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	@Override
	public void initViews() {
	}

	@Override
	public void setDatas() {
		
		// Registers the receiver before any discovery can start, so no found or finished broadcast
		// is missed.
		initIntentFilter();
		topTitleTextview.setText(R.string.pref_title_printer_setting);
		openBluetoothButton.setVisibility(View.VISIBLE);
		if (isOpen()) {
			LHLogger.i(context, "蓝牙已打开!");
			openBluetoothButton.setBackgroundResource(R.drawable.ic_bluetooth_h);
			addPairedDevicesToListView();
		} else {
			CustomToast.showToast(context, "蓝牙未打开，请开启后打印！",
					2000);
			LHLogger.i(context, "蓝牙未打开!");
			openBluetoothButton.setBackgroundResource(R.drawable.ic_bluetooth_n);
			btnSearchDevices.setEnabled(false);
		}
		//接收需要打印的内容
		needPrintContent = getIntent().getStringExtra("NeedPrintContent");
	}

	/**
	 * Merges the adapter's bonded set into bondDevices, skipping duplicates, then rebuilds the
	 * list; with an empty set the list shows whatever bondDevices already holds.
	 */
	private void addPairedDevicesToListView() {
		// 并遍历获取蓝牙驱动程序配对好的有名称和地址的设备信息
		Set<BluetoothDevice> pairedDevices = bluetoothAdapter
				.getBondedDevices();
		// 把已绑定的设备加入bondDevices列表
		if (pairedDevices.size() > 0) {
			for (BluetoothDevice bluetoothDevice : pairedDevices) {
				addBondDevices(bluetoothDevice);
			}
		}
		addBondDevicesToListView();
	}

	@Override
	public void setListeners() {
		leftButton.setOnClickListener(this);
		imageIsDefaultPrint.setOnClickListener(this);
		openBluetoothButton.setOnClickListener(this);
		btnSearchDevices.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Drops a second tap that comes too soon after the first.
		if (CommonUtils.isViewFastDoubelClicked(v)) {
			return;
		}
		switch (v.getId()) {
		// 返回
		case R.id.title_left_btn:
			// Closes the printer socket before leaving, as the hardware back key does in
			// onKeyDown.
			disconnect();
			finish();
			break;
		// 打开蓝牙
		case R.id.title_btn_add_product:
			if (!isOpen()) {// 如果蓝牙没有打开，则提示打开
				LHLogger.i(context, "蓝牙关闭的情况");
				// Asks the system to turn Bluetooth on; the icon and lists change later, when the
				// receiver gets STATE_ON.
				openBluetooth(this);
			} else {
				LHLogger.i(context, "蓝牙打开的情况");
				// 关闭蓝牙
				closeBluetooth();
				// Shown at once; the controls are only disabled when the STATE_OFF broadcast
				// arrives.
				CustomToast
						.showToast(
								context,
								"蓝牙已关闭！",
								2000);
			}
			break;
		// 开启搜索蓝牙
		case R.id.btn_search_devices:
			// The spinning icon runs until discovery finishes or the adapter state changes, as
			// both paths call hideRefreshAnimation.
			showRefreshAnimation();
			searchDevices();
			break;
		case R.id.image_is_default_print:
			if (isDefaultPrint) {
				imageIsDefaultPrint.setBackgroundResource(R.drawable.btn_sliding_close);
			} else {
				imageIsDefaultPrint.setBackgroundResource(R.drawable.btn_sliding_open);
			}
			// Flipped after the drawable is chosen, so the image shows the new state.
			isDefaultPrint = !isDefaultPrint;
			break;
		default:
			break;
		}
	}

	private void showRefreshAnimation(){
		// Clears any running animation first, so repeated taps restart it instead of stacking.
		hideRefreshAnimation();
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.refresh);
		animation.setRepeatMode(Animation.RESTART);
		animation.setRepeatCount(Animation.INFINITE);
		btnSearchDevices.startAnimation(animation);
	}
	
	private void hideRefreshAnimation(){
		btnSearchDevices.clearAnimation();
	}
	
	// 把已绑定设备加入到已绑定设备ListView里面
	private void addBondDevicesToListView() {
		// Rebuilt from scratch on each call, with one map per device in list order.
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		int count = bondDevices.size();
		System.out.println("已绑定设备数量："+count);
		for (int i = 0; i < count; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("deviceName", bondDevices.get(i).getName());
			listItem.add(map);
		}

		String[] from = { "deviceName" }; // 这里的name和value要和下面的R.id一一对应
		int[] to = { R.id.device_name };
		SimpleAdapter simpleAdapter = new SimpleAdapter(context, listItem,
				R.layout.activity_bluetooth_device_item, from, to);
		listViewBondDevices.setAdapter(simpleAdapter);
		listViewBondDevices.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Clearing the flag makes connect open a new socket instead of returning early
				// with the old one.
				isConnection = false;
				disconnect();
				final BluetoothDevice device = bondDevices.get(position);
				// connect() blocks until the printer answers, so it runs off the UI thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Opened from Settings there is no receipt: the printer is only connected.
						if (connect(device) && needPrintContent != null) {
							//发送打印
							for (int i = 0; i < printNum; i++) {	
								// Each copy sends the whole text; send itself checks that a
								// connection exists.
								send(needPrintContent);
							}
						}
					}
				}).start();
			}
		});
	}

	//把未绑定设备加入到listView
	private void addUnbondDevicesToListView() {
		// Same construction as the paired list, but driven by unbondDevices.
		ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
		int count = unbondDevices.size();
		LHLogger.i(context, "未绑定设备数量：" + count);
		for (int i = 0; i < count; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("deviceName", unbondDevices.get(i).getName());
			listItem.add(map);
		}

		String[] from = { "deviceName" }; // 这里的name和value要和下面的R.id一一对应
		int[] to = { R.id.device_name };
		SimpleAdapter simpleAdapter = new SimpleAdapter(context, listItem,
				R.layout.activity_bluetooth_device_item, from, to);
		listViewUnbondDevices.setAdapter(simpleAdapter);
		listViewUnbondDevices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> paren, View view,
					int position, long id) {
				try {
					// createBond is looked up and called by reflection; any exception from lookup
					// or call shows the pairing-failed toast.
					Method createBondMethod = BluetoothDevice.class
							.getMethod("createBond");
					createBondMethod.invoke(unbondDevices.get(position));
					// The device moves to the paired list as soon as the call returns, without
					// checking its boolean result. It is added before removal, so both steps use
					// the same position.
					bondDevices.add(unbondDevices.get(position));
					unbondDevices.remove(position);
					addBondDevicesToListView();
					addUnbondDevicesToListView();
				} catch (Exception e) {
					CustomToast
							.showToast(
									context,
									"配对失败！",
									2000);
				}
			}
		});
	}

	/**
	 * Listens for the four actions the receiver handles.
	 */
	private void initIntentFilter() {
		IntentFilter intentFilter = new IntentFilter();
		// 找到设备后的广播
		intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
		// 开始搜索的广播
		intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
		// 搜索完毕的广播
		intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		// 状态改变的广播
		intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);

		context.registerReceiver(receiver, intentFilter); // 注册广播
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration done in setDatas through initIntentFilter.
		context.unregisterReceiver(receiver);
	}

	// 打开蓝牙
	public void openBluetooth(Activity activity) {
		// Request code 1; the result is seen through the receiver's STATE_CHANGED handling.
		Intent enableBtIntent = new Intent(
				BluetoothAdapter.ACTION_REQUEST_ENABLE);
		// 启动一项活动并且获取结果
		activity.startActivityForResult(enableBtIntent, 1);
	}

	// 关闭蓝牙
	public void closeBluetooth() {
		// Turns the adapter off directly, without a system prompt.
		bluetoothAdapter.disable();
	}

	// 蓝牙是否开启
	public boolean isOpen() {
		return bluetoothAdapter.isEnabled();
	}

	// 蓝牙设备的扫描
	public void searchDevices() {
		// Returns at once; found devices and completion arrive as broadcasts to receiver.
		bluetoothAdapter.startDiscovery();
	}

	// 增加未绑定设备
	public void addUnbondDevices(BluetoothDevice device) {

		LHLogger.i(context, "未绑定设备名称：" + device.getName());
		// ACTION_FOUND can repeat for one device, so contains keeps the list free of duplicates.
		if (!unbondDevices.contains(device)) {
			unbondDevices.add(device);
		}
	}

	// 增加已绑定
	public void addBondDevices(BluetoothDevice device) {
		LHLogger.i(context, "已绑定设备名称：" + device.getName());
		if (!bondDevices.contains(device)) {
			bondDevices.add(device);
		}
	}

	/**
	 * True once a socket has connected; connect returns early while it is true.
	 */
	private boolean isConnection = false;

	public boolean connect(BluetoothDevice bluetoothDevice) {
		if (!isConnection) {
			try {
				bluetoothSocket = null;
				// The socket uses the fixed service UUID declared above.
				bluetoothSocket = bluetoothDevice
						.createRfcommSocketToServiceRecord(uuid);

				// Blocks until the remote device accepts or the attempt fails, which is why
				// callers run it off the UI thread.
				bluetoothSocket.connect();
				outputStream = bluetoothSocket.getOutputStream();
				isConnection = true;
				// Ends any running discovery once connected.
				if (bluetoothAdapter.isDiscovering()) {
					LHLogger.e(this, "关闭适配器！");
					bluetoothAdapter.cancelDiscovery();
				}
			} catch (Exception e) {
				CustomToast
						.showToast(
								context,
								bluetoothDevice.getName() + "连接失败，当前为非蓝牙打印机设备，请重新选择！",
								2000);
				LHLogger.e(this, bluetoothDevice.getName() + "连接失败！"
						+ e.toString());
				// Tells the caller to skip sending.
				return false;
			}
			LHLogger.i(this, bluetoothDevice.getName() + "连接成功！");

		}
		// True when a new connection was made or one was already marked open.
		return true;
	}

	// 断开连接
	public void disconnect() {
		LHLogger.i(this, "断开蓝牙设备连接");
		try {
			// Only acts after connect has created a socket; the socket is closed before its
			// stream.
			if (bluetoothSocket != null) {
				bluetoothSocket.close();
				outputStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 发送数据
	public void send(String sendData) {
		byte[] data;
		if (isConnection) {
			LHLogger.i(this, "开始打印！！");
			try {
				// Encodes as GBK, so ASCII takes one byte and a Chinese character takes two; "打印A"
				// becomes five bytes.
				data = sendData.getBytes("gbk");
				// Writes the whole array and flushes, so each copy goes out before the next send.
				outputStream.write(data, 0, data.length);
				outputStream.flush();
			} catch (IOException e) {
				CustomToast.showToast(context, "发送失败！",
						2000);
				e.printStackTrace();
			}
		} else {
			CustomToast.showToast(context, "设备未连接，请重新连接！",
					2000);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按返回键
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			disconnect();
			PrinterSettingActivity.this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**************** 以上部分是蓝牙连接的处理 **************************************/

}
