package app.ui.image;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkHttpModelLoader implements ModelLoader<GlideUrl, InputStream> {


    /**
     * The default factory for {@link OkHttpModelLoader}s.
     */
    public static class OkHttpModelLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {

        /**
         * Volatile so the unlocked first read in getInternalCallFactory never sees a partly built
         * client.
         */
        private static volatile Call.Factory sharedCallFactory;

        private final Call.Factory callFactory;

        /**
         * Constructor for a new Factory that runs requests using a static singleton client.
         */
        public OkHttpModelLoaderFactory() {
            this(getInternalCallFactory());
        }

        /**
         * Constructor for a new Factory that runs requests using given client.
         *
         * @param client this is typically an instance of {@code OkHttpClient}.
         */
        public OkHttpModelLoaderFactory(@NonNull Call.Factory client) {
            this.callFactory = client;
        }

        /**
         * This creates one OkHttpClient lazily, shared by every factory made with the no-argument
         * constructor.
         */
        private static Call.Factory getInternalCallFactory() {
            if (sharedCallFactory == null) {
                synchronized (OkHttpModelLoaderFactory.class) {
                    if (sharedCallFactory == null) {
                        sharedCallFactory = new OkHttpClient();
                    }
                }
            }
            return sharedCallFactory;
        }

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new OkHttpModelLoader(callFactory);
        }

        @Override
        public void teardown() {
            // Do nothing, this instance doesn't own the client.
        }
    }

    private final Call.Factory callFactory;

    /**
     * Constructor for a new {@link OkHttpModelLoader} that uses the given {@link
     * Call.Factory} to execute Http requests for a url.
     *
     * @param client this is typically an instance of {@code OkHttpClient}.
     */
    public OkHttpModelLoader(@NonNull Call.Factory client) {
        this.callFactory = client;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height,
                                               @NonNull Options options) {
        // The GlideUrl itself is the cache key. Width, height and options do not change what is
        // fetched.
        return new LoadData<>(model, new OkHttpFetcher(callFactory, model));
    }

    @Override
    public boolean handles(@NonNull GlideUrl url) {
        // Every GlideUrl is accepted; nothing is filtered by scheme or host.
        return true;
    }
}
