/*
 * Collects static helpers for the media screens: unit and size formatting, file-type checks by
 * extension, regex and JSON extraction, clipboard access, notifications, media scanning, file
 * copying, and sharing or opening files in other apps. The extension checks drive the rest.
 * shareMedia, playMedia and openMedia test them in a fixed order and let the first match pick the
 * MIME type and intent. getJsonString unescapes HTML entities before parsing, and matchGroup and
 * findAllMatches pull capture group 1 out of any text. The class has no fields, so no state is
 * kept between calls.
 */
package app.media;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.FileProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class MediaUtils {

    // 密度无关像素转像素
    public static float dpToPx(float dp, Context context){
        // Scales by densityDpi over the 160 dpi baseline, so on a 480 dpi screen 10 dp becomes 30
        // px. pxToDp divides by the same factor.
        return dp * ((float)context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    // 像素转密度无关像素
    public static float pxToDp(float px, Context context){
        return px / ((float)context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    public static String generateFileName(){

        Random r = new Random();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH);
        // The name is the 15-character "yyyyMMdd_HHmmss" timestamp followed directly by a random
        // number from 0 to 199999, with no separator or extension. Names made in the same second
        // therefore differ only by that number and can still coincide.
        String date = sdf.format(new Date())+String.valueOf(r.nextInt(200000));
        return date;
    }

    /**
     * Returns the expected package name with "@" placed between its characters. verifyPackageName
     * removes every "@" before comparing.
     */
    public static String getPackageTag(){

        return "@c@o@m@.@s@a@m@p@l@e@d@e@v@.@v@i@d@e@o@d@o@w@n@l@o@a@d@e@r@f@o@r@t@w@i@t@t@e@r";
    }

    // 包名与标记不一致时故意抛出异常
    public static void verifyPackageName(Activity activity){
        // When the running package name differs from the tag, parsing "java" as an integer throws
        // NumberFormatException, which ends the calling code unless caught. When they match, the
        // method does nothing.
        if (!activity.getPackageName().equals(getPackageTag().replace("@", ""))) {
            Integer.parseInt("java");
        }
    }

    // 根据进度和文件大小，计算应该显示多少MB或多少Kb
    public static String formatProgress(int progress, long fileSize){
        // progress is a percentage, and multiplying by the long size first keeps the arithmetic in
        // long. For example, 50 percent of 3000000 gives 1500000 and the text "1.5/3.0MB". Sizes
        // from 1000 to 999999 use Kb, so 40 percent of 2500 gives "1.0/2.5Kb", and smaller sizes
        // print raw numbers such as "400/800". Units step by 1000, not 1024.
        long filePos = progress * fileSize / 100;
        if(fileSize >= 1000000){
            return String.format(Locale.ENGLISH,"%.1f",(float)filePos/1000000) + "/" + String.format(Locale.ENGLISH,"%.1f",(float)fileSize/1000000) + "MB";
        } else if(fileSize >= 1000){
            return String.format(Locale.ENGLISH,"%.1f",(float)filePos/1000) + "/" + String.format(Locale.ENGLISH,"%.1f",(float)fileSize/1000) + "Kb";
        } else
            return filePos+"/"+fileSize;
    }


    // 字符串格式化
    public static String formatSize(Long fileSize){
        // A size below 1000000 is shown in Kb, so 500 gives "0.5Kb" and 2500000 gives "2.5MB". A
        // null Long throws when it is unboxed.
        return "" + ((fileSize < 1000000) ? (String.format(Locale.ENGLISH,"%.1f",(float)fileSize/1000) + "Kb") :  (String.format(Locale.ENGLISH,"%.1f",(float)fileSize/1000000) + "MB"));
    }


    //判断视频的链接
    public static boolean isVideoUrl(String path) {
        // Accepts an extension at the very end or one followed by a query string, so
        // "clip.mp4?x=1" counts. The checks are case-sensitive, so "clip.MP4" does not count.
        return (path.endsWith(".mp4") || path.contains(".mp4?")
                ||path.endsWith(".flv") || path.contains(".flv?")
                || path.endsWith(".webm") || path.contains(".webm?")
                || path.endsWith(".mkv") || path.contains(".mkv?")
                || path.endsWith(".avi") || path.contains(".avi?")
                || path.endsWith(".wmv") || path.contains(".wmv?")
                || path.endsWith(".rmvb") || path.contains(".rmvb?")
                || path.endsWith(".mov") || path.contains(".mov?")
                || path.endsWith(".3gp") || path.contains(".3gp?")
                || path.endsWith(".rm") || path.contains(".rm?")
                || path.endsWith(".mpeg") || path.contains(".mpeg?"));
    }

    // 获取分割内容
    public static ArrayList<String> findAllMatches(String content, String pattern){
        // Collects capture group 1 of each successive match. The pattern therefore needs at least
        // one capturing group, or group(1) throws on the first match. An empty list means nothing
        // matched.
        Matcher matcher = Pattern.compile(pattern).matcher(content);
        ArrayList<String> res = new ArrayList<>();
        while (matcher.find())
            res.add(matcher.group(1));
        return res;
    }

    //判断视频文件
    public static boolean isVideoFile(String path) {
        // Only the ending is checked, so a name with a query string after the extension is not a
        // video file here, unlike in isVideoUrl. This list also accepts ".qt" and ".swf", which
        // isVideoUrl does not.
        return path.endsWith(".mp4") || path.endsWith(".avi")
                || path.endsWith(".mov") || path.endsWith(".flv")
                || path.endsWith(".qt") || path.endsWith(".swf")
                || path.endsWith(".wmv")
                || path.endsWith(".3gp") ||path.endsWith(".webm")
                || path.endsWith(".mkv")|| path.endsWith(".rmvb")
                || path.endsWith(".rm") || path.endsWith(".mpeg");

    }

    //判断音频
    public static boolean isAudioFile(String path) {
        // A case-sensitive suffix test. In shareMedia, playMedia and openMedia it is only reached
        // after isVideoFile has returned false.
        return (path.endsWith(".wma") ||path.endsWith(".mp3")
                || path.endsWith(".ogg") || path.endsWith(".wma")
                || path.endsWith(".wav") || path.endsWith(".aac")
                || path.endsWith(".m4a") || path.endsWith(".flac"));
    }

    //判断图片格式图片
    public static boolean isImageFile(String path) {
        return (path.endsWith(".png") || path.endsWith(".jpg")||
                path.endsWith(".gif") || path.endsWith(".tif") ||
                path.endsWith(".bmp") || path.endsWith(".jpeg") || path.endsWith(".webp"));
    }

    //判断PDF文件
    public static boolean isPdfFile(String path) {
        return (path.endsWith(".pdf"));
    }

    // notification概要
    public static void showNotification(String title,String body,int ico,Activity c,Class act) {

        // Uses the fixed value 8 both as the notification id and as the PendingIntent request
        // code. Each call therefore replaces the notification from the previous call, and
        // FLAG_UPDATE_CURRENT reuses the same PendingIntent with the new intent's extras.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(c)
                .setSmallIcon(ico)
                .setContentTitle(title)
                .setContentText(body);


        Intent resultIntent = new Intent(c, act);

        // Tapping the notification opens act with the parent activities declared for it in the
        // manifest placed beneath it, so Back leads through them.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(c);
        stackBuilder.addParentStack(act);
        stackBuilder.addNextIntent(resultIntent);

        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(8, PendingIntent.FLAG_UPDATE_CURRENT);

        notificationBuilder.setContentIntent(resultPendingIntent);

        NotificationManager mNotificationManager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(8, notificationBuilder.build());
    }

    // 获取数据中json
    public static String getJsonString(String json, String key){
        // Any failure returns "": malformed JSON, a missing key, or a null input that makes
        // unescapeHtml throw. Callers cannot tell an empty value from an error.
        try{
            JSONObject jsonObject = new JSONObject(unescapeHtml(json));
            return jsonObject.getString(key);
        }catch (Exception e){
            return "";
        }
    }

    // 转码
    public static  String unescapeHtml(String str){
        // These are regex replacements, but none of the patterns contain regex metacharacters, so
        // they match literally. "&amp;" is replaced before "&lt;" and the others, so a doubly
        // encoded "&amp;lt;" ends up as "<".
        return  str.replaceAll("&#123;", "{")
                .replaceAll("&#125;", "}")
                .replaceAll("&amp;", "&")
                .replaceAll("&gt;", ">")
                .replaceAll("&lt;", "<")
                .replaceAll("&quot;", "\"")
                .replaceAll("&apos;", "'");
    }

    // 正则表达式获取匹配
    public static String matchGroup(String content,String pattern){
        // Returns group 1 of the first match only, or "" when nothing matches. Like
        // findAllMatches, the pattern needs a capturing group.
        Matcher matcher=Pattern.compile(pattern).matcher(content);
        if(matcher.find())
            return  matcher.group(1);
        return "";
    }


    // 粘贴文本
    public static String getClipboardText(Activity c){

        // get clip board data. compatible with different version.
        if (Build.VERSION.SDK_INT >= 11) {
            ClipboardManager clipboard = (ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
            // When a clip exists and its first item has non-empty text, that text is returned. A
            // first item with no text shows the toast and returns "".
            if(clipboard.hasPrimaryClip()){
                if(clipboard.getPrimaryClip().getItemAt(0).getText() != null){
                    if(!clipboard.getPrimaryClip().getItemAt(0).getText().toString().isEmpty()){

                        ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);

                        // Gets the clipboard as text.
                        return item.getText().toString();
                    }else{

                        // Reached when the first item's text is empty. The clip is read again and
                        // its first item's text is returned, which is that empty text unless the
                        // clip changed in between. A null clip shows the toast and returns "".
                        ClipboardManager clipboard2 = (ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = clipboard2.getPrimaryClip();
                        if (clip != null) {

                            ClipData.Item item = clip.getItemAt(0);

                            // Gets the clipboard as text.
                            return item.getText().toString();
                        }else{
                            Toast.makeText(c, "Sorry, there is nothing to past. please try to copy url first." , Toast.LENGTH_LONG).show() ;
                            return "";
                        }

                    }
                }else{
                    Toast.makeText(c, "Sorry, there is nothing to past. please try to copy url first." , Toast.LENGTH_LONG).show() ;
                    return "";
                }
            }else{

                // Reached when hasPrimaryClip reports no clip. The clip is still fetched, and only
                // a null result shows the toast and returns "".
                ClipboardManager clipboard2 = (ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = clipboard2.getPrimaryClip();
                if (clip != null) {

                    ClipData.Item item = clip.getItemAt(0);

                    // Gets the clipboard as text.
                    return item.getText().toString();
                }else{
                    Toast.makeText(c, "Sorry, there is nothing to past. please try to copy url first." , Toast.LENGTH_LONG).show() ;
                    return "";
                }
            }

        } else {
            // Below API 11 the older text-only clipboard service is used, and null text gives ""
            // with no toast.
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard.getText() != null) {
                return clipboard.getText().toString();
            }
        }

        return "";
    }

    // 复制文本到剪贴板
    public static void copyToClipboard(Activity c,String data){

        // On API 11 and up the text is stored as a plain-text clip through the application
        // context, replacing whatever the clipboard held.
        if (Build.VERSION.SDK_INT >= 11) {
            ClipboardManager clipboard = (ClipboardManager) c.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text label", data);
            clipboard.setPrimaryClip(clip);
        }else{

            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(data);
        }

    }

    // 通知媒体库扫描文件
    public static void scanMediaFile(File f,Activity c){

        // Any exception while building or sending the broadcast is caught and dropped here.
        // scanMediaFile2 sends the same broadcast but lets exceptions reach its caller.
        try{

            // The media scanner reads file:// URIs only, on every API level.
            Uri contentUri = Uri.fromFile(f);


            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

            // setFlags replaces any flags already on the intent, and it is only called from API
            // 24.
            if (Build.VERSION.SDK_INT >= 24) {
                mediaScanIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            mediaScanIntent.setData(contentUri);
            c.sendBroadcast(mediaScanIntent);


        }catch (Exception e){
            e.getStackTrace();
        }
    }

    // 通知媒体库扫描文件
    public static void scanMediaFile2(File f,Activity c){

        Uri contentUri = Uri.fromFile(f);


        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,contentUri);

        if (Build.VERSION.SDK_INT >= 24) {
            mediaScanIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        c.sendBroadcast(mediaScanIntent);


    }


    // 复制文件
    public static void copyFile(File sourceFile, File destFolder, Boolean deleteSrc) throws IOException {

        // Both channels start as null so the finally block closes only those that were opened. If
        // opening the source fails, the destination is still closed.
        FileChannel source = null;
        FileChannel destination = null;

        // The copy keeps the source's file name inside destFolder. An existing file with that name
        // is truncated and overwritten, because FileOutputStream opens it without append.
        File destFile = new File(destFolder, sourceFile.getName());


        try {
            destination = new FileOutputStream(destFile).getChannel();
            source =  new FileInputStream(sourceFile).getChannel();
            // transferTo may copy fewer bytes than asked, so it runs until the whole source is copied.
            long size = source.size(), copied = 0;
            while (copied < size) {
                long count = source.transferTo(copied, size - copied, destination);
                // A count of zero before the end means no progress was made, so the loop stops
                // with an error instead of repeating forever.
                if (count <= 0) throw new IOException("copied " + copied + " of " + size + " bytes");
                copied += count;
            }
            source.close();

            // The source is deleted only after the whole copy, so a failed copy never removes it.
            if(deleteSrc){
                sourceFile.delete();
            }

        } finally {
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
    }

    // 获取文件扩展名称
    public static String getFileExtension(String filePath){
        //取路径最后一段，去掉查询参数
        String ufileName = matchGroup(filePath,"/([^/]+)$");
        // Example: for "/a/b/clip.tar.gz?x=1" the last segment is "clip.tar.gz?x=1", cutting the
        // query leaves "clip.tar.gz", and the text after the last dot, "gz", is returned. A path
        // with no "/" or ending in "/" gives "". A name without a dot is returned whole, so
        // "/a/README" gives "README".
        if(ufileName.contains("?")){
            String[] words=ufileName.split("\\?");
            ufileName = words[0];
        }
        //含有点时只保留最后一个点之后的部分
        if(ufileName.contains(".")){
            ufileName = ufileName.substring(ufileName.lastIndexOf(".")+1);
        }
        return  ufileName;
    }

    // 分享文字
    public static void shareText(String text,Activity activity){

        // The activity is started directly, without a chooser. If no app handles text/plain,
        // startActivity throws ActivityNotFoundException to the caller.
        Intent textIntent = new Intent(android.content.Intent.ACTION_SEND);
        textIntent.setType("text/plain");
        textIntent.putExtra(android.content.Intent.EXTRA_TEXT,text);
        activity.startActivity(textIntent);
    }

    // 分享文件
    public static void shareMedia(String fPath,Activity activity){

        // The URI passed to this constructor is replaced by setDataAndType below, so only the
        // local file decides what is shared.
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND,
                Uri.parse( String.valueOf(fPath)));

        File f = new File(Uri.parse(fPath).getPath());

        Uri contentUri;

        if (Build.VERSION.SDK_INT >= 24) {
            contentUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", f);

        } else {

            contentUri = Uri.fromFile(f);

        }
        String app_title;
        // PDF is tested first, then video, audio and image, and the first match sets the chooser
        // title and MIME type. EXTRA_STREAM carries the URI, and on API 24+ the read-grant flag
        // lets the chosen app open it.
        if(isPdfFile(fPath)){
            app_title = "Share PDF using";
            shareIntent.setDataAndType(contentUri, "application/pdf");
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            if (Build.VERSION.SDK_INT >= 24) {
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        } else if (isVideoFile(fPath)) {
            app_title = "Share video using";
            shareIntent.setDataAndType(contentUri, "video/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            if (Build.VERSION.SDK_INT >= 24) {
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        } else if (isAudioFile(fPath)) {
            app_title = "Share Audio using";
            shareIntent.setDataAndType(contentUri, "audio/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            if (Build.VERSION.SDK_INT >= 24) {
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        } else if (isImageFile(fPath)) {
            app_title = "Share Image using";
            shareIntent.setDataAndType(contentUri, "image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            if (Build.VERSION.SDK_INT >= 24) {
                shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            }

        }else{
            // Any other extension shares nothing and returns without a message.
            return;
        }
        // The chooser asks the user which app to use every time, even if a default is set.
        activity.startActivity(Intent.createChooser(shareIntent, app_title));
    }

    // 播放媒体文件
    public static void playMedia(String path,Activity activity) {

        // Unlike shareMedia and openMedia, the path goes to the viewer exactly as parsed, with no
        // FileProvider wrapping, so a URL passes straight through. Paths that are neither video
        // nor audio are ignored.
        if(isVideoFile(path)){
            try {
                Intent videoIntent = new Intent();
                videoIntent.setAction(android.content.Intent.ACTION_VIEW);

                if (Build.VERSION.SDK_INT >= 24) {
                    videoIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                videoIntent.setDataAndType(Uri.parse(path), "video/*");
                // Three stock gallery players are tried in a fixed order as explicit components.
                // If none is installed, the intent stays implicit and the system picks a player.
                if (isPackageInstalled("com.google.android.gallery3d", activity)) {
                    videoIntent.setClassName("com.google.android.gallery3d", "com.android.gallery3d.app.MovieActivity");
                } else if (isPackageInstalled("com.android.gallery3d", activity)) {
                    videoIntent.setClassName("com.android.gallery3d", "com.android.gallery3d.app.MovieActivity");
                } else if (isPackageInstalled("com.cooliris.media", activity)) {
                    videoIntent.setClassName("com.cooliris.media", "com.cooliris.media.MovieView");
                }
                activity.startActivity(videoIntent);
            } catch (Exception e) {
                // Reached when starting the first intent throws, for example when the named
                // component cannot be started. The retry uses a plain implicit intent so any video
                // player can take it, and a second failure only shows a toast.
                try {
                    Intent genericIntent = new Intent();
                    genericIntent.setAction(android.content.Intent.ACTION_VIEW);

                    if (Build.VERSION.SDK_INT >= 24) {
                        genericIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    genericIntent.setDataAndType(Uri.parse(path), "video/*");
                    activity.startActivity(genericIntent);
                } catch (Exception ex) {

                    Toast.makeText(activity, "Sorry, Stream not working properly , but you can download video", Toast.LENGTH_LONG).show();

                }
            }
        } else if (isAudioFile(path)) {
            // Audio gets a single implicit attempt, with a toast if no app can play it.
            try
            {
                Intent musicIntent = new Intent();
                musicIntent.setAction(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    musicIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                musicIntent.setDataAndType(Uri.parse(path), "audio/*");
                activity.startActivity(musicIntent);
            }catch (Exception e)
            {
                Toast.makeText(activity, "Sorry, We can't play audio, please try again!", Toast.LENGTH_LONG).show();
            }

        }

    }



    // 浏览媒体文件
    public static void openMedia(String path, Activity activity) {

        Uri contentUri;
        // Local files are wrapped in a content URI on API 24 and above.
        File file = new File(Uri.parse(path).getPath());
        if (Build.VERSION.SDK_INT >= 24 ) {
            contentUri = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", file);

        } else {

            contentUri = Uri.fromFile(file);

        }
        // Video, audio, image and PDF are checked in that order, and each branch ends by
        // returning. At most one viewer is launched, and any other path does nothing.
        if (isVideoFile(path)) {   try {

            Intent videoIntent = new Intent();
            videoIntent.setAction(android.content.Intent.ACTION_VIEW);
            videoIntent.setDataAndType(contentUri, "video/*");

            if (Build.VERSION.SDK_INT >= 24) {
                // This intent carries no grant flags, so every activity that can resolve it is
                // given read and write access to contentUri before launch.
                List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(videoIntent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    activity.grantUriPermission(packageName, contentUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            }

            // Uses the same player order as playMedia. An explicit component is set only when its
            // package is installed.
            if (isPackageInstalled("com.google.android.gallery3d", activity)) {
                videoIntent.setClassName("com.google.android.gallery3d", "com.android.gallery3d.app.MovieActivity");
            } else if (isPackageInstalled("com.android.gallery3d", activity)) {
                videoIntent.setClassName("com.android.gallery3d", "com.android.gallery3d.app.MovieActivity");
            } else if (isPackageInstalled("com.cooliris.media", activity)) {
                videoIntent.setClassName("com.cooliris.media", "com.cooliris.media.MovieView");
            }
            activity.startActivity(videoIntent);

        } catch (Exception e) {
            // The fallback builds a new intent without an explicit component and grants access to
            // its resolvers again before trying once more.
            try {
                Intent genericIntent = new Intent();
                genericIntent.setAction(android.content.Intent.ACTION_VIEW);

                genericIntent.setDataAndType(contentUri, "video/*");

                if (Build.VERSION.SDK_INT >= 24) {
                    List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(genericIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        activity.grantUriPermission(packageName, contentUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                }

                activity.startActivity(genericIntent);
            } catch (Exception ex) {
                Toast.makeText(activity, "Sorry, We can't play video, please try again!", Toast.LENGTH_LONG).show();
            }
        }

            return;
        } else if (isAudioFile(path)) {
            try {
                Intent musicIntent = new Intent();
                musicIntent.setAction(android.content.Intent.ACTION_VIEW);
                musicIntent.setDataAndType(contentUri, "audio/*");
                if(Build.VERSION.SDK_INT >=24) {
                    // Same grant loop as the video branch, run over the activities that resolve
                    // the audio intent.
                    List<ResolveInfo> resInfoList=activity.getPackageManager().queryIntentActivities(musicIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        activity.grantUriPermission(packageName, contentUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION|Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                }

                activity.startActivity(musicIntent);
            } catch (Exception e) {
                Toast.makeText(activity, "Sorry, We can't play audio, please try again!", Toast.LENGTH_LONG).show();
            }
                return;
        }else if(isImageFile(path))
        {
                try {
                    Intent focusIntent = new Intent();
                    focusIntent.setAction(android.content.Intent.ACTION_VIEW);
                    focusIntent.setDataAndType(contentUri, "image/*");
                    if(Build.VERSION.SDK_INT >=24) {
                        // Same grant loop again, for image viewers. A failure to start any of them
                        // shows the image toast.
                        List<ResolveInfo> resInfoList=activity.getPackageManager().queryIntentActivities(focusIntent, PackageManager.MATCH_DEFAULT_ONLY);
                        for (ResolveInfo resolveInfo : resInfoList) {
                            String packageName = resolveInfo.activityInfo.packageName;
                            activity.grantUriPermission(packageName, contentUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION|Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                    }

                    activity.startActivity(focusIntent);
                }catch (Exception e)
                {
                    Toast.makeText(activity, "Sorry. We can't Display Image. please try again", Toast.LENGTH_LONG).show();
                }
                return;
        }else if(isPdfFile(path)) {
            try {
                Intent pdfIntent = new Intent(Intent.ACTION_VIEW).setDataAndType(contentUri, "application/pdf");

                // VERSION_CODES.N is API 24, the same threshold the other branches write as a
                // number. If no PDF viewer is installed, startActivity throws and the toast asks
                // for one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    List<ResolveInfo> resInfoList=activity.getPackageManager().queryIntentActivities(pdfIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        activity.grantUriPermission(packageName, contentUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION|Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                }

                activity.startActivity(pdfIntent);

            } catch (Exception e) {
                Toast.makeText(activity, "Sorry. We can't Display PDF File. Please Install pdf reader.", Toast.LENGTH_LONG).show();

            }
        }
    }

    // 包名是否存在
    public static boolean isPackageInstalled(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // Only the lookup's success matters: a found package returns true, and
            // NameNotFoundException means it is not installed.
            pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // 打开应用，未安装时跳转到应用商店
    public static void  openAppOrStore(String packageName,Context context){

        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start the app.
        if (isPackageInstalled(packageName, context.getApplicationContext())) {
            Intent LaunchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            LaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(LaunchIntent);
        } else {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception e) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }

    // 页面内容
    public static String fetchPageContent(String url) throws IOException {

        // Lifts StrictMode checks on the calling thread, so a call from the main thread does not
        // fail with NetworkOnMainThreadException. The relaxed policy stays on that thread after
        // this method returns.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Redirects and timeouts are left at HttpURLConnection's defaults. An error status makes
        // getInputStream throw an IOException, which reaches the caller.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();

        // set the http method
        connection.setRequestMethod("GET");

        //set the request property
        connection.setRequestProperty("USER-AGENT", "Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2228.0 Safari/537.36");
        connection.setRequestProperty("ACCEPT-LANGUAGE", "en-US,en;5.0");

        // disable the cache fetching
        connection.setUseCaches(false);

        //disable the interaction
        connection.setAllowUserInteraction(false);

        // creat buffered reader object
        // readLine strips line breaks, so the returned page is a single line with no newline
        // characters.
        String line; StringBuilder response = new StringBuilder();

        // No charset is given to InputStreamReader, so the body is decoded with the platform's
        // default charset.
        try (BufferedReader buffer = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
            while( (line = buffer.readLine()) != null)
            {
                response.append(line);
            }
        }


         return response.toString();

    }

}
