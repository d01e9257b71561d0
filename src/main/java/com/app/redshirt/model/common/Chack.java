/*
 * Serializable pair of a message string and an update object, with no logic beyond its accessors.
 */
package com.app.redshirt.model.common;

import java.io.Serializable;

public class Chack implements Serializable {

    /**
     * A fixed id keeps stored instances readable while it stays unchanged; appUpdateVO is
     * serialized too, so a non-null value must be Serializable.
     */
    private static final long serialVersionUID = -2283872612557087393L;
    private UpdateVO appUpdateVO;
    private String msg;

    public UpdateVO getAppUpdateVO() {
        return appUpdateVO;
    }

    public String getMsg() {
        return msg;
    }

    public void setAppUpdateVO(UpdateVO appUpdateVO) {
        this.appUpdateVO = appUpdateVO;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
