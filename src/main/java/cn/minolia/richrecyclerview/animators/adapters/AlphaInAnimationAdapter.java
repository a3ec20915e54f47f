package cn.minolia.richrecyclerview.animators.adapters;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.minolia.richrecyclerview.animators.internal.ViewHelper;

/**
 * Wraps an adapter and fades each item in the first time it is bound at a position below every
 * position bound before. Items, view types, ids and change notifications all come from the
 * wrapped adapter: observers are registered on it, so its notify calls reach the RecyclerView
 * directly.
 */
public class AlphaInAnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private static final int DURATION = 300;
  private static final float FROM_ALPHA = 0f;

  private final RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter;
  /**
   * The highest position that was faded in so far; rebinding at or above it shows no fade, so
   * scrolling back up or refreshing visible rows does not flash them.
   */
  private int mLastPosition = -1;

  @SuppressWarnings("unchecked")
  public AlphaInAnimationAdapter(RecyclerView.Adapter adapter) {
    mAdapter = adapter;
    super.setHasStableIds(adapter.hasStableIds());
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return mAdapter.onCreateViewHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    mAdapter.onBindViewHolder(holder, position);
    animate(holder, position);
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position,
      @NonNull List<Object> payloads) {
    mAdapter.onBindViewHolder(holder, position, payloads);
    animate(holder, position);
  }

  private void animate(RecyclerView.ViewHolder holder, int position) {
    View itemView = holder.itemView;
    if (position > mLastPosition) {
      ObjectAnimator animator = ObjectAnimator.ofFloat(itemView, "alpha", FROM_ALPHA, 1f);
      animator.setDuration(DURATION);
      animator.setInterpolator(new LinearInterpolator());
      animator.start();
      mLastPosition = position;
    } else {
      ViewHelper.clear(itemView);
    }
  }

  @Override
  public int getItemCount() {
    return mAdapter.getItemCount();
  }

  @Override
  public int getItemViewType(int position) {
    return mAdapter.getItemViewType(position);
  }

  @Override
  public long getItemId(int position) {
    return mAdapter.getItemId(position);
  }

  @Override
  public void setHasStableIds(boolean hasStableIds) {
    super.setHasStableIds(hasStableIds);
    mAdapter.setHasStableIds(hasStableIds);
  }

  @Override
  public void registerAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
    mAdapter.registerAdapterDataObserver(observer);
  }

  @Override
  public void unregisterAdapterDataObserver(@NonNull RecyclerView.AdapterDataObserver observer) {
    mAdapter.unregisterAdapterDataObserver(observer);
  }

  @Override
  public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
    mAdapter.onViewRecycled(holder);
  }

  @Override
  public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
    return mAdapter.onFailedToRecycleView(holder);
  }

  @Override
  public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
    mAdapter.onViewAttachedToWindow(holder);
  }

  @Override
  public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
    mAdapter.onViewDetachedFromWindow(holder);
  }

  @Override
  public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
    mAdapter.onAttachedToRecyclerView(recyclerView);
  }

  @Override
  public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
    mAdapter.onDetachedFromRecyclerView(recyclerView);
  }
}
