/*
 * Each compared string must contain a '$' followed by digits. Without a '$', indexing element [1]
 * throws. A non-numeric suffix makes Long.parseLong throw. With several '$' signs, only the text
 * between the first and second one is used.
 */
package com.evronia.workout.adscene.drinkwater;

import java.util.Comparator;

// Orders records by the number that follows the '$' separator
class SuffixComparator implements Comparator<String> {
    final WaterRecordManager repository;

    SuffixComparator(WaterRecordManager repository) {
        this.repository = repository;
    }

    @Override
    public int compare(String a, String b) {
        long left = Long.parseLong(a.split("\\$")[1]);
        long right = Long.parseLong(b.split("\\$")[1]);
        return (int) (left - right);
    }
}
