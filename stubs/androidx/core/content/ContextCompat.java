// Stand-in for androidx.core's ContextCompat, which no registry here serves (see README): checkSelfPermission only.
package androidx.core.content;

import android.content.Context;
import android.os.Process;

public final class ContextCompat {
    private ContextCompat() {
    }

    /**
     * PackageManager.PERMISSION_GRANTED when this process holds the permission, else PERMISSION_DENIED.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
