/*
 * Callback that receives a raw Map result through onResult.
 */
package com.nd.hilauncherdev.appsupport;

import java.util.Map;

public interface ResultCallback {
	void onResult(Map result);
}
