package com.lannevel.union.sdk.utils;

import com.lannevel.union.sdk.UnionAd;

import java.util.Comparator;

/**
 * Orders cached ads by cpm, highest first.
 */
public class ComparatorSort implements Comparator<UnionAd> {

    @Override
    public int compare(UnionAd a, UnionAd b) {
        return Double.compare(cpm(b.getCpm()), cpm(a.getCpm()));
    }

    /** A missing or malformed cpm counts as 0. */
    public static double cpm(String cpm) {
        try {
            return Double.parseDouble(cpm);
        } catch (Exception e) {
            return 0;
        }
    }
}
