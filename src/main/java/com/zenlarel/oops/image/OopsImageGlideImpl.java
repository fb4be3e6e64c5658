/*
 * Loads images into an ImageView through Glide and picks loading, fallback and error placeholders
 * per content type. Three SparseIntArray maps hold per-type resource ids and three ints hold the
 * defaults. The getters fall back to the defaults when a type has no entry, and the typed load
 * overloads call those getters before handing off to loadImpl. loadImpl builds one set of request
 * options, then sends a digit-led string as an Android resource id and anything else as a model
 * string.
 */
package com.zenlarel.oops.image;

import android.content.Context;
import android.util.SparseIntArray;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.zenlarel.oops.util.OopsSdkLog;

import java.io.File;

/**
 * Description 基于Glide的图片加载实现
 */
public class OopsImageGlideImpl implements OopsImageHelper {

    private static final String PREFIX_FILE = "file://";
    private static final String PREFIX_HTTP = "http://";
    /**
     * Description 适用于当前模块的上下文
     */
    private Context mAppContext;
    /**
     * Description 加载中占位图的默认资源id
     */
    private int mDefaultLoadingImgResId = 0;
    /**
     * Description 空数据占位图的默认资源id
     */
    private int mDefaultEmptyImgResId = 0;
    /**
     * Description 加载失败占位图的默认资源id
     */
    private int mDefaultErrorImgResId = 0;
    /**
     * Description 分类型的加载中占位图资源id集合（非默认资源id）
     */
    private SparseIntArray mLoadingImgMap = new SparseIntArray();
    /**
     * Description 分类型的空数据占位图资源id集合（非默认资源id）
     */
    private SparseIntArray mEmptyImgMap = new SparseIntArray();
    /**
     * Description 分类型的加载失败占位图资源id集合（非默认资源id）
     */
    private SparseIntArray mErrorImgMap = new SparseIntArray();
    /**
     * Description 图片加载回调
     */
    private RequestListener mRequestListener = null;


    /**
     * The constructor only logs and calls init, so Glide is set up as soon as an instance exists.
     */
    public OopsImageGlideImpl(Context context) {
        OopsSdkLog.v("OopsImageModule","OopsImageLoader>>>");
        init(context);
    }

    /**
     * Description 设置Glide图片加载模块的初始化信息
     *
     * @param dirParentDirectory   disk图片缓存存储路径(可外部路径，亦可内部路径)
     * @param dirCacheName         disk图片缓存存储磁盘缓存一级目录
     * @param maxDiskCacheSize     disk图片磁盘缓存存储大小
     * @param preferHighImageQuality 是否要求高质量图片
     * @param isInternalDFC          是否使用内部存储路径
     */
    public static void config(File dirParentDirectory, String dirCacheName,
                              int maxDiskCacheSize, boolean preferHighImageQuality, boolean isInternalDFC) {
        OopsSdkLog.v("OopsImageModule","config>>>");
        // Only stores the values in OopsOkHttpGlideModule's static fields. They take effect only
        // if its applyOptions reads them before Glide builds its instance. Since init calls
        // Glide.get, this means config must run before the first object of this class is created.
        OopsOkHttpGlideModule.config(dirParentDirectory, dirCacheName, maxDiskCacheSize, preferHighImageQuality, isInternalDFC);
    }

    /**
     * Description 使用此图片加载框架之前的初始化工作
     *
     * @param context
     */
    private void init(Context context) {
        // Keeping the application context rather than the one passed in stops this long-lived
        // helper from retaining an Activity.
        mAppContext = context.getApplicationContext();
        // Glide.get creates the process-wide Glide singleton on first use; later calls return that
        // same instance.
        Glide.get(mAppContext);//初始化缓存池什么的
    }

    @Override
    public void clearCacheSync() {
    }

    /**
     * Description 清理磁盘缓存 需要在子线程中执行
     */
    public void clearDiskCache() {
        Glide.get(mAppContext).clearDiskCache();
    }

    /**
     * Description 清理内存缓存 可以在UI线程中进行
     */
    public void clearMemoryCache() {
        Glide.get(mAppContext).clearMemory();
    }

    @Override
    public void setDefaultPlaceholders(int defaultLoadingImg, int defaultEmptyImg, int defaultErrorImg) {
        // A default of 0 makes the getters below return 0 for any type without its own entry, even
        // with needDefault set.
        this.mDefaultLoadingImgResId = defaultLoadingImg;
        this.mDefaultEmptyImgResId = defaultEmptyImg;
        this.mDefaultErrorImgResId = defaultErrorImg;
    }

