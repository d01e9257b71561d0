package com.app.redshirt.activity.home;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.redshirt.R;
import com.app.redshirt.UrlConfig;
import com.app.redshirt.activity.base.AuthorityBlackActivity;
import com.app.redshirt.activity.user.PasswordLoginActivity;
import com.app.redshirt.adapter.BannerPagerAdapter;
import com.app.redshirt.model.common.ResponseData;
import com.app.redshirt.model.home.BannerBean;
import com.app.redshirt.utils.UpdateService;
import com.app.redshirt.utils.http.HBXHttpClient;
import com.app.redshirt.utils.http.HBXHttpCommonCallback;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.IconHintView;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab: the banners, the way to the message centre (with a red mark while anything is
 * unread) and to the history of quoted orders. It needs a login, and it asks UpdateService for a
 * newer version or a notice.
 */
@ContentView(R.layout.activity_home_page)
public class HomePageActivity extends AuthorityBlackActivity {
    @ViewInject(R.id.home_roll_view_pager)
    RollPagerView viewPager;
    @ViewInject(R.id.redCircle)
    View redCircle;

    List<BannerBean> banners = new ArrayList<>();
    BannerPagerAdapter bannerAdapter;

    private final ServiceConnection updateConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ((UpdateService.MyBinder) service).callCheckUpdate();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bannerAdapter = new BannerPagerAdapter(viewPager, banners, this);
        viewPager.setAdapter(bannerAdapter);
        viewPager.setHintView(new IconHintView(this, R.drawable.banner_dot_focus, R.drawable.banner_dot_normal));
        findBanners();
        bindService(new Intent(this, UpdateService.class), updateConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        findMessageCount();
    }

    @Override
    protected void onDestroy() {
        unbindService(updateConnection);
        super.onDestroy();
    }

    private void findBanners() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        HBXHttpClient.post(UrlConfig.findPopupBannerUrl, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ResponseData data = JSON.parseObject(result, ResponseData.class);
                if ("1".equals(data.getCode()) && data.getData() != null) {
                    banners.clear();
                    banners.addAll(JSON.parseArray(data.getData(), BannerBean.class));
                    viewPager.setAdapter(bannerAdapter);
                } else if ("-1".equals(data.getCode())) {
                    toLogin();
                }
            }
        }, true);
    }

    /** Shows the red mark while any chat, order message or notice is unread. */
    private void findMessageCount() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("token", token);
        HBXHttpClient.post(UrlConfig.findMessageCountUrl, params, new HBXHttpCommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ResponseData data = JSON.parseObject(result, ResponseData.class);
                if ("1".equals(data.getCode())) {
                    JSONObject counts = JSON.parseObject(data.getData());
                    int unread = counts.getIntValue("CHAT") + counts.getIntValue("ORDER") + counts.getIntValue("NOTICE");
                    redCircle.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
                } else if ("-1".equals(data.getCode())) {
                    toLogin();
                }
            }
        }, true);
    }

    /** Code "-1": the login has lapsed, so password login opens, as on the other tabs. */
    private void toLogin() {
        intent = new Intent();
        intent.setClass(context, PasswordLoginActivity.class);
        startActivity(intent);
    }

    @Event(value = {R.id.iv_message, R.id.history_button})
    private void getEvent(View v) {
        switch (v.getId()) {
            case R.id.iv_message:
                intent.setClass(context, MessageActivity.class);
                startActivity(intent);
                break;
            case R.id.history_button:
                intent.setClass(context, HistoryOrderActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
