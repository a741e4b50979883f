/*
 * Compares full-screen ads by parsed cpm in descending order.
 */
package com.lannevel.union.sdk.utils;

import com.lannevel.union.sdk.UnionFullScreenVideoAd;

import java.util.Comparator;

/**
 * Orders cached full-screen ads by cpm, highest first.
 */
public class FullComparatorSort implements Comparator<UnionFullScreenVideoAd> {

    @Override
    public int compare(UnionFullScreenVideoAd a, UnionFullScreenVideoAd b) {
        // Passing b before a reverses the order: comparing cpm 80 with 50 returns a negative
        // value, so 80 sorts first.
        return Double.compare(ComparatorSort.cpm(b.getCpm()), ComparatorSort.cpm(a.getCpm()));
    }
}
