/*
 * Callbacks for one TransferTask's life: its start, its progress as bytes out of total, a pause,
 * and its end as completed, failed with a code, or canceled.
 */
package unnamed;

/** Told how the album transfers (see DeviceCache) go. */
public interface TaskListener {

    void onStarted(TransferTask task);

    void onFailed(TransferTask task, int errorCode);

    void onProgress(TransferTask task, long progress, long total);

    void onPaused(TransferTask task);

    void onCompleted(TransferTask task);

    void onCanceled(TransferTask task);
}
