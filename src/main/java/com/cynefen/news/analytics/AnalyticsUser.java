/*
 * Declares AnalyticsUser with a collectApps method whose body is empty.
 */
package com.cynefen.news.analytics;

public class AnalyticsUser {
    public void collectApps() {
    }
}
