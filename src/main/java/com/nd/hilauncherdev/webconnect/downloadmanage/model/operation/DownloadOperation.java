/*
 * Serializable download operation with prepare and execute steps and a numeric type.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model.operation;

import java.io.Serializable;

public interface DownloadOperation extends Serializable {
    void prepare();

    void execute();

    int getType();
}
