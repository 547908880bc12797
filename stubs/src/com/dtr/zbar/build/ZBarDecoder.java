// Stand-in for the zbar decoder (com.dtr.zbar.build, a native library not served here): reads a code from the
// luminance bytes of a camera frame, handing the decoding to com.google.zxing:core.
package com.dtr.zbar.build;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

public class ZBarDecoder {

    /** Decodes the rectangle (x, y, cropWidth, cropHeight) of the frame; null when no code is found there. */
    public String decodeCrop(byte[] data, int width, int height, int x, int y, int cropWidth, int cropHeight) {
        return decode(new PlanarYUVLuminanceSource(data, width, height, x, y, cropWidth, cropHeight, false));
    }

    /** Decodes the whole frame; null when no code is found. */
    public String decodeRaw(byte[] data, int width, int height) {
        return decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
    }

    private static String decode(LuminanceSource source) {
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
