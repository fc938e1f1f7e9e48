package app.media;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StrictMode;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

public class FileDownloader {

    /**
     * The returned id is how DownloadManager identifies this download later. A null
     * showNotification throws when it is unboxed.
     */
    public static Long enqueueDownload(Activity context,String url,String path,Boolean showNotification){

        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

        // 文件本地存储路径
        request.setDestinationUri(Uri.fromFile(new File(Uri.parse(path).getPath())));
        // Make it scannable
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.allowScanningByMediaScanner();
        }

        // A visible download keeps its notification both while running and after it completes,
        // while a hidden one shows none. HONEYCOMB is API 11, so older devices only get the
        // Downloads UI setting.
        if(showNotification){
            request.setVisibleInDownloadsUi(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            }

        }else{
            request.setVisibleInDownloadsUi(false);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            }
        }

        //ADD request title
        request.setTitle(FileNameUtil.getFileName(path));


        //add request
        return downloadManager.enqueue(request);

    }

    /**
     * Fire and forget: nothing is returned to the caller, and AsyncTask.execute has to be called
     * from the main thread.
     */
    public static void startDownloadTask(String url,String path){

         new DownloadTask().execute(url,path);
    }


    static class DownloadTask extends AsyncTask<String,String,String>{

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {

            String url = strings[0];
            String path = strings[1];

            // permitAll lifts StrictMode checks for the worker thread running this task, and the
            // relaxed policy stays on that thread afterwards.
            try {
                // Code to download
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                        .permitAll().build();
                StrictMode.setThreadPolicy(policy);

                URL url2 = new URL(url);

                // The whole response is buffered in memory before the file is opened, so the file
                // is only created or overwritten once every byte has arrived, and a large download
                // needs that much heap.
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

                try (BufferedInputStream bufferedInputStream = new BufferedInputStream(
                        url2.openStream())) {

                    byte[] buffer = new byte[1024];
                    int read = 0;

                    while (-1 != (read = bufferedInputStream.read(buffer))) {
                        byteArrayOutputStream.write(buffer, 0, read);
                    }
                }

                byteArrayOutputStream.close();

                byte[] data = byteArrayOutputStream.toByteArray();

                // Code to save data

                FileOutputStream fileOutputStream = new FileOutputStream(
                        new File(Uri.parse(path).getPath()), false);

                fileOutputStream.write(data);
                fileOutputStream.close();

                return "done";

            } catch (IOException io) {

                // A malformed URL, a failed read or a failed write all end here with "", while
                // success returns "done". onPostExecute does nothing with either value.
                io.printStackTrace();
                return "";
            }

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

        }

    }

}
