package com.cynefen.ui.widget;

/**
 * The two answers of a {@link CommonDialog}: the confirming button calls agree(), the other
 * button reject().
 */
public interface CommonDialogInterface {

    void agree();

    void reject();
}
