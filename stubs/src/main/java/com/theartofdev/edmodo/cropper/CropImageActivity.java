/*
 * Stand-in for Android Image Cropper's CropImageActivity (com.theartofdev.edmodo.cropper), a
 * library that no registry here serves; the manifest declares it under this name. It asks the
 * system for an image (ACTION_GET_CONTENT, image/*) and, without cropping, returns the picked
 * image's Uri as its result data (RESULT_OK). An image it can't read, or smaller than the
 * minimum size the caller set, ends in CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE with the error in
 * the result; a cancelled pick ends in RESULT_CANCELED. Its only view is built in code.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class CropImageActivity extends Activity {
    private static final int PICK_IMAGE_REQUEST_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setText("Choose an image");
        message.setGravity(Gravity.CENTER);
        setContentView(message);

        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, PICK_IMAGE_REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Uri uri = data.getData();
        int minWidth = getIntent().getIntExtra(CropImage.EXTRA_MIN_WIDTH, 0);
        int minHeight = getIntent().getIntExtra(CropImage.EXTRA_MIN_HEIGHT, 0);
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                throw new IOException("Not a readable image: " + uri);
            }
            if (bounds.outWidth < minWidth || bounds.outHeight < minHeight) {
                throw new IOException("The image is " + bounds.outWidth + "x" + bounds.outHeight
                        + ", smaller than " + minWidth + "x" + minHeight);
            }
            Intent result = new Intent();
            result.setData(uri);
            result.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            setResult(RESULT_OK, result);
        } catch (IOException | SecurityException e) {
            Intent result = new Intent();
            result.putExtra(CropImage.EXTRA_ERROR, e);
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        }
        finish();
    }
}
