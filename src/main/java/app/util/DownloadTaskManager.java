/*
 * A singleton that starts file downloads through one FileDownloader. It skips a URL while an
 * earlier download of the same URL is still pending. The map of pending URLs is filled when a
 * download starts and cleared by the wrapped listener on success or failure.
 */
package app.util;

import app.download.FileDownloader;

import java.util.HashMap;

public class DownloadTaskManager {
    public volatile static DownloadTaskManager instance;

    public static DownloadTaskManager getInstance() {
        if (instance == null) {
            synchronized (DownloadTaskManager.class) {
                if (instance == null) {
                    instance = new DownloadTaskManager();
                }
            }
        }
        return instance;
    }

    /**
     * Maps each URL whose download is in progress to its target file path.
     */
    public HashMap<String, String> pendingDownloads;

    public FileDownloader fileDownloader;

    public DownloadTaskManager(){
        pendingDownloads = new HashMap<>();
        fileDownloader = new FileDownloader();
    }

    public void startDownload(final String url, final String filePath, final FileDownloader.DownloadListener2 listener) {
        // A repeat call for a pending URL is ignored entirely. Its listener is never called, even
        // if its filePath differs.
        if (!pendingDownloads.containsKey(url)) {
            pendingDownloads.put(url, filePath);
            fileDownloader.download(url, filePath, new FileDownloader.DownloadListener2() {
                @Override
                public void onDownloadFailed() {
                    // Removing the entry on failure lets a later call retry the same URL.
                    pendingDownloads.remove(url);
                    if (listener != null) {
                        listener.onDownloadFailed();
                    }
                }

                @Override
                public void onProgress(int progress, long totalSize) {
                    // A null listener is allowed, and progress and results are then just dropped.
                    if (listener != null) {
                        listener.onProgress(progress, totalSize);
                    }
                }

                @Override
                public void onDownloadSuccess(String filePath) {
                    pendingDownloads.remove(url);
                    if (listener != null) {
                        listener.onDownloadSuccess(filePath);
                    }
                }
            });
        }
    }

}
