// Stand-in for the PhotoPicker library's preview page: start() asks for it with an implicit intent through
// the fragment, for a result under REQUEST_CODE; the result carries the photos kept under
// PhotoPicker.KEY_SELECTED_PHOTOS.
package me.iwf.photopicker;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

public class PhotoPreview {

    public static final int REQUEST_CODE = 666;
    private static final String ACTION_PREVIEW = "me.iwf.photopicker.PREVIEW";
    private static final String EXTRA_CURRENT_ITEM = "current_item";
    private static final String EXTRA_PHOTOS = "photos";

    public static PhotoPreviewBuilder builder() {
        return new PhotoPreviewBuilder();
    }

    public static class PhotoPreviewBuilder {

        private final Intent mIntent = new Intent(ACTION_PREVIEW);

        public PhotoPreviewBuilder setPhotos(ArrayList<String> photoPaths) {
            mIntent.putStringArrayListExtra(EXTRA_PHOTOS, photoPaths);
            return this;
        }

        public PhotoPreviewBuilder setCurrentItem(int currentItem) {
            mIntent.putExtra(EXTRA_CURRENT_ITEM, currentItem);
            return this;
        }

        /**
         * Context goes unused, unlike the library, which sends the intent to its preview page by
         * class; an unanswered action throws ActivityNotFoundException.
         */
        public void start(Context context, Fragment fragment) {
            fragment.startActivityForResult(mIntent, REQUEST_CODE);
        }
    }
}
