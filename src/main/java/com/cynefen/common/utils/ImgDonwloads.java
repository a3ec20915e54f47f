/*
 * Downloads an image URL to a file on a background thread and marks the target directory with a
 * .nomedia entry. downLoad filters by URL suffix, skips responses without a positive content
 * length and leaves an existing file in place. getImg reports whether a path exists, returning
 * false if the check throws.
 */
package com.cynefen.common.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class ImgDonwloads {


    public static boolean getImg(String path){
        try {
            File file = new File(path);
            if (file.exists()) {
               return true;
            }
        }catch (Exception e){
            return false;
        }
        return false;
    }

    /**
     * Builds dirPath + "/.nomedia" and creates it with mkdirs when absent, which also creates
     * dirPath itself if it is missing.
     */
    public static void setNoMedia(String dirPath){
        File noMediaFile=new File(dirPath+"/.nomedia");
        if(!noMediaFile.exists()){
            try {
                noMediaFile.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static void downLoad(final String imgUrl,final String pathName,final String fileName){
        // The suffix test is case-sensitive and sees any query string, so "a.PNG" or "a.png?x=1"
        // is not downloaded at all.
        if(imgUrl.endsWith("png")||imgUrl.endsWith("jpg")||imgUrl.endsWith("gif")) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        URL url = new URL(imgUrl);
                        URLConnection connection=url.openConnection();
                        InputStream is = connection.getInputStream();
                        try {
                        int length=connection.getContentLength();
                        // getContentLength returns -1 when the server sends no length, so such
                        // responses write nothing.
                        if (length>0) {
                            byte[] temp = new byte[1024];
                            int i = 0;
                            File dir = new File(pathName);
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }

                            File file = new File(dir, fileName);//创建文件
                            // Repeated calls with the same name download only once while that file
                            // exists.
                            if(!file.exists()){
                                FileOutputStream fos = new FileOutputStream(file);
                                try {
                                while ((i = is.read(temp)) != -1) {
                                    fos.write(temp, 0, i);
                                }
                                fos.flush();
                                } finally {
                                fos.close();
                                }
                            }
                        }
                        } finally {
                            is.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }finally {
                        // Runs after success or failure, so the .nomedia marker is created even
                        // when the download throws.
                        ImgDonwloads.setNoMedia(pathName);
                    }
                }
            }).start();
        }
    }
}
