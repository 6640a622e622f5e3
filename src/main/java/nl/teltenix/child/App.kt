package nl.teltenix.child

import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.decode.SvgDecoder
import com.orhanobut.hawk.Hawk
import app.di.HiltApplication

class App : HiltApplication(), ImageLoaderFactory {
    /**
     * Sets up the Hawk store (the signed-in user's keys) on this application.
     */
    override fun onCreate() {
        super.onCreate()
        Hawk.init(this).build()
    }

    /** The image loader of Coil.imageLoader: the subject icons are SVG. */
    override fun newImageLoader(): ImageLoader =
        ImageLoader.Builder(this).components { add(SvgDecoder.Factory()) }.build()
}
