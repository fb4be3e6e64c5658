package com.valvovel.oceandaddy.testing;

import com.facebook.imagepipeline.core.ImagePipelineExperiments;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Fresco's default memory chunks (NativeMemoryChunk) need libimagepipeline.so, which is not
 * loadable under Robolectric (the request then hangs: UnsatisfiedLinkError on a Fresco thread).
 * With native code "disabled" Fresco picks its Java paths (BufferMemoryChunk, no native transcoder).
 */
@Implements(value = ImagePipelineExperiments.class, isInAndroidSdk = false)
public class ShadowImagePipelineExperiments {
    @Implementation
    protected boolean isNativeCodeDisabled() {
        return true;
    }
}
