package com.nd.hilauncherdev.myphone.backup;

import com.nd.hilauncherdev.myphone.backup.model.AppItem;

import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.util.Comparator;

final class SizeComparator implements Comparator {

    // the size text as AppLoadRunnable formats it ("#0.00M" in the phone's locale), read back the same way
    private final DecimalFormat sizeFormat = new DecimalFormat("#0.00M");

    public final int compare(final Object o1, final Object o2) {
        final String str1 = ((AppItem) o1).sizeText;
        final String str2 = ((AppItem) o2).sizeText;
        final float value1 = sizeFormat.parse(str1, new ParsePosition(0)).floatValue();
        final float value2 = sizeFormat.parse(str2, new ParsePosition(0)).floatValue();
        if (value1 > value2) {
            return -1;
        }
        if (value1 < value2) {
            return 1;
        }
        return 0;
    }
}
