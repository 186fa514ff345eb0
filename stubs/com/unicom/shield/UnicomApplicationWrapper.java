/* Stand-in for the carrier's application shell, which is not part of this project: a plain Application. */
package com.unicom.shield;

import android.app.Application;

public class UnicomApplicationWrapper extends Application {
}
