/*
 * Corrects photo orientation from the EXIF orientation tag. The public rotateImageIfNeed queues
 * the work on the shared ThreadTaskQueue. The queued task reads the tag and maps it to 0, 90, 180
 * or 270 degrees with getRotation. It then decodes and rotates the bitmap, writes it as a JPEG
 * into the external cache, and posts the new Uri to the listener through a Handler made on the
 * calling thread. When a step cannot go on, the original Uri is passed along instead.
 */
package com.bellavia.android.matching.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;

import androidx.exifinterface.media.ExifInterface;

import com.bellavia.spmodel.util.ThreadTaskQueue;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    /**
     * Receives either the file Uri of the rotated copy or the unchanged input Uri.
     */
    public interface OnRotateListener {
        void onRotate(Uri uri);
    }

    public static void rotateImageIfNeed(final Context context, final Uri imageUri,
            final OnRotateListener listener) {
        final ThreadTaskQueue queue = ThreadTaskQueue.getInstance();
        // Made on the calling thread, so that thread needs a Looper, and the listener runs back on
        // it.
        final Handler mainHandler = new Handler();
        queue.addTask(new Runnable() {
            @Override
            public void run() {
                // Runs on the queue's thread, so reading, decoding and compressing do not block
                // the caller.
                final Uri uri = rotateImageIfNeed(context, imageUri);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRotate(uri);
                    }
                });
            }
        });
    }

    /**
     * 画像の回転が必要なら回転し、必要なければ元のuriをそのまま返す
     */
    private static Uri rotateImageIfNeed(Context context, Uri uri) {
        try {
            // The content is opened twice, here for EXIF only and again below for the full decode,
            // because ExifInterface reads through this stream.
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return uri;
            }
            ExifInterface exif;
            try {
                exif = new ExifInterface(in);
            } finally {
                in.close();
            }

            // 画像の向きを取得
            int imageOrientationType = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

            // 画像を回転する角度
            int rotateDeg = getRotation(imageOrientationType);
            // Normal, undefined and horizontal-flip tags all map to 0, so the original Uri comes
            // back without any decode.
            if (rotateDeg == 0) {
                return uri;
            }
            // 画像の回転が必要
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return uri;
            }

            InputStream bis = new BufferedInputStream(in);
            // A null result means the data could not be decoded as a bitmap, so the original Uri
            // is kept.
            Bitmap input = BitmapFactory.decodeStream(bis);
            bis.close();
            if (input == null) {
                return uri;
            }
            // rotateBitmap recycles input, so only out is valid from here on.
            Bitmap out = rotateBitmap(input, rotateDeg);

            return getUriFromBitmap(context, out, uri);
        } catch (IOException e) {

        }
        return uri;
    }

    /**
     * Returns a new filtered bitmap turned by degrees; input is recycled inside, so callers must
     * not use it afterwards.
     */
    public static Bitmap rotateBitmap(Bitmap input, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        final Bitmap out = Bitmap.createBitmap(input, 0, 0,
                input.getWidth(), input.getHeight(), matrix, true);
        input.recycle();
        return out;
    }

    private static Uri getUriFromBitmap(Context context, Bitmap input, Uri originUri) {
        // The name comes from the current time in milliseconds, so calls in different milliseconds
        // write separate files in the external cache directory.
        final File out = new File(context.getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        try {
            final FileOutputStream fileOutputStream = new FileOutputStream(out);
            // Quality 100 is the highest JPEG setting; the file Uri is returned only after the
            // stream closes without an exception.
            input.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.close();
        } catch (NullPointerException | IOException e) {
            return originUri;
        }
        return Uri.fromFile(out);
    }

    /**
     * 画像のOrientationを取得する
     *
     * @return Orientation
     */
    public static int getExifOrientationType(Context context, Uri uri) {
        // Returns 0 when the content cannot be opened or read, and ORIENTATION_UNDEFINED, which is
        // also 0 in ExifInterface, when the tag is missing.
        int imageOrientationType = 0;
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return 0;
            }
            ExifInterface exif;
            try {
                exif = new ExifInterface(in);
            } finally {
                in.close();
            }
            // 画像の向きを取得
            imageOrientationType = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        } catch (IOException e) {

        }

        return imageOrientationType;
    }

    /**
     * 画像を回転する角度
     */
    public static int getRotation(int orientation) {
        int rotateDeg = 0;
        // Mirrored tags are grouped with a rotation: TRANSPOSE with 90, FLIP_VERTICAL with 180,
        // TRANSVERSE with 270 and FLIP_HORIZONTAL with 0. Any value not listed also gives 0.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_TRANSPOSE:
                rotateDeg = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                rotateDeg = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
            case ExifInterface.ORIENTATION_TRANSVERSE:
                rotateDeg = 270;
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
            case ExifInterface.ORIENTATION_NORMAL:
            case ExifInterface.ORIENTATION_UNDEFINED:
            default:
                break;
        }

        return rotateDeg;

    }
}
