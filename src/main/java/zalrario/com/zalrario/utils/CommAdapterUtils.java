/*
 * Loads a URL into the ImageView with the given id inside an adapter ViewHolder through Glide, as
 * a bitmap with no disk caching, and returns the same holder.
 */
package zalrario.com.zalrario.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zhy.base.adapter.ViewHolder;

/**
 *通用adapter 工具类
 */
public class CommAdapterUtils {
    public static ViewHolder GlideImage(ViewHolder holder, Context context, int id, String url) {
        ImageView view = (ImageView) holder.getView(id);
        Glide.with(context).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).into(
                view);

        return holder;
    }
}
