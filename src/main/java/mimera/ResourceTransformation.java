package mimera;

import android.content.Context;

import com.bumptech.glide.load.Key;

import com.bumptech.glide.load.engine.Resource;

/**
 * Extending Key means every transformation must also be able to feed a MessageDigest.
 */
public interface ResourceTransformation extends Key {
    Resource transform(Context context, Resource resource, int width, int height);
}
