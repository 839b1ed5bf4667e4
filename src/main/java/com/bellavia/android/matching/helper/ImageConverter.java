/*
 * Turns an image content Uri into JPEG bytes whose decoded bitmap stays under a 4 MB limit.
 * convertIntoByte calls getResizeByte, which works in two stages. First, getStartInSampleSize
 * estimates a starting inSampleSize from the stored file size and the free heap. Then
 * getResizedBinary decodes, rotates by EXIF orientation and compresses, and the sample size is
 * doubled whenever the decoded bitmap is still too large. Every failure path logs and ends in
 * null, so callers must handle a null result.
 */
package com.bellavia.android.matching.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.bellavia.android.matching.util.ImageUtils;
import com.bellavia.android.matching.util.LogUtils;
import com.bellavia.spmodel.osinterface.ByteConverterInterface;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

/**
 * Image Uri を ByteArray に変換して返却するクラス。
 */
public class ImageConverter implements ByteConverterInterface {
    private static final String TAG = "ImageConverter";

    /**
     * Context and Uri are only stored here; no work happens until convertIntoByte is called.
     */
    private Context context;
    private Uri uri;

    public ImageConverter(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    /**
     * Returns the JPEG bytes, or null if any step throws or all ten attempts exceed the size
     * limit.
     */
    @Override
    public byte[] convertIntoByte() {
        try{
            return getResizeByte(context, uri);
        } catch (Exception e) {
            LogUtils.e(TAG, "Exception", e);
        }
        return null;
    }

    private static byte[] getResizeByte(Context context, Uri uri) {
        try {
            // Attempts use the starting factor times 1, 2, 4 and so on up to 512. After the tenth
            // failed attempt the loop ends and null is returned.
            final int MAX_SIZE_RETRY = 10; // 最大的に何回かサイズを落としてリトライ
            int inSampleSize = getStartInSampleSize(context, uri);
            for (int i = 0; i < MAX_SIZE_RETRY; i++) {
                try {
                    return getResizedBinary(context, uri, inSampleSize);
                } catch (SizeLimitationException e) {
                    // サイズ超過時は inSampleSize を倍にしてリトライ
                    inSampleSize *= 2;
                } catch (Exception e) {
                    // Any failure other than the size limit, such as an unreadable stream, stops
                    // the retries at once instead of shrinking further.
                    LogUtils.e(TAG, "Exception", e);
                    return null;
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "Exception", e);
        }
        return null;
    }

    /**
     * Picks the first power-of-two sample size from the MediaStore SIZE column and the current
     * free heap. Example: a 6 MB file with 40 MB free gives 60 MB > 40 MB, so inSampleSize becomes
     * 2 and the estimate drops to 1.5 MB. Then 15 MB fits in memory and 1.5 MB is under 4 MB, so 2
     * is returned.
     */
    private static int getStartInSampleSize(Context context, Uri uri) throws Exception {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor == null) {
                // A null cursor is raised as FileNotFoundException, so getResizeByte logs it and
                // returns null.
                throw new FileNotFoundException("uriをqueryで取ってこようとしたが無理だった。");
            }

            int indexSize = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE);
            // Only the first row is read.
            cursor.moveToFirst();
            long byteSize = cursor.getLong(indexSize);

            LogUtils.d(TAG, "getStartInSampleSize byteSize = " + getSizeStr(byteSize));

            // 空きメモリが取得できるまで数回待つ
            long freeMemory = Runtime.getRuntime().freeMemory();
            // A zero free-memory reading is retried up to three times, 500 ms apart. If it is
            // still zero, the method throws and the conversion returns null.
            int retryCount = 0;
            while ((freeMemory == 0) && (retryCount < 3)) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    throw new Exception();
                }
                freeMemory = Runtime.getRuntime().freeMemory();
                retryCount++;
            }
            if (freeMemory == 0) {
                throw new Exception();
            }

            int inSampleSize = 1;

            // 空きメモリに収まるまで縮小する
            while (10 * byteSize > freeMemory) {
                // Doubling the sample size halves both width and height, so the pixel count, and
                // with it this estimate, falls to a quarter.
                inSampleSize *= 2;
                byteSize = (int) (byteSize / 4);
            }

            // 4MB 以下になるまで縮小する
            while (byteSize > 4096 * 1024) {
                // Applies the same quartering until the estimate is at most 4 MB, the same limit
                // getResizedBinary checks after decoding.
                inSampleSize *= 2;
                byteSize = (int) (byteSize / 4);
            }
            return inSampleSize;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The limit is checked against the decoded bitmap's memory (row bytes times height), not the
     * JPEG length. Going over 4 MB throws SizeLimitationException so the caller retries at a
     * larger sample size. The finally block recycles the bitmap and closes both streams on every
     * exit.
     */
    private static byte[] getResizedBinary(Context context, Uri uri, int inSampleSize)
            throws SizeLimitationException, IOException {
        ContentResolver cr = context.getContentResolver();
        Bitmap bitmap = null;
        InputStream is = null;
        ByteArrayOutputStream bos = null;

        try {
            int exifOrientation = ImageUtils.getExifOrientationType(context, uri);
            is = cr.openInputStream(uri);
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inSampleSize = inSampleSize;
            bitmap = BitmapFactory.decodeStream(is, null, bitmapOptions);
            // Rotation happens before the size check, so the size measured is that of the rotated
            // bitmap.
            bitmap = toRotateImageIfNeeded(bitmap, exifOrientation);

            bos = new ByteArrayOutputStream();
            // Compression runs before the size check; when the limit is exceeded, this output is
            // thrown away.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            long byteSize = bitmap.getRowBytes() * bitmap.getHeight();
            LogUtils.d(TAG, "getResizedBinary byteSize = " + getSizeStr(byteSize) +
                    " inSampleSize = " + inSampleSize);

            // MEMO: 上限 4MB
            if (4096 * 1024 < byteSize) {
                throw new SizeLimitationException();
            }

            return bos.toByteArray();
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
            }
            if (bos != null) {
                bos.close();
            }
            if (is != null) {
                is.close();
            }
        }
    }

    /**
     * Formats a byte count for logs: under 1024 as bytes, under 1024 squared as KByte, otherwise
     * as MB, rounded half-up to one decimal. Example: 1536 gives 1536/1024 = 1.5, so "1.5 KByte";
     * 3145728 gives "3.0 MB".
     */
    private static String getSizeStr(final long byteSize){
        if(1024 > byteSize){
            // Byteまで
            return byteSize + " Byte";
        }else if(1024 * 1024 > byteSize){
            // Kilo Byteまで
            final String byteStr = String.valueOf(byteSize / 1024d);
            return new BigDecimal(byteStr).setScale(1, BigDecimal.ROUND_HALF_UP)
                    .doubleValue() + " KByte";
        }else{
            // Mega Byteまで
            final String byteStr = String.valueOf(byteSize / 1024d / 1024d);
            return new BigDecimal(byteStr).setScale(1, BigDecimal.ROUND_HALF_UP)
                    .doubleValue() + " MB";
        }
    }

    /**
     * Only a positive rotation from ImageUtils.getRotation leads to a rotated bitmap; zero or a
     * negative value returns the input unchanged.
     */
    private static Bitmap toRotateImageIfNeeded(Bitmap bitmap, int exifOrientationType) {
        int rotate = ImageUtils.getRotation(exifOrientationType);
        if (0 < rotate) {
            return ImageUtils.rotateBitmap(bitmap, rotate);
        }
        return bitmap;
    }

    /**
     * Marks only the size limit, which getResizeByte treats as a reason to retry with a larger
     * sample size rather than fail.
     */
    private static class SizeLimitationException extends Exception {
    }

}
