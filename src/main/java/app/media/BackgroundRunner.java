/*
 * Runs one request off the main thread and hands the string result back through a Handler. runTask
 * starts a new FetchTask, which passes its three strings to UrlResolver.resolve in the background.
 */
package app.media;

import android.os.AsyncTask;
import android.os.Handler;

/**
 * 程序后台运行,
 * 通过Handler通知主进程
 */
public class BackgroundRunner {


    Handler handler;

    int messageWhat;

    public BackgroundRunner(Handler handler, int messageWhat){
        this.handler = handler;
        this.messageWhat = messageWhat;
    }

    public void runTask(String url, String method, String extra){
        new FetchTask().execute(url, method, extra);
    }

    class FetchTask extends AsyncTask<String,String,String> {
        @Override
        protected String doInBackground(String... strings) {
            String resString = UrlResolver.resolve(strings[0], strings[1], strings[2]);

            return  resString;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(String resultValue) {
            super.onPostExecute(resultValue);

            // Runs on the main thread. The result becomes the message's obj, and messageWhat is
            // its what, so one Handler can tell several runners apart.
            handler.obtainMessage(BackgroundRunner.this.messageWhat, resultValue).sendToTarget();
        }

    }

}
