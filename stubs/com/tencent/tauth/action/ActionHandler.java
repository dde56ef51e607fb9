/* Stand-in for the QQ SDK (not served): login, sharing and user info answer cancelled. */
package com.tencent.tauth.action;

import android.content.Intent;
import android.os.Bundle;

public interface ActionHandler {
    void handleAction(Intent data, Bundle extras);
}
