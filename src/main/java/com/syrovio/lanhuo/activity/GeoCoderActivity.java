/*
 * Lets the user confirm a shop's position on a Baidu map. It takes an address, a city and optional
 * coordinates from the launching intent, then either geocodes the address or reverse-geocodes the
 * coordinates. Every successful result recenters the map and overwrites the latitude and longitude
 * fields. Touching the map reverse-geocodes the map center, and the query button geocodes the
 * edited address, all through one GeoCoder whose callbacks land in this activity. The back key,
 * the title's left button and the save button return the edited address and latest coordinates
 * with RESULT_OK, differing only in the isSave flag.
 */
package com.syrovio.lanhuo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.inject.ViewUtils;
import com.syrovio.lanhuo.inject.annotation.ContentView;
import com.syrovio.lanhuo.inject.annotation.ViewInject;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.util.CommonUtils;
import com.syrovio.lanhuo.view.dialog.CustomToast;

/**
 * 此类作为独立的add shop 辅助类，实现地理名条转地点的转变。并在地图上显示具体地理位置
 */

@ContentView(R.layout.activity_geocoder)
public class GeoCoderActivity extends LHBaseActivity implements OnGetGeoCoderResultListener, View.OnClickListener {
    private Context ctx = GeoCoderActivity.this;
    /**
     * One GeoCoder serves the startup search, the touch listener and the query button; it is
     * created in onCreate and released in onDestroy.
     */
    GeoCoder mSearch = null;
    BaiduMap mBaiduMap = null;

    @ViewInject(R.id.title_left_btn)
    private ImageView leftButton;

    @ViewInject(R.id.top_title_textview)
    private TextView topTitleTextview;

    @ViewInject(R.id.bmapView)
    MapView mMapView = null;

    @ViewInject(R.id.btn_shop_detail_query)
    private Button btnShopDetailQuery;
    @ViewInject(R.id.btn_shop_detail_save)
    private Button btnShopDetailSave;
    @ViewInject(R.id.edit_shop_detail_add)
    private EditText editShopDetailAdd;

