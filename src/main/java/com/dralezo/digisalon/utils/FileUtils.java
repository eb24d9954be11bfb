/*
 * Turns a picked image Uri into a readable local file path. A "file" Uri gives its own path. Other
 * non-content schemes give null. A content Uri first goes through the branch for its document
 * provider, or through a plain "_data" query, to find the real path. If no path is found, or the
 * path cannot be read, the content is streamed into a same-named file in the cache folder.
 * getDataColumn and copyToCache only serve getPath and hold no state between calls.
 */
package com.dralezo.digisalon.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked or cropped image Uri into a file path that can be uploaded.
 */
public final class FileUtils {

    private static final String TAG = "FileUtils";

    private FileUtils() {
    }

    /**
     * File path of a "file" Uri, of a document or media Uri, or of any other content Uri. When a
     * content provider does not give a path, the content is copied into the app's cache and that
     * copy's path is returned. Null when nothing can be read.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri's path is returned without checking that it exists or can be read.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (!"content".equalsIgnoreCase(uri.getScheme())) {
            return null;
        }

        String path = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // "primary:Pictures/a.jpg"
                String[] split = documentId.split(":", 2);
                // For "primary:Pictures/a.jpg" the result is the external storage directory plus
                // "/Pictures/a.jpg". Other volumes leave path null and end in the cache copy.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                if (documentId.startsWith("raw:")) {
                    // The rest after the 4-character "raw:" prefix is already a file path.
                    path = documentId.substring(4);
                } else {
                    try {
                        // Only numeric ids reach the query. Any other id throws here, is logged,
                        // and leaves path null.
                        Uri contentUri = ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId));
                        path = getDataColumn(context, contentUri, null, null);
                    } catch (NumberFormatException e) {
                        Log.d(TAG, "getPath: download id " + documentId);
                    }
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // "image:42"
                String[] split = documentId.split(":", 2);
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri != null && split.length > 1) {
                    // "image:42" queries the images table for _ID 42. An unknown type or a missing
                    // id part leaves path null.
                    path = getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?",
                            new String[]{split[1]});
                }
            }
        } else {
            path = getDataColumn(context, uri, null, null);
        }

        // A provider can return a path the app cannot read. The canRead check sends that case to
        // the copy as well.
        if (path != null && new File(path).canRead()) {
            return path;
        }
        // Also reached whenever a branch above left path null.
        return copyToCache(context, uri);
    }

    /** The "_data" column of the Uri's first row, or null. */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                // getColumnIndex gives -1 when the provider has no such column, which maps to null
                // here.
                return index < 0 ? null : cursor.getString(index);
            }
        } catch (RuntimeException e) {
            // providers that have no _data column throw here
            Log.d(TAG, "getDataColumn: " + uri + " " + e.getMessage());
        } finally {
            // Runs after the return inside try too, so the cursor is closed on every path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** Copies the Uri's content to the cache folder under its display name. */
    private static String copyToCache(Context context, Uri uri) {
        String name = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME},
                    null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            Log.d(TAG, "copyToCache: no name for " + uri);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (name == null) {
            // Fallback name: the file-name part of the Uri's last segment, or "upload" when the
            // Uri has none.
            name = uri.getLastPathSegment() == null ? "upload" : new File(uri.getLastPathSegment()).getName();
        }

        // Only the last part of the name is kept, so the copy stays in the cache folder.
        File file = new File(context.getCacheDir(), new File(name).getName());
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            // Opening the stream replaces any earlier cache file of the same name.
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                // Only read bytes are written, because the last chunk is usually shorter than the
                // 8192-byte buffer.
                out.write(buffer, 0, read);
            }
            return file.getAbsolutePath();
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "copyToCache: " + uri, e);
            // A SecurityException from openInputStream lands here too, so a lost Uri permission
            // gives null.
            return null;
        } finally {
            closeQuietly(in);
            // The input is closed before the output, and each is checked for null because either
            // open may not have happened.
            closeQuietly(out);
        }
    }

    /**
     * Swallows close errors so they cannot replace the path or null already being returned.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing left to do
            }
        }
    }
}
