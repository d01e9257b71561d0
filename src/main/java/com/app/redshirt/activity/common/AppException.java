/*
 * Catches any exception no thread handles, appends a one-line record of it to a per-day log file
 * on external storage, then passes it on to the handler that was installed before. getInstance
 * creates the single instance lazily, and init must be called to register it. Logging happens only
 * when a previous default handler existed.
 */
package com.app.redshirt.activity.common;

import android.content.Context;
import android.os.Environment;

import com.app.redshirt.utils.DateUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/***
 * 异常处理类、单例
 *
 */
public class AppException implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler defaultExceptionHandler;//系统默认的uncaughtExceptionHander
    private Context mContext;//程序Context
    private static AppException appException;//单例appException

    private AppException() {
    }

    /**
     * 获取AppException实例，单例模式
     */
    public static AppException getInstance() {
        if (appException == null) {
            // Created on first call; later calls return the same object.
            appException = new AppException();
        }
        return appException;
    }

    /**
     * 初始化，注册Context对象
     */
    public void init(Context context) {
        mContext = context;
        // The previous handler is saved before this class replaces it, so uncaughtException can
        // still hand the crash on to it.
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();//获取系统默认的uncaughtExceptionHander
        Thread.setDefaultUncaughtExceptionHandler(this);//设置该类为程序默认的ExceptionHandler
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // With no earlier handler nothing is written and the exception is not passed on.
        if (defaultExceptionHandler != null) {
            String path = null;//SD卡路径默认为空
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) { //判断SD卡存在情况
                path = Environment.getExternalStorageDirectory().getPath();
            }
            // When external storage is not mounted, path stays null and concatenation gives the
            // relative path "null/eIVS/log".
            String logPath = path + "/eIVS/log";//日志路径
            File logfile = new File(logPath);//日志目录
            if (!logfile.exists()) {
                logfile.mkdirs();
            }
            String day = DateUtils.getDay();//获取当前日期
            File logFile = new File(logPath + "/" + day + ".log");//获取当日日志文件
            // Each record is a newline, the day, "-->" and the localized message in brackets.
            String message = "\n" + day + "-->" + "[" + ex.getLocalizedMessage() + "]";//拼接message信息
            try {
                // Opening with true appends, so several crashes on one day build up in the same
                // file.
                FileWriter fw = new FileWriter(logFile, true);//实例化FileWriter，其中true表示追加
                try {
                    fw.write(message);//写入产生错误信息
                    fw.flush();//刷新流
                } finally {
                    fw.close();//关闭流
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Called after logging so the previous handler still does its usual crash handling.
            defaultExceptionHandler.uncaughtException(thread, ex);
        }
    }
}
