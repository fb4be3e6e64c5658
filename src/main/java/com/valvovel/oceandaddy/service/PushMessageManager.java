/*
 * Turns a stored push-notification payload into in-app navigation. The raw JSON is kept on one
 * shared instance through setMessage. startActivity later parses it with Gson into a PushMessage
 * and picks a destination from its push type, or, for type 99, from its category. It then reads
 * that destination's fields from the detail JSON and opens the page through ARouter. Two branches
 * first store data on ContactInfoManager for the opened page to read, and a parse failure either
 * falls back to default extras or, when the outer parse fails, opens nothing.
 */
package com.valvovel.oceandaddy.service;

import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.valvovel.oceandaddy.api.model.CategoryEnum;
import com.valvovel.oceandaddy.api.model.ChildCareEnjoy;
import com.valvovel.oceandaddy.api.model.TopicVo;
import com.valvovel.oceandaddy.manager.ContactInfoManager;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Package com.valvovel.oceandaddy.service
 * @ClassName: PushMessageManager
 * @Description: 推送消息
 */
public class PushMessageManager {
    public static final String LogTag = "PushMessageManager";//Log日志
    /**
     * Raw JSON of the pending push; the empty string means nothing is pending, so startActivity
     * returns at once.
     */
    private String message = "";

    /**
     * Created eagerly when the class loads, so instance() returns the same object on every call
     * and setMessage and startActivity share one message.
     */
    private static PushMessageManager inst = new PushMessageManager();

