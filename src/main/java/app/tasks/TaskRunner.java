/*
 * Runs one of two actions on a DcClient on whichever thread executes it. Mode 0 passes the client
 * to the static DcClient.dispatch, and any other mode calls its launch method.
 */
package app.tasks;

import com.byazt.dc.DcClient;

public final class TaskRunner implements Runnable {
    public final DcClient target;
    public final int mode;

    public TaskRunner(DcClient target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                DcClient.dispatch(target);
                break;
            default:
                target.launch();
                break;
        }
    }
}
