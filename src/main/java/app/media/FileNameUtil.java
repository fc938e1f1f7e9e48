package app.media;

import android.net.Uri;
import android.util.Patterns;
import android.webkit.MimeTypeMap;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

// Static URL and file-name helpers.
public class FileNameUtil {

    // User-Agent for "mobile" or "Desktop" requests.
    public static String getUserAgent(String kind) {
        if ("Desktop".equalsIgnoreCase(kind)) {
            return "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36";
        }
        return "Mozilla/5.0 (Linux; Android 10; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36";
    }

    // First URL inside free text, "" when there is none.
    public static String extractUrl(String text) {
        List<String> urls = extractUrls(text);
        return urls.isEmpty() ? "" : urls.get(0);
    }

    // Every URL inside free text.
    public static List<String> extractUrls(String text) {
        List<String> urls = new ArrayList<>();
        if (text == null) return urls;
        Matcher m = Patterns.WEB_URL.matcher(text);
        while (m.find()) {
            String url = m.group();
            urls.add(url.startsWith("http://") || url.startsWith("https://") ? url : "http://" + url);
        }
        return urls;
    }

    // The URI lines of an HLS playlist.
    public static ArrayList<String> parsePlaylist(String body) {
        ArrayList<String> lines = new ArrayList<>();
        for (String line : body.split("\n")) {
            line = line.trim();
            if (!line.isEmpty() && !line.startsWith("#")) lines.add(line);
        }
        return lines;
    }

    // Last path segment without its extension.
    public static String fileNameFromUrl(String url) {
        String name = getFileName(url);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    // Extension with the leading dot (".mp4"), "" when there is none.
    public static String extensionFromUrl(String url) {
        String ext = getExtension(url);
        return ext.isEmpty() ? "" : "." + ext;
    }

    // File name of a URL or path.
    public static String getFileName(String urlOrPath) {
        String path = urlOrPath;
        try {
            String p = Uri.parse(urlOrPath).getPath();
            if (p != null) path = p;
        } catch (Exception ignored) {
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    // Extension of a URL without the dot.
    public static String getExtension(String url) {
        String name = getFileName(url);
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot + 1).toLowerCase() : "";
    }

    // MIME type -> file extension with the leading dot, null when unknown.
    public static String getExtensionFromMimeType(String mime) {
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
        return ext == null ? null : "." + ext;
    }
}
