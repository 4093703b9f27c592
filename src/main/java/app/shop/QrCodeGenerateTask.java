/*
 * Renders a string into a black-and-white barcode bitmap on a background thread with ZXing's
 * MultiFormatWriter, then reports the outcome on EventBus. Width, height and format are fixed at
 * construction. doInBackground encodes only the first parameter and keeps it in content, so
 * onPostExecute can pair the bitmap with the string it came from in a QrCodeResult. If encoding
 * throws, a QrCodeError carrying the exception message is posted and the result is null, so
 * subscribers then also get a QrCodeResult with a null bitmap.
 */
package app.shop;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

/**
 * This is to convert input string to a barcode image.
 */
public final class QrCodeGenerateTask extends AsyncTask<String, Integer, Bitmap> {
    private String content;
    private int width;
    private int height;
    private BarcodeFormat format;

    @Override
    protected final Bitmap doInBackground(final String... params) {
        // Kept in a field because onPostExecute runs later on the UI thread and receives only the
        // bitmap.
        content = params[0];
        return encodeBitmap(params[0]);
    }

    @Override
    protected final void onPostExecute(final Bitmap result) {
        super.onPostExecute(result);

        EventBus.getDefault().post(new QrCodeResult(result, content));
    }

    /**
     * Construct.
     *
     * @param w Setup the width of the barcode image.
     * @param h Setup the height of the barcode image.
     * @param formatType The barcode format in writer.
     */
    public QrCodeGenerateTask(final int w, final int h, final BarcodeFormat formatType) {
        width = w;
        height = h;
        format = formatType;
    }

    private Bitmap encodeBitmap(final String contents) {
        final MultiFormatWriter writer = new MultiFormatWriter();
        Bitmap result = null;

        try {
            final BitMatrix bitMatrix = writer.encode(contents, format, width, height);
            // The bitmap uses the requested size, not the matrix's own size, so get(x, y) is read
            // over exactly width by height cells.
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    // A set module becomes black and an unset one white, one setPixel call per
                    // pixel.
                    result.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new QrCodeError(e.getMessage()));
            return null;
        }

        return result;
    }

    public static final class QrCodeError {
        public String message;

        public QrCodeError (final String msg) {
            message = msg;
        }
    }

    public static final class QrCodeResult {
        public Bitmap bitmap;
        public String content;

        public QrCodeResult (final Bitmap bmp, final String content) {
            this.bitmap = bmp;
            this.content = content;
        }
    }
}
