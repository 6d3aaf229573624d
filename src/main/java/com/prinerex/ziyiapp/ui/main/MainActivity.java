/*
 * Hosts the three main tabs (home, circle, me) as fragments in a pager and keeps the tab icons and
 * titles in step with the selected page. initView builds the fragments in tab-index order, looks
 * up the icon and title views, highlights home and attaches the adapter; onTabClicked then moves
 * the pager and shifts the highlight from previousTab to currentTab. It also exposes intent extras
 * for push messages, tracks whether it is in the foreground and asks for a second back press
 * before exiting.
 */
package com.prinerex.ziyiapp.ui.main;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import cn.jpush.android.api.JPushInterface;

import com.prinerex.ziyiapp.App;
import com.prinerex.ziyiapp.R;
import com.prinerex.ziyiapp.adapter.WorkbenchPagerAdapter;
import com.prinerex.ziyiapp.base.BaseActivity;
import com.prinerex.ziyiapp.base.BaseFragment;
import com.prinerex.ziyiapp.utils.ResUtils;
import com.prinerex.ziyiapp.utils.ToastUtils;
import com.prinerex.ziyiapp.ui.SettingActivity;
import com.prinerex.ziyiapp.ui.circle.circlelists.ClaCircleFragment;
import com.prinerex.ziyiapp.ui.home.HomeFragment;
import com.prinerex.ziyiapp.ui.me.MeFragment;
import com.prinerex.ziyiapp.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    @Bind(R.id.re_news)
    RelativeLayout mRlclaCircle;
    @Bind(R.id.re_home)
    RelativeLayout mRlclaHome;

    @Bind(R.id.fragment_container)
    NoScrollViewPager mViewPager;

    private ClaCircleFragment circleFragment;
    private HomeFragment homeFragment;
    private MeFragment meFragment;
    private List<BaseFragment> fragments = new ArrayList<BaseFragment>();
    private WorkbenchPagerAdapter pagerAdapter;
    /**
     * Indexed by the tab constants below; filled in initView and read by onTabClicked.
     */
    private ImageView[] tabIcons;
    private TextView[] tabTitles;
    //先默认选择首页
    private int previousTab;
    /**
     * Both tab fields start at 0, matching the home tab that initView highlights, so the first
     * click clears the right tab.
     */
    private int currentTab;
    /**
     * These index the fragments list, the pager positions and both view arrays, so they must
     * follow the order in which initView adds the fragments.
     */
    private final int tabHomeIndex = 0;
    private final int tabNewsIndex = 1;
    private final int tabMeIndex = 2;
    /**
     * Static so other code can check whether this screen is resumed; set in onResume and cleared
     * in onPause.
     */
    public static boolean isForeground = false;
    private long lastBackPressTime = 0;


    /**
     * Returns the "userid" extra of the starting intent, or null when it is absent.
     */
    public String getPushUserId() {
        String userid = null;
        Intent intent = getIntent();
        if (null != intent.getStringExtra("userid")) {
            userid = intent.getStringExtra("userid");
        }

        return userid;
    }
    /**
     * A result of -1 means the "messagetype" extra is missing or itself -1.
     */
    public int getMessageType(){
        int messageType = -1;
        Intent intent = getIntent();
        if (-1 != intent.getIntExtra("messagetype", -1)) {
            messageType = intent.getIntExtra("messagetype", -1);
        }
        return messageType;
    }


    /**
     * Switches tabs from code by reusing the click path with the bound tab view.
     */
    public void selectCircleTab(){
        onTabClicked(mRlclaCircle);
    }

    public void selectHomeTab(){
        onTabClicked(mRlclaHome);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_home;
    }

    @Override
    public void initView() {

        circleFragment = new ClaCircleFragment();
        homeFragment = new HomeFragment();

        meFragment = new MeFragment();

        fragments.add(homeFragment);
        fragments.add(circleFragment);

        fragments.add(meFragment);


        tabIcons = new ImageView[3];
        tabIcons[tabHomeIndex] = (ImageView) findViewById(R.id.ib_home);
        tabIcons[tabNewsIndex] = (ImageView) findViewById(R.id.ib_news);

        tabIcons[tabMeIndex] = (ImageView) findViewById(R.id.ib_me);

        tabIcons[tabHomeIndex].setSelected(true);

        tabTitles = new TextView[3];
        tabTitles[tabHomeIndex] = (TextView) findViewById(R.id.tv_home);
        tabTitles[tabNewsIndex] = (TextView) findViewById(R.id.tv_news);
        tabTitles[tabMeIndex] = (TextView) findViewById(R.id.tv_me);
        tabTitles[tabHomeIndex].setTextColor(ResUtils.getColor(R.color.base_title_bg));
        // A limit of 3 covers both other pages of the three, so no tab's fragment view is dropped
        // when switching.
        mViewPager.setOffscreenPageLimit(3);

        pagerAdapter = new WorkbenchPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // A "SETLOCK" extra opens the settings screen on top right after setup.
        if(getIntent().getStringExtra("SETLOCK")!=null){
            start_Activity(SettingActivity.class);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key other than back maps to KEYCODE_UNKNOWN, so the switch skips it and the base
        // class handles it.
        int keyBack = KeyEvent.KEYCODE_UNKNOWN;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            keyBack = keyCode;
        }
        switch (keyBack) {
            case KeyEvent.KEYCODE_BACK:
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Presses more than 3000 ms apart only show a hint; e.g. a press at 0 ms shows
                    // it, one at 2000 ms exits, one at 4000 ms would show the hint again.
                    if (System.currentTimeMillis() - lastBackPressTime > 3000) {
                        ToastUtils.showToast(getApplicationContext(), "再按一次后退键退出应用程序");
                        lastBackPressTime = System.currentTimeMillis();
                    } else {
                        //退出应用
                        App.getInstance().exitApp(this);
                        finish();

                        //上移退出动画
                        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                    }
                    // The back key-down is consumed in both branches, so the base class never sees
                    // it.
                    return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        isForeground = false;
        // The foreground flag is updated before the JPush SDK is told about the pause, and
        // likewise on resume.
        JPushInterface.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        isForeground = true;
        JPushInterface.onResume(this);
        super.onResume();
    }


    /**
     * An unrecognized view id leaves currentTab unchanged, so the highlight stays where it was.
     */
    public void onTabClicked(View view) {
        switch (view.getId()) {
            case R.id.re_home:
                currentTab = tabHomeIndex;
                mViewPager.setCurrentItem(tabHomeIndex);
                break;
            case R.id.re_news: {
                currentTab = tabNewsIndex;
                mViewPager.setCurrentItem(tabNewsIndex);
                break;
            }
            case R.id.re_me: {
                currentTab = tabMeIndex;
                mViewPager.setCurrentItem(tabMeIndex);
                break;
            }
        }

        // Clears the old tab before marking the new one, so clicking the current tab leaves it
        // selected; e.g. from home (0) to me (2), icon 0 is deselected and its title grayed, then
        // icon 2 is selected and its title colored.
        tabIcons[previousTab].setSelected(false);
        tabIcons[currentTab].setSelected(true);

        tabTitles[previousTab].setTextColor(0xff999999);
        tabTitles[currentTab].setTextColor(ResUtils.getColor(R.color.base_title_bg));
        // Remembered so the next click knows which tab to clear.
        previousTab = currentTab;

    }
}
