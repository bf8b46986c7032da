package com.jalrolin.utils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Picks photos from the gallery and turns them into upload parts.
 */
public class MyImageUtils {

    /** Opens the gallery; the answer comes to onActivityResult with requestCode. */
    public static void openImageSelect(int requestCode, Activity activity, int maxCount) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The file path of the photo picked for code, also shown in imageView; null when this result
     * is not a picked photo for code.
     */
    public static String receiveImg(int requestCode, int resultCode, Intent data, int code, ImageView imageView) {
        if (requestCode != code || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return null;
        }
        Uri uri = data.getData();
        String path = uri.getPath();
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = imageView.getContext().getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                path = cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
            }
        }
        if (path != null) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(path));
        }
        return path;
    }

    public static boolean checkImgPathIsReal(String path) {
        return !StringUtils.isEmpty(path) && new File(path).isFile();
    }

    public static List<MultipartBody.Part> filesToMultipartBodyParts(String... paths) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (String path : paths) {
            File file = new File(path);
            parts.add(MultipartBody.Part.createFormData("file", file.getName(),
                    RequestBody.create(MediaType.parse("image/*"), file)));
        }
        return parts;
    }
}
