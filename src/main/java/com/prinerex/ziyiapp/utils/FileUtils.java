/*
 * Prepares images for upload. Files up to 300 KB pass through unchanged, and larger ones are
 * decoded at reduced resolution and rewritten as JPEG at quality 80 in the app cache directory. A
 * companion method deletes files by path.
 */
package com.prinerex.ziyiapp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.prinerex.ziyiapp.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 上传前压缩图片
 */
public class FileUtils {
    private static final long MAX_SIZE = 300 * 1024;

    /** 大图压缩成临时JPEG，返回要上传的文件路径 */
    public static String processFile(String path) throws IOException {
        File file = new File(path);
        if (file.length() <= MAX_SIZE) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Halving width and height cuts pixels by four, so the factor is the square root of the
        // size ratio, rounded up. For a 1 MB file the ratio is about 3.41, its root about 1.85,
        // giving 2.
        options.inSampleSize = (int) Math.ceil(Math.sqrt((double) file.length() / MAX_SIZE));
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A file that cannot be decoded as an image is returned by its original path.
        if (bitmap == null) {
            return path;
        }
        // Each call creates a new temp file. Callers own these files and can remove them with
        // deleteFiles.
        File out = File.createTempFile("upload", ".jpg", App.getInstance().getCacheDir());
        FileOutputStream stream = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        } finally {
            stream.close();
        }
        return out.getAbsolutePath();
    }

    public static void deleteFiles(List<String> paths) {
        for (String path : paths) {
            // The result of each delete is ignored, so missing files are skipped silently.
            new File(path).delete();
        }
    }
}
