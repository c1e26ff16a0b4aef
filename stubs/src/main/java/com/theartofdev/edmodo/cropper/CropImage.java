/*
 * Stand-in for Android Image Cropper's CropImage (com.theartofdev.edmodo.cropper), a library that
 * no registry here serves. activity()...start(activity) starts this stand-in's CropImageActivity
 * for a result with CROP_IMAGE_ACTIVITY_REQUEST_CODE; it lets the user pick an image and returns
 * it whole (no cropping). getActivityResult reads its result Intent: the image's Uri as the data,
 * or an error (CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) under EXTRA_ERROR.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 4201;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 4202;

    static final String EXTRA_MIN_WIDTH = "com.theartofdev.edmodo.cropper.MIN_WIDTH";
    static final String EXTRA_MIN_HEIGHT = "com.theartofdev.edmodo.cropper.MIN_HEIGHT";
    static final String EXTRA_ERROR = "com.theartofdev.edmodo.cropper.ERROR";

    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    /**
     * Null when the activity gave no Intent back (the pick was cancelled).
     */
    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) {
            return null;
        }
        return new ActivityResult(data.getData(), (Exception) data.getSerializableExtra(EXTRA_ERROR));
    }

    public static class ActivityBuilder {
        private int minWidth;
        private int minHeight;

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        /**
         * A picked image narrower or lower than this ends in CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE.
         */
        public ActivityBuilder setMinCropResultSize(int minWidth, int minHeight) {
            this.minWidth = minWidth;
            this.minHeight = minHeight;
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class);
            intent.putExtra(EXTRA_MIN_WIDTH, minWidth);
            intent.putExtra(EXTRA_MIN_HEIGHT, minHeight);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static class ActivityResult {
        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
