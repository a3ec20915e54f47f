// Stand-in for MultiType 1.x (me.drakeet.multitype, not served): one entry of a MultiTypeAdapter list.
package me.drakeet.multitype;

/**
 * Wraps the content of one list row. The row's view type follows the class of {@link #content},
 * so replacing the content with one of another class changes the row's type.
 */
public class TypeItem {

    public ItemContent content;

    public TypeItem() {
    }

    TypeItem(ItemContent content) {
        this.content = content;
    }
}
