package com.app.redshirt;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.app.redshirt.activity.common.AppException;
import com.nostra13.universalimageloader.core.ImageLoader;
import chat.service.sdk.core.SdkCallbackHolder;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

/**
 * The app. It sets up xUtils, the image loader, the push service and the chat SDK before any
 * screen, and keeps the screen in front and the screens that register themselves.
 */
public class RedShirtApplication extends Application {
    private static RedShirtApplication instance;
    private final List<Activity> activities = new ArrayList<Activity>();
    private Activity topActivity;

    public static RedShirtApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppException.getInstance().init(this);
        x.Ext.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        PushServiceFactory.init(this);
        PushServiceFactory.getCloudPushService().register(this);
        SdkCallbackHolder.getInstance().init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = activity;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (topActivity == activity) {
                    topActivity = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** Forgets the screen; the caller finishes it. */
    public void killSpecifyActivity(Activity activity) {
        activities.remove(activity);
    }

    /** The screen in front, or null while none is resumed. */
    public Activity getTopActivity() {
        return topActivity;
    }
}
