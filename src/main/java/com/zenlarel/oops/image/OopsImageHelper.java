package com.zenlarel.oops.image;

import android.widget.ImageView;

/**
 * Description 图片加载器
 */
public interface OopsImageHelper {
    // 通过类型分类图片
    /**
     * Description 类型分类 图标
     */
    int TYPE_ICON = 201;
    /**
     * Description 类型分类 按钮
     */
    int TYPE_BUTTON = 202;
    /**
     * Description 类型分类 头像
     */
    int TYPE_AVATAR = 203;
    /**
     * Description 类型分类 列表项的通用尺寸
     */
    int TYPE_ITEM = 204;
    /**
     * Description 类型分类 长一些的列表项的尺寸
     */
    int TYPE_ITEM_L = 205;
    /**
     * Description 类型分类 占半宽的大图
     */
    int TYPE_HALF = 206;
    /**
     * Description 类型分类 广告 banner
     */
    int TYPE_AD = 207;
    /**
     * Description 通用类型分类 列表项
     */
    int TYPE_LIST = 208;
    /**
     * Description 类型分类 详情 正文图片
     */
    int TYPE_CONTENT = 209;
    /**
     * Description 类型分类 预览
     */
    int TYPE_PREVIEW = 210;
    /**
     * Description 类型分类 全屏
     */
    int TYPE_FULL = 211;

    // 通过形状分类图片
    /**
     * Description 通过形状分类图片 默认形状
     * Glide：无特殊转换<br/>
     */
    int SHAPE_DEFAULT = 0x1f4; //500
    /**
     * Description 通过形状分类图片 圆形框
     * Glide：CircleCrop显示圆圈图<br/>
     */
    int SHAPE_CIRCLE = 0x1f4 + 2; //502
    /**
     * Description 通过形状分类图片 圆角矩形框
     */
    int SHAPE_ROUND_CORNER = 0x1f4 + 3; //503

    /**
     * Description 设置类型未设置资源时的默认占位图
     *
     * @param loadingImg 加载中占位图的默认资源id
     * @param emptyImg   空数据占位图的默认资源id
     * @param errorImg   加载失败占位图的默认资源id
     */
    void setDefaultPlaceholders(int loadingImg, int emptyImg, int errorImg);

    /**
     * Description 设置给定类型的加载中占位图资源
     *
     * @param type       内容类型
     * @param loadingImg 加载中占位图资源id
     */
    void setTypeWithLoadingRes(int type, int loadingImg);

    /**
     * Description 设置给定类型的空数据占位图资源
     *
     * @param type     内容类型
     * @param emptyImg 空数据占位图资源id
     */
    void setTypeWithEmptyRes(int type, int emptyImg);

    /**
     * Description 设置给定类型的加载失败占位图资源
     *
     * @param type     内容类型
     * @param errorImg 加载失败占位图资源id
     */
    void setTypeWithErrorRes(int type, int errorImg);

    /**
     * Description 根据内容类型获取加载中占位图资源 可选择是否自动返回默认占位图资源
     *
     * @param type        内容类型
     * @param needDefault 是否可自动返回默认占位图资源
     * @return 未设置则返回0 若需要默认占位图资源则返回默认的
     */
    int getLoadingResForType(int type, boolean needDefault);

    /**
     * Description 根据内容类型获取空数据占位图资源 可选择是否自动返回默认占位图资源
     *
     * @param type        内容类型
     * @param needDefault 是否可自动返回默认占位图资源
     * @return 未设置则返回0 若需要默认占位图资源则返回默认的
     */
    int getEmptyResForType(int type, boolean needDefault);

    /**
     * Description 根据内容类型获取加载失败占位图资源 可选择是否自动返回默认占位图资源
     *
     * @param type        内容类型
     * @param needDefault 是否可自动返回默认占位图资源
     * @return 未设置则返回0 若需要默认占位图资源则返回默认的
     */
    int getErrorResForType(int type, boolean needDefault);

    //------------------------------------------------------------------------------------------

    /**
     * 同步清除当前分配的图片缓存
     */
    void clearCacheSync();

    /**
     * 加载图片默认
     *
     * @param view
     * @param urlOrIndex
     */
    void load(ImageView view, String urlOrIndex);

    /**
     * 按类型加载图片默认
     *
     * @param view
     * @param urlOrIndex
     * @param type
     */
    void load(ImageView view, String urlOrIndex, int type);

    /**
     * 加载图片
     *
     * @param view
     * @param urlOrIndex
     * @param type
     * @param shape
     */
    void load(ImageView view, String urlOrIndex, int type, int shape);
}
