/*
 * Sends one blocking HTTP request with HttpURLConnection and returns the response as text. The
 * single string argument is the User-Agent header for any method but post, and the request body
 * for post. Redirects are followed and caching is off, with 15-second connect and read limits.
 */
package app.media;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlResolver {

    /**
     * HTTP request on the calling thread: "get" sends extra as the User-Agent, "post" sends extra as
     * the body. Returns the response body, "" on failure.
     */
    public static String resolve(String url, String method, String extra) {
        StringBuilder response = new StringBuilder();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // HttpURLConnection takes upper-case method names, so "get" becomes "GET" here.
            conn.setRequestMethod(method.toUpperCase());
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.setUseCaches(false);
            conn.setInstanceFollowRedirects(true);
            if (method.equalsIgnoreCase("post")) {
                // setDoOutput must come before getOutputStream, and the body must be fully written
                // before getInputStream sends the request and reads the reply.
                conn.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
                wr.writeBytes(extra);
                wr.flush();
                wr.close();
            } else {
                // Every method other than post lands here, so extra becomes the User-Agent header.
                conn.setRequestProperty("User-Agent", extra);
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops the line endings, so each line gets a "\n": a body "GET AgentX "
                // comes back as "GET AgentX \n".
                response.append(line).append("\n");
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure, so the connection is released either way.
            if (conn != null) conn.disconnect();
        }
        return response.toString();
    }
}
