package com.velbera.teleprompter.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.velbera.teleprompter.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    /**
     * Overwrites destination with everything left in inputStream. Both streams are closed whether
     * or not the copy succeeds; any IOException is printed and reported as false.
     */
    public static boolean copyStreamToFile(InputStream inputStream, File destination) {
        try (InputStream input = inputStream;
             OutputStream output = new FileOutputStream(destination)) {
            byte[] buffer = new byte[1024];
            int byteRead;
            // read returns -1 only at end of stream, and only the bytes actually read are written,
            // so a short last chunk is copied as is.
            while (-1 != (byteRead = inputStream.read(buffer))) {
                output.write(buffer, 0, byteRead);
            }
            inputStream.close();
            output.flush();
            output.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * * 复制单个文件
     * * @param oldPath String 原文件路径 如：c:/fqf.txt
     * * @return boolean
     */
    public static boolean copyFileToStream(String oldPath, OutputStream output) {
        // Returns true only when oldPath exists and was copied in full. output is closed on that
        // path, so callers cannot write to it afterwards.
        Log.e("ContentValues", "oldPath = " + oldPath);
        try {
            int byteSum = 0;
            int byteRead = 0;
            File oldFile = new File(oldPath);
            if (oldFile.exists()) { //文件存在时
                InputStream inStream = new FileInputStream(oldPath); //读入原文件
                try {
                    byte[] buffer = new byte[1444];
                    while ((byteRead = inStream.read(buffer)) != -1) {
                        // byteSum is used only for the printed running total. It is an int, so it
                        // wraps past about 2 GB, but the copy is unaffected.
                        byteSum += byteRead; //字节数 文件大小
                        System.out.println(byteSum);
                        output.write(buffer, 0, byteRead);
                    }
                    output.close();
                    return true;
                } finally {
                    inStream.close();
                }
            } else {
                Log.w("ContentValues", String.format("文件(%s)不存在。", oldPath));
            }
        } catch (Exception e) {
            Log.e("ContentValues", "复制单个文件操作出错");
            e.printStackTrace();
        }
        return false;
    }

    /**
     * One timestamp is used for taken, modified and added. SIZE is read from the file at call time
     * and is 0 if destination does not exist yet.
     */
    public static ContentValues buildVideoValues(File destination, long currentTimeMillis) {
        ContentValues values = new ContentValues();
        // 文件标题
        values.put(MediaStore.Video.Media.TITLE, destination.getName());
        // 文件显示名称
        values.put(MediaStore.Video.Media.DISPLAY_NAME, destination.getName());
        // 媒体类型，网络 MIME 类型，如视频 "video/mp4"
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        // 标识文件的拍摄时间
        values.put(MediaStore.MediaColumns.DATE_TAKEN, currentTimeMillis);
        // 标识文件的最后修改时间
        values.put(MediaStore.Video.Media.DATE_MODIFIED, currentTimeMillis / 1000);
        values.put(MediaStore.Video.Media.DATE_ADDED, currentTimeMillis / 1000);
        // 文件大小
        values.put(MediaStore.Video.Media.SIZE, destination.length());
        return values;
    }

    /**
     * Returns true when the MediaStore insert and, where it runs, the copy succeed. A failed copy
     * is printed, its gallery entry is removed, and false is returned.
     */
    public static Boolean saveVideoToGallery(String destination, Context context) {
        try {
            File oldFile = new File(destination);
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = buildVideoValues(oldFile, System.currentTimeMillis());
            Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            // This tests the app's targetSdkVersion, not the SDK_INT of the running device.
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
                try (OutputStream outputStream = context.getContentResolver().openOutputStream(uri)) {
                    if (!copyFileToStream(destination, outputStream)) {
                        throw new IOException("Copy to gallery failed");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    resolver.delete(uri, null, null);
                    throw e;
                }

            }
            // The success toast and progress dismissal run on both the copying and the non-copying
            // path.
            Toast.makeText(context, context.getString(R.string.save_success), Toast.LENGTH_LONG).show();
            RxFFmpegUtils.dismissProgress();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, context.getString(R.string.save_failed), Toast.LENGTH_LONG).show();
            return false;
        }
    }


}
