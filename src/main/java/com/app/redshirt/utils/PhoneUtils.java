package com.app.redshirt.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.text.TextUtils;

import androidx.core.content.PermissionChecker;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PhoneUtils {
    // EMUI API 级别大于 5 时可用华为推送
    public static Boolean canHuaWeiPush() {
        boolean flag = false;
        try {
            // SystemProperties is hidden, so its static get(String) is reached by reflection.
            Class clazz = Class.forName("android.os.SystemProperties");
            Method getMethod =
                    clazz.getDeclaredMethod("get", new Class[]{String.class});
            String rString =
                    (String) getMethod.invoke(clazz, new Object[]{"ro.build" +
                            ".hw_emui_api_level"});
            // A non-integer value throws NumberFormatException, caught here as false like any
            // reflection failure.
            int api = Integer.parseInt(rString);
            // The int widens to double: 6 gives true, 5 gives false.
            if (api > 5.0) {
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return flag;
    }

    // 12 小时内与该号码有通话时长超过 3 秒的记录时返回 true
    public static boolean getCallLogState(Context mContext, String phoneNum) {
        Cursor cursorInfo;
        ContentResolver mc = mContext.getContentResolver();
        // Without READ_CALL_LOG the query is skipped.
        if (PermissionChecker.checkSelfPermission(mContext,
                android.Manifest.permission.READ_CALL_LOG) != PermissionChecker.PERMISSION_GRANTED) {
            return false;
        }
        // Exact match on NUMBER, newest first.
        cursorInfo = mc.query(CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls.NUMBER, CallLog.Calls.TYPE,
                        CallLog.Calls.DURATION, CallLog.Calls.DATE},
                CallLog.Calls.NUMBER + "=?", new String[]{phoneNum},
                "date desc");
        if (cursorInfo == null) {
            return false;
        }
        while (cursorInfo.moveToNext()) {
            long duration =
                    cursorInfo.getLong(cursorInfo.getColumnIndex(CallLog.Calls.DURATION));
            long date =
                    cursorInfo.getLong(cursorInfo.getColumnIndex(CallLog.Calls.DATE));
            // 43,200,000 ms is twelve hours before DateUtils.getCurrentDate().
            long twelveAgo = DateUtils.getCurrentDate() - 12l * 60l * 60l * 1000l;
            // DURATION is in seconds and the test is strict: a 3-second call is skipped, a
            // 4-second one in the window returns true at once.
            if (duration > 3 && date > twelveAgo) {
                cursorInfo.close();
                return true;
            }
        }
        cursorInfo.close();
        return false;
    }

    /**
     * 判断app是否 安装
     *
     * @param mContext
     * @param packageName
     * @return
     */
    public static boolean isAvilible(Context mContext, String packageName) {
        PackageManager manager = mContext.getPackageManager();
        //获取手机内所有应用
        List<PackageInfo> paklist =
                manager.getInstalledPackages(0);
        List<String> pName = new ArrayList<String>();
        if (paklist != null) {
            for (int i = 0; i < paklist.size(); i++) {
                // A null package list leaves pName empty, so the answer is false.
                pName.add(paklist.get(i).packageName);
            }
        }
        return pName.contains(packageName);
    }

    /**
     * 打开对应应用市场
     *
     * @param appPkg 包名
     * @param marketPkg ,如果传空，有多个应用市场，会提示选择
     */
    public static void launchAppDetail(Context context,String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg)) return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // With marketPkg set only that store handles the intent; otherwise the system may
            // offer a chooser.
            if (!TextUtils.isEmpty(marketPkg)) {//设置在哪个应用商店打开应用
                intent.setPackage(marketPkg);
            }
            // NEW_TASK lets this start from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
