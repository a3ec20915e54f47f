package com.cynefen.news.model;

import me.drakeet.multitype.ItemContent;

// 没有更多评论
public class NoCommentModel implements ItemContent{
}
