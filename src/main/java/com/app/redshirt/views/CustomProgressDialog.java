package com.app.redshirt.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.redshirt.R;
import com.app.redshirt.adapter.SelectAdapter;
import com.app.redshirt.model.common.SelectModel;
import com.app.redshirt.model.order.Charge;
import com.app.redshirt.utils.YuyueUtils;
import com.app.redshirt.views.selectDate.DatePickerView;
import com.app.redshirt.views.selectDate.MonthPickerView;
import com.app.redshirt.views.selectDate.YuyueDatePickerView;
import com.itheima.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's dialogs. Each is built and returned unshown unless its name says show; the caller
 * wires the buttons it needs, found by id in the returned dialog.
 */
public class CustomProgressDialog {

    private static Dialog create(Context context, int layout) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        return dialog;
    }

    private static Dialog create(Context context, View content) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }

    private static void dismissOnClick(final Dialog dialog, int id) {
        dialog.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** A spinner with a message. */
    public static Dialog getProgressDialog(Context context, String msg) {
        Dialog dialog = create(context, R.layout.dialog_progress);
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.id_tv_loadingmsg)).setText(msg);
        return dialog;
    }

    /** A title, a text, a cancel button that closes it and an OK button (confirm_button) for the caller. */
    public static Dialog getConfirmDialog(Context context, String title, String content) {
        Dialog dialog = create(context, R.layout.dialog_confirm);
        ((TextView) dialog.findViewById(R.id.confirm_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.confirm_content)).setText(content);
        dismissOnClick(dialog, R.id.cancel_button);
        return dialog;
    }

    /** Like the confirm dialog with one button, which closes it unless the caller rewires it. */
    public static Dialog getTipsDialog(Context context, String title, String content) {
        Dialog dialog = getConfirmDialog(context, title, content);
        dialog.findViewById(R.id.cancel_button).setVisibility(View.GONE);
        dismissOnClick(dialog, R.id.confirm_button);
        return dialog;
    }

    /**
     * A list to choose from, written into target. With one choice a tap writes it and closes;
     * with several, taps tick and untick and OK writes the ticked names joined by ",".
     */
    public static AlertDialog getSelectDialog(Context context, final ArrayList<SelectModel> list,
                                              final boolean multi, final TextView target) {
        final SelectAdapter adapter = new SelectAdapter(context, list);
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(listView);
        if (multi) {
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    StringBuilder names = new StringBuilder();
                    for (SelectModel model : list) {
                        if (model.isSel()) {
                            names.append(names.length() == 0 ? "" : ",").append(model.getName());
                        }
                    }
                    target.setText(names.toString());
                }
            });
        }
        final AlertDialog dialog = builder.create();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SelectModel model = list.get(position);
                if (multi) {
                    model.setSel(!model.isSel());
                    adapter.notifyDataSetChanged();
                } else {
                    for (SelectModel other : list) {
                        other.setSel(other == model);
                    }
                    target.setText(model.getName());
                    dialog.dismiss();
                }
            }
        });
        return dialog;
    }

    /** Shows a message with an OK button at once. */
    public static void showMessageDialog(Activity activity, String msg, boolean cancelable) {
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setCancelable(cancelable)
                .setPositiveButton("确定", null)
                .show();
    }

    /** Share to a friend (share_1) or to the moments (share_2). */
    public static Dialog getShareDialog(Context context) {
        return create(context, R.layout.dialog_share);
    }

    public static Dialog getRedPackageDialog(Context context) {
        return create(context, R.layout.dialog_red_package);
    }

    public static Dialog getSignSuccessDialog(Context context) {
        return create(context, R.layout.dialog_sign_success);
    }

    public static Dialog getQuoteDialog(Context context) {
        return create(context, R.layout.dialog_quote);
    }

    public static Dialog getDepositDialog(Context context) {
        return create(context, R.layout.dialog_deposit);
    }

    /** The order's further actions (detail_button_4 to 7), labelled by the caller. */
    public static Dialog getDetailBtnsDialog(Context context) {
        Dialog dialog = create(context, R.layout.dialog_detail_btns);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }

    /** The order's charge standards, one line each. */
    public static Dialog getChargeDialog(Context context, List<Charge> charges) {
        LinearLayout lines = new LinearLayout(context);
        lines.setOrientation(LinearLayout.VERTICAL);
        lines.setPadding(40, 40, 40, 40);
        if (charges != null) {
            for (Charge charge : charges) {
                TextView line = new TextView(context);
                line.setText(charge.getFeeType() + "：" + charge.getFeeStandard());
                lines.addView(line);
            }
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(lines);
        return create(context, scroll);
    }

    /** Year, month and day wheels that write "yyyy-MM-dd" into target. */
    public static Dialog getBirthDayDialog(Context context, EditText target) {
        return create(context, new DatePickerView(context, target, 80).getDatePick());
    }

    /** Year and month wheels that write "yyyy年MM月" into target. */
    public static Dialog showMonthPicker(Context context, TextView target) {
        return create(context, new MonthPickerView(context, target, 5).getMonthPick());
    }

    /** Appointment date wheels, from today on, that write "yyyy-MM-dd" into target. */
    public static Dialog showYuyueDatePicker(Activity activity, EditText target) {
        return create(activity, new YuyueDatePickerView(activity, target).getDatePick());
    }

    /** The next 30 days on a wheel (timepicker) and three time-of-day buttons (time_1 to 3). */
    public static Dialog showNewPicker(Activity activity) {
        Dialog dialog = create(activity, R.layout.dialog_new_picker);
        ((WheelPicker) dialog.findViewById(R.id.timepicker)).setData(YuyueUtils.getData());
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }
}
