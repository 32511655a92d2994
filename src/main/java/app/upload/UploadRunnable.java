/*
 * Runnable that calls one of three static UploadService methods on its service, chosen by the kind
 * given at construction.
 */
package app.upload;

import cn.evdelin.service.log.upload.UploadService;

public final class UploadRunnable implements Runnable {
    public final int kind;
    public final UploadService service;

    public UploadRunnable(UploadService service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final void run() {
        // 0 picks the scheduled upload, 1 the queued one, and every other value the pending one.
        switch (this.kind) {
            case 0:
                UploadService.runScheduledUpload(this.service);
                return;
            case 1:
                UploadService.runQueuedUpload(this.service);
                return;
            default:
                UploadService.runPendingUpload(this.service);
                return;
        }
    }
}
