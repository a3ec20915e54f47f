package cn.minolia.richrecyclerview.helper;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 当拖曳或者滑动后的adapter接口
 * 这个接口必须有ItemTouchHelper的RecyclerView Adapter去实现
 */
public interface ItemTouchHelperAdapter {

  /**
   * 当item需要移动到来到新的位置的时候响应
   *
   * @param fromPosition 移动的item原来的位置
   * @param toPosition 移动到了新的位置
   * @return true 移动完毕返回true，否则返回 false
   */
  boolean onItemMove(int fromPosition, int toPosition);

  /**
   * 当item被滑动删除的时候响应
   *
   * @param position 从那个位置进行了移除操作
   */
  void onItemDismiss(int position);

  /**
   * canDrag and canDropOver let the adapter refuse a drag or a drop per holder. clearView takes no
   * holder, so it can only reset adapter-wide state.
   */
  boolean canDrag(RecyclerView.ViewHolder viewHolder);

  boolean canDropOver(RecyclerView.ViewHolder current, RecyclerView.ViewHolder target);

  void clearView();
}
