// Stand-in for MultiType 1.x (me.drakeet.multitype, not served): the global content class -> provider registry.
package me.drakeet.multitype;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The registry shared by every {@link MultiTypeAdapter}. The view type of a row is the index of its
 * content class in {@link #getContents()}.
 */
public final class MultiTypePool {

    private static final List<Class<? extends ItemContent>> sContents = new ArrayList<>();
    private static final List<ItemViewProvider<?, ?>> sProviders = new ArrayList<>();

    private MultiTypePool() {
    }

    /**
     * Makes rows whose content is exactly of class {@code contentClass} use {@code provider}. A class
     * registered again keeps its index (its view type) and gets the new provider.
     */
    public static synchronized void register(Class<? extends ItemContent> contentClass,
                                             ItemViewProvider<?, ?> provider) {
        if (contentClass == null || provider == null) {
            throw new IllegalArgumentException("MultiTypePool.register needs a content class and a provider");
        }
        int index = sContents.indexOf(contentClass);
        if (index >= 0) {
            sProviders.set(index, provider);
        } else {
            sContents.add(contentClass);
            sProviders.add(provider);
        }
    }

    /**
     * The registered content classes in registration order: the index of a class is its view type.
     */
    public static synchronized List<Class<? extends ItemContent>> getContents() {
        return Collections.unmodifiableList(new ArrayList<>(sContents));
    }

    static synchronized int indexOf(Class<?> contentClass) {
        int index = sContents.indexOf(contentClass);
        if (index < 0) {
            throw new IllegalStateException("No ItemViewProvider registered for " + contentClass.getName()
                    + ": call MultiTypePool.register(" + contentClass.getSimpleName()
                    + ".class, provider) before showing it");
        }
        return index;
    }

    static synchronized ItemViewProvider<?, ?> getProvider(int viewType) {
        if (viewType < 0 || viewType >= sProviders.size()) {
            throw new IllegalStateException("No ItemViewProvider registered for view type " + viewType);
        }
        return sProviders.get(viewType);
    }
}
