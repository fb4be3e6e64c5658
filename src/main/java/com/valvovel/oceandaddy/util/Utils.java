/*
 * Static helpers shared across the app fall into four groups. Unit conversions between dp, sp and
 * pixels scale by the display density and round. View and bitmap helpers cover input filtering,
 * rounded corners, status bar height and system window padding. A long run of de-duplication
 * methods, one per model type, copies a list while skipping elements equal to one already copied.
 * The last group opens the player screen with its listeners and server settings and rebuilds song
 * or radio records from the JSON stored with a download. The class holds no state; both download
 * mappers go through json2map, and both player launchers read the login state held by LoginManager
 * at call time.
 */
package com.valvovel.oceandaddy.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.view.ViewCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.valvovel.oceandaddy.RetrofitClientFinal;
import com.valvovel.oceandaddy.api.model.ArticleEnjoyVo;
import com.valvovel.oceandaddy.api.model.ChildCareEnjoy;
import com.valvovel.oceandaddy.api.model.CommentInfo;
import com.valvovel.oceandaddy.api.model.CouponHistoryDetail;
import com.valvovel.oceandaddy.api.model.CourseOrderVo;
import com.valvovel.oceandaddy.api.model.FileConfig;
import com.valvovel.oceandaddy.api.model.MySoundRecordVO;
import com.valvovel.oceandaddy.api.model.OceanArticle;
import com.valvovel.oceandaddy.api.model.OceanCourse;
import com.valvovel.oceandaddy.api.model.OceanCourseChapter;
import com.valvovel.oceandaddy.api.model.OceanCourseComment;
import com.valvovel.oceandaddy.api.model.OceanCourseLearningVo;
import com.valvovel.oceandaddy.api.model.OceanCoursePurchase;
import com.valvovel.oceandaddy.api.model.OceanKnowledge;
import com.valvovel.oceandaddy.api.model.OceanMaterialComment;
import com.valvovel.oceandaddy.api.model.OceanMaterialParent;
import com.valvovel.oceandaddy.api.model.OceanMaterialPlayList;
import com.valvovel.oceandaddy.api.model.OceanMessagePush;
import com.valvovel.oceandaddy.api.model.OceanSongAlbumVo;
import com.valvovel.oceandaddy.api.model.OceanSongPlaylistVo;
import com.valvovel.oceandaddy.api.model.RadioListenBook;
import com.valvovel.oceandaddy.api.model.RadioListenBookEnjoy;
import com.valvovel.oceandaddy.api.model.SilkBag;
import com.valvovel.oceandaddy.api.model.SilkBagEnjoy;
import com.valvovel.oceandaddy.api.model.StoryAlbum;
import com.valvovel.oceandaddy.api.model.TopicVo;
import com.valvovel.oceandaddy.api.model.UserCourseEnjoy;
import com.valvovel.oceandaddy.api.net.RetrofitClient;
import com.valvovel.oceandaddy.application.TheApplication;
import com.valvovel.oceandaddy.login.MainLoginActivity;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.myDown.data.RadioStationListData;
import com.valvovel.oceandaddy.nurseryRhymes.NurseryRhymesActivity;
import com.valvovel.oceandaddy.player.activity.NurseryRhymesPlayerActivity;
import com.valvovel.oceandaddy.player.domain.AudioSubSet;
import com.valvovel.oceandaddy.player.domain.OceanCourseVo;
import com.valvovel.oceandaddy.player.domain.OceanSong;
import com.valvovel.oceandaddy.player.downloader.domain.DownloadInfo;
import com.valvovel.oceandaddy.player.listener.OnAlbumCourseListener;
import com.valvovel.oceandaddy.player.listener.OnTouristPlayListener;
import com.valvovel.oceandaddy.player.manager.AppManager;
import com.valvovel.oceandaddy.player.manager.PlayListManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Has no fields; each method is static and works from its arguments, plus singletons such as
 * LoginManager and RetrofitClient in the launchers.
 */
public class Utils {

