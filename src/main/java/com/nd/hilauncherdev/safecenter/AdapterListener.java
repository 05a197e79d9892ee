/*
 * Empty interface, held in AppListAdapter's listener field and null-checked by AppListHandler.
 */
package com.nd.hilauncherdev.safecenter;

public interface AdapterListener {
}
