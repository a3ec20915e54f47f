package com.cynefen.news.netsdk.model.newslist;

import java.io.Serializable;

/**
 * One entry of an article's tags. The app reads none of its keys, so Gson skips them.
 */
public class Tag implements Serializable {
}
