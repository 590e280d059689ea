/*
 * Moves a finished video into shared storage and clears the app's own media folders. On Android Q
 * and later, saveVideoToAlbum inserts a MediaStore row and streams the file into it. On older
 * versions it writes into a Videos folder on external storage and asks the media scanner to index
 * the result. In both cases the source file is deleted only after the copy succeeded.
 * clearAppExternalFiles relies on deleteFilesIn to empty three app-specific folders.
 */
package com.velbera.teleprompter.utils;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.velbera.teleprompter.App;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils2 {
    /**
     * Copies videoPath into the shared video collection under a new name, then deletes videoPath.
     * A failed copy keeps videoPath and returns false.
     */
    public static boolean saveVideoToAlbum(String videoPath) {
        // The name comes from the current time in milliseconds, so two saves made in the same
        // millisecond get the same name.
        String fileName = System.currentTimeMillis() + ".mp4";
        // This checks the device's SDK level: Q and later go through MediaStore, and older devices
        // write a plain file path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.Video.VideoColumns.MIME_TYPE, "video/mp4");
            // The values carry no size or path. MediaStore chooses the location and fills in the
            // file details once the stream is written.
            values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, System.currentTimeMillis());
            //插入到MediaStore获取保存路径Uri
            Uri uri = App.getContext().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

            //注意返回值的判空
            try (OutputStream os = uri != null ? App.getContext().getContentResolver().openOutputStream(uri) : null;
                 FileInputStream inputStream = new FileInputStream(videoPath)) {
                // openOutputStream may return null. Then nothing is copied and the source is kept.
                if (os == null) {
                    return false;
                } else {
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = inputStream.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                    os.flush();
                    //文件读取结束之后一定要关闭，否则在某些机型上会出现 Transport endpoint is not connected
                    inputStream.close();
                    //关闭流，保存到相册
                    os.close();

                }

            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }

        } else {

            // On older devices the target is a Videos folder at the root of external storage, and
            // it is created if it is missing.
            String saveDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Videos";
            File fileDir = new File(saveDir);

            //创建目标文件夹
            if (!fileDir.exists()) {
                // If mkdirs fails, the FileOutputStream below throws, and the method returns false
                // with the source kept.
                fileDir.mkdirs();
            }
            String path = fileDir + File.separator + fileName;//完整的文件路径
            try (InputStream inputStream = new BufferedInputStream(new FileInputStream(videoPath));
                 OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(path))) {

                // A buffered copy with a 10 KiB buffer. The try-with-resources block closes both
                // streams even when a read or write throws.
                byte[] buffer = new byte[10 * 1024];
                int len = 0;
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                outputStream.flush();
                // Without this broadcast the new file may not show up in the gallery until the
                // next media scan.
                App.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).setData(Uri.fromFile(new File(path))));


            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }

        }

        // This runs after either branch once the copy succeeded.
        File file = new File(videoPath);
        if (file.exists()) {
            file.delete();
        }
        return true;
    }


    /**
     * 清空缓存
     */
    public static void clearAppExternalFiles() {

        // getExternalFilesDir returns null when shared storage is unavailable, which is why each
        // folder is checked before use.
        File moviesDir = App.getContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        File alarmsDir = App.getContext().getExternalFilesDir(Environment.DIRECTORY_ALARMS);
        File dcimDir = App.getContext().getExternalFilesDir(Environment.DIRECTORY_DCIM);
        if (moviesDir != null) deleteFilesIn(moviesDir);
        if (alarmsDir != null) deleteFilesIn(alarmsDir);
        if (dcimDir != null) deleteFilesIn(dcimDir);

    }

    public static void deleteFilesIn(File fileDir) {
        // Only direct entries are removed. File.delete leaves a non-empty subdirectory in place,
        // and a failed delete is ignored.
        for (File file : fileDir.listFiles()) {
            file.delete();
        }
    }

    /**
     * Declares no methods.
     */
    public interface OnComplete {

    }
}
