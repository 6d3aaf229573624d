/*
 * Callback that WheelView invokes with the old and new index when its selection changes.
 */
package com.prinerex.ziyiapp.timeswitch.widget;

/**
 * 滚轮选中项改变的监听
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
