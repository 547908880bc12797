// Stand-in for the PhotoPicker library (gallery/camera picker): start() asks for a picker page with an
// implicit intent through the fragment, for a result under REQUEST_CODE; the result carries the chosen
// paths under KEY_SELECTED_PHOTOS, as the library's picker page would return them.
package me.iwf.photopicker;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

public class PhotoPicker {

    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    private static final String ACTION_PICK = "me.iwf.photopicker.PICK";
    private static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    private static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    private static final String EXTRA_PREVIEW_ENABLED = "PREVIEW_ENABLED";
    private static final String EXTRA_ORIGINAL_PHOTOS = "ORIGINAL_PHOTOS";

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {

        private final Intent mIntent = new Intent(ACTION_PICK);

        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            mIntent.putExtra(EXTRA_MAX_COUNT, photoCount);
            return this;
        }

        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            mIntent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
            return this;
        }

        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            mIntent.putExtra(EXTRA_PREVIEW_ENABLED, previewEnabled);
            return this;
        }

        public PhotoPickerBuilder setSelected(ArrayList<String> selected) {
            mIntent.putStringArrayListExtra(EXTRA_ORIGINAL_PHOTOS, selected);
            return this;
        }

        /**
         * Context goes unused and only the action is set, unlike the library, which addresses its
         * picker page by class; if nothing answers the action, startActivityForResult throws
         * ActivityNotFoundException.
         */
        public void start(Context context, Fragment fragment) {
            fragment.startActivityForResult(mIntent, REQUEST_CODE);
        }
    }
}