    /**
     * Scales density-independent pixels by the display density and adds 0.5 before the int cast,
     * which rounds halves up for positive values: 10dp at density 1.5 gives 15 + 0.5 = 15.5,
     * truncated to 15; 7dp gives 10.5 + 0.5 = 11. For negative input the cast truncates toward
     * zero instead.
     */
    public static int dp2px(Context context,float Value) {
        return (int) (Value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Installs a single filter on the EditText, replacing any filters set on it before, so only
     * text matched by the pattern below can be typed or pasted.
     */
    public static void setFilters(EditText etId) {
        etId.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Reject input that is not made of letters or Chinese characters
                Pattern p = Pattern.compile("[a-zA-Z\u4e00-\u9fa5]+");
                // The whole inserted chunk is tested at once, so a paste is rejected entirely if
                // any one character fails. A deletion passes an empty source, which fails the +
                // quantifier, but the empty replacement returned still leaves the deletion in
                // effect.
                Matcher m = p.matcher(source.toString());
                // Returning an empty string drops the inserted text; returning null tells the
                // framework to accept it unchanged.
                if (!m.matches()) {
                    return "";
                }
                return null;
            }
        }});
    }

    /**
     * Inverse of dp2px: divides by density and rounds the same way, so 31px at density 2.0 gives
     * 15.5 + 0.5 = 16dp.
     */
    public static int px2dip(Context context, float value) {
        return (int) (value / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Uses scaledDensity, which includes the user's font-size setting, instead of density; 42px at
     * scaledDensity 3.0 gives 14 + 0.5 = 14.5, cast to 14.
     */
    public static int px2sp(Context context, float pxValue) {
        return (int) (pxValue / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * Scales sp to pixels with scaledDensity so text sizes follow the user's font scale; 14sp at
     * scaledDensity 2.625 gives 36.75 + 0.5 = 37.25, cast to 37.
     */
    public static int sp2px(Context context, float spValue) {
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * 把bitmap转成圆角
     *
     * @param bitmap      要转换的bitmap
     * @param roundPixels 圆角的度数，数值越大，圆角越大
     */
    public static Bitmap toRoundCorner(Bitmap bitmap, int roundPixels) {
        // The result is a new ARGB_8888 bitmap of the same size, so its corners can be transparent
        // even when the source has no alpha; the source bitmap is only read.
        Bitmap roundConcerImage = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundConcerImage);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        int roundPx = roundPixels;
        paint.setAntiAlias(true);
        // Clears the new bitmap to fully transparent so the area outside the rounded rectangle
        // stays empty.
        canvas.drawARGB(0, 0, 0, 0);
        // Only the opaque alpha of this colour matters, because the rounded rectangle serves as a
        // mask for the next draw.
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // SRC_IN keeps source pixels only where the destination is already painted, so the bitmap
        // shows through the rounded shape and the corners stay transparent. The mode has to be set
        // after drawRoundRect; set before it, the mask would be drawn onto a transparent canvas
        // and nothing would appear.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return roundConcerImage;
    }

    /**
     * Reads the platform's internal status_bar_height dimension by reflection: the field's value
     * is a resource id, which the context's resources then resolve to pixels. Any failure along
     * the way, such as the class or field being absent, is printed and leaves -1 as the result, so
     * callers must treat a negative value as unknown.
     */
    public static int calcStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, sbar = -1;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            // The field holds an int resource id; going through toString and parseInt turns the
            // boxed value back into an int.
            x = Integer.parseInt(field.get(obj).toString());
            sbar = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return sbar;
    }

    /**
     * Copies the padding of the first content child onto {@code view} if that child fits the
     * system windows; otherwise requests the window insets to be applied to {@code view}.
     */
    public static void fitsSystemWindow(Activity activity, View view) {
        boolean applied = false;
        // android.R.id.content is the frame holding the layout set with setContentView, so its
        // first child is the activity's root view.
        final View content = activity.findViewById(android.R.id.content);
        if (content instanceof ViewGroup) {
            final View child = ((ViewGroup) content).getChildAt(0);

            // A null child, or a root that does not fit system windows, leaves applied false and
            // falls through to requestApplyInsets below.
            if (child != null && ViewCompat.getFitsSystemWindows(child)) {
                applied = true;
                // Copies the padding the root view holds at this moment; it is a one-time copy and
                // does not follow later changes to that padding.
                view.setPadding(child.getPaddingLeft(), child.getPaddingTop(),
                        child.getPaddingRight(), child.getPaddingBottom());
            }
        }

        if (!applied) {
            // Asks the framework to dispatch window insets again so that view can handle them
            // itself.
            ViewCompat.requestApplyInsets(view);
        }
    }

    /**
     * Copies the list while dropping later elements equal to one already copied, so the first
     * occurrence wins and order is kept: [A, B, A, C] becomes [A, B, C]. contains relies on
     * OceanCourse.equals, which means identity unless that class overrides it. Each check scans
     * the result so far, making the cost quadratic in list size. An empty input returns an empty
     * list, and a null input throws NullPointerException from the loop.
     */
    public static ArrayList getSingle(List<OceanCourse> colors2) {
        ArrayList<OceanCourse> colorSingles = new ArrayList<OceanCourse>();
        for (OceanCourse oceanCourse : colors2) {
            if (!colorSingles.contains(oceanCourse)) {
                colorSingles.add(oceanCourse);
            }
        }
        // 返回ArrayList集合
        return colorSingles;
    }

    /**
     * Same first-occurrence de-duplication for OceanKnowledge, with equality taken from that
     * class's equals.
     */
    public static ArrayList getOceanKnowledge(List<OceanKnowledge> colors2) {
        ArrayList<OceanKnowledge> colorSingles = new ArrayList<OceanKnowledge>();
        for (OceanKnowledge oceanCourse : colors2) {
            if (!colorSingles.contains(oceanCourse)) {
                colorSingles.add(oceanCourse);
            }
        }
        // 返回ArrayList集合
        return colorSingles;
    }
    /**
     * Same pattern for TopicVo; a null element is kept once, since contains(null) matches an
     * earlier null.
     */
    public static ArrayList getTopicKnowledge(List<TopicVo> colors2) {
        ArrayList<TopicVo> colorSingles = new ArrayList<TopicVo>();
        for (TopicVo oceanCourse : colors2) {
            if (!colorSingles.contains(oceanCourse)) {
                colorSingles.add(oceanCourse);
            }
        }
        // 返回ArrayList集合
        return colorSingles;
    }

    /**
     * Same pattern for OceanMaterialPlayList; the result is a new list, so the caller's list is
     * left unchanged.
     */
    public static ArrayList getOceanMaterialPlaySingle(List<OceanMaterialPlayList> colors2) {
        ArrayList<OceanMaterialPlayList> colorSingles = new ArrayList<OceanMaterialPlayList>();
        for (OceanMaterialPlayList oceanCourse : colors2) {
            if (!colorSingles.contains(oceanCourse)) {
                colorSingles.add(oceanCourse);
            }
        }
        // 返回ArrayList集合
        return colorSingles;
    }
    /**
     * Same pattern for OceanCourseChapter; the return type is a raw ArrayList, so callers assign
     * it with an unchecked conversion.
     */
    public static ArrayList getSingleOceanCourseChapter(List<OceanCourseChapter> colors2) {
        ArrayList<OceanCourseChapter> colorSingles = new ArrayList<OceanCourseChapter>();
        for (OceanCourseChapter color : colors2) {
            if (!colorSingles.contains(color)) {
                colorSingles.add(color);
            }
        }
        // 返回ArrayList集合
        return colorSingles;
    }

    /**
     * Same pattern for OceanCourseComment; two comments count as duplicates only when their equals
     * says so.
     */
    public static ArrayList getSingleObject(List<OceanCourseComment> colors2) {
        ArrayList<OceanCourseComment> colorSingles = new ArrayList<OceanCourseComment>();
        for (OceanCourseComment color : colors2) {
            if (!colorSingles.contains(color)) {
                colorSingles.add(color);
            }
        }
        // 返回ArrayList集合
        return colorSingles;
    }

    /**
     * Same pattern for OceanMaterialParent returning an ArrayList; the method below does the same
     * for a CopyOnWriteArrayList.
     */
    public static ArrayList getSingleOceanMaterialParents(List<OceanMaterialParent> colors2) {
        ArrayList<OceanMaterialParent> colorSingles = new ArrayList<OceanMaterialParent>();
        for (OceanMaterialParent color : colors2) {
            if (!colorSingles.contains(color)) {
                colorSingles.add(color);
            }
        }
        // 返回ArrayList集合
        return colorSingles;
    }

    /**
     * The loop iterates over a snapshot of the input, so changes made to colors2 by other threads
     * meanwhile do not throw. Each add on the result copies its backing array, which adds copying
     * on top of the quadratic contains checks.
     */
    public static CopyOnWriteArrayList getSingleOceanMaterialParentsTemp(CopyOnWriteArrayList<OceanMaterialParent> colors2) {
        CopyOnWriteArrayList<OceanMaterialParent> colorSingles = new CopyOnWriteArrayList<OceanMaterialParent>();
        for (OceanMaterialParent color : colors2) {
            if (!colorSingles.contains(color)) {
                colorSingles.add(color);
            }
        }
        // 返回CopyOnWriteArrayList集合
        return colorSingles;
    }

    /**
     * Accepts lists of any OceanSong subtype but returns elements typed as OceanSong; duplicates
     * are judged by equals of each element's runtime class. The getSongMaterial overload taking a
     * DownloadInfo does something different.
     */
    public static ArrayList getSongMaterial(List<? extends OceanSong> colors2) {
        ArrayList<OceanSong> colorSingles = new ArrayList<OceanSong>();
        for (OceanSong color : colors2) {
            if (!colorSingles.contains(color)) {
                colorSingles.add(color);
            }
        }
        // 返回ArrayList集合
        return colorSingles;
    }

    /**
     * Same pattern for OceanSongPlaylistVo.
     */
    public static ArrayList getOceanSongPlaylistVo(List<OceanSongPlaylistVo> colors2) {
        ArrayList<OceanSongPlaylistVo> colorSingles = new ArrayList<OceanSongPlaylistVo>();
        for (OceanSongPlaylistVo color : colors2) {
            if (!colorSingles.contains(color)) {
                colorSingles.add(color);
            }
        }
        // 返回ArrayList集合
        return colorSingles;
    }

    /**
     * Same pattern for OceanSongAlbumVo.
     */
    public static ArrayList getOceanSongAlbumVo(List<OceanSongAlbumVo> colors2) {
        ArrayList<OceanSongAlbumVo> colorSingles = new ArrayList<OceanSongAlbumVo>();
        for (OceanSongAlbumVo color : colors2) {
            if (!colorSingles.contains(color)) {
                colorSingles.add(color);
            }
        }
        // 返回ArrayList集合
        return colorSingles;
    }

    /**
     * Same pattern for RadioListenBookEnjoy; an empty list yields an empty result.
     */
    public static ArrayList getFavoriteSingle(List<RadioListenBookEnjoy> list) {
        ArrayList<RadioListenBookEnjoy> colorSingles = new ArrayList<RadioListenBookEnjoy>();
        for (RadioListenBookEnjoy color : list) {
            if (!colorSingles.contains(color)) {
                colorSingles.add(color);
            }
        }
        return colorSingles;
    }

    /**
     * Same pattern for SilkBagEnjoy.
     */
    public static ArrayList getFavoriteSilkBagEnjoySingle(List<SilkBagEnjoy> list) {
        ArrayList<SilkBagEnjoy> colorSingles = new ArrayList<SilkBagEnjoy>();
        for (SilkBagEnjoy color : list) {
            if (!colorSingles.contains(color)) {
                colorSingles.add(color);
            }
        }
        return colorSingles;
    }
    /**
     * Same pattern for ArticleEnjoyVo.
     */
    public static ArrayList getArticleEnjoyVoSingle(List<ArticleEnjoyVo> list) {
        ArrayList<ArticleEnjoyVo> colorSingles = new ArrayList<ArticleEnjoyVo>();
        for (ArticleEnjoyVo color : list) {
            if (!colorSingles.contains(color)) {
                colorSingles.add(color);
            }
        }
        return colorSingles;
    }

    /**
     * Same pattern for ChildCareEnjoy.
     */
    public static ArrayList getFavoriteChildCareEnjoySingle(List<ChildCareEnjoy> list) {
        ArrayList<ChildCareEnjoy> colorSingles = new ArrayList<ChildCareEnjoy>();
        for (ChildCareEnjoy color : list) {
            if (!colorSingles.contains(color)) {
                colorSingles.add(color);
            }
        }
        return colorSingles;
    }

    /**
     * Same pattern for OceanMessagePush.
     */
    public static ArrayList getOceanMessagePushSingle(List<OceanMessagePush> list) {
        ArrayList<OceanMessagePush> colorSingles = new ArrayList<OceanMessagePush>();
        for (OceanMessagePush color : list) {
            if (!colorSingles.contains(color)) {
                colorSingles.add(color);
            }
        }
        return colorSingles;
    }

    /**
     * Same pattern for MySoundRecordVO.
     */
    public static ArrayList getMySoundRecordVOSingle(List<MySoundRecordVO> list) {
        ArrayList<MySoundRecordVO> colorSingles = new ArrayList<MySoundRecordVO>();
        for (MySoundRecordVO color : list) {
            if (!colorSingles.contains(color)) {
                colorSingles.add(color);
            }
        }
        return colorSingles;
    }

    /**
     * Same pattern for CouponHistoryDetail.
     */
    public static ArrayList getMyCouponHistoryDetailSingle(List<CouponHistoryDetail> list) {
        ArrayList<CouponHistoryDetail> colorSingles = new ArrayList<CouponHistoryDetail>();
        for (CouponHistoryDetail color : list) {
            if (!colorSingles.contains(color)) {
                colorSingles.add(color);
            }
        }
        return colorSingles;
    }

    /**
     * Same pattern for StoryAlbum.
     */
    public static ArrayList getStoryAlbum(List<StoryAlbum> list) {
        ArrayList<StoryAlbum> colorSingles = new ArrayList<StoryAlbum>();
        for (StoryAlbum color : list) {
            if (!colorSingles.contains(color)) {
                colorSingles.add(color);
            }
        }
        return colorSingles;
    }

    /**
     * Same pattern for RadioListenBook.
     */
    public static ArrayList getSingleRadioStation(List<RadioListenBook> list) {
        ArrayList<RadioListenBook> colorSingles = new ArrayList<RadioListenBook>();
        for (RadioListenBook color : list) {
            if (!colorSingles.contains(color)) {
                colorSingles.add(color);
            }
        }
        return colorSingles;
    }

    /**
     * Same pattern for AudioSubSet.
     */
    public static ArrayList getAudioSubSet(List<AudioSubSet> list) {
        ArrayList<AudioSubSet> colorSingles = new ArrayList<AudioSubSet>();
        for (AudioSubSet color : list) {
            if (!colorSingles.contains(color)) {
                colorSingles.add(color);
            }
        }
        return colorSingles;
    }

    /**
     * Same pattern for SilkBag.
     */
    public static ArrayList getSingleSilkBag(List<SilkBag> list) {
        ArrayList<SilkBag> colorSingles = new ArrayList<SilkBag>();
        for (SilkBag color : list) {
            if (!colorSingles.contains(color)) {
                colorSingles.add(color);
            }
        }
        return colorSingles;
    }

    /**
     * Same pattern for OceanMaterialComment.
     */
    public static ArrayList getSingleOceanMaterialComment(List<OceanMaterialComment> list) {
        ArrayList<OceanMaterialComment> colorSingles = new ArrayList<OceanMaterialComment>();
        for (OceanMaterialComment color : list) {
            if (!colorSingles.contains(color)) {
                colorSingles.add(color);
            }
        }
        return colorSingles;
    }

    /**
     * Same pattern for CommentInfo.
     */
    public static ArrayList getSingleOceanArticleComment(List<CommentInfo> list) {
        ArrayList<CommentInfo> colorSingles = new ArrayList<CommentInfo>();
        for (CommentInfo color : list) {
            if (!colorSingles.contains(color)) {
                colorSingles.add(color);
            }
        }
        return colorSingles;
    }

    /**
     * Same pattern for OceanArticle.
     */
    public static ArrayList getSingleOceanArticle(List<OceanArticle> list) {
        ArrayList<OceanArticle> colorSingles = new ArrayList<OceanArticle>();
        for (OceanArticle color : list) {
            if (!colorSingles.contains(color)) {
                colorSingles.add(color);
            }
        }
        return colorSingles;
    }

    /**
     * Same pattern for OceanCoursePurchase.
     */
    public static ArrayList getSingleOceanCoursePurchase(List<OceanCoursePurchase> list) {
        ArrayList<OceanCoursePurchase> colorSingles = new ArrayList<OceanCoursePurchase>();
        for (OceanCoursePurchase color : list) {
            if (!colorSingles.contains(color)) {
                colorSingles.add(color);
            }
        }
        return colorSingles;
    }

    /**
     * Same pattern for OceanCourseLearningVo.
     */
    public static ArrayList getSingleOceanCourseLearningVo(List<OceanCourseLearningVo> list) {
        ArrayList<OceanCourseLearningVo> colorSingles = new ArrayList<OceanCourseLearningVo>();
        for (OceanCourseLearningVo color : list) {
            if (!colorSingles.contains(color)) {
                colorSingles.add(color);
            }
        }
        return colorSingles;
    }

    /**
     * Same pattern for CourseOrderVo.
     */
    public static ArrayList getSingleCourseOrderVo(List<CourseOrderVo> list) {
        ArrayList<CourseOrderVo> colorSingles = new ArrayList<CourseOrderVo>();
        for (CourseOrderVo color : list) {
            if (!colorSingles.contains(color)) {
                colorSingles.add(color);
            }
        }
        return colorSingles;
    }

    /**
     * Same pattern for UserCourseEnjoy, the last of the de-duplication methods.
     */
    public static ArrayList getSingleUserCourseEnjoy(List<UserCourseEnjoy> list) {
        ArrayList<UserCourseEnjoy> colorSingles = new ArrayList<UserCourseEnjoy>();
        for (UserCourseEnjoy color : list) {
            if (!colorSingles.contains(color)) {
                colorSingles.add(color);
            }
        }
        return colorSingles;
    }

    /**
     * Formats an age in months as whole years plus leftover months, using the year and month
     * suffixes below: 27 gives years 2 and months 27 - 24 = 3, so "2岁3个月"; 24 gives "2岁"; 5 gives
     * "5个月". Zero or negative input returns an empty string.
     */
    public static String getAge(int months) {
        String age = "";
        if (months > 0) {
            int years = months / 12;
            if (years > 0) {
                // Reduces months to the remainder after whole years, the same result as months %
                // 12 for positive input.
                months = months - years * 12;
                if (months > 0) {
                    age = years +  "岁" + months +"个月";
                } else {
                    age = years +  "岁";
                }
            } else {
                age = months + "个月";
            }
        }
        return age;
    }

    /**
     * Attaches two listeners to the play list manager, then starts NurseryRhymesPlayerActivity
     * with the user id, the current API base URL and, when logged in, the file storage settings.
     * With a null manager both listeners are skipped, but the activity still starts.
     */
    public static void startPlayActivity(Context context, String loginUserId, PlayListManager playListManager) {
        if (playListManager != null) {
            playListManager.addPlayAlbumListListener(new OnAlbumCourseListener() {
                @Override
                public void onAlbum(com.valvovel.oceandaddy.player.domain.OceanSongAlbumVo oceanSongAlbumVo, int abumType) {
                    // Finishes the existing NurseryRhymesActivity through AppManager before
                    // routing to that screen again with the album id and type.
                    AppManager.getAppManager().finishActivity(NurseryRhymesActivity.class);
                    ARouter.getInstance()
                            .build("/nurseryRhymes/NurseryRhymesActivity")
                            .withInt("albumType", abumType)
                            .withInt("songAlbumId", oceanSongAlbumVo.getId())
                            .navigation();
                }

                @Override
                public void onCourse(OceanCourseVo oceanCourseVo) {
                    // Routes to the course player by path with only the course id; the overload
                    // below also passes a course type.
                    int courseId = oceanCourseVo.getId();
                    ARouter.getInstance()
                            .build("/videoPlayer/DetailNormalActivityPlayer")
                            .withInt("courseId", courseId)
                            .navigation();
                }
            });
        }

        Intent intent = new Intent(context, NurseryRhymesPlayerActivity.class);
        intent.putExtra("loginUserId", loginUserId);
        if (playListManager != null) {
            // The tourist callback logs the user out locally. It clears the saved name, password
            // and type, the HTTP token and the in-memory login result, then opens the login
            // screen.
            playListManager.setOnTouristPlayListener(new OnTouristPlayListener() {
                @Override
                public void onClick() {
                    Log.e("isLogin", "false");
                    SharedPreferencesUtils.setName("", TheApplication.getInstance());
                    SharedPreferencesUtils.setPswd("", TheApplication.getInstance());
                    SharedPreferencesUtils.setType(0, TheApplication.getInstance());
                    RetrofitClientFinal.setToken("");
                    LoginManager.instance().setLoginResult(null);
                    Intent intent = new Intent(context, MainLoginActivity.class);
                    // NEW_TASK is needed because context may be a non-activity context, which
                    // cannot start an activity without it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        }
        intent.putExtra("baseUrl", RetrofitClient.getInstance().getBaseUrl());
        // Storage extras are added only when a login result exists; otherwise the player receives
        // no endpoint, bucket or domain extras.
        if (LoginManager.instance().getLoginResult() != null) {
            FileConfig fileConfig = LoginManager.instance().getLoginResult().getFileConfig();
            intent.putExtra("endpoint", fileConfig.getEndPoint());
            intent.putExtra("bucketName", fileConfig.getBucketName());
            intent.putExtra("domainName", fileConfig.getDomainName());
        }
        // setFlags replaces any flags already on the intent rather than adding to them; here
        // NEW_TASK is the only one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same flow as the overload above, except that the course callback also passes a type derived
     * from the type argument.
     */
    public static void startPlayActivity(int type, Context context, String loginUserId, PlayListManager playListManager) {
        if (playListManager != null) {
            playListManager.addPlayAlbumListListener(new OnAlbumCourseListener() {
                @Override
                public void onAlbum(com.valvovel.oceandaddy.player.domain.OceanSongAlbumVo oceanSongAlbumVo, int abumType) {
                    AppManager.getAppManager().finishActivity(NurseryRhymesActivity.class);
                    ARouter.getInstance()
                            .build("/nurseryRhymes/NurseryRhymesActivity")
                            .withInt("albumType", abumType)
                            .withInt("songAlbumId", oceanSongAlbumVo.getId())
                            .navigation();
                }

                @Override
                public void onCourse(OceanCourseVo oceanCourseVo) {
                    int courseId = oceanCourseVo.getId();
                    // Maps the caller's type to the course player's type: 1 becomes 3, 2 becomes
                    // 4, and any other value stays 0.
                    int courseType = 0;
                    if (type == 1) {
                        courseType = 3;
                    } else if (type == 2) {
                        courseType = 4;
                    }
                    Log.e("onCourse", "onCourse");
                    ARouter.getInstance()
                            .build("/videoPlayer/DetailNormalActivityPlayer")
                            .withInt("courseId", courseId)
                            .withInt("type", courseType)
                            .navigation();
                }
            });
        }

        Log.e("onCourse", "onCourse");
        Intent intent = new Intent(context, NurseryRhymesPlayerActivity.class);
        intent.putExtra("loginUserId", loginUserId);
        if (playListManager != null) {
            playListManager.setOnTouristPlayListener(new OnTouristPlayListener() {
                @Override
                public void onClick() {
                    Log.e("isLogin", "false");
                    SharedPreferencesUtils.setName("", TheApplication.getInstance());
                    SharedPreferencesUtils.setPswd("", TheApplication.getInstance());
                    SharedPreferencesUtils.setType(0, TheApplication.getInstance());
                    RetrofitClientFinal.setToken("");
                    LoginManager.instance().setLoginResult(null);
                    Intent intent = new Intent(context, MainLoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        }
        intent.putExtra("baseUrl", RetrofitClient.getInstance().getBaseUrl());
        // Same rule as the first overload: without a login result, no storage extras are sent.
        if (LoginManager.instance().getLoginResult() != null) {
            FileConfig fileConfig = LoginManager.instance().getLoginResult().getFileConfig();
            intent.putExtra("endpoint", fileConfig.getEndPoint());
            intent.putExtra("bucketName", fileConfig.getBucketName());
            intent.putExtra("domainName", fileConfig.getDomainName());
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Parses a JSON object into a HashMap with fastjson. On a parse exception the error is printed
     * and null is returned, so callers get null rather than an exception. The raw map is handed
     * back under a String-to-String type without checking the value types.
     */
    public static HashMap<String, String> json2map(String json) {
        HashMap map = null;
        try {
            map = JSON.parseObject(json, HashMap.class);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 删除文件
     *
     * @param filePath 文件路径
     * @return 是否删除成功
     */
    public static boolean deleteFile(String filePath) {

        // isFile is false for directories and for missing paths, so only existing regular files
        // are deleted. Any other path returns false; otherwise the result is whatever File.delete
        // reports.
        File file = new File(filePath);
        if (file.isFile() && file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Rebuilds a song from the JSON stored with a download record. Each key is copied only when
     * present. A number that fails to parse is printed and skipped, which leaves that field at its
     * default.
     */
    public static OceanSong getSongMaterial(DownloadInfo downloadInfo) {
        HashMap<String, String> map = json2map(downloadInfo.getData());

        OceanSong oceanSong = new OceanSong();
        // Source is set to 2 whatever the JSON holds, so every song built here carries the same
        // source value.
        oceanSong.setSource(2);
        if (map.get("AudioUrl") != null) {
            oceanSong.setAudioUrl(map.get("AudioUrl"));
        }
        if (map.get("CategoryId") != null) {
            try {
                oceanSong.setSongType(Integer.parseInt(map.get("CategoryId")));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (map.get("CoverPicUrl") != null) {
            oceanSong.setPic(map.get("CoverPicUrl"));
        }
        if (map.get("LengthTime") != null) {
            try {
                oceanSong.setLengthTime(Integer.parseInt(map.get("LengthTime")));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (map.get("MaterialId") != null) {
            try {
                // MaterialId becomes the song's id.
                oceanSong.setId(Integer.parseInt(map.get("MaterialId")));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (map.get("Name") != null) {
            oceanSong.setName(map.get("Name"));
        }
        if (map.get("PlayBrowseNum") != null) {
            try {
                oceanSong.setPlayNum(Integer.parseInt(map.get("PlayBrowseNum")));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return oceanSong;
    }

    /**
     * Builds a radio list entry from a download. Title, cover, counts and duration come from the
     * stored JSON, while the file path, audio URL and size come from the DownloadInfo itself.
     */
    public static RadioStationListData getRadioStationListData(DownloadInfo downloadInfo) {
        RadioStationListData radioStationListData = new RadioStationListData();
        HashMap<String, String> map = json2map(downloadInfo.getData());
        radioStationListData.setFilePath(downloadInfo.getPath());
        if (map.get("Name") != null) {
            radioStationListData.setTitle(map.get("Name"));
        }
        if (map.get("CoverPicUrl") != null) {
            radioStationListData.setCoverPicUrl(map.get("CoverPicUrl"));
        }
        // The audio URL is set to the local file path rather than to any URL held in the JSON.
        radioStationListData.setAudioUrl(downloadInfo.getPath());
        if (map.get("LengthTime") != null) {
            try {
                radioStationListData.setLengthTime(Integer.parseInt(map.get("LengthTime")));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (map.get("MaterialId") != null) {
            try {
                radioStationListData.setMaterialId(Integer.parseInt(map.get("MaterialId")));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        if (map.get("PlayBrowseNum") != null) {
            try {
                radioStationListData.setPlayNum(Integer.parseInt(map.get("PlayBrowseNum")));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // CommentNum is read only here; getSongMaterial does not copy it.
        if (map.get("CommentNum") != null) {
            try {
                radioStationListData.setCommentNum(Integer.parseInt(map.get("CommentNum")));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // The size is cast to int, so a value above Integer.MAX_VALUE wraps around; 2^31 becomes
        // -2147483648.
        radioStationListData.setSize((int) downloadInfo.getSize());
        return radioStationListData;
    }
}
