// Stand-in for MultiType 1.x (me.drakeet.multitype, not served): marker of the objects a list row shows.
package me.drakeet.multitype;

/**
 * Marks a model that a {@link MultiTypeAdapter} row can show. Its class selects the row's
 * {@link ItemViewProvider} in {@link MultiTypePool}.
 */
public interface ItemContent {
}
