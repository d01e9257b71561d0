/*
 * Stand-in for the options picker library (not served by any registry). A dialog with up to three
 * linked columns: the second column lists the options of the first column's choice, the third
 * those of the second's. Submit reports the chosen indexes. An item shows its picker text, or its
 * toString().
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Columns here are plain single-choice lists, each 600 pixels tall, where the library draws
 * scrolling wheels; this stub also always shows a Dialog, while the library by default lays the
 * picker over the bottom of the activity's window unless it is set to show as a dialog.
 */
public class OptionsPickerView<T> {
    private final Dialog dialog;
    private final ListView[] columns = new ListView[3];
    private final int[] chosen = new int[3];
    private List<T> options1 = Collections.emptyList();
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(Context context, final OnOptionsSelectListener listener, String title,
                             String cancelText, String submitText, boolean outSideCancelable) {
        dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(cancelText);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView titleView = new TextView(context);
        titleView.setText(title);
        final Button submit = new Button(context);
        submit.setText(submitText);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onOptionsSelect(chosen[0], chosen[1], chosen[2], submit);
            }
        });
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        page.addView(bar);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            final int column = i;
            columns[i] = new ListView(context);
            columns[i].setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            columns[i].setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    choose(column, position);
                }
            });
            row.addView(columns[i], new LinearLayout.LayoutParams(0, 600, 1));
        }
        page.addView(row);
        dialog.setContentView(page);
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        columns[1].setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        columns[2].setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        fill(0, options1);
        choose(0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        choose(0, option1);
        choose(1, option2);
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /** Picks a row of a column and refills the columns to its right. */
    private void choose(int column, int position) {
        chosen[column] = position;
        columns[column].setItemChecked(position, true);
        if (column == 0 && options2 != null) {
            fill(1, position < options2.size() ? options2.get(position) : null);
            choose(1, 0);
        } else if (column == 1 && options3 != null) {
            List<List<T>> thirds = chosen[0] < options3.size() ? options3.get(chosen[0]) : null;
            fill(2, thirds != null && position < thirds.size() ? thirds.get(position) : null);
            chosen[2] = 0;
            columns[2].setItemChecked(0, true);
        }
    }

    private void fill(int column, List<T> items) {
        List<String> texts = new ArrayList<String>();
        if (items != null) {
            for (T item : items) {
                texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
            }
        }
        columns[column].setAdapter(new ArrayAdapter<String>(columns[column].getContext(),
                android.R.layout.simple_list_item_single_choice, texts));
    }
}
