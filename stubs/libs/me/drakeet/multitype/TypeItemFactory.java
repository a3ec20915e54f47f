// Stand-in for MultiType 1.x (me.drakeet.multitype, not served): creates the TypeItems of a list.
package me.drakeet.multitype;

/**
 * Wraps contents into {@link TypeItem}s for a {@link MultiTypeAdapter} list.
 */
public class TypeItemFactory {

    private TypeItemFactory() {
    }

    public TypeItem newItem(ItemContent content) {
        return new TypeItem(content);
    }

    public static class Builder {

        public TypeItemFactory build() {
            return new TypeItemFactory();
        }
    }
}
