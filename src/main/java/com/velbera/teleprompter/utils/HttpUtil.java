/*
 * Sends a POST request with a string body and an access token, and returns the response body as
 * one string. postWithDefaultCharset picks the charset, postWithAccessToken appends the token, and
 * doPost does the HTTP exchange using that same charset in both directions. Response headers and
 * the result are printed to standard error.
 */
package com.velbera.teleprompter.utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class HttpUtil {

    public static String postWithDefaultCharset(String url, String accessToken, String contentType, String param) throws IOException {
        String charset = "UTF-8";
        // The charset is chosen from the URL text: any URL containing "nlp" uses GBK, and every
        // other URL uses UTF-8.
        if (url.contains("nlp")) charset = "GBK";
        return postWithAccessToken(url, accessToken, contentType, param, charset);
    }

    public static String postWithAccessToken(String url, String accessToken, String contentType, String param, String charset)
            throws IOException {
        // The token is added with a leading "?", so the url passed in is expected to have no query
        // of its own.
        String params = "?access_token=" + accessToken;
        return doPost(url + params, contentType, param, charset);
    }

    public static String doPost(String httpUrl, String contentType, String param, String charset) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(httpUrl).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", contentType);
        connection.setRequestProperty("Connection", "Keep-Alive");
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        // 发送参数
        DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
        // The body is encoded with the same charset that is later used to decode the response.
        byte[] paramBytes = param.getBytes(charset);
        dos.write(paramBytes);
        dos.flush();
        dos.close();
        connection.connect();
        // 读取返回数据
        Map<String, List<String>> responseHeaderMap = connection.getHeaderFields();
        for (String key : responseHeaderMap.keySet()) {
            System.err.println(key + "--->" + responseHeaderMap.get(key));
        }

        StringBuilder result = new StringBuilder();
        String line;
        // An error status makes getInputStream throw IOException. Lines are joined without
        // separators, so a body of "a\nb" comes back as "ab".
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), charset));
        try {
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
        } finally {
            reader.close();
        }
        System.err.println("result:" + result);
        return result.toString();
    }

}
