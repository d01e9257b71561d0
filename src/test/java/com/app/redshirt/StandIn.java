package com.app.redshirt;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.app.redshirt.utils.HomeTipsService;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.app.redshirt.utils.SharedPreferencesUtils;
import com.app.redshirt.utils.UpdateService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.BusinessServer;
import stubserver.ChatServer;

/**
 * The stand-in business and chat servers for the tests, each started once and named to the app
 * before it is first read, and the wait for the servers' answers to reach the main looper.
 */
public final class StandIn {
    private static BusinessServer server;
    private static ChatServer chat;

    private StandIn() {
    }

    public static synchronized BusinessServer server() {
        if (server == null) {
            try {
                server = BusinessServer.start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("redshirt.server", server.baseUrl());
        }
        return server;
    }

    /** The stand-in chat servers, started once and named to the chat SDK before its login. */
    public static synchronized ChatServer chat() {
        if (chat == null) {
            try {
                chat = ChatServer.start();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("redshirt.chat", chat.loginUrl());
        }
        return chat;
    }

    /**
     * Makes Robolectric bind the app's services as Android would: it creates the service and
     * hands its binder to the connection.
     */
    public static void bindServices(Application app) {
        HomeTipsService tips = Robolectric.setupService(HomeTipsService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, HomeTipsService.class), tips.onBind(new Intent()));
        UpdateService update = Robolectric.setupService(UpdateService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, UpdateService.class),
                new ComponentName(app, UpdateService.class), update.onBind(new Intent()));
    }

    /** Stores a token for the worker, as a login does, and returns it. */
    public static String logIn(Context context, String spUsername) {
        String token = server().login(spUsername);
        SharedPreferencesUtils.setSharedPreferences("token", token, context);
        return token;
    }

    /**
     * Taps a view at a person's pace: xUtils drops a tap that reaches the same click handler
     * within 300 ms of the last one.
     */
    public static void tap(View view) {
        try {
            Thread.sleep(350);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        view.performClick();
    }

    /**
     * Drags a pull-to-refresh list down from its top, or up from its end, as a finger would: the
     * list is laid out tall enough to show every row first, so the drag starts at its end.
     */
    public static void pull(ListView list, boolean up) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, up ? 700 : 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, up ? 100 : 700, 0));
    }

    /** The lists of the dialog shown last, in their order on it (an options picker's columns). */
    public static List<ListView> listsOfLatestDialog() {
        List<ListView> lists = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), lists);
        return lists;
    }

    /** Taps these rows of the last dialog's list, then its OK button where it has one. */
    public static void choose(int... rows) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = listsOfLatestDialog().get(0);
        for (int row : rows) {
            list.performItemClick(null, row, row);
        }
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a row of each column of the last options picker, from the first, and submits it. */
    public static void pickOptions(int... rows) {
        List<ListView> columns = listsOfLatestDialog();
        for (int i = 0; i < rows.length; i++) {
            columns.get(i).performItemClick(null, rows[i], rows[i]);
        }
        // The picker's bar above its columns: cancel, title, submit.
        ViewGroup page = (ViewGroup) columns.get(0).getParent().getParent();
        ((ViewGroup) page.getChildAt(0)).getChildAt(2).performClick();
    }

    private static void collect(View view, List<ListView> lists) {
        if (view instanceof ListView) {
            lists.add((ListView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), lists);
            }
        }
    }

    /** What a text view of the screen shows. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Types into a text field of the screen. */
    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The rows of the screen's pull-to-refresh list (R.id.listview, or the id given). */
    public static ListView rows(Activity screen) {
        return rows(screen, R.id.listview);
    }

    public static ListView rows(Activity screen, int id) {
        return ((PullToRefreshListView) screen.findViewById(id)).getRefreshableView();
    }

    /** Waits until the list holds this many rows, beside its two label rows. */
    public static void waitRows(Activity screen, int count) {
        waitFor(() -> rows(screen).getAdapter().getCount() == count + 2);
    }

    /** Taps "get code" and waits for the countdown that the code's arrival starts. */
    public static void getCode(Activity screen, int id) {
        TextView getCode = screen.findViewById(id);
        tap(getCode);
        waitFor(() -> getCode.getText().toString().startsWith("重新获取"));
    }

    /** The first row of a list of the stand-in server's data whose key holds the value, or null. */
    public static JSONObject record(String list, String key, String value) {
        for (Object row : server().data().getJSONArray(list)) {
            if (value.equals(((JSONObject) row).getString(key))) {
                return (JSONObject) row;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds; fails after 30 s. */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        boolean met;
        while (!(met = condition.getAsBoolean()) && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        assertTrue("timed out waiting for the server's answer", met);
    }
}
