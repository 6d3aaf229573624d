/*
 * Converts a drawn gesture to a string with one digit per cell, computed as row*3+column so each
 * cell is 0–8, and converts such a string back into cells.
 */
package com.prinerex.ziyiapp.utils;

import com.prinerex.ziyiapp.view.PatternView;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势图案与字符串互转（每个点一个数字 row*3+column）
 */
public class PatternUtils {
    public static String patternToString(List<PatternView.PatternCell> pattern) {
        StringBuilder sb = new StringBuilder();
        for (PatternView.PatternCell cell : pattern) {
            sb.append(cell.getRow() * 3 + cell.getColumn());
        }
        return sb.toString();
    }

    public static List<PatternView.PatternCell> stringToPattern(String string) {
        List<PatternView.PatternCell> pattern = new ArrayList<>();
        for (int i = 0; i < string.length(); i++) {
            // Each character must be a digit from 0 to 8; for example '5' gives row 5/3=1 and
            // column 5%3=2.
            int index = string.charAt(i) - '0';
            pattern.add(PatternView.PatternCell.of(index / 3, index % 3));
        }
        return pattern;
    }
}
