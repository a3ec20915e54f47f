/*
 * Holds eight public string fields as a plain data carrier with no behavior.
 */
package com.common.live.xiaozhibo.base;

public class ConfigBean {

    public String mt;
    public String vc;
    public String lan;
    public String dm;
    public String osv;
    public String channel;
    public String sv;
    public String pid;

}
