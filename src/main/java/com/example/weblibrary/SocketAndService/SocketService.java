/*
 * Started to keep the process alive while the chat socket connects. From Android 8 on it becomes a
 * foreground service with a low-importance notification, then asks the shared ChatSocketClient to
 * connect with the stored token.
 */
package com.example.weblibrary.SocketAndService;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import app.config.AppConfig;
import app.socket.ChatSocketClient;

/**
 * Keeps the app running while the chat socket connects (as a foreground service on Android 8 and
 * later); the socket client stops it once connected.
 */
public class SocketService extends Service {
    private static final String CHANNEL = "chat_socket";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            // Creating a channel that already exists does nothing, so repeated starts are
            // harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "在线客服", NotificationManager.IMPORTANCE_LOW));
            // A service started in the foreground must call startForeground promptly, or the
            // system stops the app.
            startForeground(1, new Notification.Builder(this, CHANNEL)
                    .setSmallIcon(getApplicationInfo().icon)
                    .setContentTitle("在线客服连接中")
                    .build());
        }
        ChatSocketClient.getInstance().connect(AppConfig.token);
        // If the system kills the service, it is not restarted on its own.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound.
        return null;
    }
}
