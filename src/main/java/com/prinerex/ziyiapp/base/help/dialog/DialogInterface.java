/*
 * Groups generic dialog callbacks. Each one passes a payload of type T and the clicked view, and
 * list clicks also pass the row position.
 */
package com.prinerex.ziyiapp.base.help.dialog;

import android.view.View;

public interface DialogInterface {
    interface OnLeftAndRightClickListener<T> {
        void clickLeftButton(T info, View view);

        void clickRightButton(T info, View view);
    }

    interface OnSingleClickListener<T> {
        void clickSingleButton(T info, View view);
    }

    interface OnItemClickListener<T> {
        void onItemClick(T info, View view, int position);
    }

}
