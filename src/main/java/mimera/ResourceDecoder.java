package mimera;

import com.bumptech.glide.load.engine.s_2;

import java.io.IOException;

/**
 * handles reports whether the decoder applies; decode produces the resource. Both may throw
 * IOException.
 */
public interface ResourceDecoder {
    s_2 decode(Object obj, int width, int height, Options options) throws IOException;

    boolean handles(Object obj, Options options) throws IOException;
}
