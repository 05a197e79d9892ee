/*
 * Orders AppItem objects by label with the default locale's Collator, so names sort by language
 * rules rather than raw character codes.
 */
package com.nd.hilauncherdev.myphone.backup;

import com.nd.hilauncherdev.myphone.backup.model.AppItem;

import java.text.Collator;
import java.util.Comparator;

final class AppNameComparator implements Comparator {

    public final int compare(final Object o1, final Object o2) {
        return Collator.getInstance().compare(((AppItem) o1).label, ((AppItem) o2).label);
    }
}
