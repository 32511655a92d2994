/*
 * Gives empty bodies to seven DownloadManager.Listener callbacks, so a listener that relies on
 * them ignores the matching events. Each method takes the listener as self, then the manager and
 * the event data. None reads its arguments or returns a value.
 */
package app.media.download;

import com.google.android.exoplayer2.offline.Download;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.scheduler.Requirements;

public final class DownloadListenerStubs {

    /**
     * finalException arrives with the changed download but is dropped, like every other argument.
     */
    public static void downloadChanged(DownloadManager.Listener self, DownloadManager downloadManager, Download download, Exception finalException) {}

    public static void downloadRemoved(DownloadManager.Listener self, DownloadManager downloadManager, Download download) {}

    public static void downloadsPausedChanged(DownloadManager.Listener self, DownloadManager downloadManager, boolean downloadsPaused) {}

    public static void idle(DownloadManager.Listener self, DownloadManager downloadManager) {}

    public static void initialized(DownloadManager.Listener self, DownloadManager downloadManager) {}

    public static void requirementsStateChanged(DownloadManager.Listener self, DownloadManager downloadManager, Requirements requirements, int notMetRequirements) {}

    public static void waitingForRequirementsChanged(DownloadManager.Listener self, DownloadManager downloadManager, boolean waitingForRequirements) {}
}