    public static PushMessageManager instance() {
        return inst;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Reads the current message without clearing it, so calling twice opens the same page twice.
     * Push types other than 5, 6, 7 and 99 open nothing, and neither does a category under type 99
     * that matches none of the listed codes.
     */
    public void startActivity() {
        if (message.equals("")) {
            return;
        }
        try {
            // A payload Gson cannot parse throws into the outer catch, so no page opens at all.
            PushMessage message = new Gson().fromJson(this.message, PushMessage.class);//PushMessage转译为实体类
            if (message.getPushType() == 5 || message.getPushType() == 6) {//优惠券
                ARouter.getInstance().build("/myGiftCertificate/MyGiftCertificateActivity").navigation();
                return;
            } else if (message.getPushType() == 7) {//消息中心
                // msgType 1 is passed as a fixed extra, whatever else the payload carries.
                ARouter.getInstance().build("/messageCenter/MessageCenterListActivity").withInt("msgType", 1).navigation();
                return;
            } else  if(message.getPushType() == 99){//按分类跳转
                // Categories 1 and 2 open the same activity; albumType carries the category code
                // so the page can tell the two apart.
                if (message.getCategoryId() == CategoryEnum.CATEGORY_1.code) {//儿歌
                    Log.e("startActivity","Detail: "+message.getDetail());
                    int songAlbumId = 0;
                    try {
                        // If detail is not valid JSON, or songAlbumId is not a number, the catch
                        // leaves songAlbumId at 0 and the page still opens; for example, detail
                        // "{}" yields songAlbumId 0.
                        JSONObject object = new JSONObject(message.getDetail());
                        if (!object.isNull("songAlbumId")) {
                            songAlbumId = object.getInt("songAlbumId");
                        }
                    } catch (Exception e) {
                    }
                    Log.e("startActivity","songAlbumId:"+songAlbumId);
                    ARouter.getInstance().build("/nurseryRhymes/NurseryRhymesActivity")
                            .withInt("albumType",message.getCategoryId())//儿歌1儿歌2的区别
                            .withInt("songAlbumId", songAlbumId).navigation();//专辑ID
                    return;
                } else if (message.getCategoryId() == CategoryEnum.CATEGORY_2.code) {//儿歌
                    int songAlbumId = 0;
                    try {
                        JSONObject object = new JSONObject(message.getDetail());
                        if (!object.isNull("songAlbumId")) {
                            songAlbumId = object.getInt("songAlbumId");
                        }
                    } catch (Exception e) {
                    }
                    Log.e("startActivity",""+songAlbumId);
                    ARouter.getInstance().build("/nurseryRhymes/NurseryRhymesActivity")
                            .withInt("albumType",message.getCategoryId())//儿歌1儿歌2的区别
                            .withInt("songAlbumId", songAlbumId).navigation();//专辑ID
                    return;
                } else if (message.getCategoryId() == CategoryEnum.CATEGORY_3.code) {//电台播放
                    int parentId = 0;
                    int isUserEnjoyed = 0;
                    String name = "";
                    String coverPicUrl = "";
                    int enjoyNum = 0;
                    // Keys are read in order inside one try, so one bad value stops the rest: if
                    // isUserEnjoyed is not a number, parentId is already set but name, coverPicUrl
                    // and enjoyNum keep their defaults.
                    try {
                        JSONObject object = new JSONObject(message.getDetail());
                        if (!object.isNull("materialId")) {
                            parentId = object.getInt("materialId");
                        }
                        if (!object.isNull("isUserEnjoyed")) {
                            isUserEnjoyed = object.getInt("isUserEnjoyed");
                        }
                        if (!object.isNull("name")) {
                            name = object.getString("name");
                        }
                        if (!object.isNull("coverPicUrl")) {
                            coverPicUrl = object.getString("coverPicUrl");
                        }
                        if (!object.isNull("enjoyNum")) {
                            enjoyNum = object.getInt("enjoyNum");
                        }
                    } catch (Exception e) {
                    }
                    // The payload's materialId is sent as parentId, and name and coverPicUrl as
                    // parentName and parentAvater.
                    ARouter.getInstance().build("/radioStation/RadioStationPlayActivity")
                            .withInt("parentId",parentId)
                            .withInt("isUserEnjoyed",isUserEnjoyed)
                            .withString("parentName",name)
                            .withString("parentAvater",coverPicUrl)
                            .withInt("enjoyNum",enjoyNum).navigation();
                    return;
                } else if (message.getCategoryId() == CategoryEnum.CATEGORY_4.code) {//文章
                    int id = 0;
                    int isUserEnjoyed = 2;//未下发时的默认值
                    int enjoyNum = 0;
                    int browseNum = 0;
                    try {
                        // Unlike the other branches, isUserEnjoyed falls back to 2 here when the
                        // key is absent or null, while the counts fall back to 0.
                        JSONObject object = new JSONObject(message.getDetail());
                        if (!object.isNull("enjoyNum")) {
                            enjoyNum = object.getInt("enjoyNum");
                        }
                        if (!object.isNull("isUserEnjoyed")) {
                            isUserEnjoyed = object.getInt("isUserEnjoyed");
                        }
                        if (!object.isNull("id")) {
                            id = object.getInt("id");
                        }
                        if (!object.isNull("browseNum")) {
                            browseNum = object.getInt("browseNum");
                        }
                    } catch (Exception e) {
                    }
                    ARouter.getInstance().build("/silkBagWebView/OceanArticleWebViewActivity")
                            .withInt("id", id)
                            .withInt("isUserEnjoyed", isUserEnjoyed)
                            .withInt("enjoyNum", enjoyNum)
                            .withInt("browseNum", browseNum)
                            .navigation();
                    return;
                } else if (message.getCategoryId() == CategoryEnum.CATEGORY_5.code) {//每周听
                    int materialId = 0;
                    String name = "";
                    String coverPicUrl = "";
                    String bookDetail = "";
                    int isUserEnjoyed = 0;
                    try {
                        JSONObject object = new JSONObject(message.getDetail());
                        if (!object.isNull("materialId")) {
                            materialId = object.getInt("materialId");
                        }
                        if (!object.isNull("isUserEnjoyed")) {
                            isUserEnjoyed = object.getInt("isUserEnjoyed");
                        }
                        if (!object.isNull("name")) {
                            name = object.getString("name");
                        }
                        if (!object.isNull("coverPicUrl")) {
                            coverPicUrl = object.getString("coverPicUrl");
                        }
                        if (!object.isNull("bookDetail")) {
                            bookDetail = object.getString("bookDetail");
                        }
                    } catch (Exception e) {
                    }
                    // bookDetail from the payload is passed under the url extra.
                    ARouter.getInstance().build("/listeneveryweek/ListenEveryPlayActivity")
                            .withInt("parentId", materialId)
                            .withString("parentName", name)
                            .withString("parentAvater", coverPicUrl)
                            .withString("url", bookDetail)
                            .withInt("isUserEnjoyed", isUserEnjoyed)
                            .navigation();
                    return;
                } else if (message.getCategoryId() == CategoryEnum.CATEGORY_6.code) {//亲子资料
                    // The detail is packed into a single ChildCareEnjoy; here the id key fills
                    // materialId, while categories 3 and 5 read a materialId key.
                    List<ChildCareEnjoy> materialList = new LinkedList<>();
                    ChildCareEnjoy childCareEnjoy = new ChildCareEnjoy();
                    try {
                        JSONObject object = new JSONObject(message.getDetail());
                        if (!object.isNull("subFlag")) {
                            childCareEnjoy.setSubFlag(object.getInt("subFlag"));
                        }
                        if (!object.isNull("id")) {
                            childCareEnjoy.setMaterialId(object.getInt("id"));
                        }
                        if (!object.isNull("categoryId")) {
                            childCareEnjoy.setCategoryId(object.getInt("categoryId"));
                        }
                        if (!object.isNull("name")) {
                            childCareEnjoy.setName(object.getString("name"));
                        }
                        if (!object.isNull("coverPicUrl")) {
                            childCareEnjoy.setCoverPicUrl(object.getString("coverPicUrl"));
                        }
                        if (!object.isNull("audioUrl")) {
                            childCareEnjoy.setAudioUrl(object.getString("audioUrl"));
                        }
                        if (!object.isNull("status")) {
                            childCareEnjoy.setStatus(object.getInt("status"));
                        }
                        if (!object.isNull("enjoyNum")) {
                            childCareEnjoy.setEnjoyNum(object.getInt("enjoyNum"));
                        }
                        if (!object.isNull("isUserEnjoyed")) {
                            childCareEnjoy.setIsUserEnjoyed(object.getInt("isUserEnjoyed"));
                        }
                    } catch (Exception e) {
                    }
                    materialList.add(childCareEnjoy);
                    // The list is stored before navigating so the opened page can read it; its one
                    // element sits at index 0, which matches position 0.
                    ContactInfoManager.instance().setOceanMaterialParents(materialList);
                    ARouter.getInstance().build("/tikTok/TikTokActivity").withInt("position", 0).navigation();
                    return;
                } else if (message.getCategoryId() == CategoryEnum.CATEGORY_7.code) {//课程视频
                    // The detail's id key becomes courseId, which stays 0 when the key is missing
                    // or detail cannot be parsed.
                    int courseId = 0;
                    try {
                        JSONObject object = new JSONObject(message.getDetail());
                        if (!object.isNull("id")) {
                            courseId = object.getInt("id");
                        }
                    } catch (Exception e) {
                    }
                    ARouter.getInstance().build("/videoPlayer/DetailNormalActivityPlayer")
                            .withInt("courseId", courseId)
                            .navigation();
                } else if (message.getCategoryId() == CategoryEnum.CATEGORY_8.code ) {//话题
                    // Parsed with Gson outside any inner try, so a malformed detail reaches the
                    // outer catch and no page opens, rather than opening with defaults.
                    TopicVo vo = new Gson().fromJson(message.getDetail(), TopicVo.class);//detail转译为实体类
                    ContactInfoManager.getInst().setTopicVo(vo);
                    ARouter.getInstance().build("/safetyKnowledge/TopicInfoActivity").navigation();
                } else if (message.getCategoryId() == CategoryEnum.CATEGORY_9.code ) {//安全知识
                    int id = 0;
                    try {
                        JSONObject object = new JSONObject(message.getDetail());//通过detail取出信息
                        if (!object.isNull("id")) {
                            id = object.getInt("id");
                        }
                    } catch (Exception e) {
                    }
                    ARouter.getInstance().build("/safetyKnowledge/SafetyKnowledgeInfoActivity").withInt("id",id).navigation();
                    return;
                } else if (message.getCategoryId() == CategoryEnum.CATEGORY_10.code) {//网页
                    String title = "";
                    String url = "";
                    try {
                        JSONObject object = new JSONObject(message.getDetail());
                        if (!object.isNull("url")) {
                            url = object.getString("url");
                        }
                        if (!object.isNull("name")) {
                            title = object.getString("name");
                        }
                    } catch (Exception e) {
                    }
                    ARouter.getInstance().build("/webView/WebViewActivity").withString("title",title).withString("url",url).navigation();
                    return;
                } else if (message.getCategoryId() == CategoryEnum.CATEGORY_11.code) {//我的优惠券
                    ARouter.getInstance().build("/myGiftCertificate/MyGiftCertificateActivity").navigation();
                    return;
                }
            }
        } catch (Exception e) {
        }
    }
}
