package cn.lanlelin.quicklibrary.utils;

import android.content.Intent;

/**
 * The intent that lets the user pick one image from the gallery.
 */
public class ImagePicker {

    /**
     * An ACTION_PICK intent for images; the picked image's Uri comes back as the result's data.
     */
    public static Intent createPickIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        return intent;
    }
}
