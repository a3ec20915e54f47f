// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner, not served): builds and fills the view of one banner page.
package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * One page of a ConvenientBanner; the banner creates one holder per page it shows.
 *
 * @param <T> the data of a page
 */
public interface Holder<T> {

    View createView(Context context);

    /**
     * Shows {@code data}, the entry at {@code position} of the banner's data, in the created view.
     */
    void UpdateUI(Context context, int position, T data);
}
