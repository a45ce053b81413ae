/*
 * Pairs a page name with stack text and renders them as "pageName|stack", with the stack passed
 * through StatUtils.encodeBase64 first; only the stack can be read back.
 */
package com.mivaro.statistics.beans;

import com.mivaro.statistics.tools.StatUtils;

public final class PageInfo {

    private String pageName;
    private String stackInfo;

    public String getStackInfo(){
        return this.stackInfo;
    }

    public void setPageName(String pageName){
        this.pageName = pageName;
    }

    public void setStackInfo(String stackInfo){
        this.stackInfo = stackInfo;
    }

    @Override
    public String toString() {
        StringBuffer pageData = new StringBuffer();
        pageData.append(pageName).append("|").append(StatUtils.encodeBase64(stackInfo));
        return pageData.toString();
    }
}
