package com.cynefen.news.model;

import me.drakeet.multitype.ItemContent;

/**
 * Function: 评论的title
 */
public class CommentTitleModel implements ItemContent {

}
