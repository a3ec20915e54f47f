package cn.minolia.richrecyclerview.animators.holder;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Subclasses must supply the add and remove animations. The pre* hooks do nothing by default, so
 * only holders that need a starting state override them.
 */
public abstract class AnimateViewHolder extends RecyclerView.ViewHolder {

  /**
   * RecyclerView Item 预开始动画处理
   */
  public void preAnimateRemoveImpl() {
  }

  /**
   * RecyclerView Item 执行移除动画。
   *
   * @see AnimateViewHolder#preAnimateRemoveImpl()
   */
  public abstract void animateRemoveImpl(final ViewPropertyAnimatorListener listener);

  /**
   * RecyclerView Item 预开始动画处理
   */
  public void preAnimateAddImpl() {
  }

  /**
   * RecyclerView Item 执行添加动画。
   *
   * @see AnimateViewHolder#preAnimateAddImpl()
   */
  public abstract void animateAddImpl(final ViewPropertyAnimatorListener listener);

  public AnimateViewHolder(View itemView) {
    super(itemView);
  }
}
