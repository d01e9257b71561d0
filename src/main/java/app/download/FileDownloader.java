package app.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file on a worker thread, reporting the percentage done; the listener hears from
 * that thread.
 */
public class FileDownloader {

    public interface DownloadListener2 {
        void onDownloadFailed();

        void onProgress(int progress, long totalSize);

        void onDownloadSuccess(String filePath);
    }

    public void download(final String url, final String filePath, final DownloadListener2 listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    long total = connection.getContentLengthLong();
                    File file = new File(filePath);
                    file.getParentFile().mkdirs();
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            if (total > 0) {
                                listener.onProgress((int) (done * 100 / total), total);
                            }
                        }
                    }
                    listener.onDownloadSuccess(filePath);
                } catch (IOException e) {
                    listener.onDownloadFailed();
                }
            }
        }).start();
    }
}
