// Stand-in for ConvenientBanner (com.bigkoo.convenientbanner, not served): makes the holders of banner pages.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H extends Holder<?>> {

    H createHolder();
}
