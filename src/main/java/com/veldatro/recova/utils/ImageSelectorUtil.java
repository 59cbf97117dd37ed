/*
 * Lets the user take a photo or pick one from the gallery, then saves it to the app cache and
 * hands the paths to a listener. showPopUpWindow starts the camera or picker with the request
 * codes below; the hosting Activity must forward its onActivityResult here, where the image is
 * copied to a fixed cache file, reported as type 0 and, only if the listener returns true, shrunk
 * and reported as type 1. The same two cache file names are reused, so each pick overwrites the
 * last.
 */
package com.veldatro.recova.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.veldatro.recova.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选择头像：底部弹出“拍照 / 从相册选择 / 取消”，结果由 Activity 的 onActivityResult 转给 onActivityResult。
 * 拿到图片后先回调 type 0（原图路径），返回 true 时压缩成头像大小，再回调 type 1（最终的本地图片路径）。
 */
public class ImageSelectorUtil {
    /**
     * Request codes the Activity forwards back; onActivityResult ignores every other code.
     */
    public static final int REQUEST_CAMERA = 0x3101;
    public static final int REQUEST_ALBUM = 0x3102;
    /**
     * 压缩后图片最长边
     */
    private static final int MAX_SIZE = 640;

    /**
     * For type 1 the value is the source path when decoding or saving the smaller copy failed.
     */
    public interface OnResultListener {
        /**
         * @param type  0：拍到或选中的原图路径；1：压缩后的图片路径
         * @param value 图片路径（String）
         * @return type 0 时返回 true 继续处理
         */
        boolean onResult(int type, Object value);
    }

    public static void showPopUpWindow(final Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_image_selector, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null background together with outside touch lets a tap outside the popup dismiss
        // it; the last constructor argument makes the popup focusable.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupBottomAnim);
        view.findViewById(R.id.tv_image_selector_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // No output Uri is given, so the camera returns only a small bitmap in the result
                // extras.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                activity.startActivityForResult(intent, REQUEST_CAMERA);
            }
        });
        view.findViewById(R.id.tv_image_selector_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                activity.startActivityForResult(intent, REQUEST_ALBUM);
            }
        });
        view.findViewById(R.id.tv_image_selector_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Anchored to the decor view at the bottom, full width and content height.
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, OnResultListener listener) {
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM) {
            return;
        }
        // A cancelled pick or missing data ends here with no callback.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        File dir = activity.getCacheDir();
        File source = new File(dir, "avatar_source.jpg");
        try {
            if (requestCode == REQUEST_CAMERA) {
                // 不指定输出文件时相机把照片放在 "data" 里返回
                Bitmap bitmap = data.getParcelableExtra("data");
                if (bitmap == null) {
                    return;
                }
                saveBitmap(bitmap, source);
            } else {
                Uri uri = data.getData();
                if (uri == null) {
                    return;
                }
                // If openInputStream fails its FileNotFoundException is an IOException and lands
                // in the catch below.
                copy(activity.getContentResolver().openInputStream(uri), source);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Returning false stops after type 0, so no compressed copy is made.
        if (!listener.onResult(0, source.getPath())) {
            return;
        }
        File avatar = new File(dir, "avatar.jpg");
        listener.onResult(1, compress(source, avatar));
    }

    /**
     * 按最长边 MAX_SIZE 缩小后存成 jpg，返回结果路径；解不出图片时返回原图路径
     */
    private static String compress(File source, File target) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), options);
        int sample = 1;
        // Doubles the sample size until the longest side fits: 3000x2000 goes 1, 2, 4, 8 and stops
        // at 8, giving about 375x250. Sizes stay powers of two, so the longest side ends between
        // roughly 321 and 640 unless the source was already smaller. If bounds could not be read
        // the sizes are -1 and sample stays 1.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
        // An unreadable image falls back to the uncompressed source path, as does a failed save
        // below.
        if (bitmap == null) {
            return source.getPath();
        }
        try {
            saveBitmap(bitmap, target);
        } catch (IOException e) {
            e.printStackTrace();
            return source.getPath();
        }
        return target.getPath();
    }

    private static void saveBitmap(Bitmap bitmap, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            // JPEG at quality 90; the stream is closed even when compress throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }

    /**
     * A null stream is reported as an IOException; both streams are closed in finally, also when
     * reading or writing fails.
     */
    public static void copy(InputStream in, File file) throws IOException {
        if (in == null) {
            throw new IOException("no stream");
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
