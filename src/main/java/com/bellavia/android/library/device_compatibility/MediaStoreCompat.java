package com.bellavia.android.library.device_compatibility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Camera capture and picture files across Android versions. The camera writes into a new
 * MediaStore entry, so no file provider is needed; the entry is dropped again when the camera
 * comes back without a picture. Pictures made by the app itself (cut photos) are new entries too.
 */
public class MediaStoreCompat {

    private static final String TAG = "MediaStoreCompat";

    private final Context context;
    private final Handler handler;

    public MediaStoreCompat(Context context, Handler handler) {
        this.context = context.getApplicationContext();
        this.handler = handler;
    }

    /**
     * Starts the camera app for a full size picture. Returns the uri (as a string) the picture
     * will be written to, to be kept by the caller and handed to getCapturedPhotoUri; null when
     * no camera app or no entry could be made.
     */
    public String invokeCameraCapture(Activity activity, int requestCode) {
        Uri uri = prepareCaptureUri();
        if (uri == null) return null;
        try {
            activity.startActivityForResult(captureIntent(uri), requestCode);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no camera app", e);
            deleteEntry(uri);
            return null;
        }
        return uri.toString();
    }

    /**
     * Same as the activity form, with the result going to the fragment.
     */
    public String invokeCameraCapture(Fragment fragment, int requestCode) {
        Uri uri = prepareCaptureUri();
        if (uri == null) return null;
        try {
            fragment.startActivityForResult(captureIntent(uri), requestCode);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no camera app", e);
            deleteEntry(uri);
            return null;
        }
        return uri.toString();
    }

    /**
     * The captured picture: the uri the camera returned, else the prepared one if the camera
     * wrote into it. Null when there is no picture (the empty entry is then deleted).
     */
    public Uri getCapturedPhotoUri(Intent data, String preparedUri) {
        if (data != null && data.getData() != null) {
            return data.getData();
        }
        if (preparedUri == null) return null;
        Uri uri = Uri.parse(preparedUri);
        if (hasContent(uri)) {
            return uri;
        }
        deleteEntry(uri);
        return null;
    }

    /**
     * Writes the bitmap as a JPEG into a new MediaStore entry and returns its content uri, which the
     * uploaders read through the content resolver (size query, stream); null on failure.
     */
    public Uri getBitmapUri(Bitmap bitmap) {
        if (bitmap == null) return null;
        Uri uri = prepareCaptureUri();
        if (uri == null) return null;
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            if (out == null) throw new IOException("no stream for " + uri);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "could not write " + uri, e);
            deleteEntry(uri);
            return null;
        }
        return uri;
    }

    /**
     * Drops pending work; called when the screen goes away.
     */
    public void destroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private Intent captureIntent(Uri uri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    private Uri prepareCaptureUri() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + timestamp() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            Log.w(TAG, "could not make a media store entry", e);
            return null;
        }
    }

    private boolean hasContent(Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            return file.exists() && file.length() > 0;
        }
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.SIZE}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0) > 0;
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "could not read " + uri, e);
        }
        return false;
    }

    private void deleteEntry(Uri uri) {
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) return;
        try {
            context.getContentResolver().delete(uri, null, null);
        } catch (RuntimeException e) {
            Log.w(TAG, "could not delete " + uri, e);
        }
    }

    private static String timestamp() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }
}
