/*
 * Renders a connection code as a PNG QR code of the given size, returned as Base64 text, and lets
 * ZXing encoding errors escape.
 */
package com.belrivio.core.shared.platform;

import com.google.zxing.WriterException;

import com.belrivio.core.shared.device.HS50ConnectionCode;

public interface QrCodeImageProvider {
   String base64QrCodePNGImage(HS50ConnectionCode code, int width, int height) throws WriterException;
}
