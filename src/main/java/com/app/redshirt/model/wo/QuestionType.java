/*
 * Carries a label and a list of strings so it can be an entry in a picker: the IPickerViewData
 * implementation returns the label as the text the picker shows.
 */
package com.app.redshirt.model.wo;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class QuestionType implements IPickerViewData {

    private String second;
    private List<String> threes;

    @Override
    public String getPickerViewText() {
        //这里返回的是你想显示的文字，其他属性随便添加，用自己的Bean，不要拘束
        return second;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public List<String> getThrees() {
        return threes;
    }

    public void setThrees(List<String> threes) {
        this.threes = threes;
    }

}
