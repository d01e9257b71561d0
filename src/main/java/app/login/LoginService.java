/*
 * Sends a POST request to the configured service URL on a fresh background thread and passes the
 * result text to a callback. Each call opens its own connection, writes the given body, and reads
 * the whole response into a string. Every failure is turned into a descriptive string instead of
 * being thrown.
 */
package app.login;

import app.config.AppConfig;
import app.sdk.SdkManager;
import app.util.Logger;

import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class LoginService {

    /**
     * The callback always receives a string: the response body, or text describing the error.
     * Callers must tell the two apart by content, since no exception reaches them.
     */
    public void postJson(String json, HttpCallback callback) {
        // A new thread is started for each call, so concurrent logins run in parallel with nothing
        // shared between them but AppConfig.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This gives the worker thread a message queue, which Android needs before a
                // Handler can be created on it, for example inside the callback.
                Looper.prepare();
                URL url = null;
                HttpURLConnection urlConnection = null;
                String ret = "";
                try {
                    // The URL is read from AppConfig when the request runs, not when postJson is
                    // called.
                    url = new URL(AppConfig.serviceUrl);
                    urlConnection = (HttpURLConnection) url
                            .openConnection();
                    // The connection must be set up within 10 seconds, and each read may wait up
                    // to 30 seconds.
                    urlConnection.setConnectTimeout(10 * 1000);
                    urlConnection.setReadTimeout(30 * 1000);
                    urlConnection.setDoOutput(true);
                    urlConnection.setDoInput(true);
                    urlConnection.setUseCaches(false);
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setInstanceFollowRedirects(true);
                    urlConnection.setRequestProperty("Content-Type",
                            "application/json;charset=utf-8");
                    urlConnection.addRequestProperty("Connection", "close");
                    urlConnection.connect();
                    DataOutputStream dos = new DataOutputStream(urlConnection.getOutputStream());
                    // getBytes uses the platform default charset, not the utf-8 declared in the
                    // Content-Type header.
                    dos.write(json.getBytes());
                    dos.flush();
                    dos.close();
                    int responseCode = urlConnection.getResponseCode();
                    // Only 200 and 201 have their body read. Any other status, such as 404, yields
                    // "request error responseCode: 404".
                    if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_CREATED) {
                        InputStream inputStream = urlConnection.getInputStream();
                        //将流转化为字符串
                        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
                        byte[] buf = new byte[1024];
                        int len = 0;
                        // The body is copied in chunks of up to 1024 bytes until read returns -1
                        // at the end of the stream.
                        while ((len = inputStream.read(buf)) != -1) {
                            byteOut.write(buf, 0, len);
                        }
                        byteOut.close();
                        inputStream.close();
                        urlConnection.disconnect();
                        byte[] data = byteOut.toByteArray();
                        // The bytes are decoded with the platform default charset.
                        ret = new String(data);
                    } else {
                        urlConnection.disconnect();
                        ret = "request error responseCode: " + responseCode;
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    ret = "MalformedURLException: " + e.getLocalizedMessage();
                } catch (ProtocolException e) {
                    e.printStackTrace();
                    ret = "ProtocolException: " + e.getLocalizedMessage();
                } catch (IOException e) {
                    e.printStackTrace();
                    ret = "IOException: " + e.getLocalizedMessage();
                } finally {
                    if (urlConnection != null) {
                        urlConnection.disconnect();
                    }
                }
                Logger.logInfo("loginService result: " + ret);
                // The callback runs on this worker thread, not on the main thread, so any UI work
                // must be posted elsewhere.
                callback.onResponse(ret);
                // loop blocks for as long as the queue runs, which keeps this thread alive after
                // the callback returns.
                Looper.loop();
            }
        }).start();
    }

}
