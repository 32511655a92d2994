/*
 * Loads images into ImageViews through Glide, from URLs or drawable resources, with either a 5 dp
 * rounded-corner crop or a circular crop. Two lazily built option sets supply a centre crop,
 * automatic disk caching and the launcher background as the error image, and only appOptions also
 * uses it as the placeholder. The public methods choose an option set and a crop, then hand off to
 * the private loaders. Every path ignores a null view, and all but loadLocal catch and print
 * exceptions raised while building the request.
 */
package cn.evdelin.main.utils

import android.graphics.Bitmap
import android.widget.ImageView

import cn.evdelin.main.R

import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.evdelin.common.utils.fetchRes

object ImageUtils {
    /**
     * Built on first use, then reused, this is the default for loadCircleImage. It shows the
     * launcher background both while loading and when a load fails.
     */
    private val appOptions : RequestOptions  by lazy{
        RequestOptions().centerCrop().error(R.drawable.ic_launcher_background)
            .placeholder(R.drawable.ic_launcher_background)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
    }

    /**
     * Same as appOptions except that no placeholder is set while loading, so only failures show
     * the launcher background.
     */
    private val appOptionsNoDefault : RequestOptions  by lazy{
        RequestOptions().centerCrop()
            .error(R.drawable.ic_launcher_background)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
    }

    /**
     * Used by loadRoundImage. Because transform comes after apply(options), its centre crop plus 5
     * dp rounded corners replaces the options' own centreCrop.
     */
    private fun loadImage(view: ImageView?, url: String?, options: RequestOptions) {
        if (view != null && view.context != null) {
            try {
                var transformation: MultiTransformation<Bitmap> = MultiTransformation(
                    CenterCrop(),
                    RoundedCorners(AppUtils.dp2px(5F))
                )
                // thumbnail(0.1f) first shows a tenth-size version of the same image. dontAnimate
                // keeps animated sources such as GIFs static, while the 600 ms cross-fade still
                // applies.
                Glide.with(view.context)
                    .load(url)
                    .thumbnail(0.1f)
                    .apply(options)
                    .transform(transformation)
                    .transition(DrawableTransitionOptions.withCrossFade(600))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .dontAnimate()
                    .into(view)
            } catch (e: Exception) {
                // A failure here, such as Glide rejecting the context of a destroyed activity, is
                // only printed, and no load starts.
                e.printStackTrace()
            }
        }
    }
    /**
     * @param width : 宽度
     * @param height : 高度
     */
    private fun loadImage2(view: ImageView?, url: String?, width: Int, height: Int) {
        // Scales the image to fit within width by height pixels without cropping, using fitCenter
        // and override, with the launcher background as both placeholder and error image.
        if (view != null && view.context != null) {
            try {
                Glide.with(view.context)
                    .load(url)
                    .fitCenter()
                    .override(width,height)
                    .placeholder(R.drawable.ic_launcher_background)
                    .error(R.drawable.ic_launcher_background)
                    .transition(DrawableTransitionOptions.withCrossFade(600))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .dontAnimate()
                    .into(view)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Loads a drawable resource and cuts it to a circle after a centre crop. The transform
     * replaces any transformation carried by the options.
     */
    private fun loadLocalImage(view: ImageView?, resId: Int, options: RequestOptions) {
        if (view != null && view.context != null) {
            try {
                var transformation: MultiTransformation<Bitmap> = MultiTransformation(
                    CenterCrop(),
                    CircleCrop()
                )
                Glide.with(view.context)
                    .load(resId)
                    .apply(options)
                    .transform(transformation)
                    .transition(DrawableTransitionOptions.withCrossFade(600))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .dontAnimate()
                    .into(view)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Unlike loadRoundImage, a null url skips the load entirely. Callers may pass their own
     * options, but any transformation in them is replaced by the centre-plus-circle crop.
     */
    fun loadCircleImage(view: ImageView?, url: String?,appOptionT: RequestOptions = appOptions) {
        if (view != null && view.context != null && url != null) {
            try {
                var transformation: MultiTransformation<Bitmap> = MultiTransformation(
                    CenterCrop(),
                    CircleCrop()
                )
                Glide.with(view.context)
                    .load(url)
                    .apply(appOptionT)
                    .transform(transformation)
                    .transition(DrawableTransitionOptions.withCrossFade(600))
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .dontAnimate()
                    .into(view)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Passes fetchRes(resId) to Glide as the model with no options or crop, outside any try block,
     * so exceptions reach the caller.
     */
    fun loadLocal(view: ImageView?, resId: Int) {
        if(view == null) return
        Glide.with(view.context).load(fetchRes(resId)).into(view)
    }

    /**
     * The resource is cut to a circle by loadLocalImage, using appOptionsNoDefault's error image
     * and no placeholder.
     */
    fun loadLocalRoundImage(view: ImageView?, resId: Int) {
        if(view == null) return
        loadLocalImage(view,resId, appOptionsNoDefault)
    }

    /**
     * A null url is not filtered here. It is passed to Glide, which fails the load and shows the
     * error image.
     */
    fun loadRoundImage(view: ImageView?, url: String?) {
        loadImage(view,url, appOptionsNoDefault)
    }

}
