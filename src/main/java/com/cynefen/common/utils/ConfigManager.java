/*
 * An empty class with no fields or methods.
 */
package com.cynefen.common.utils;

public class ConfigManager {
}
