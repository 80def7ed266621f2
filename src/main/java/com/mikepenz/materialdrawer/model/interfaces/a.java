package com.mikepenz.materialdrawer.model.interfaces;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

/**
 * Holds one image loader behind a lazily created shared instance, and every image request is
 * routed through it.
 */
public class a {

    /**
     * singleton static instance of this class
     */
    private static a instance = null;
    //the interface holding the ImageLoader
    private a_2 imageLoader;


    // the constructor var're private to create a singleton
    private a(a_2 imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * singleton get which or creates a new singleton object
     */
    public static a a() {
        // The first call installs a loader that draws nothing and only logs, so callers always get
        // an instance back.
        if (instance == null) {
            // create default loader
            instance = new a(new a_2() {
                @Override
                public Drawable a(Context ctx) {
                    // Returning null here makes a(ImageView, Uri) use the generated person icon
                    // from d.f instead.
                    return null;
                }

                @Override
                public void a(ImageView imageView) {

                }

                @Override
                public void a(ImageView imageView, Uri uri, Drawable placeholder) {
                    Log.i("MaterialDrawer", "you have not specified a ImageLoader implementation through the DrawerImageLoader.init(IDrawerImageLoader) method");
                }
            });
        }
        return instance;
    }

    public void a(ImageView imageView) {
        if (imageLoader != null) {
            imageLoader.a(imageView);
        }
    }

    /**
     * hands the uri to the loader, with a generated placeholder if the loader provides none
     *
     * @param imageView
     * @param uri
     */
    public void a(ImageView imageView, Uri uri) {
        if (imageLoader != null) {
            // The loader's own placeholder wins; only a null result falls back to the generated
            // icon.
            Drawable placeholder = imageLoader.a(imageView.getContext());
            if (placeholder == null) {
                placeholder = d.f(imageView.getContext());
            }
            imageLoader.a(imageView, uri, placeholder);
        }
    }

    /**
     * Interface used to implement an own custom ImageLoader
     */
    public interface a_2 {

        /**
         * the placeholder which will be used for the ImageView
         *
         * @param ctx
         */
        public Drawable a(Context ctx);

        public void a(ImageView imageView);

        /**
         * loads the image
         *
         * @param imageView   the targe imageView
         * @param uri         the uri of the image which should be set
         * @param placeholder the placeholder which might be used
         */
        public void a(ImageView imageView, Uri uri, Drawable placeholder);
    }
}
