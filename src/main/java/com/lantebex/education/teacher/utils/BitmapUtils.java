/*
 * Makes a smaller JPEG copy of an image file. It reads the bounds first, decodes at a power-of-two
 * sample size that keeps the long side at or above 1280, then scales down to exactly 1280 and
 * writes at quality 80. Each call overwrites the cache file for its index, so callers need
 * distinct index values to keep several compressed images at once.
 */
package com.lantebex.education.teacher.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前压缩图片：长边缩到 1280px 以内，存为 JPEG 放在应用缓存目录。
 */
public class BitmapUtils {

    private static final int MAX_SIZE = 1280;
    private static final int QUALITY = 80;

    private Context context;

    public BitmapUtils(Context context) {
        this.context = context;
    }

    /**
     * 压缩 path 处的图片，写到缓存目录下的 "compress_{index}.jpg" 并返回该文件。
     * 图片无法解码或写入失败时返回原文件。
     */
    public File compressImage(String path, int index) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels; a file that
        // cannot be decoded gives no positive size, and the original file is returned.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        if (longSide <= 0) {
            return new File(path);
        }
        int sampleSize = 1;
        // Doubles the sample while the halved side still reaches 1280. For a 4000px side, 4000 / 2
        // = 2000 passes but 4000 / 4 = 1000 fails, so sampleSize stays 2 and the decode is 2000px.
        while (longSide / (sampleSize * 2) >= MAX_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return new File(path);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int decodedLong = Math.max(width, height);
        // That 2000px decode is then scaled by 0.64 down to 1280, and each side is kept at least
        // 1px.
        if (decodedLong > MAX_SIZE) {
            float scale = (float) MAX_SIZE / decodedLong;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                    Math.max(1, Math.round(height * scale)), true);
            // createScaledBitmap can return the very same bitmap, which must not be recycled while
            // still in use.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }

        File file = new File(context.getCacheDir(), "compress_" + index + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return new File(path);
        } finally {
            // Runs on success and on failure, after compress has finished with the pixels.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }
}
