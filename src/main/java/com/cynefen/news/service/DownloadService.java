/*
 * Downloads a file in the background. Each intent handled by this IntentService queues a
 * DownloadThread on a static three-thread pool. The task streams the URL's response body into a
 * file under the directory returned by Utils.getSDPath() and posts progress and completion
 * messages to the service's Handler. The pool is created on the first intent and shared by every
 * later instance. The URL and file name are set inside onHandleIntent, not read from the intent.
 */
package com.cynefen.news.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;

import com.cynefen.common.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadService extends IntentService {
    private final String TAG = "DownloadService";
    private final int DOWN_LOADING = 1;
    private final int DOWN_OVER = 2;
    private final int EXECUTOR_SIZE = 3;
    /**
     * 10 * 60 * 1000 = 600000 ms, ten minutes, used for both the connect and the read timeout.
     */
    private final int TIME_OUT = 10 * 60 * 1000;
    /**
     * A no-argument Handler binds to the looper of the thread that creates the service, so the
     * progress messages run there and not on the pool thread.
     */
    private Handler handler = new Handler();
    /**
     * Static, so the pool outlives a single service instance and is reused after the service
     * stops.
     */
    private static ExecutorService threadExecutor = null;

    public DownloadService() {
        super("DownloadService");
    }

    public DownloadService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (threadExecutor == null) {
            threadExecutor = Executors.newFixedThreadPool(EXECUTOR_SIZE);
        }
        String urlString = "123";
        String title = "321";

        // execute returns at once, so onHandleIntent ends while the download keeps running on a
        // pool thread.
        threadExecutor.execute(new DownloadThread(urlString, title));

    }

    private class DownloadThread implements Runnable {
        private String urlString = "";
        private String name = "";


        public DownloadThread(String url, String title) {
            urlString = url;
            name = title;
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            FileOutputStream fos = null;
            try {
                URL url = new URL(urlString);
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(TIME_OUT);
                conn.setReadTimeout(TIME_OUT);
                conn.getContentLength();
                InputStream is = conn.getInputStream();
                if (is != null) {
                    String downloadPath = Utils.getSDPath();
                    File file = new File(downloadPath);
                    if (!file.exists()) {
                        // mkdirs also creates any missing parent directories.
                        file.mkdirs();
                    }
                    // The name is used directly as the file name, and FileOutputStream replaces
                    // any existing file with that name.
                    File file2 = new File(downloadPath, name);
                    fos = new FileOutputStream(file2);
                    byte[] bb = new byte[1024];
                    int i = -1;
                    while (true) {
                        i = is.read(bb);
                        // progress is signalled after every read, including the final one
                        handler.sendEmptyMessage(DOWN_LOADING);
                        // read returns -1 at end of stream. A count of zero is also taken as the
                        // end, and DOWN_OVER always follows the last DOWN_LOADING.
                        if (i <= 0) {
                            handler.sendEmptyMessage(DOWN_OVER);
                            break;
                        }
                        fos.write(bb, 0, i);
                    }
                }

                // Flushing and closing here ends the write normally. The finally block still
                // closes the stream when an exception skips this step.
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }

            }
        }
    }
}
