/*
 * Turns each banner entry into a picture and, for carousel entries, into a click that opens the
 * matching screen. displayImage gets either an OceanCarousel or an image path string. Carousel
 * pictures go into the SimpleDraweeView that createImageView builds. Their click is routed by
 * category id, and some routes first fetch details through the hosting MainActivity or
 * SafetyKnowledgeActivity, then navigate with ARouter only inside the success callback. Path
 * strings are only loaded, with no click set here. The passed context both loads images and, when
 * it is one of those two activities, serves the detail requests.
 */
package com.valvovel.oceandaddy.main.fragment.findFragment.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvovel.oceandaddy.api.model.ActivityVo;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.LoginResult;
import com.valvovel.oceandaddy.api.model.OceanCarousel;
import com.valvovel.oceandaddy.api.model.OceanMaterialParent;
import com.valvovel.oceandaddy.api.model.OceanSongAlbum;
import com.valvovel.oceandaddy.main.MainActivity;
import com.valvovel.oceandaddy.main.fragment.findFragment.contract.FindContract;
import com.valvovel.oceandaddy.main.net.contract.MainContract;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.safetyKnowledge.SafetyKnowledgeActivity;
import com.valvovel.oceandaddy.util.GlideUtils;
import com.valvovel.oceandaddy.util.HttpReportUtils;
import com.valvovel.oceandaddy.widget.OnMultiClickListener;
import com.youth.banner.loader.ImageLoader;

import java.util.HashMap;

/**
 * Banner image loader: createImageView supplies the view that the banner later hands to
 * displayImage together with one entry's data object.
 */
