/*
 * Renders text as a black-and-white QR code bitmap with ZXing, and keeps the last scanned content
 * on a shared instance. createQRImage encodes the text into a bit matrix, copies each module into
 * an ARGB pixel array as black or white, and builds the bitmap from that array.
 */
package com.altarel.app.utils.qrcode.qrcodereaderview;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码：生成二维码图片，保存扫码结果
 */
public class QRCodeApi {

    private static QRCodeApi instance;

    /**
     * Created on first use and reused afterwards, so setContent always stores into this one
     * instance.
     */
    public static QRCodeApi getInstance() {
        if (instance == null) {
            instance = new QRCodeApi();
        }
        return instance;
    }

    /** 扫码得到的内容 */
    private String content;

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 生成黑白二维码
     *
     * @return 内容为空或编码失败时为 null
     */
    public Bitmap createQRImage(String text, int width, int height) {
        if (text == null || text.length() == 0) {
            return null;
        }
        // UTF-8 lets non-ASCII text be encoded, and a margin of 1 keeps the quiet border around
        // the code to one module.
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
            // 内容过长时矩阵可能大于所给尺寸，按矩阵实际尺寸出图
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            // Pixels are stored row by row, so module (x, y) lands at index y * w + x; in a
            // 200-wide matrix, (3, 2) goes to 403.
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // The stride w matches the row length used to fill the array.
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
