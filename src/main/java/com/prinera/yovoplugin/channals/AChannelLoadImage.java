/*
 * Downloads an image by GET from the current service message's URL into memory and decodes it into
 * a bitmap pre-allocated at the image's own size. It reports the bitmap, or an error text, to an
 * IChannelLoadImage callback keyed by the message's ad unit mode. It shares m_messageError and
 * SendHandleError with AChannelHttp.
 */
package com.prinera.yovoplugin.channals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.prinera.yovoplugin.yovoImplementations.YovoBitmapCreator;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class AChannelLoadImage extends AChannelHttp {

    /**
     * Requires m_serviceMessage with m_url set. The call blocks until download and decoding
     * finish.
     */
    protected void LoadImages(IChannelLoadImage client) {
        Bitmap bmp = null;
        m_messageError = "";

        HttpURLConnection connection = null;

        try {
            connection = (HttpURLConnection) new URL(m_serviceMessage.m_url).openConnection();
            connection.setConnectTimeout(0x1055);
            connection.setReadTimeout(0x17d4);
            connection.setRequestMethod("GET");
            connection.connect();

            InputStream input = connection.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The body is copied in chunks of up to 3072 bytes, and the in-memory stream grows as
            // needed.
            byte[] b = new byte[3072];
            int lay;

            while ((lay = input.read(b, 0, b.length)) != -1) {
                bos.write(b, 0, lay);
            }
            input.close();
            bos.flush();
            final byte[] imageBytes = bos.toByteArray();
            BitmapFactory.Options optionsBF = new BitmapFactory.Options();
            // This pass only reads the header to fill outWidth and outHeight. No pixels are
            // decoded.
            optionsBF.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, optionsBF);

            bmp = YovoBitmapCreator.createBitmap(optionsBF.outWidth, optionsBF.outHeight);

            // decode into the prepared bitmap
            BitmapFactory.Options optionsBFF = new BitmapFactory.Options();
            optionsBFF.inSampleSize = 1;
            // The decoder writes into the prepared bitmap. A decode that yields null without
            // throwing ends with the fixed fallback message below.
            optionsBFF.inBitmap = bmp;
            bmp = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, optionsBFF);
        } catch (Exception e) {
            bmp = null;
            m_messageError = e.toString();
            SendHandleError(new String[]{getClass().getName() + "_1825147748", m_messageError});
        } finally {
            // If opening the connection failed, connection stays null and the error is reported.
            if (connection != null) {
                connection.disconnect();
            }
            // Exactly one callback fires. A thrown exception reports its toString text.
            if (bmp != null) {
                client.OnLoadImageDone(m_serviceMessage.me_adUnitTypeMode, bmp);
            } else {
                if (!m_messageError.isEmpty()) {
                    client.OnLoadImageError(m_serviceMessage.me_adUnitTypeMode, m_messageError);
                } else {
                    client.OnLoadImageError(m_serviceMessage.me_adUnitTypeMode, "bitmap == null and m_messageError = empty");
                }
            }
        }
    }
}
