/*
 * Downloads one file from a URL on a new background thread and saves it under a fixed file name in
 * the directory from Utils.getSDPath(), replacing any earlier copy. The worker copies 1024 bytes
 * at a time and posts messages to downloadHandler, which runs on the thread that built the object.
 * When the copy ends, the handler records the URL with Storo under "ad_video_url". The worker
 * stores the connection, the input stream and the output stream in instance fields, and the
 * finally block reads them to close each one.
 */
package com.cynefen.news.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.cynefen.common.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import st.lowlevel.storo.Storo;

public class DownloadAdVideo {
    private final String TAG = "DownloadAdVideo";
    private final String FILE_NAME = "fala_video.mp4";
    private final int DOWN_LOADING = 1;
    private final int DOWN_OVER = 2;
    /**
     * 10 * 60 * 1000 ms = 600000 ms, ten minutes, used for both the connect and the read timeout.
     */
    private final int TIME_OUT = 10 * 60 * 1000;
    private Context context;
    private String urlString;

    private HttpURLConnection urlConnection;
    private InputStream iStream;
    private String fileDir;
    private FileOutputStream fos;


    private Thread downloadThread;
    private Runnable downloadRunnable = new Runnable() {
        @Override
        public void run() {
            // Gives the worker thread its own Looper. The Looper is quit before Looper.loop() at the
            // end, so the thread finishes after the copy.
            Looper.prepare();
            try {
                URL url = new URL(urlString);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setConnectTimeout(TIME_OUT);
                urlConnection.setReadTimeout(TIME_OUT);
                urlConnection.getContentLength();
                iStream = urlConnection.getInputStream();

                if (iStream != null) {
                    // Creates the target directory, including missing parents, if needed. The
                    // FileOutputStream opened next truncates any earlier file of that name instead
                    // of appending.
                    fileDir = Utils.getSDPath();
                    File dir = new File(fileDir);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    File file = new File(fileDir, FILE_NAME);
                    fos = new FileOutputStream(file);

                    byte[] data = new byte[1024];
                    int count = 0;
                    // read returns -1 at the end of the stream. A count of 0 or less ends the loop
                    // and posts DOWN_OVER, so DOWN_OVER arrives only after every earlier chunk was
                    // written. DOWN_LOADING is posted once per read, the last read included.
                    while (true) {
                        count = iStream.read(data);
                        downloadHandler.sendEmptyMessage(DOWN_LOADING);
                        if (count <= 0) {
                            downloadHandler.sendEmptyMessage(DOWN_OVER);
                            break;
                        }
                        fos.write(data, 0, count);
                    }
                }

                fos.flush();
                if (fos != null) {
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
                if (iStream != null) {
                    try {
                        iStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }

            Looper.myLooper().quit();
            Looper.loop();
        }

    };

    /**
     * Created in a field initializer with the no-argument Handler constructor, so it is bound to
     * the Looper of the thread that constructs DownloadAdVideo. That thread must have a Looper,
     * and the worker's messages are handled there.
     */
    private Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_LOADING:

                    break;
                // The URL is stored only after a finished copy. A failed download posts no
                // message, so the stored value stays as it was.
                case DOWN_OVER:
                    Storo.put("ad_video_url", urlString).execute();
                    Log.i(TAG, "======> download over");
                    break;

            }
        }
    };

    public DownloadAdVideo(Context context, String url) {
        this.context = context;
        this.urlString = url;
    }


    /**
     * Each call starts a new thread that runs downloadRunnable with the urlString given to the
     * constructor.
     */
    public void startDownload() {
        Log.i(TAG, "=========> download ad video: " + urlString);
        downloadThread = new Thread(downloadRunnable);
        downloadThread.start();
    }

}
