/*
 * Forms a tree of work order types. Each node has an id, a display name and a list of child WoType
 * nodes, and as an IPickerViewData it gives its name as the picker text, so each level of the tree
 * can be shown in a picker.
 */
package com.app.redshirt.model.wo;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class WoType implements IPickerViewData {

    private String workId;
    private String workType;
    /**
     * The list is self-typed, so the tree can nest to any depth. It is null until set, so code
     * walking the children must check for null.
     */
    private List<WoType> childrenList;

    public List<WoType> getChildrenList() {
        return childrenList;
    }

    @Override
    public String getPickerViewText() {
        //这里返回的是你想显示的文字，其他属性随便添加，用自己的Bean，不要拘束
        return workType;
    }

    public String getWorkId() {
        return workId;
    }

    public String getWorkType() {
        return workType;
    }

    public void setChildrenList(List<WoType> childrenList) {
        this.childrenList = childrenList;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }
}