    @Override
    public void setTypeWithLoadingRes(int type, int loadingImg) {
        // put replaces any earlier id for the same type. Storing 0 makes the type look unset to
        // the getters.
        mLoadingImgMap.put(type, loadingImg);
    }

    @Override
    public void setTypeWithEmptyRes(int type, int emptyImg) {
        mEmptyImgMap.put(type, emptyImg);
    }

    @Override
    public void setTypeWithErrorRes(int type, int errorImg) {
        mErrorImgMap.put(type, errorImg);
    }

    @Override
    public int getLoadingResForType(int type, boolean needDefault) {
        // SparseIntArray.get returns 0 for a missing key, so 0 also means "not set". For example,
        // TYPE_AVATAR (203) with no entry gives mDefaultLoadingImgResId when needDefault is true,
        // and 0 when it is false.
        int result = mLoadingImgMap.get(type);
        if (needDefault && result == 0) {
            result = mDefaultLoadingImgResId;
        }
        return result;
    }

    @Override
    public int getEmptyResForType(int type, boolean needDefault) {
        // Same lookup and fallback rule as getLoadingResForType, applied to the empty-data map.
        int result = mEmptyImgMap.get(type);
        if (needDefault && result == 0) {
            result = mDefaultEmptyImgResId;
        }
        return result;
    }

    @Override
    public int getErrorResForType(int type, boolean needDefault) {
        // Same lookup and fallback rule as getLoadingResForType, applied to the error map.
        int result = mErrorImgMap.get(type);
        if (needDefault && result == 0) {
            result = mDefaultErrorImgResId;
        }
        return result;
    }

    //---------------------------------

    @Override
    public void load(ImageView view, String url) {
        // Uses the three defaults directly, so per-type entries never apply to this overload.
        loadImpl(view, url, mDefaultLoadingImgResId, mDefaultEmptyImgResId, mDefaultErrorImgResId, SHAPE_DEFAULT);
    }

    @Override
    public void load(ImageView view, String url, int type) {
        load(view, url, type, SHAPE_DEFAULT);
    }

    @Override
    public void load(ImageView view, String url, int type, int shape) {
        // Each placeholder is resolved on its own with needDefault true. A type may therefore
        // supply its own error image and still use the default loading image.
        loadImpl(view, url, getLoadingResForType(type, true), getEmptyResForType(type, true),
                getErrorResForType(type, true), shape);
    }

    private void loadImpl(ImageView view, String urlOrIndex, int loadingImggResId, int emptyImgResId,
                          int errorImgResId, int shape) {
        // A null view ends the call before any request is started.
        if (view == null) {
            return;
        }

        // Glide shows the placeholder while the request runs, the fallback when the model is null,
        // and the error image when loading fails.
        RequestOptions requestOptions = new RequestOptions()
                .fitCenter()
                .placeholder(loadingImggResId)
                .fallback(emptyImgResId)
                .error(errorImgResId);

        // Only SHAPE_CIRCLE adds a transformation; SHAPE_DEFAULT and any other value keep just
        // fitCenter.
        if (SHAPE_CIRCLE == shape) {
            requestOptions = requestOptions.transform(new CircleCrop());
        }

        DrawableTransitionOptions transitionOptions = DrawableTransitionOptions.withCrossFade();
        if (urlOrIndex != null && urlOrIndex.length() > 0) {
            try {
                char c = urlOrIndex.charAt(0);
                // The range test covers ASCII '0' to '9'. For example, "123" parses to an Integer
                // and loads as a resource id. "12ab", or a number beyond int range, makes parseInt
                // throw, and the catch turns that into a plain string load below.
                if (c > '/' && c < ':') {//0~9
                    //整数代表本地资源
                    Integer integer = Integer.parseInt(urlOrIndex);
                    Glide.with(view.getContext())
                            .load(integer)
                            .transition(transitionOptions)
                            .apply(requestOptions)
                            .listener(mRequestListener)
                            .into(view);
                    // Returning here keeps the second request below from replacing the resource
                    // load.
                    return;
                }
            } catch (Exception e) {
                // 非整数则按地址加载
            }
        }

        // Null, empty, non-numeric and unparsable inputs all reach this path; a null model shows
        // the fallback image.
        Glide.with(view.getContext())
                .load(urlOrIndex)
                .transition(transitionOptions)
                .apply(requestOptions)
                .listener(mRequestListener)
                .into(view);
    }
}
