/*
 * Names the four app variants that AppConfig.buildAppPid picks from the pid.
 */
package com.cynefen.common.config;

public enum AppFlavor {
    FALLA,NEWS,HABIBI,NEWSSTORY
}
