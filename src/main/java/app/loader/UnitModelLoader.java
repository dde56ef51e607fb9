/*
 * Glide model loader whose data is the model itself. buildLoadData keys the load on the model and
 * returns a fetcher that hands that same object straight to the callback. One shared loader
 * instance serves every model type, and the factory hands it out unchanged.
 */
package app.loader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public final class UnitModelLoader<Model> implements ModelLoader<Model, Model> {
    /**
     * Shared by every type through an unchecked cast; it holds no state, so one instance fits all.
     */
    public static final UnitModelLoader<?> INSTANCE = new UnitModelLoader<>();

    @Deprecated
    public UnitModelLoader() {
    }

    public static final class UnitFetcher<Model> implements DataFetcher<Model> {
        public final Model model;

        public UnitFetcher(Model resource) {
            this.model = resource;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super Model> callback) {
            // Delivers synchronously on the calling thread; nothing is opened, so cleanup and
            // cancel have nothing to do.
            callback.onDataReady(this.model);
        }

        @Override
        public void cleanup() {
        }

        @Override
        public void cancel() {
        }

        @NonNull
        @Override
        public Class<Model> getDataClass() {
            // Reports the runtime class of the model, which may be a subclass of Model.
            return (Class<Model>) this.model.getClass();
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            // LOCAL marks the data as coming from the device rather than from a remote fetch.
            return DataSource.LOCAL;
        }
    }

    public static final class UnitModelLoaderFactory<T> implements ModelLoaderFactory<T, T> {
        public static final UnitModelLoaderFactory<?> FACTORY = new UnitModelLoaderFactory<>();

        @Deprecated
        public UnitModelLoaderFactory() {
        }

        @NonNull
        @Override
        public ModelLoader<T, T> build(MultiModelLoaderFactory registry) {
            return (ModelLoader<T, T>) UnitModelLoader.INSTANCE;
        }

        @Override
        public void teardown() {
        }
    }

    @Override
    public boolean handles(@NonNull Model model) {
        return true;
    }

    @Override
    public ModelLoader.LoadData<Model> buildLoadData(@NonNull Model model, int width, int height, @NonNull Options options) {
        // ObjectKey relies on the model's equals and hashCode, so equal models share a cache key.
        return new ModelLoader.LoadData<>(new ObjectKey(model), new UnitFetcher<>(model));
    }
}
