package com.cynefen.news.netsdk.model.newsdetail;

import com.cynefen.news.netsdk.model.newslist.AdData;

/**
 * The picture pages' name for an ad entry: the same JSON and fields as the news list's AdData,
 * and Serializable like it, so it fits in fragment arguments.
 */
public class AdInfo extends AdData {
}
