/*
 * Declares one method for handing a View click listener to an implementer.
 */
package com.cynefen.news.ui.base;

import android.view.View;

public interface IMainCallback {
    void setRefreshListener(View.OnClickListener listener);
}
