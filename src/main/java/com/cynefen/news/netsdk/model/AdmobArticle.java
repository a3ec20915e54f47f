package com.cynefen.news.netsdk.model;

/**
 * The "google" entry of an ad slot. The app reads none of its keys, so Gson skips them.
 */
public class AdmobArticle {
}
