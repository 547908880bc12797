// Stand-in for the GPreview library: an image the preview page shows.
package com.previewlibrary.enitity;

public interface IThumbViewInfo {

    /**
     * Only the URL here; the library's interface also extends Parcelable and asks for the
     * thumbnail bounds.
     */
    String getUrl();
}
