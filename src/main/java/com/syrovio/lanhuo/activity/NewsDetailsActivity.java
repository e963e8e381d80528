/*
 * Displays one news item, its date and its content, passed in the launching intent as a
 * Serializable "news" extra. onCreate sets the layout and registers with the application. It then
 * binds views, fills them and attaches the back listener in that order, since setDatas writes into
 * views that initViews looks up. The title button and the first back-key press both just finish
 * the screen.
 */
package com.syrovio.lanhuo.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrovio.lanhuo.R;
import com.syrovio.lanhuo.application.LHApplication;
import com.syrovio.lanhuo.data.model.News;
import com.syrovio.lanhuo.util.CommonUtils;

public class NewsDetailsActivity extends LHBaseActivity implements BaseActInterface, View.OnClickListener {

    private ImageView leftButton;
    private TextView topTitleTextview;
    private TextView textNewsTime;
    private TextView textNewsContent;
    private Button btnDeleteNews;
    private News news;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
        LHApplication.getInstance().addActivity(this);

        initViews();
        setDatas();
        setListeners();
    }

    @Override
    public void initViews() {
        leftButton = (ImageView) findViewById(R.id.title_left_btn);
        topTitleTextview = (TextView) findViewById(R.id.top_title_textview);
        textNewsTime = (TextView) findViewById(R.id.text_news_time);
        textNewsContent = (TextView) findViewById(R.id.text_news_content);
        btnDeleteNews = (Button) findViewById(R.id.btn_delete_news);
    }

    @Override
    public void setDatas() {
        // The extra must be present: without a "news" extra, getSerializableExtra returns null and
        // the next lines fail.
        news = (News) getIntent().getSerializableExtra("news");
        topTitleTextview.setText(R.string.pref_title_news_details);
        // Four leading tab characters indent the first line of the content.
        textNewsContent.setText("\t\t\t\t" + news.getNewsContent());
        textNewsTime.setText(news.getNewsDate());
    }

    @Override
    public void setListeners() {
        leftButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (!CommonUtils.isViewFastDoubelClicked(view)) {
            switch (view.getId()) {
                case R.id.title_left_btn:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Repeat events from a held back key fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
