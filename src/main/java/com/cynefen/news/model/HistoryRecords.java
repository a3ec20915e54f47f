/*
 * Mutable holder for history entries. The getter and setter pass the same ArrayList reference, so
 * changes made by a caller affect this holder directly.
 */
package com.cynefen.news.model;

import com.cynefen.news.netsdk.model.newslist.List;

import java.util.ArrayList;

/**
 * Function:历史记录列表
 */
public class HistoryRecords {
    public ArrayList<List> historyRecords; //历史记录
    public HistoryRecords(ArrayList<List> historyRecords) {
        this.historyRecords = historyRecords;
    }

    public ArrayList<List> getHistoryRecords() {
        return historyRecords;
    }

    public void setHistoryRecords(ArrayList<List> historyRecords) {
        this.historyRecords = historyRecords;
    }
}
