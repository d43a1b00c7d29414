package app.imagecache;

import android.graphics.Bitmap;

import imageutil.ImageIoUtils.ImageOptions;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片文件写入接口
 */
@Deprecated
public interface ImageFileWriter {
    /**
     * 写入图片文件
     *
     * @param uri            图片文件uri
     * @param inputStream    图片文件输入流
     */
    boolean writeStream(String uri, InputStream inputStream, ImageOptions transformation) throws IOException;

    /**
     * 写入图片Bitmap
     *
     * @param uri    图片文件uri
     * @param bitmap 图片Bitmap
     */
    boolean writeBitmap(String uri, Bitmap bitmap) throws IOException;

    /**
     * Returns the File for a uri and declares no IOException, unlike the two write methods above.
     */
    File get(String uri);
}
