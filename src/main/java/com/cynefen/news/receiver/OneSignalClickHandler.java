/*
 * Declares an empty class with no fields or methods.
 */
package com.cynefen.news.receiver;

public class OneSignalClickHandler {
}
