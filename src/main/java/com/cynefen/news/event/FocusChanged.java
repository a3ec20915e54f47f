/*
 * Event carrying three ints, siteflag, siteId and articleSecondType, copied unchanged from the
 * constructor into public fields.
 */
package com.cynefen.news.event;

public class FocusChanged {

    public int siteflag;
    public int siteId;
    public int articleSecondType;
    public FocusChanged(int siteflag,int siteId,int articleSecondType){
        this.siteflag = siteflag;
        this.siteId = siteId;
        this.articleSecondType = articleSecondType;
    }
}
