/*
 * Plain holder pairing a pendant name with an avatar pendant path.
 */
package com.cynefen.news.netsdk.model;

public class AvatarPendant {

    public String pendantName;
    public String avatarPendantPath;



}
