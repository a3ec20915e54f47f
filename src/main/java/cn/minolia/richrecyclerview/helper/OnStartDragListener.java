package cn.minolia.richrecyclerview.helper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义开始拖动监听器
 */
public interface OnStartDragListener {

  /**
   * 某个viewholder开始拖动的时候回调
   *
   * @param viewHolder 正在拖动的view holder
   */
  void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
