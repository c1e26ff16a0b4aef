/*
 * Stand-in for Android Image Cropper's CropImageView (com.theartofdev.edmodo.cropper), a library
 * that no registry here serves. Only its Guidelines setting, which CropImage.activity() takes;
 * the stand-in's CropImageActivity draws no crop frame, so no guidelines either.
 */
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    public enum Guidelines {
        ON
    }
}
