package cn.minolia.richrecyclerview.helper;

/**
 * 和ItemTouchHelper一起使用的viewholder接口
 */
public interface ItemTouchHelperViewHolder {

  /**
   * 当Item拖动或者侧滑删除的时候响应
   */
  void onItemSelected();

  /**
   * 当Item拖动或者侧滑删除结束的时候响应
   */
  void onItemClear();
}
