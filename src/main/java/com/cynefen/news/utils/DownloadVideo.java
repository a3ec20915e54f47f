/*
 * Downloads a video from a URL into the app folder under Utils.getSDPath() and shows a horizontal
 * progress dialog while the copy runs. startDownload is the entry point: it reports the video id
 * to a server, opens the dialog, builds the file name and starts a worker thread. The worker reads
 * 1024 bytes at a time, writes the shared progress field and posts DOWN_LOADING, DOWN_OVER or
 * DOWN_ERROR to downloadHandler. The handler updates the dialog, asks the media scanner to index
 * the file and shows toasts. The worker writes progress and name, and the handler and notifMedia
 * read them.
 */
package com.cynefen.news.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.common.live.xiaozhibo.base.LiveLibsHttpEngine;
import com.cynefen.common.utils.Utils;
import com.cynefen.news.App;
import com.cynefen.news.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONObject;

import rx.Subscription;

public class DownloadVideo {
    private final String TAG = "DownloadAdVideo";
    private final int DOWN_LOADING = 1;
    private final int DOWN_OVER = 2;
    private final int DOWN_ERROR = 3;
    /**
     * Ten minutes (600000 ms), applied to both the connect and the read timeout.
     */
    private final int TIME_OUT = 10 * 60 * 1000;
    private Context context;
    private String urlString;

    private HttpURLConnection urlConnection;
    private InputStream iStream;
    private String fileDir;
    private FileOutputStream fos;
    private ProgressDialog progressDialog;

    private Thread downloadThread;
    private Subscription sendDownSubscription;
    private int progress;
    private String name;
    private String vid;
    MediaScannerConnection msc;

    private Runnable downloadRunnable = new Runnable() {
        @Override
        public void run() {
            Looper.prepare();
            try {
                URL url = new URL(urlString);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setConnectTimeout(TIME_OUT);
                urlConnection.setReadTimeout(TIME_OUT);
                // Content length in bytes, or -1 when the server does not send one. It is the
                // divisor of the percentage computed below.
                long len = urlConnection.getContentLength();
                iStream = urlConnection.getInputStream();

                if (iStream != null) {
                    fileDir = Utils.getSDPath();
                    File dir = new File(fileDir + Utils.FILE_FOLDER);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    // Falls back to a timestamp name when name is blank; startDownload always sets
                    // name before the thread starts.
                    if (!TextUtils.isNotBlank(name)) {
                        name = System.currentTimeMillis() + ".mp4";
                    }

                    // The path is fileDir + FILE_FOLDER + "/" + name + ".mp4". notifMedia rebuilds
                    // the same path, so the two must change together.
                    File file = new File(fileDir + Utils.FILE_FOLDER, "/" + name + ".mp4");
                    fos = new FileOutputStream(file);

                    byte[] data = new byte[1024];
                    int download = 0;
                    int count = 0;
                    while (true) {
                        count = iStream.read(data);
                        download += count;
                        // Percentage of bytes read so far, e.g. 500000 of a len of 2000000 gives
                        // 25. Casting to float avoids integer division, which would give 0 until
                        // the end.
                        progress = (int) ((download / (float)len) * 100);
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
                progressDialog.dismiss();
                downloadHandler.sendEmptyMessage(DOWN_ERROR);
                e.printStackTrace();
            } catch (IOException e) {
                progressDialog.dismiss();
                downloadHandler.sendEmptyMessage(DOWN_ERROR);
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
     * Bound through the no-argument constructor to the Looper of the thread that builds
     * DownloadVideo. Toasts and dialog updates run on that thread, so the object must be built on
     * a thread with a Looper.
     */
    private Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_LOADING:
                    if (progressDialog != null) {
                        int p = progress;
                        // Only values strictly between 0 and 100 are applied. For example, with
                        // len -1 the computed value is negative and is skipped, leaving the bar
                        // where it was.
                        if (p > 0 && p < 100) {
                            progressDialog.setProgress(p);
                        }
                    }
                    break;
                // Scans the file, shows the finish toast, then closes the dialog. progressDialog
                // is never null here because startDownload creates it before starting the thread.
                case DOWN_OVER:
                    notifMedia();
                    Toast.makeText(App.getInstance(), context.getString(R.string.livelibs_download_finish), Toast.LENGTH_SHORT).show();

                    progressDialog.dismiss();
                    Log.i(TAG, "======> download over");
                    break;
                case DOWN_ERROR:
                    Toast.makeText(context, R.string.livelibs_msg_error_no_network, Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    public DownloadVideo(Context context) {
        this.context = context;
    }

    /**
     * vidStr becomes part of the file name and vid is sent to the server. Because of
     * setCancelable(false), a back press does not close the dialog. The "cancel" button only
     * dismisses the dialog and does not stop downloadThread.
     */
    public void startDownload(String url, String vidStr, String vid) {
        sendDownResult(vid);
        progress = 0;
        this.vid = vid;
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(context.getResources().getString(R.string.livelibs_downloading));
        progressDialog.setMax(100);
        progressDialog.setButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The name is "fala_" + vidStr + "_" + the value of TimeUtils.getNowDate(); the worker
        // appends ".mp4" when it builds the path.
        name = "fala_" + vidStr + "_" + TimeUtils.getNowDate();
        urlString = url;
        downloadThread = new Thread(downloadRunnable);
        downloadThread.start();
        Log.i(TAG, "=========> download video: " + vidStr + "," + urlString);
    }

    /**
     * Hands the saved file's path to MediaScannerConnection.scanFile so the media store indexes
     * it. No MIME type or completion callback is passed.
     */
    private void notifMedia() {
        MediaScannerConnection.scanFile(context,new String[]{Utils.getSDPath() + Utils.FILE_FOLDER + "/" + name + ".mp4"},null, null);
    }

    /**
     * Sends a GET to the server with a map whose only key is vid. The listener returns true only
     * for response code 0, and startDownload continues without checking the outcome.
     */
    private void sendDownResult(String vid) {
        HashMap map = new HashMap<>();
        try {
            map.put("vid", vid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        LiveLibsHttpEngine.getInstance()
                .get("http://live.videoapp.example/v1/live/shareDown/userDownLoadVideo",
                        map, new LiveLibsHttpEngine.Listener() {
                            @Override
                            public boolean onResponse(int code, String msg, JSONObject resp) {
                                if (code == 0) {
                                    return true;
                                }

                                return false;
                            }
                        });
    }


}
