/*
 * Builds the QR bitmap once in the constructor with ZXing, 200dp square, and shows it in the
 * layout's image view. The dialog itself is registered as the image's click listener.
 */
package com.raltedex.o2o.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.raltedex.library.dialog.SDDialogCustom;
import com.raltedex.library.utils.SDViewUtil;
import com.raltedex.o2o.R;

/**
 * Shows the QR code of the text it is given, e.g. to share a page.
 */
public class ShowShareQrcodeDialog extends SDDialogCustom {

    public ShowShareQrcodeDialog(Activity activity, String text) {
        super(activity);
        setContentView(R.layout.dialog_share_qrcode);
        ImageView iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);
        iv_qrcode.setOnClickListener(this);
        // Null or empty text leaves the image blank instead of encoding it.
        if (!TextUtils.isEmpty(text)) {
            iv_qrcode.setImageBitmap(createQrcode(text, SDViewUtil.dp2px(200)));
        }
    }

    private static Bitmap createQrcode(String text, int size) {
        try {
            // Encoding at size by size means each matrix cell maps to exactly one bitmap pixel.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Row-major order: pixel (x, y) sits at y * size + x, e.g. with size 400, (3,
                    // 2) lands at index 803.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            // On an encoding error the caller receives null, and setImageBitmap(null) leaves the
            // image empty.
            return null;
        }
    }
}
