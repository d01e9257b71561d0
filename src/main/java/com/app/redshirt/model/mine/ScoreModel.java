/*
 * A list of ScoreItem records together with its Page and an overall score string.
 */
package com.app.redshirt.model.mine;

import com.app.redshirt.model.common.Page;

import java.util.List;

public class ScoreModel {
    private Page page;
    private List<ScoreItem> serviceScoreList;
    /**
     * servscore is a string, unlike the Integer deductions in ScoreItem, so parse it before
     * arithmetic; nothing here checks it against the list.
     */
    private String servscore;

    public Page getPage() {
        return page;
    }

    public List<ScoreItem> getServiceScoreList() {
        return serviceScoreList;
    }

    public String getServscore() {
        return servscore;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public void setServiceScoreList(List<ScoreItem> serviceScoreList) {
        this.serviceScoreList = serviceScoreList;
    }

    public void setServscore(String servscore) {
        this.servscore = servscore;
    }
}
