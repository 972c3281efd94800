/*
 * Wraps a list of HistoryItem records with a user name. Both stay null until their setters run,
 * and the getter returns the stored list itself.
 */
package com.solvanor.android.entity;

import java.util.List;

public class HistoryEntity {
    private List<HistoryItem> identifyList;
    private String userName;//账号姓名

    public List<HistoryItem> getIdentifyList() {
        return identifyList;
    }

    public void setIdentifyList(List<HistoryItem> identifyList) {
        this.identifyList = identifyList;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