    /**
     * Kept as strings and replaced by each successful search, so the values returned on exit are
     * those of the last successful result, or the intent's values if none succeeded.
     */
    private String latitude = "";
    private String longitude = "";
    private String shopAdd = "";
    private String cityName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any annotated field is read, since mMapView and the buttons are used
        // right below.
        ViewUtils.inject(this);
        mBaiduMap = mMapView.getMap();// 获取百度地图对象
        // 显示地图，并设置缩放比例
        mBaiduMap.setMaxAndMinZoomLevel(3, 17);
        // Zoom 17 equals the maximum just allowed, so the map opens fully zoomed in.
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(17).build()));
        // 隐藏缩放标签
        mMapView.showZoomControls(false);
        // 初始化搜索模块
        mSearch = GeoCoder.newInstance();
        // 设置地图搜索监听
        mSearch.setOnGetGeoCodeResultListener(this);

        // 获得传过来的参数
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");
        shopAdd = getIntent().getStringExtra("shop_add");
        cityName = getIntent().getStringExtra("cityName");
        topTitleTextview.setText("确定地址位置");
        editShopDetailAdd.setText(shopAdd);
        leftButton.setOnClickListener(this);
        btnShopDetailSave.setOnClickListener(this);
        btnShopDetailQuery.setOnClickListener(this);

        // 监听手势事件，不管拖动还是缩放
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {

            @Override
            public void onTouch(MotionEvent arg0) {

                // Each touch callback reverse-geocodes the current map center, not the touched
                // point; because the result recenters the map and updates the stored coordinates,
                // they follow wherever the map is dragged.
                LatLng la = mBaiduMap.getMapStatus().target;

                mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(la));
            }
        });

        // 经纬度为空时根据地址发起Geo搜索，否则根据经纬度发起反Geo搜索
        if (latitude.equals("")) {
            LHLogger.i(this, "经纬度为空，根据地址Geo搜索");
            mSearch.geocode(new GeoCodeOption().city(cityName).address(shopAdd));
        } else {
            LHLogger.i(this, "经纬度不为空，根据经纬度反Geo搜索");
            // Double.valueOf throws NumberFormatException for non-numeric text.
            LatLng ptCenter = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
        }
    }

    @Override
    public void onClick(View v) {
        // A tap that CommonUtils reports as a fast double click is dropped, so one gesture cannot
        // finish the activity twice or send two searches.
        if (CommonUtils.isViewFastDoubelClicked(v)) {
            return;
        }
        switch (v.getId()) {
            // Leaves without saving: the edited address and current coordinates are still
            // returned, but isSave is false.
            case R.id.title_left_btn:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("shop_add", editShopDetailAdd.getText().toString().trim());
                bundle.putString("longitude", String.valueOf(longitude));
                bundle.putString("latitude", String.valueOf(latitude));
                bundle.putBoolean("isSave", false);
                intent.putExtras(bundle);
                this.setResult(RESULT_OK, intent);
                this.finish();
                break;
            case R.id.btn_shop_detail_query:
                // The emptiness check trims the text, while the geocode below sends it untrimmed.
                if (editShopDetailAdd.getText().toString().trim().equals("")) {
                    CustomToast.showToast(ctx, "详细地址不能为空！", 2000);
                } else {
                    // 根据地址发起Geo搜索
                    mSearch.geocode(new GeoCodeOption().city(cityName).address(editShopDetailAdd.getText().toString()));
                }
                break;
            // Same extras as the left button, but isSave is true, which lets the caller tell a
            // confirmed location from a cancelled one.
            case R.id.btn_shop_detail_save:
                if (editShopDetailAdd.getText().toString().trim().equals("")) {
                    CustomToast.showToast(ctx, "详细地址不能为空！", 2000);
                } else {
                    Intent intent1 = new Intent();
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("shop_add", editShopDetailAdd.getText().toString().trim());
                    bundle1.putString("longitude", String.valueOf(longitude));
                    bundle1.putString("latitude", String.valueOf(latitude));
                    bundle1.putBoolean("isSave", true);
                    intent1.putExtras(bundle1);
                    this.setResult(RESULT_OK, intent1);
                    this.finish();
                }

                break;
            default:
                break;
        }

    }


    @Override
    public void onPause() {
        // The map view is paused and resumed together with the activity.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁地图
        mMapView.onDestroy();
        // 释放地理编码检索实例
        mSearch.destroy();
        super.onDestroy();
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // On a null result or any error code, only a toast is shown; the map and the stored
        // coordinates keep their previous values.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            CustomToast.showToast(this, "抱歉，未能找到结果", 2000);
            return;
        } else {
            // 地图移动到搜索结果
            mBaiduMap.clear();
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
            latitude = String.valueOf(result.getLocation().latitude);
            longitude = String.valueOf(result.getLocation().longitude);
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Handled the same way as the forward result, so address searches and map drags both leave
        // the map centered on the last found point.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            CustomToast.showToast(this, "抱歉，未能找到结果", 2000);
            return;
        } else {
            // 地图移动到搜索结果
            mBaiduMap.clear();
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
            latitude = String.valueOf(result.getLocation().latitude);
            longitude = String.valueOf(result.getLocation().longitude);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean keyReturn = false;

        // Only the first back-key event (repeat count 0) is handled: it returns the same extras as
        // the left button with isSave false and consumes the event. Held-down repeats and all
        // other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("shop_add", editShopDetailAdd.getText().toString().trim());
            bundle.putString("longitude", String.valueOf(longitude));
            bundle.putString("latitude", String.valueOf(latitude));
            bundle.putBoolean("isSave", false);
            intent.putExtras(bundle);
            this.setResult(RESULT_OK, intent);
            this.finish();
            keyReturn = true;

        } else {
            keyReturn = super.onKeyDown(keyCode, event);
        }
        return keyReturn;

    }
}
