/*
 * Wraps like records with a code and a msg; data starts empty when the key is absent.
 */
package com.cynefen.news.netsdk.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 喜欢列表
 */
public class NewLikeBeanList {
 public List<NewLikeBean> data=new ArrayList<>();
 public int code;
 public String msg;
}
