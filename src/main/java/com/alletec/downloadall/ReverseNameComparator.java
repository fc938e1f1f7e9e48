/*
 * Sorts DownloadItems by getSortKey in descending order by swapping the compareTo operands; for
 * keys "a" and "b", "b" comes first.
 */
package com.alletec.downloadall;

import java.util.Comparator;

class ReverseNameComparator implements Comparator<DownloadItem> {
    final recyclerview fragment;

    ReverseNameComparator(recyclerview fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(DownloadItem item1, DownloadItem item2) {
        return item2.getSortKey().compareTo(item1.getSortKey());
    }
}