public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object object, ImageView imageView) {
        if (object instanceof OceanCarousel) {
            final OceanCarousel oceanCarousel = (OceanCarousel) object;
            // Only SimpleDraweeView targets are handled for carousel entries, so a plain ImageView
            // gets neither a picture nor a click listener for one.
            if (imageView instanceof SimpleDraweeView) {
                final SimpleDraweeView simpleDraweeView = (SimpleDraweeView) imageView;
                // FIT_XY stretches the picture to fill the page whatever its aspect ratio.
                simpleDraweeView.setScaleType(ImageView.ScaleType.FIT_XY);
                // isCollege picks the loader: picturesImageView, which also takes the context, or
                // loadFrescoPic. Both load the same picUrl into the same view.
                if (((OceanCarousel) object).isCollege()) {
                    GlideUtils.picturesImageView(context, oceanCarousel.getPicUrl(), simpleDraweeView);
                } else {
                    GlideUtils.loadFrescoPic(oceanCarousel.getPicUrl(), simpleDraweeView);
                }
                // Setting a listener replaces the one left from an earlier bind, so a reused view
                // always opens the entry it shows now. The listener captures oceanCarousel and
                // context, and reads them only when tapped.
                simpleDraweeView.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // Category 10 asks the hosting activity for activity details by contentId.
                        // If the context is neither MainActivity nor SafetyKnowledgeActivity, the
                        // tap does nothing.
                        if (oceanCarousel.getCategoryId() == 10) {
                            if (context instanceof MainActivity) {
                                ((MainActivity) context).activityDetail(oceanCarousel.getContentId(), new MainContract.OnActivityDetailListener() {
                                    @Override
                                    public void onActivityDetailSuccess(ActivityVo activityVo) {
                                        // The login state is read at callback time, not at bind
                                        // time, so a login that happens after the banner was drawn
                                        // is still picked up.
                                        LoginResult loginResult = LoginManager.instance().getLoginResult();
                                        // With no logged-in user the id stays empty and the URL
                                        // still carries "userId=" with no value.
                                        String userId = "";
                                        if (loginResult != null) {
                                            userId = loginResult.getUserId();
                                        }
                                        // Example: invitation URL U, user id 42, activity id 7
                                        // gives "U?userId=42&activity=7".
                                        String url = activityVo.getInvitationUrl() + "?userId=" + userId + "&activity=" + activityVo.getId();
                                        // Opens the share web view, passing the built URL and
                                        // using the activity's share title as the page title.
                                        ARouter.getInstance().build("/webView/WebViewShareActivity")
                                                .withString("url", url)
                                                .withString("title", activityVo.getShareTitle())
                                                .navigation();
                                    }
                                });
                            } else if (context instanceof SafetyKnowledgeActivity) {
                                ((SafetyKnowledgeActivity) context).activityDetail(oceanCarousel.getContentId(), new MainContract.OnActivityDetailListener() {
                                    @Override
                                    public void onActivityDetailSuccess(ActivityVo activityVo) {
                                        // Same steps as the MainActivity branch above; the two
                                        // copies produce the same URL and screen, so a change to
                                        // one should be made to both.
                                        LoginResult loginResult = LoginManager.instance().getLoginResult();
                                        String userId = "";
                                        if (loginResult != null) {
                                            userId = loginResult.getUserId();
                                        }
                                        String url = activityVo.getInvitationUrl() + "?userId=" + userId + "&activity=" + activityVo.getId();
                                        ARouter.getInstance().build("/webView/WebViewShareActivity")
                                                .withString("url", url)
                                                .withString("title", activityVo.getShareTitle())
                                                .navigation();
                                    }
                                });
                            }

                        } else if (oceanCarousel.getCategoryId() == 1 || oceanCarousel.getCategoryId() == 2) {
                            // Categories 1 and 2 fetch the song album by contentId. Reporting and
                            // navigation happen only once the album arrives, and its song type
                            // becomes the albumType extra.
                            if (context instanceof MainActivity) {
                                ((MainActivity) context).songAlbumIdInfo(oceanCarousel.getContentId(), new FindContract.SongAlbumIdInfoCallBack() {
                                    @Override
                                    public void onSongAlbumIdInfoSuccess(OceanSongAlbum oceanSongAlbum) {
                                        // Reports a homePage click with clickType "1". Categories
                                        // 0, 1, 2, 3 and 7 send this report; category 10 and the
                                        // throw-area routes do not.
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("clickType", "1");
                                        HttpReportUtils.report("homePage", map);
                                        ARouter.getInstance().build("/nurseryRhymes/NurseryRhymesActivity")
                                                .withInt("albumType", oceanSongAlbum.getSongType())
                                                .withInt("songAlbumId", oceanSongAlbum.getId())
                                                .navigation();
                                    }
                                });
                            } else if (context instanceof SafetyKnowledgeActivity) {
                                ((SafetyKnowledgeActivity) context).songAlbumIdInfo(oceanCarousel.getContentId(), new FindContract.SongAlbumIdInfoCallBack() {
                                    @Override
                                    public void onSongAlbumIdInfoSuccess(OceanSongAlbum oceanSongAlbum) {
                                        // Same report and navigation as the MainActivity branch
                                        // above.
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("clickType", "1");
                                        HttpReportUtils.report("homePage", map);
                                        ARouter.getInstance().build("/nurseryRhymes/NurseryRhymesActivity")
                                                .withInt("albumType", oceanSongAlbum.getSongType())
                                                .withInt("songAlbumId", oceanSongAlbum.getId())
                                                .navigation();
                                    }
                                });
                            }

                        } else if (oceanCarousel.getCategoryId() == 3) {
                            // Category 3 fetches the material parent by contentId, then opens the
                            // radio station player with its id, enjoy flag, name, cover and enjoy
                            // count.
                            if (context instanceof MainActivity) {
                                ((MainActivity) context).matQueryById(oceanCarousel.getContentId(), new FindContract.MatQueryByIdSuccess() {
                                    @Override
                                    public void onMatQueryByIdSuccess(BaseResponse<OceanMaterialParent> response) {
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("clickType", "1");
                                        HttpReportUtils.report("homePage", map);
                                        // response.getData() is read once per field from the same
                                        // response, so all five values describe one material.
                                        int parentId = response.getData().getId();
                                        int isUserEnjoyed = response.getData().getIsUserEnjoyed();
                                        String parentName = response.getData().getName();
                                        String parentAvater = response.getData().getCoverPicUrl();
                                        int enjoyNum = response.getData().getEnjoyNum();
                                        ARouter.getInstance().build("/radioStation/RadioStationPlayActivity")
                                                .withInt("parentId", parentId)
                                                .withInt("isUserEnjoyed", isUserEnjoyed)
                                                .withString("parentName", parentName)
                                                .withString("parentAvater", parentAvater)
                                                .withInt("enjoyNum", enjoyNum)
                                                .navigation();
                                    }
                                });
                            } else if (context instanceof SafetyKnowledgeActivity) {
                                ((SafetyKnowledgeActivity) context).matQueryById(oceanCarousel.getContentId(), new FindContract.MatQueryByIdSuccess() {
                                    @Override
                                    public void onMatQueryByIdSuccess(BaseResponse<OceanMaterialParent> response) {
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("clickType", "1");
                                        HttpReportUtils.report("homePage", map);
                                        int parentId = response.getData().getId();
                                        int isUserEnjoyed = response.getData().getIsUserEnjoyed();
                                        String parentName = response.getData().getName();
                                        String parentAvater = response.getData().getCoverPicUrl();
                                        int enjoyNum = response.getData().getEnjoyNum();
                                        ARouter.getInstance().build("/radioStation/RadioStationPlayActivity")
                                                .withInt("parentId", parentId)
                                                .withInt("isUserEnjoyed", isUserEnjoyed)
                                                .withString("parentName", parentName)
                                                .withString("parentAvater", parentAvater)
                                                .withInt("enjoyNum", enjoyNum)
                                                .navigation();
                                    }
                                });
                            }

                        } else if (oceanCarousel.getCategoryId() == 0 || oceanCarousel.getCategoryId() == 7) {
                            // Categories 0 and 7 need no fetch: the carousel's contentId goes
                            // straight to the video player as courseId, with type 1.
                            HashMap<String, String> map = new HashMap<>();
                            map.put("clickType", "1");
                            HttpReportUtils.report("homePage", map);
                            int id = oceanCarousel.getContentId();
                            ARouter.getInstance().build("/videoPlayer/DetailNormalActivityPlayer")
                                    .withInt("courseId", id)
                                    .withInt("type", 1)
                                    .navigation();
                        } else {
                            // Any other category is routed by throwAreaId instead. Area 2 opens
                            // the same video player with type 7, area 3 fetches the material
                            // first, and any other area leaves the tap without effect.
                            if (oceanCarousel.getThrowAreaId() == 2) {
                                int id = oceanCarousel.getContentId();
                                ARouter.getInstance().build("/videoPlayer/DetailNormalActivityPlayer")
                                        .withInt("courseId", id)
                                        .withInt("type", 7)
                                        .navigation();
                            } else if (oceanCarousel.getThrowAreaId() == 3) {
                                if (context instanceof MainActivity) {
                                    ((MainActivity) context).matQueryById(oceanCarousel.getContentId(), new FindContract.MatQueryByIdSuccess() {
                                        @Override
                                        public void onMatQueryByIdSuccess(BaseResponse<OceanMaterialParent> response) {
                                            int id = response.getData().getId();
                                            // The material's content text is what the article web
                                            // view receives as its "url" extra.
                                            String content = response.getData().getContent();
                                            int enjoyNum = response.getData().getEnjoyNum();
                                            int isUserEnjoyed = response.getData().getIsUserEnjoyed();
                                            int browseNum = response.getData().getPlayBrowseNum();
                                            ARouter.getInstance().build("/silkBagWebView/OceanArticleWebViewActivity")
                                                    .withString("url", content)
                                                    .withInt("id", id)
                                                    .withInt("isUserEnjoyed", isUserEnjoyed)
                                                    .withInt("enjoyNum", enjoyNum)
                                                    .withInt("browseNum", browseNum)
                                                    .navigation();
                                        }
                                    });
                                } else if (context instanceof SafetyKnowledgeActivity) {
                                    ((SafetyKnowledgeActivity) context).matQueryById(oceanCarousel.getContentId(), new FindContract.MatQueryByIdSuccess() {
                                        @Override
                                        public void onMatQueryByIdSuccess(BaseResponse<OceanMaterialParent> response) {
                                            // Same fields and screen as the MainActivity branch
                                            // above.
                                            int id = response.getData().getId();
                                            String content = response.getData().getContent();
                                            int enjoyNum = response.getData().getEnjoyNum();
                                            int isUserEnjoyed = response.getData().getIsUserEnjoyed();
                                            int browseNum = response.getData().getPlayBrowseNum();
                                            ARouter.getInstance().build("/silkBagWebView/OceanArticleWebViewActivity")
                                                    .withString("url", content)
                                                    .withInt("id", id)
                                                    .withInt("isUserEnjoyed", isUserEnjoyed)
                                                    .withInt("enjoyNum", enjoyNum)
                                                    .withInt("browseNum", browseNum)
                                                    .navigation();
                                        }
                                    });
                                }
                            }
                        }

                    }
                });
            }
        } else {
            // Any entry that is not an OceanCarousel is cast to String and used as the image path.
            String imagePath = (String) object;
            if (imageView instanceof SimpleDraweeView) {
                SimpleDraweeView simpleDraweeView = (SimpleDraweeView) imageView;
                // CENTER_CROP keeps the aspect ratio and trims the edges, unlike the FIT_XY used
                // for carousel pictures. It also overrides the FIT_XY that createImageView set.
                simpleDraweeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                GlideUtils.picturesImageView(context, imagePath, simpleDraweeView);
            } else {
                // Views that are not SimpleDraweeView are loaded through loadPic instead.
                GlideUtils.loadPic(context, imagePath, imageView);
            }

        }
    }

    @Override
    public ImageView createImageView(Context context) {
        // The view returned here is always a SimpleDraweeView, so views from this method take the
        // SimpleDraweeView branches in displayImage. The FIT_XY set here holds until displayImage
        // sets its own scale type.
        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
        simpleDraweeView.setScaleType(ImageView.ScaleType.FIT_XY);
        return simpleDraweeView;

    }
}
