/*
 * Builds a VIEW intent for a local file, with a MIME type guessed from its extension. Also chooses
 * a cache directory and reads an asset text file into one string.
 */
package com.mivinex.constellation.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {

    /**
     * 打开文件
     *
     * @param file 要打开的文件
     */
    public static Intent getOpenFileIntent(File file) {
        Uri uri = Uri.fromFile(file);
        String type = getMimeType(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Lets a non-Activity context start the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, type);
        return intent;
    }

    /**
     * 根据文件后缀名获得对应的MIME类型。
     */
    private static String getMimeType(File file) {
        String mime_type = "*/*";

        String fileName = file.getName();
        String end = fileName.substring(fileName.lastIndexOf(".") + 1,
                fileName.length()).toLowerCase();


        switch (end) {
            case "pdf":
                mime_type = "application/pdf";
                break;
            case "m4a":
            case "mp3":
            case "mid":
            case "xmf":
            case "ogg":
            case "wav":
                mime_type = "audio/*";
                break;
            case "3gp":
            case "mp4":
                mime_type = "video/*";
                break;
            case "jpg":
            case "gif":
            case "png":
            case "jpeg":
            case "bmp":
                mime_type = "image/*";
                break;
            case "apk":
                mime_type = "application/vnd.android.package-archive";
                break;
            case "pptx":
            case "ppt":
                mime_type = "application/vnd.ms-powerpoint";
                break;
            case "docx":
            case "doc":
                mime_type = "application/vnd.ms-word";
                break;
            case "xlsx":
            case "xls":
                mime_type = "application/vnd.ms-excel";
                break;
            default:
                break;
        }

        return mime_type;
    }

    /**
     * 获取 Cache 路径
     */
    public static String getCacheDirPath(Context context) {
        String cachePath;
        // The external cache is used when storage is mounted or not removable, but only if
        // getExternalCacheDir() returns a directory; otherwise the internal cache path is
        // returned.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            if(context.getExternalCacheDir() == null) {
                cachePath = context.getCacheDir().getPath();
            }else {
                cachePath = context.getExternalCacheDir().getPath();
            }
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return cachePath;
    }

    /**
     * 从Assets中读取文本文件
     */
    public static String readAssetFile(Context context, String fileName) {

        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;

        try{
            // fileName is a path relative to the assets folder.
            InputStream inputStream = context.getAssets().open(fileName);
            reader = new BufferedReader(
                    new InputStreamReader(inputStream));

            String line;
            while((line = reader.readLine()) != null) {
                // readLine drops line terminators and nothing is added back, so lines "a" and "b"
                // come out as "ab".
                sb.append(line);
            }
        } catch (Exception e) {
            // A toast reports the error, and whatever was read before the failure, possibly "", is
            // still returned.
            e.printStackTrace();
            ToastUtils.show(context, "获取星座数据出错！");
        } finally {
            if(reader != null) {
                try {
                    // Closing the reader also closes the asset stream beneath it; if open() itself
                    // failed, reader is null and nothing is closed.
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return sb.toString();
    }
}
