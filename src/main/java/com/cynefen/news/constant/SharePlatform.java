/*
 * Enumerates five share targets; each ordinal follows declaration order.
 */
package com.cynefen.news.constant;

public enum SharePlatform {
    GOOGLE_PLUS,
    FACEBOOK,
    FACEBOOK_MESSENGER,
    TWITTER,
    WHATS_APP;
}
