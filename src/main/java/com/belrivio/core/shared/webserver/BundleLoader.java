/*
 * Loads the JavaScript bundle resource from the classpath and returns it as text. It uses the
 * class's own class loader to find the resource. It decodes the bytes as UTF-8 and throws an
 * application exception when the resource cannot be found.
 */
package com.belrivio.core.shared.webserver;

import app.error2.AppIssueException;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.Charset;

import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;

public final class BundleLoader {
    public static final BundleLoader INSTANCE = new BundleLoader();

    private BundleLoader() {
    }

    public final String readBundle() throws IOException, AppIssueException {
        ClassLoader classLoader = BundleLoader.class.getClassLoader();
        // A null class loader leads to a null URL, so that case ends in the same exception as a
        // missing resource.
        URL url = classLoader != null ? classLoader.getResource("belrivio.bundle.js") : null;
        if (url != null) {
            // Reads the whole resource into memory, so the full bundle must fit in a byte array.
            // Read errors surface as IOException.
            byte[] bytes = TextStreamsKt.readBytes(url);
            Charset charset = Charsets.UTF_8;
            return new String(bytes, charset);
        } else {
            throw new AppIssueException("belrivio.bundle.js couldn't be loaded", null, null);
        }
    }
}
