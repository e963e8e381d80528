/*
 * Lets a signed-in merchant choose to register as a company or as an individual, then opens
 * MerchantsRegisterActivity with the received uid and a type code, "1" for company and "2" for
 * personal. onCreate builds the screen, then reads the current LoginInfo from the application's
 * SPReinstall. A non-zero sid skips the choice and forwards with type "1". Leaving by the title
 * button or the back key is not a normal back step: it wipes stored login info, schedules
 * WelcomeActivity through AlarmManager and exits the whole application.
 */
package com.syrovio.lanhuo.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.application.LHApplication;
import com.syrovio.lanhuo.data.SPReinstall;
import com.syrovio.lanhuo.data.model.LoginInfo;
import com.syrovio.lanhuo.log.LHLogger;
import com.syrovio.lanhuo.util.CommonUtils;

public class MerchantsRegisterTypeActivity extends LHBaseActivity implements BaseActInterface, View.OnClickListener {

    private Context context = MerchantsRegisterTypeActivity.this;
    private ImageView leftButton;
    private TextView topTitleTextview;
    private RelativeLayout relativeMerchantsRegisterPersonal;
    private RelativeLayout relativeMerchantsRegisterComany;
    /**
     * Filled from the "uid" intent extra in onCreate. getStringExtra yields null when the extra is
     * absent, and that null is forwarded unchanged to the registration screen.
     */
    private String uid = "";

    private SPReinstall spReinstall = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchants_register_type);
        LHApplication.getInstance().addActivity(this);
        uid = getIntent().getStringExtra("uid");
        initViews();
        setDatas();
        setListeners();
        spReinstall = LHApplication.lhApplication.getsPReinstall();
        LoginInfo loginInfo = spReinstall.getCurrentLoginInfo();
        LHLogger.i(this, "loginInfo--> uid:" + loginInfo.getUid() + ",sid:" + loginInfo.getSid()
                + ",storeStatus:" + loginInfo.getStoreStatus());
        // A store already exists: go straight on to the registration form
        if (loginInfo.getSid() != 0) {
            // This runs after the views and listeners are set up, so the screen is built even when
            // it is skipped. finish() drops it from the back stack, so leaving the form does not
            // land here. Type "1" matches the company choice in onClick.
            Intent intent = new Intent();
            intent.setClass(context, MerchantsRegisterActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("uid", uid);
            bundle.putString("MerchantsRegisterType", "1");
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void initViews() {
        leftButton = (ImageView) findViewById(R.id.title_left_btn);
        topTitleTextview = (TextView) findViewById(R.id.top_title_textview);
        relativeMerchantsRegisterPersonal = (RelativeLayout) findViewById(R.id.relative_merchants_register_personal);
        relativeMerchantsRegisterComany = (RelativeLayout) findViewById(R.id.relative_merchants_register_comany);
    }

    @Override
    public void setDatas() {
        topTitleTextview.setText(R.string.pref_title_merchants_register);
    }

    @Override
    public void setListeners() {
        leftButton.setOnClickListener(this);
        relativeMerchantsRegisterPersonal.setOnClickListener(this);
        relativeMerchantsRegisterComany.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        if (!CommonUtils.isViewFastDoubelClicked(view)) {
            switch (view.getId()) {
                case R.id.title_left_btn:
                    // Login info is cleared before the restart is scheduled, so WelcomeActivity
                    // opens with no stored login.
                    LHApplication.lhApplication.getsPReinstall().clearAllLoginInfo();
                    Intent intent = new Intent(context,
                            WelcomeActivity.class);
                    // The PendingIntent is handed to the system, which lets the alarm open
                    // WelcomeActivity after exit() below has ended the app.
                    PendingIntent restartIntent = PendingIntent
                            .getActivity(
                                    context,
                                    0,
                                    intent,
                                    Intent.FLAG_ACTIVITY_NEW_TASK);
                    AlarmManager mgr = (AlarmManager) context
                            .getSystemService(Context.ALARM_SERVICE);
                    // An RTC alarm at the current wall-clock time plus 10 ms, so it is due just
                    // after the exit() call that follows.
                    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 10, restartIntent);
                    LHApplication.getInstance().exit();
                    break;
                // Company and personal entries differ only in MerchantsRegisterType: "1" here, "2"
                // below. Unlike the sid path, this screen stays open, so returning from the form
                // comes back here.
                case R.id.relative_merchants_register_comany:
                    intent = new Intent();
                    intent.setClass(context, MerchantsRegisterActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", uid);
                    bundle.putString("MerchantsRegisterType", "1");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                case R.id.relative_merchants_register_personal:
                    intent = new Intent();
                    intent.setClass(context, MerchantsRegisterActivity.class);
                    bundle = new Bundle();
                    bundle.putString("uid", uid);
                    bundle.putString("MerchantsRegisterType", "2");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled; auto-repeat events and other keys go to the
        // default handling. The handling repeats the title button's logout-and-restart path.
        // Returning true consumes the event, so the default finish does not also run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            LHApplication.lhApplication.getsPReinstall().clearAllLoginInfo();
            Intent intent = new Intent(context,
                    WelcomeActivity.class);
            PendingIntent restartIntent = PendingIntent
                    .getActivity(
                            context,
                            0,
                            intent,
                            Intent.FLAG_ACTIVITY_NEW_TASK);
            AlarmManager mgr = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);

            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 10, restartIntent);
            LHApplication.getInstance().exit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
