/*
 * Wraps a list of comments shown as nested floors, together with a hidden flag that callers set
 * and read.
 */
package com.cynefen.news.widget.floor;

import com.cynefen.news.netsdk.model.CommentBase;

import java.util.List;

public class SubComments {

    private List<? extends CommentBase> commentList;
    private boolean hiddenFloor;

    public SubComments(List<? extends CommentBase> commentList){
        // The list is stored as given, not copied.
        this.commentList=commentList;
    }

    /**
     * The floor count is the list size, so a null list throws here.
     */
    public int getFloorNum(){
        return commentList.size();
    }
    public List<? extends CommentBase> getCommentList(){
        return commentList;
    }
    public void setHiddenFloor(boolean hidden){
        hiddenFloor=hidden;
    }
    public boolean getHiddenFloor(){
        return hiddenFloor;
    }
}
