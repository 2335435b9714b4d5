package com.milavel.batterysaver.utils;

import java.util.Comparator;

/**
 * This comparator compare two task in descending order
 */
public class DescendingComparator implements Comparator<TaskInfo> {
    /**
     * Equal memory, or two nulls, give 0.
     */
    @Override
    public int compare(TaskInfo entry1, TaskInfo  entry2) {
      // Descending order, a null entry sorts first
      if (entry1 == null || entry2 == null)
        return entry1 == entry2 ? 0 : entry1 == null ? -1 : 1;
      return entry1.memory > entry2.memory ? -1 : entry1.memory < entry2.memory ? 1 : 0;
    }
}
