/*
 * Draws a 3x3 grid of dots and turns a touch gesture into an ordered list of cells. Each touch
 * point goes through hit, which marks a newly reached dot in selected, appends it to pattern and
 * reports it. onTouchEvent reports the start on the first hit, the finished pattern on release,
 * and clearing on a missed press or a cancel. setDisplayMode recolours the drawing.
 */
package com.prinerex.ziyiapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 手势图案：按下并划过的点连成图案，抬起时回调 onPatternDetected
 */
public class PatternView extends View {

    public enum DisplayMode {
        Correct, Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<PatternCell> pattern);

        void onPatternDetected(List<PatternCell> pattern);
    }

    public static final class PatternCell {
        /**
         * There is one shared instance per cell, built once, so of() returns the same object for
         * the same row and column and cells compare with ==. Indexes outside 0–2 throw
         * ArrayIndexOutOfBoundsException.
         */
        private static final PatternCell[][] CELLS = new PatternCell[3][3];

        static {
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    CELLS[i][j] = new PatternCell(i, j);
                }
            }
        }

        private final int row;
        private final int column;

        private PatternCell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static PatternCell of(int row, int column) {
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    /**
     * pattern keeps cells in hit order and selected mirrors it as a grid, so each cell appears at
     * most once per gesture.
     */
    private final List<PatternCell> pattern = new ArrayList<>();
    private final boolean[][] selected = new boolean[3][3];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean inputEnabled = true;
    /**
     * inProgress is true from a gesture's first hit cell until release or cancel, and
     * onPatternDetected fires only while it is set.
     */
    private boolean inProgress;
    private boolean tactileFeedbackEnabled;

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(6);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedbackEnabled = enabled;
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    public void enableInput() {
        inputEnabled = true;
    }

    /**
     * While input is disabled every touch is refused, and the drawn pattern stays.
     */
    public void disableInput() {
        inputEnabled = false;
    }

    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : selected) {
            java.util.Arrays.fill(row, false);
        }
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    private float cellWidth() {
        // Cells split the padded area into thirds; a 300px width with no padding gives 100px
        // cells, and column 1's centre is at 150.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        return getPaddingLeft() + column * cellWidth() + cellWidth() / 2;
    }

    private float centerY(int row) {
        return getPaddingTop() + row * cellHeight() + cellHeight() / 2;
    }

    /** 点中的格子（落在格子中心 1/3 范围内），未点中返回 null */
    private PatternCell hit(float x, float y) {
        // Besides testing, hit records what it finds: it marks the cell, appends it, gives haptic
        // feedback if enabled, calls onPatternCellAdded and returns the first unselected cell in
        // row order. The radius is a third of the smaller cell side, twice the drawn dot radius,
        // so with 100px cells a point within about 33px of a centre counts.
        float radius = Math.min(cellWidth(), cellHeight()) / 3;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                if (!selected[i][j] && Math.hypot(x - centerX(j), y - centerY(i)) <= radius) {
                    selected[i][j] = true;
                    PatternCell cell = PatternCell.of(i, j);
                    pattern.add(cell);
                    if (tactileFeedbackEnabled) {
                        performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    }
                    if (listener != null) {
                        listener.onPatternCellAdded(pattern);
                    }
                    return cell;
                }
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every new press starts from an empty pattern in Correct mode.
                clearPattern();
                // A press that misses every dot reports onPatternCleared, but the gesture can
                // still start later during a move.
                if (hit(event.getX(), event.getY()) != null) {
                    inProgress = true;
                    if (listener != null) {
                        listener.onPatternStart();
                    }
                } else {
                    inProgress = false;
                    if (listener != null) {
                        listener.onPatternCleared();
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Historical points batched into this event are tested first, so a fast swipe does
                // not skip dots between samples.
                for (int h = 0; h < event.getHistorySize(); h++) {
                    hit(event.getHistoricalX(h), event.getHistoricalY(h));
                }
                // This starts the gesture on the first move that reaches a dot when the press
                // itself missed.
                if ((hit(event.getX(), event.getY()) != null || !pattern.isEmpty()) && !inProgress) {
                    inProgress = true;
                    if (listener != null) {
                        listener.onPatternStart();
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (inProgress && !pattern.isEmpty()) {
                    inProgress = false;
                    if (listener != null) {
                        // The listener gets a copy, so later clearing or extending pattern does
                        // not change the list it holds.
                        listener.onPatternDetected(new ArrayList<>(pattern));
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                inProgress = false;
                clearPattern();
                if (listener != null) {
                    listener.onPatternCleared();
                }
                return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = displayMode == DisplayMode.Wrong ? 0xffe53935 : 0xff2196f3;
        float radius = Math.min(cellWidth(), cellHeight()) / 6;
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                paint.setStyle(selected[i][j] ? Paint.Style.FILL : Paint.Style.STROKE);
                paint.setColor(selected[i][j] ? color : 0xff999999);
                canvas.drawCircle(centerX(j), centerY(i), radius, paint);
            }
        }
        paint.setColor(color);
        // Lines join consecutive cells in pattern order and are drawn after the dots, so they lie
        // on top.
        for (int k = 1; k < pattern.size(); k++) {
            PatternCell a = pattern.get(k - 1);
            PatternCell b = pattern.get(k);
            canvas.drawLine(centerX(a.getColumn()), centerY(a.getRow()), centerX(b.getColumn()), centerY(b.getRow()), paint);
        }
    }
}
