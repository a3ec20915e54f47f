// Stand-in for Storo (st.lowlevel.storo, not served): the one-time set-up of the disk cache.
package st.lowlevel.storo;

import android.content.Context;

import java.io.File;

/**
 * Sets Storo up once, before first use:
 * {@code StoroBuilder.configure(maxSize).setDefaultCacheDirectory(context).initialize()}.
 */
public final class StoroBuilder {

    private final long mMaxSize;
    private File mDirectory;

    private StoroBuilder(long maxSize) {
        mMaxSize = maxSize;
    }

    /**
     * @param maxSize the most bytes the cache files may take; the least recently used go first
     */
    public static StoroBuilder configure(long maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("Storo max size must be positive: " + maxSize);
        }
        return new StoroBuilder(maxSize);
    }

    /**
     * Keeps the cache in the "storo" folder of the app's cache directory.
     */
    public StoroBuilder setDefaultCacheDirectory(Context context) {
        mDirectory = new File(context.getCacheDir(), "storo");
        return this;
    }

    public void initialize() {
        if (mDirectory == null) {
            throw new IllegalStateException("Storo needs a cache directory: call setDefaultCacheDirectory first");
        }
        Storo.init(mDirectory, mMaxSize);
    }
}
