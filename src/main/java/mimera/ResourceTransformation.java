package mimera;

import android.content.Context;

import com.bumptech.glide.load.engine.s_2;

/**
 * Extending DigestUpdatable means every transformation must also be able to feed a MessageDigest.
 */
public interface ResourceTransformation extends DigestUpdatable {
    s_2 transform(Context context, s_2 resource, int width, int height);
}
