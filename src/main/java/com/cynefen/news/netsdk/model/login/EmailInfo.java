/*
 * Request body pairing an email with client_id, which each new instance takes from NetConfig.PID.
 */
package com.cynefen.news.netsdk.model.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cynefen.news.netsdk.utils.NetConfig;

public class EmailInfo {
    /**
     * No Expose here, so a Gson instance keeping only exposed fields omits client_id.
     */
    @SerializedName("client_id")
    public int clientId = NetConfig.PID;
    @SerializedName("email")
    @Expose
    public String email;
}
