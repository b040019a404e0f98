/*
 * Uploads a stream synchronously over HttpURLConnection and returns the server's reply as text.
 * Because it blocks on network I/O, it has to run off the main thread. The body is the header text
 * followed by the raw file bytes, and the reply is read in full before returning. closeQuietly
 * lets the finally block release every stream and the connection, whichever step failed.
 */
package com.misavik.globalproduct.utils;

import android.content.Context;

import java.io.Closeable;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

public class UploadUtils {

    /**
     * 上传文件: 请求体为 "格式|描述|" 加文件内容.
     * 返回服务器的输出, 上传失败则返回"error"
     */
    public static String uploadFile(Context context, String uurl, InputStream fileStream, String fileName, String fileDesc) {
        HttpURLConnection con = null;
        OutputStream os = null;
        InputStream is = null;
        try {
            con = (HttpURLConnection) new URL(uurl).openConnection();
            con.setDoOutput(true);
            con.setDoInput(true);
            con.setUseCaches(false);
            con.setRequestMethod("POST");
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Charset", "UTF-8");
            con.setRequestProperty("Content-Type", "multipart/form-data");
            os = con.getOutputStream();
            // getBytes() uses the platform default charset, which is UTF-8 on Android. Example:
            // fileName "jpg" and fileDesc "avatar" give the header "jpg|avatar|".
            os.write((fileName + "|" + fileDesc + "|").getBytes());
            byte[] buffer = new byte[8 * 1024];
            int c;
            // c is the number of bytes actually read, so only the filled part of the 8 KB buffer
            // is written.
            while ((c = fileStream.read(buffer)) != -1) {
                os.write(buffer, 0, c);
            }
            fileStream.close();
            // Closing the output completes the request body before the response is requested
            // below.
            os.close();
            is = con.getInputStream();
            StringBuilder sb = new StringBuilder();
            Reader reader = new InputStreamReader(is, "UTF-8");
            int b;
            while ((b = reader.read()) != -1) {
                // Reads one char at a time through the UTF-8 reader, so multi-byte characters
                // decode correctly.
                sb.append((char) b);
            }
            is.close();
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns "error", including an HTTP error status that makes
            // getInputStream throw; callers compare against that literal.
            return "error";
        } finally {
            // This runs on both success and failure, so the caller's fileStream is always closed
            // and cannot be reused.
            closeQuietly(fileStream);
            closeQuietly(os);
            closeQuietly(is);
            if (con != null) {
                con.disconnect();
            }
        }
    }

    public static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            // Any exception from close is ignored, so one failed close does not stop the others in
            // the finally block.
            c.close();
        } catch (Exception ignored) {
        }
    }
}
