/*
 * One page of claims: a Page object alongside the list of Claims rows for it.
 */
package com.app.redshirt.model.order;

import com.app.redshirt.model.common.Page;

import java.util.ArrayList;

public class ClaimsModel {
    private Page page;
    private ArrayList<Claims> paymentClaimsList;

    public Page getPage() {
        return page;
    }

    /**
     * Returns the stored list, not a copy; null until set.
     */
    public ArrayList<Claims> getPaymentClaimsList() {
        return paymentClaimsList;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public void setPaymentClaimsList(ArrayList<Claims> paymentClaimsList) {
        this.paymentClaimsList = paymentClaimsList;
    }
}
