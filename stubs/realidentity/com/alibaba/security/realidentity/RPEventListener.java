/*
 * Stand-in for the identity verification SDK (not served by any registry). No verification can
 * be made here: the environment check passes and every verification ends as failed.
 */
package com.alibaba.security.realidentity;

public abstract class RPEventListener {
    public abstract void onFinish(RPResult result, String code, String msg);
}
