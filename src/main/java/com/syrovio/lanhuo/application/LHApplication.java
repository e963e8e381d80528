/*
 * Sets up app-wide services when the process starts and exposes them through a static instance.
 * onCreate stores itself in lhApplication, builds the shared-preference, file and data managers,
 * then the background task and Volley helpers, initialises the Baidu map SDK and registers a
 * network observer. Network callbacks update networkAvailable and are forwarded to the activity
 * most recently passed to onActivityCreated. exit unregisters the network receiver, finishes every
 * tracked activity still alive and ends the process.
 */
package com.syrovio.lanhuo.application;

import android.app.Activity;
import android.app.Application;

import com.baidu.mapapi.SDKInitializer;
import com.syrovio.lanhuo.data.DataManager;
import com.syrovio.lanhuo.data.FileManager;
import com.syrovio.lanhuo.data.SPReinstall;
import com.syrovio.lanhuo.net.httpClient.BackGroundTaskManager;
import com.syrovio.lanhuo.net.netstate.BaseActivity;
import com.syrovio.lanhuo.net.netstate.NetChangeObserver;
import com.syrovio.lanhuo.net.netstate.NetWorkUtil;
import com.syrovio.lanhuo.net.netstate.NetworkStateReceiver;
import com.syrovio.lanhuo.net.volley.uitl.VolleyNetworkService;
import com.syrovio.lanhuo.net.volley.uitl.VolleyTool;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class LHApplication extends Application {
    /**
     * Being true, onCreate always installs the crash handler.
     */
    public final static boolean isDebug = true;
    /**
     * Assigned in onCreate; code that reads it earlier sees null.
     */
    public static LHApplication lhApplication = null;
    public static FileManager fileManager = null;
    public static DataManager dataManager = null;

    private SPReinstall sPReinstall;
    private BackGroundTaskManager backGroundTaskManager;

    public SPReinstall getsPReinstall() {
        return sPReinstall;
    }

    public FileManager getFileManager() {
        return fileManager;
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    private VolleyTool volleyTool;

    public VolleyTool getVolleyTool() {
        return volleyTool;
    }

    private VolleyNetworkService volleyNetworkService;

    public VolleyNetworkService getVolleyNetworkService() {
        return volleyNetworkService;
    }

    public BackGroundTaskManager getBackGroundTaskManager() {
        return backGroundTaskManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        lhApplication = this;
        // Runs first so the file and data managers exist before later setup; DataManager's
        // constructor also fills its static URL fields.
        initData();
        if (isDebug) {
            // The handler object is not stored here.
            new MyUnCatchExceptionHandler(this.getApplicationContext(), 1);
        }
        this.backGroundTaskManager = new BackGroundTaskManager();
        this.volleyTool = new VolleyTool(this.getApplicationContext());
        this.volleyNetworkService = new VolleyNetworkService();

        SDKInitializer.initialize(this);

        NetworkStateReceiver.registerNetworkStateReceiver(this.getApplicationContext());

        // The anonymous observer calls the base behaviour first, then the application's own
        // handlers.
        this.netChangeObserver = new NetChangeObserver() {
            @Override
            public void onConnect(NetWorkUtil.netType type) {
                super.onConnect(type);
                LHApplication.this.onConnect(type);
            }

            @Override
            public void onDisConnect() {
                super.onDisConnect();
                LHApplication.this.onDisConnect();
            }

        };
        NetworkStateReceiver.registerObserver(this.netChangeObserver);
    }

    /**
     * Only one activity is held; each onActivityCreated call replaces the previous one.
     */
    private BaseActivity baseActivity;
    /**
     * Stays false until the first connect callback arrives.
     */
    private Boolean networkAvailable = false;
    private NetChangeObserver netChangeObserver;

    public  void onDisConnect() {
        networkAvailable = false;
        if (baseActivity != null) {
            baseActivity.onDisConnect();
        }
    }

    protected  void onConnect(NetWorkUtil.netType type) {
        networkAvailable = true;
        if (baseActivity != null) {
            baseActivity.onConnect(type);
        }
    }

    public Boolean isNetworkAvailable() {
        return networkAvailable;
    }


    public void onActivityCreated(BaseActivity activity) {
        this.baseActivity = activity;
    }



    private void initData() {
        sPReinstall = new SPReinstall();
        sPReinstall.init(this.getApplicationContext());

        fileManager = new FileManager();
        fileManager.init(this.getApplicationContext());

        dataManager = new DataManager();
    }

    /**
     * Returns the instance set in onCreate; if none was set yet, it creates one on which onCreate
     * has not run, so its managers are null.
     */
    public static LHApplication getInstance() {
        if (lhApplication == null) {
            lhApplication = new LHApplication();
        }
        return lhApplication;
    }

    /**
     * Holds weak references, so a finished activity is not kept here once nothing else uses it.
     */
    private Set<Activity> activityList = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

    /**
     * 添加到Activity容器中
     */
    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * 遍历所有Activity并finish
     */
    public void exit() {
        // The observer and receiver are removed before activities finish so no network callback
        // reaches a finishing activity.
        NetworkStateReceiver.removeRegisterObserver(this.netChangeObserver);
        NetworkStateReceiver.unRegisterNetworkStateReceiver(this.getApplicationContext());
        for (Activity activity : activityList) {
            activity.finish();
        }
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onTerminate() {
        // Releases the Volley resources obtained through the tool before the base class finishes
        // termination.
        lhApplication.getVolleyTool().getInstance(this).release();
        super.onTerminate();
    }

}
