package com.milavel.batterysaver.utils;

import java.util.Comparator;

/**
 * This comparator compare two task in descending order
 */
public class DescendingComparator implements Comparator<TaskInfo> {
    /**
     * Never returns 0: equal speeds give 1, and a null second entry after a non-null first gives
     * 1.
     */
    @Override
    public int compare(TaskInfo entry1, TaskInfo  entry2) {
      // Descending order, a null first entry sorts first
      return entry1 == null || entry2 != null && entry1.speed > entry2.speed ? -1 : 1;
    }
}
