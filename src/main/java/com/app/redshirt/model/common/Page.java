/*
 * A plain holder of four int paging values with getters and setters and no logic; any value that
 * is never set stays at Java's default of 0.
 */
package com.app.redshirt.model.common;

public class Page {
    private int currentPage;
    private int pageNumber;
    private int totalCount;
    private int totalPage;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
