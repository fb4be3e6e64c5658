/*
 * Describes the app's HTTP back end as a Retrofit interface: each abstract method binds one
 * relative path and HTTP verb, and maps its arguments to query parameters, path segments or a JSON
 * request body. Retrofit builds the implementation at runtime, so there is no logic here and no
 * shared state between methods. Every result is a reactive stream that wraps a BaseResponse for a
 * single object or a PaginationResponse for a list. NullDataBase stands in for the payload of
 * calls that return no useful data. A call does nothing until the stream is subscribed to.
 */
package com.valvovel.oceandaddy.api.net;

import com.valvovel.oceandaddy.api.base.NullDataBase;
import com.valvovel.oceandaddy.api.model.AboutUsVO;
import com.valvovel.oceandaddy.api.model.ActivityVo;
import com.valvovel.oceandaddy.api.model.AppUserCancelApplyCheckVo;
import com.valvovel.oceandaddy.api.model.ArticleDetailVo;
import com.valvovel.oceandaddy.api.model.ArticleEnjoyDto;
import com.valvovel.oceandaddy.api.model.ArticleEnjoyVo;
import com.valvovel.oceandaddy.api.model.BabyDTO;
import com.valvovel.oceandaddy.api.model.BabyEvaluateDTO;
import com.valvovel.oceandaddy.api.model.BabyIdDTO;
import com.valvovel.oceandaddy.api.model.BaseResponse;
import com.valvovel.oceandaddy.api.model.BatchDeleteArticleEnjoyDto;
import com.valvovel.oceandaddy.api.model.ChildCareEnjoy;
import com.valvovel.oceandaddy.api.model.ChildcareClassifyVo;
import com.valvovel.oceandaddy.api.model.CommentDto;
import com.valvovel.oceandaddy.api.model.CommentInfo;
import com.valvovel.oceandaddy.api.model.CommentPraise;
import com.valvovel.oceandaddy.api.model.CommentPraiseDTO;
import com.valvovel.oceandaddy.api.model.CouponHistoryDetail;
import com.valvovel.oceandaddy.api.model.CourseChapterProgressDto;
import com.valvovel.oceandaddy.api.model.CourseCommentDTO;
import com.valvovel.oceandaddy.api.model.CourseEnjoyDTO;
import com.valvovel.oceandaddy.api.model.CourseIdDTO;
import com.valvovel.oceandaddy.api.model.CourseOrderVo;
import com.valvovel.oceandaddy.api.model.EvaluateBabyVO;
import com.valvovel.oceandaddy.api.model.EvaluateReportVO;
import com.valvovel.oceandaddy.api.model.FeedbackDto;
import com.valvovel.oceandaddy.api.model.FileConfig;
import com.valvovel.oceandaddy.api.model.KnowledgeCategoryWithChild;
import com.valvovel.oceandaddy.api.model.KnowledgeDetail;
import com.valvovel.oceandaddy.api.model.KnowledgeEnjoyDto;
import com.valvovel.oceandaddy.api.model.KnowledgeEnjoyIdDto;
import com.valvovel.oceandaddy.api.model.LoginResult;
import com.valvovel.oceandaddy.api.model.MatEnjoyIdDTO;
import com.valvovel.oceandaddy.api.model.MaterialCommentDTO;
import com.valvovel.oceandaddy.api.model.MaterialEnjoyDTO;
import com.valvovel.oceandaddy.api.model.MobileBindDTO;
import com.valvovel.oceandaddy.api.model.MobileRegisterDto;
import com.valvovel.oceandaddy.api.model.ModifyPwdDTO;
import com.valvovel.oceandaddy.api.model.MsgTypeVo;
import com.valvovel.oceandaddy.api.model.MySoundRecordVO;
import com.valvovel.oceandaddy.api.model.OceanAppVersion;
import com.valvovel.oceandaddy.api.model.OceanArticle;
import com.valvovel.oceandaddy.api.model.OceanBaby;
import com.valvovel.oceandaddy.api.model.OceanCarousel;
import com.valvovel.oceandaddy.api.model.OceanChildcareClassify;
import com.valvovel.oceandaddy.api.model.OceanCourse;
import com.valvovel.oceandaddy.api.model.OceanCourseChapter;
import com.valvovel.oceandaddy.api.model.OceanCourseComment;
import com.valvovel.oceandaddy.api.model.OceanCourseLearningVo;
import com.valvovel.oceandaddy.api.model.OceanCoursePurchase;
import com.valvovel.oceandaddy.api.model.OceanEvaluateTopic;
import com.valvovel.oceandaddy.api.model.OceanKnowledge;
import com.valvovel.oceandaddy.api.model.OceanLoginDevice;
import com.valvovel.oceandaddy.api.model.OceanMaterialComment;
import com.valvovel.oceandaddy.api.model.OceanMaterialParent;
import com.valvovel.oceandaddy.api.model.OceanMaterialPlayList;
import com.valvovel.oceandaddy.api.model.OceanMessagePush;
import com.valvovel.oceandaddy.api.model.OceanSongAlbum;
import com.valvovel.oceandaddy.api.model.OceanSongAlbumVo;
import com.valvovel.oceandaddy.api.model.OceanSongCategory;
import com.valvovel.oceandaddy.api.model.OceanSongPlaylistVo;
import com.valvovel.oceandaddy.api.model.OrderDto;
import com.valvovel.oceandaddy.api.model.OrderPayVO;
import com.valvovel.oceandaddy.api.model.PaginationResponse;
import com.valvovel.oceandaddy.api.model.PlayListIdDTO;
import com.valvovel.oceandaddy.api.model.PrivacyProtocol;
import com.valvovel.oceandaddy.api.model.RadioListenBook;
import com.valvovel.oceandaddy.api.model.RadioListenBookEnjoy;
import com.valvovel.oceandaddy.api.model.ReceiveCouponDto;
import com.valvovel.oceandaddy.api.model.RecommendTopic;
import com.valvovel.oceandaddy.api.model.RegistrationDto;
import com.valvovel.oceandaddy.api.model.SilkBag;
import com.valvovel.oceandaddy.api.model.SilkBagEnjoy;
import com.valvovel.oceandaddy.api.model.SongAlbumGroupByThemeVo;
import com.valvovel.oceandaddy.api.model.SongEnjoyIdDto;
import com.valvovel.oceandaddy.api.model.StoryAlbum;
import com.valvovel.oceandaddy.api.model.ThirdBindDTO;
import com.valvovel.oceandaddy.api.model.ThirdLoginDto;
import com.valvovel.oceandaddy.api.model.TopicVo;
import com.valvovel.oceandaddy.api.model.UserBindInfo;
import com.valvovel.oceandaddy.api.model.UserCourseEnjoy;
import com.valvovel.oceandaddy.api.model.UserDto;
import com.valvovel.oceandaddy.api.model.UserFollowDTO;
import com.valvovel.oceandaddy.api.model.UserLoginDTO;
import com.valvovel.oceandaddy.api.model.VerifyCodeDTO;
import com.valvovel.oceandaddy.player.domain.AudioSubSet;
import com.valvovel.oceandaddy.player.domain.MaterialBrowseCntDTO;
import com.valvovel.oceandaddy.player.domain.OceanSong;
import com.valvovel.oceandaddy.player.domain.SongMaterial;
import com.valvovel.oceandaddy.player.domain.PlayListDTO;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Grouped by feature with banner comments, but Retrofit does not care about this grouping; only
 * the annotations matter. Under RxJava 2 call adapters, each returned Observable or Flowable is
 * cold: every subscription sends a new HTTP request, emits at most one response, then completes or
 * errors. Some paths are bound more than once: both browseCount and materialBrowseCount post to
 * mat/browseCount, and each pair of vipCourse, deleteSound and discover/queryByCtg methods shares
 * a path. Overloads are chosen at compile time by argument types. For example, vipCourse(null, 1,
 * 10) fits both the String and the Integer variant, so Java rejects it as ambiguous.
 */
public interface APIService {

    /*****************************家长学院接口***********************************/
    /**
     * 精选课程
     *
     * @return
     */
    @GET("discover/handPicked")
    Observable<PaginationResponse<OceanCourse>> handPicked(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);


    /**
     * 热门课程
     *
     * @return
     */
    @GET("discover/hotCourse")
    Observable<PaginationResponse<OceanCourse>> hotCourse(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);


    /**
     * 所有课程/VIP课程/免费课程
     *
     * @return
     */
    @GET("academy/query")
    Observable<PaginationResponse<OceanCourse>> query(@Query("academyType") int academyType, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);


    /**
     * 模糊查询 所有课程/VIP课程/免费课程
     *
     * @return
     */
    @GET("academy/search")
    Observable<PaginationResponse<OceanCourse>> search(@Query("name") String name,
                                                       @Query("academyType") int academyType,
                                                       @Query("pageNum") int pageNum,
                                                       @Query("pageSize") int pageSize);


    /**
     * 根据分类ID查询课程
     *
     * @param categoryId
     * @param isFree
     * @return
     */
    @GET("academy/queryByCtg")
    Observable<PaginationResponse<OceanCourse>> queryByCtg(@Query("categoryId") int categoryId,
                                                           @Query("age") Integer age,
                                                           @Query("isFree") Integer isFree,
                                                           @Query("pageNum") int pageNum,
                                                           @Query("pageSize") int pageSize);

    /**
     * 根据年龄查询精选课程
     *
     * @param age 年龄
     * @return
     */
    @GET("academy/queryByAge")
    Observable<PaginationResponse<OceanCourse>> queryByAg(@Query("age") int age,
                                                          @Query("pageNum") int pageNum,
                                                          @Query("pageSize") int pageSize);


    /**
     * 根据课程ID查询课程
     *
     * @param id
     * @return
     */
    @GET("course/queryById")
    Observable<BaseResponse<OceanCourse>> queryById(@Query("courseId") int id);


    /**
     * 加入学习
     *
     * @param courseId 课程ID
     * @return
     */
    @POST("course/joinLearning/{courseId}")
    Observable<BaseResponse<NullDataBase>> joinLearning(@Path("courseId") int courseId);


    /**
     * 发布课程评论
     *
     * @return
     */
    @POST("course/comment")
    Observable<BaseResponse<NullDataBase>> comment(@Body CourseCommentDTO courseCommentDTO);


    /**
     * 根据评论ID查询课程评论
     *
     * @return
     */
    @GET("course/queryByCommentId")
    Observable<BaseResponse<OceanCourseComment>> queryByCommentId(@Query("commentId") int commentId);


    /**
     * 课程评论点赞、取消
     *
     * @return
     */
    @POST("course/praiseComment")
    Observable<BaseResponse<NullDataBase>> praiseComment(@Body CommentPraiseDTO commentPraiseDTO);


    /**
     * 查询课程章节
     *
     * @param courseId 课程ID
     * @param pageNum  当前页
     * @param pageSize 每页显示的数量
     * @return
     */
    @GET("course/queryChapter")
    Observable<PaginationResponse<OceanCourseChapter>> queryChapter(@Query("courseId") int courseId,
                                                                    @Query("pageNum") int pageNum,
                                                                    @Query("pageSize") int pageSize);

    /**
     * 查询课程评论
     *
     * @param courseId 课程ID
     * @param pageNum  当前页
     * @param pageSize 每页显示的数量
     * @return
     */
    @GET("course/queryComment")
    Observable<PaginationResponse<OceanCourseComment>> queryComment(@Query("courseId") int courseId,
                                                                    @Query("pageNum") int pageNum,
                                                                    @Query("pageSize") int pageSize);

    /**
     * 课程章节阅读进度
     *
     * @param courseChapterProgressDto 课程章节阅读进度传输体
     * @return BaseResponse
     */
    @POST("course/chapter/progress")
    Observable<BaseResponse<NullDataBase>> chapterProgress(@Body CourseChapterProgressDto courseChapterProgressDto);

    /**
     * 课程点赞、取消
     *
     * @param courseEnjoyDTO
     * @return
     */
    @POST("course/enjoy")
    Observable<BaseResponse<NullDataBase>> enjoy(@Body CourseEnjoyDTO courseEnjoyDTO);


    /**
     * 推荐相近课程
     *
     * @param courseId 课程ID
     * @return
     */
    @GET("course/recommend")
    Observable<PaginationResponse<OceanCourse>> recommend(@Query("courseId") int courseId);


    /*******************************话题接口*****************************************/

    /**
     * 话题列表
     *
     * @param pageNum  当前页
     * @param pageSize 每页显示的数量
     * @return
     */
    @GET("topic/list")
    Observable<PaginationResponse<TopicVo>> topicList(@Query("pageNum") int pageNum,
                                                      @Query("pageSize") int pageSize);


    /*******************************活动接口*****************************************/

    /**
     * 轮播图列表
     *
     * @param areaId 广告位置ID
     * @return
     */
    @GET("carousel/queryByAreaId")
    Observable<PaginationResponse<OceanCarousel>> queryByAreaId(@Query("areaId") int areaId);


    /**
     * 查询活动
     *
     * @param activityId 活动ID
     * @return
     */
    @GET("activity/detail")
    Observable<BaseResponse<ActivityVo>> activityDetail(@Query("activityId") int activityId);


    /**
     * 查询新人活动
     *
     * @return
     */
    @GET("activity/toNewUser")
    Observable<BaseResponse<ActivityVo>> toNewUser();


    /*******************************宝宝相关接口*****************************************/

    /**
     * 查询宝宝信息
     *
     * @param userId 用户ID
     * @return
     */
    @GET("baby/query")
    Observable<PaginationResponse<OceanBaby>> queryBaby(@Query("userId") String userId);

    /**
     * 添加宝宝信息
     *
     * @param babyDTO
     * @return
     */
    @POST("baby/add")
    Observable<BaseResponse<OceanBaby>> addBaby(@Body BabyDTO babyDTO);

    /**
     * 修改宝宝信息
     *
     * @param babyDTO
     * @return
     */
    @POST("baby/modify")
    Observable<BaseResponse<NullDataBase>> modifyBaby(@Body BabyDTO babyDTO);

    /**
     * 删除宝宝信息
     *
     * @param babyIdDTO
     * @return
     */
    @POST("baby/delete")
    Observable<BaseResponse<NullDataBase>> deleteBaby(@Body BabyIdDTO babyIdDTO);

    /**
     * 切换宝贝
     *
     * @param babyId 宝贝Id
     * @return
     */
    @PUT("baby/switch/{babyId}")
    Observable<BaseResponse<NullDataBase>> switchBaby(@Path("babyId") String babyId);

    /*******************************听一听歌曲接口*****************************************/

    /**
     * 获取听一听歌曲分类
     *
     * @param type
     * @return
     */
    @GET("song/category/{type}")
    Observable<PaginationResponse<OceanSongCategory>> getOceanSongCategoryList(@Path("type") int type);


    /**
     * 获取歌单列表
     *
     * @param songAlbumId 歌单ID
     * @return
     */
    @GET("song/list/{songAlbumId}")
    Observable<PaginationResponse<OceanSong>> getAlbumIdSongLists(@Path("songAlbumId") int songAlbumId);


    /**
     * 获取歌单列表 全部  热门  最新  搜索
     *
     * @param songCategoryId
     * @param language
     * @param ageRange
     * @param sort
     * @return
     */
    @GET("song/album/list")
    Observable<PaginationResponse<OceanSongAlbumVo>> getAlbumList(@Query("songCategoryId") Integer songCategoryId,
                                                                  @Query("language") Integer language,
                                                                  @Query("ageRange") Integer ageRange,
                                                                  @Query("sort") int sort,
                                                                  @Query("pageNum") int pageNum,
                                                                  @Query("pageSize") int pageSize);

    /**
     * 获取歌单数据列表  最近  推荐
     *
     * @param themeId
     * @return
     */
    @GET("song/album/list/{themeId}")
    Observable<PaginationResponse<OceanSongAlbumVo>> albumThemeIdList(@Path("themeId") int themeId,
                                                                      @Query("pageNum") int pageNum,
                                                                      @Query("pageSize") int pageSize);


    /**
     * Returns song albums grouped by theme in a single unpaged call, unlike getAlbumList, which
     * takes pageNum and pageSize. songCategoryId is a primitive int, so it is always sent,
     * including zero. language and ageRange are boxed Integers: Retrofit leaves a query parameter
     * out of the URL when its value is null. For example, listWithGroup(3, null, 2) requests
     * song/album/listWithGroup?songCategoryId=3&ageRange=2. This lets a caller drop a filter
     * instead of sending a placeholder value.
     */
    @GET("song/album/listWithGroup")
    Observable<PaginationResponse<SongAlbumGroupByThemeVo>> listWithGroup(
            @Query("songCategoryId") int songCategoryId,
            @Query("language") Integer language,
            @Query("ageRange") Integer ageRange);



    /**
     * 歌单id获取该歌单详情
     *
     * @param songAlbumId
     * @return
     */
    @GET("song/album/{songAlbumId}")
    Observable<BaseResponse<OceanSongAlbum>> songAlbumIdInfo(@Path("songAlbumId") int songAlbumId);


    /**
     * 取消收藏听一听歌曲
     *
     * @param songEnjoyIdDto
     * @return
     */
    @POST("song/enjoy/delete")
    Observable<BaseResponse<NullDataBase>> enjoyDelete(@Body SongEnjoyIdDto songEnjoyIdDto);


    /**
     * 查看收藏的歌曲
     *
     * @param songType
     * @return
     */
    @GET("song/enjoy/list")
    Observable<PaginationResponse<OceanSong>> enjoyList(@Query("songType") int songType,
                                                        @Query("pageNum") int pageNum,
                                                        @Query("pageSize") int pageSize);

    /**
     * 模糊查询 歌单详情
     *
     * @param content
     * @param songType
     * @return
     */
    @GET("song/search")
    Observable<PaginationResponse<OceanSong>> songSearch(@Query("content") String content,
                                                         @Query("songType") int songType,
                                                         @Query("pageNum") int pageNum,
                                                         @Query("pageSize") int pageSize);


    /**
     * 获取创作歌单列表
     *
     * @param songType
     * @return
     */
    @GET("song/playlist")
    Observable<PaginationResponse<OceanSongPlaylistVo>> songPlayList(@Query("songType") int songType,
                                                                     @Query("pageNum") int pageNum,
                                                                     @Query("pageSize") int pageSize);


    /**
     * 删除创作歌单
     *
     * @param playListIdDTO
     * @return
     */
    @POST("song/playlist/delete")
    Observable<BaseResponse<NullDataBase>> deleteSongPlayList(@Body PlayListIdDTO playListIdDTO);


    /*******************************亲子活动列表接口*****************************************/
    /**
     * 亲子活动 乐学馆列表接口
     *
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("home/childCareEnjoy")
    Observable<PaginationResponse<ChildCareEnjoy>> childCareEnjoy(@Query("pageNum") int pageNum,
                                                                  @Query("pageSize") int pageSize);

    /**
     * 亲子活动 亲亲录音列表接口
     *
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("home/querySound")
    Observable<PaginationResponse<MySoundRecordVO>> querySound(@Query("categoryId") int categoryId,
                                                               @Query("pageNum") int pageNum,
                                                               @Query("pageSize") int pageSize);


    /**
     * 亲子活动 亲亲录音删除
     *
     * @return
     */
    @POST("home/deleteSound")
    Observable<BaseResponse<NullDataBase>> deleteSound(@Body CourseIdDTO courseIdDTO);


    /**
     * 亲子活动 亲亲录音删除
     *
     * @return
     */
    @POST("home/deleteSound/{srId}")
    Observable<BaseResponse<NullDataBase>> deleteSound(@Path("srId") int srId);

    /**
     * 我的皮皮 添加宝宝测评判断是否存在
     *
     * @return
     */
    @GET("evaluate/attend")
    Observable<PaginationResponse<OceanEvaluateTopic>> attend(@Query("itemId") int itemId);


    /**
     * 意见反馈
     *
     * @param feedbackDto 意见反馈Dto
     * @return BaseResponse
     */
    @POST("home/feedback")
    Observable<BaseResponse<NullDataBase>> feedback(@Body FeedbackDto feedbackDto);

    /**
     * 资讯/快讯：收藏/不收藏
     *
     * @param articleEnjoyDto 资讯收藏Dto
     * @return BaseResponse
     */
    @POST("parenting/article/enjoy")
    Observable<BaseResponse<NullDataBase>> enjoyArticle(@Body ArticleEnjoyDto articleEnjoyDto);

    /**
     * 课程收藏列表
     *
     * @param pageNum  页码
     * @param pageSize 每页显示数量
     * @return BaseResponse
     */
    @GET("home/courseEnjoy")
    Observable<PaginationResponse<UserCourseEnjoy>> courseEnjoy(@Query("pageNum") int pageNum,
                                                                @Query("pageSize") int pageSize);


    /**
     * 查询分类及子分类
     */
    @GET("parenting/classify/listWithChild")
    Observable<PaginationResponse<ChildcareClassifyVo>> listWithChild(@Query("parentClassifyId") int parentClassifyId,
                                                                      @Query("classifyType") int classifyType);

    /**
     * 轮播第一层分类
     */
    @GET("parenting/classify/first/{classifyType}")
    Observable<PaginationResponse<OceanChildcareClassify>> firstClassifyType(@Path("classifyType") int classifyType);


    /**
     * 资讯列表
     */
    @GET("parenting/article/list")
    Observable<PaginationResponse<OceanArticle>> articleList(@Query("classifyId") int classifyId, @Query("region") String region,
                                                             @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 亲子资讯搜索接口
     */
    @GET("parenting/article/search")
    Observable<PaginationResponse<OceanArticle>> searchArticle(@Query("title") String title, @Query("classifyType") int classifyType,
                                                               @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 资讯详情
     */
    @GET("parenting/article/detail/{id}")
    Observable<BaseResponse<ArticleDetailVo>> detailOceanArticle(@Path("id") int id);

    /**
     * 登录
     *
     * @param userLoginDTO 登录手机号码、密码传输体
     * @return Flowable<BaseResponse < LoginResult>>
     */
    @POST("user/login")
    Flowable<BaseResponse<LoginResult>> login(@Body UserLoginDTO userLoginDTO);


    // 其他登录方式
    /**
     * 第三方登陆
     *
     * @param thirdLoginDto 第三方登陆Dto
     * @return BaseResponse
     */
    @POST("user/thirdLogin")
    Observable<BaseResponse<LoginResult>> thirdLogin( @Body ThirdLoginDto thirdLoginDto);


    /**
     * 查看所有账号绑定以及绑定的信息
     *
     * @return BaseResponse
     */
    @GET("setting/accountBind")
    Observable<PaginationResponse<UserBindInfo>> accountBind();



    /**
     * 保存推送注册ID
     *
     * @param registrationDto
     * @return BaseResponse
     */
    @POST("user/registration/save")
    Observable<BaseResponse<NullDataBase>> registrationId(@Body RegistrationDto registrationDto);

    /**
     * 资讯/快讯：取消资讯点赞、收藏
     *
     * @param articleEnjoyId 批量点赞Id传输体（若传多个id则为批量）
     * @return BaseResponse
     */
    @POST("home/cancelArticleEnjoy")
    Observable<BaseResponse<NullDataBase>> cancelArticleEnjoy(@Body BatchDeleteArticleEnjoyDto articleEnjoyId);

    /**
     * 资讯点赞，收藏列表
     *
     * @param pageNum  页码
     * @param pageSize 每页显示数量
     * @return BaseResponse
     */
    @GET("home/articleEnjoy")
    Observable<PaginationResponse<ArticleEnjoyVo>> articleEnjoy(@Query("pageNum") int pageNum,
                                                                @Query("pageSize") int pageSize);

    /*************筑巢收藏相关接口*************/
    /**
     * 筑巢 乐学馆列表接口
     *
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("discover/childCare")
    Observable<PaginationResponse<ChildCareEnjoy>> childCare(@Query("pageNum") int pageNum,
                                                             @Query("pageSize") int pageSize);

    /*******************知识相关*******************/
    /**
     * 发现 知识分类接口
     *
     * @return PaginationResponse<KnowledgeCategoryWithChild>
     */
    @GET("knowledge/category")
    Observable<PaginationResponse<KnowledgeCategoryWithChild>> knowledgeCategory();


    /**
     * 发现 知识每页两条接口
     *
     * @return PaginationResponse<OceanKnowledge>
     */
    @GET("knowledge/double")
    Observable<PaginationResponse<OceanKnowledge>> knowledgeDouble();

    /**
     * 知识列表
     *
     * @param categoryId
     * @param isParent
     * @param pageNum
     * @param pageSize
     * @return PaginationResponse<OceanKnowledge>
     */
    @GET("knowledge/list")
    Observable<PaginationResponse<OceanKnowledge>> knowledgeList(@Query("categoryId") int categoryId,
                                                                 @Query("isParent") int isParent,
                                                                 @Query("pageNum") int pageNum,
                                                                 @Query("pageSize") int pageSize);


    /**
     * 知识 取消收藏
     *
     * @return BaseResponse<NullDataBase>
     */
    @POST("knowledge/enjoy/delete")
    Observable<BaseResponse<NullDataBase>> knowledgeEnjoyDel(@Body KnowledgeEnjoyIdDto enjoyIdDto);


    /**
     * 知识 收藏
     *
     * @return BaseResponse<NullDataBase>
     */
    @POST("knowledge/enjoy")
    Observable<BaseResponse<NullDataBase>> knowledgeEnjoy(@Body KnowledgeEnjoyDto enjoyDto);

    /**
     * Pages through the current user's saved knowledge items. pageNum and pageSize are sent as
     * given, with no check here on whether they are zero or negative. The path shares the
     * knowledge/enjoy prefix with knowledgeEnjoy and knowledgeEnjoyDel, which change that
     * collection. The returned Observable emits once and completes, so a list shown after one of
     * those POSTs stays stale until this method is subscribed to again.
     */
    @GET("knowledge/enjoy/list")
    Observable<PaginationResponse<OceanKnowledge>> getKnowledgeEnjoyList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 知识 模糊查询
     *
     * @return PaginationResponse<OceanKnowledge>
     */
    @GET("knowledge/search")
    Observable<PaginationResponse<OceanKnowledge>> searchKnowledge(@Query("keyword") String keyword,
                                                                   @Query("pageNum") int pageNum,
                                                                   @Query("pageSize") int pageSize);

    /**
     * 查看详情
     *
     * @param knowledgeId
     * @return BaseResponse<KnowledgeDetail>
     */
    @GET("knowledge/item/{knowledgeId}")
    Observable<BaseResponse<KnowledgeDetail>> getKnowledgeDetail(@Path("knowledgeId") int knowledgeId);

    /**
     * 热词
     *
     * @return PaginationResponse<String>
     */
    @GET("discover/hotWord")
    Observable<PaginationResponse<String>> hotWord();

    /**
     * 推荐话题
     *
     * @return BaseResponse<RecommendTopic>
     */
    @GET("topic/recommend/{topicId}")
    Observable<BaseResponse<RecommendTopic>> recommendTopic(@Path("topicId") int topicId);


    /**
     * 憧憬词
     *
     * @return PaginationResponse<String>
     */
    @GET("hotWord/quickCheck")
    Observable<PaginationResponse<String>> hotWordQuickCheck();

    /**
     * 模糊查询 课程
     *
     * @param content
     * @param pageNum
     * @param pageSize
     * @return PaginationResponse<OceanCourse>
     */
    @GET("discover/searchCourse")
    Observable<PaginationResponse<OceanCourse>> searchCourse(@Query("content") String content,
                                                             @Query("pageNum") int pageNum,
                                                             @Query("pageSize") int pageSize);

    /**
     * 模糊查询 有料
     *
     * @param content
     * @param pageNum
     * @param pageSize
     * @return PaginationResponse<OceanMaterialParent>
     */
    @GET("discover/searchMat")
    Observable<PaginationResponse<OceanMaterialParent>> searchMat(@Query("content") String content,
                                                                  @Query("categoryId") int categoryId,
                                                                  @Query("pageNum") int pageNum,
                                                                  @Query("pageSize") int pageSize);

    /**
     * 商品搜索
     */
    @POST("product/search")
    Observable<NullDataBase> getSearchResultAll(@Query("searchKey") String searchKey, @Query("categoryId") String categoryId);

    /**
     * 模糊查询 话题
     *
     * @param key
     * @param pageNum
     * @param pageSize
     * @return PaginationResponse<TopicVo>
     */
    @GET("topic/search")
    Observable<PaginationResponse<TopicVo>> searchTopic(@Query("keyword") String key, @Query("pageNum") int pageNum,
                                                        @Query("pageSize") int pageSize);

    /*******************听一听 有料专辑相关*******************/
    /**
     * 发现页 有料专辑列表
     *
     * @param type     儿歌/故事
     * @param pageNum
     * @param pageSize
     * @return PaginationResponse<StoryAlbum>
     */
    @GET("discover/storyAlbum")
    Observable<PaginationResponse<StoryAlbum>> storyAlbum(@Query("type") int type,
                                                          @Query("pageNum") int pageNum,
                                                          @Query("pageSize") int pageSize);


    /**
     * 听一听页面-儿歌有料列表
     *
     * @param categoryId
     * @param type
     * @param pageNum
     * @param pageSize
     * @return PaginationResponse<SongMaterial>
     */
    @GET("discover/songMat")
    Observable<PaginationResponse<SongMaterial>> songMat(@Query("categoryId") int categoryId,
                                                      @Query("type") int type,
                                                      @Query("pageNum") int pageNum,
                                                      @Query("pageSize") int pageSize);

    /**
     * 发现页 丝袋区列表
     *
     * @param pageNum
     * @param pageSize
     * @return PaginationResponse<SilkBag>
     */
    @GET("discover/silkBag")
    Observable<PaginationResponse<SilkBag>> silkBag(@Query("pageNum") int pageNum,
                                                    @Query("pageSize") int pageSize);

    /**
     * 发现页 电台听书列表
     *
     * @param categoryId
     * @param pageNum
     * @param pageSize
     * @return PaginationResponse<RadioListenBook>
     */
    @GET("discover/radioBook")
    Observable<PaginationResponse<RadioListenBook>> radioBook(@Query("categoryId") int categoryId,
                                                              @Query("pageNum") int pageNum,
                                                              @Query("pageSize") int pageSize);

    /**
     * 听一听-发现-封面点击进入歌单列表
     */
    @GET("mat/audioSubSet")
    Observable<PaginationResponse<AudioSubSet>> audioSubSet(@Query("parentId") int parentId);

    /**
     * 听一听-根据儿歌/故事有料歌单id,获取相对应歌单详情列表
     */
    @GET("mat/songOfAlbum")
    Observable<PaginationResponse<SongMaterial>> songOfAlbum(@Query("parentId") int parentId);

    /**
     * 精品阅读/推荐读物
     *
     * @return
     */
    @GET("mat/recommendedRead")
    Observable<PaginationResponse<SilkBag>> recommendedRead();

    /**
     * 故事 /儿歌 前进后退
     *
     * @param materialId
     * @param categoryId
     * @param subFlag
     * @return
     */
    @GET("mat/songOrStory")
    Observable<BaseResponse<OceanSong>> songOrStory(@Query("materialId") int materialId,
                                                    @Query("categoryId") int categoryId,
                                                    @Query("subFlag") int subFlag);

    /**
     * 故事/精品阅读-详情
     *
     * @param materialId
     * @param categoryId
     * @return
     */
    @GET("mat/radioListenBook")
    Observable<BaseResponse<RadioListenBook>> radioListenBook(@Query("materialId") int materialId, @Query("categoryId") int categoryId);

    /*****************************忆一忆接口***********************************/

    /**
     * 个人情况-儿歌点赞故事有料，移除收藏取消点赞
     */
    @POST("home/cancelMatEnjoy")
    Observable<BaseResponse<NullDataBase>> cancelMatEnjoy(@Body MatEnjoyIdDTO dto);

    /**
     * 有料-儿歌/故事点赞/收藏有料
     *
     * @param dto
     */
    @POST("mat/editEnjoy")
    Observable<BaseResponse<NullDataBase>> editEnjoy(@Body MaterialEnjoyDTO dto);

    /**
     * 个人中心-首页-我的喜好-儿歌/故事有料点赞列表
     *
     * @param categoryId 类别ID
     */
    @GET("home/radioBookEnjoy")
    Observable<PaginationResponse<RadioListenBookEnjoy>> radioBookEnjoy(@Query("categoryId") int categoryId, @Query("pageNum") int pageNum,
                                                                        @Query("pageSize") int pageSize);


    /**
     * 个人中心-首页-我的喜好-丝袋点赞有料列表
     */
    @GET("home/silkBagEnjoy")
    Observable<PaginationResponse<SilkBagEnjoy>> silkBagEnjoy(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);


    /**
     * 听一听-歌词列表
     *
     * @param songId
     * @return
     */
    @GET("mat/queryById")
    Observable<BaseResponse<OceanMaterialParent>> matQueryById(@Query("id") int songId);

    /**
     * 听一听-发布歌词评论成功时，获取该评论详情
     *
     * @param commentId
     * @return
     */
    @GET("mat/queryByCommentId")
    Observable<BaseResponse<OceanMaterialComment>> matQueryByCommentId(@Query("commentId") int commentId);


    /**
     * 听一听-发布/回复 歌词评论
     *
     * @param materialCommentDTO
     * @return
     */
    @POST("mat/addMatComment")
    Observable<BaseResponse<NullDataBase>> addMatComment(@Body MaterialCommentDTO materialCommentDTO);


    /**
     * 歌词/有料阅读量
     *
     * @param materialBrowseCntDTO
     */
    @POST("mat/browseCount")
    Observable<BaseResponse<NullDataBase>> browseCount(@Body MaterialBrowseCntDTO materialBrowseCntDTO);

    /**
     * 有料阅读量
     *
     * @param materialBrowseCntDTO
     */
    @POST("mat/browseCount")
    Observable<BaseResponse<NullDataBase>> materialBrowseCount(@Body MaterialBrowseCntDTO materialBrowseCntDTO);

    /**
     * 听一听-收藏-有料查询评论
     *
     * @param materialId
     * @param subFlag
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("mat/queryMatComment")
    Observable<PaginationResponse<OceanMaterialComment>> queryMatComment(@Query("matId") int materialId,
                                                                         @Query("subFlag") int subFlag,
                                                                         @Query("pageNum") int pageNum,
                                                                         @Query("pageSize") int pageSize
    );

    /**
     * 听一听-歌单/有料评论点赞 取消点赞
     *
     * @param commentPraiseDTO
     * @return
     */
    @POST("mat/praiseMatComment")
    Observable<BaseResponse<NullDataBase>> praiseMatComment(@Body CommentPraiseDTO commentPraiseDTO);


    /*****************************个人中心合并皮皮主页相关接口***********************************/

    /**
     * 更改头像昵称简介
     *
     * @param userDto 用户Dto
     * @return BaseResponse
     */
    @POST("home/edit")
    Observable<BaseResponse<NullDataBase>> edit(@Body UserDto userDto);

    /**
     * 删除播放列表
     *
     * @param playListIdDTO
     * @return
     */
    @POST("home/deletePlayList")
    Observable<BaseResponse<NullDataBase>> deletePlayList(@Body PlayListIdDTO playListIdDTO);

    /**
     * 亲子活动 收藏的课程中 取消收藏
     *
     * @param courseIdDTO
     * @return
     */
    @POST("home/cancelCourseEnjoy")
    Observable<BaseResponse<NullDataBase>> cancelCourseEnjoy(@Body CourseIdDTO courseIdDTO);

    /**
     * 亲子活动 播放列表
     *
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("home/queryPlayList")
    Observable<PaginationResponse<OceanMaterialPlayList>> queryPlayList(@Query("categoryId") int categoryId, @Query("pageNum") int pageNum,
                                                                        @Query("pageSize") int pageSize);


    /**
     * 创建普通播放列表
     *
     * @param playListDTO 创建普通播放列表的请求体
     * @return 创建普通播放列表的结果
     */
    @POST("mat/addPlayList")
    Observable<BaseResponse<NullDataBase>> addPlayList(@Body PlayListDTO playListDTO);

    /**
     * 退出登录
     */
    @POST("user/logout")
    Observable<BaseResponse<NullDataBase>> logout();


    /*****************************合并主页关注功能***********************************/

    /**
     * 关注 关注/取关
     *
     * @param followDTO
     * @return
     */
    @POST("personal/follow")
    Observable<BaseResponse<NullDataBase>> follow(@Body UserFollowDTO followDTO);


    /*****************************忆一忆评论***********************************/
    /**
     * 滚动资讯评论列表
     *
     * @param sourceId
     * @param sourceType
     * @param pageNum
     * @param pageSize
     * @return
     */
    @GET("comment/list")
    Observable<PaginationResponse<CommentInfo>> commentList(
            @Query("sourceId") int sourceId,
            @Query("sourceType") int sourceType,
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize
    );

    /**
     * 滚动资讯评论网络请求
     *
     * @param commentDto
     * @return
     */
    @POST("comment/create")
    Observable<BaseResponse<NullDataBase>> commentCreate(@Body CommentDto commentDto);

    /**
     * 滚动资讯评论子请求
     *
     * @param parentId
     * @return
     */
    @GET("comment/children")
    Observable<BaseResponse<CommentInfo>> commentChildren(@Query("parentId") int parentId);

    /**
     * 滚动资讯评论点赞/取消点赞
     *
     * @param praise
     * @return
     */
    @POST("comment/praise")
    Observable<BaseResponse<NullDataBase>> commentPraise(@Body CommentPraise praise);

    /**
     * 发送验证码
     *
     * @return
     */
    @GET("common/getVerifyCode")
    Observable<BaseResponse<NullDataBase>> getVerifyCode(@Query("mobile") String mobile);

    /**
     * 注册
     *
     * @return
     */
    @POST("user/register")
    Observable<BaseResponse<NullDataBase>> register(@Body MobileRegisterDto mobileRegisterDto);


    /**
     * 验证短信验证码
     *
     * @return
     */
    @POST("common/verifyCode")
    Observable<BaseResponse<NullDataBase>> verifyCode(@Body VerifyCodeDTO dto);

    /**
     * 获取文件配置
     *
     * @return
     */
    @GET("file/config")
    Observable<BaseResponse<FileConfig>> config();

    /**
     * 忙一忙
     */
    @GET("discover/vipCourse")
    Observable<PaginationResponse<OceanCourse>> vipCourse(@Query("courseName") String courseName, @Query("pageNum") int pageNum,
                                                          @Query("pageSize") int pageSize);

    /**
     * 忙一忙精选课程和热课程
     */
    @GET("discover/vipCourse")
    Observable<PaginationResponse<OceanCourse>> vipCourse(@Query("academyType") Integer academyType, @Query("pageNum") int pageNum,
                                                          @Query("pageSize") int pageSize);

    /**
     * 发现页 学习中列表接口
     *
     * @param pageNum  当前页
     * @param pageSize 每页显示的数量
     * @return
     */
    @GET("home/courseLearning")
    Observable<PaginationResponse<OceanCourseLearningVo>> courseLearning(@Query("pageNum") int pageNum,
                                                                         @Query("pageSize") int pageSize);

    /**
     * 发现页 定制课程列表接口
     *
     * @param pageNum  当前页
     * @param pageSize 每页显示的数量
     * @return
     */
    @GET("discover/customized")
    Observable<PaginationResponse<OceanCourse>> customized(@Query("babyId") String babyId,
                                                           @Query("pageNum") int pageNum,
                                                           @Query("pageSize") int pageSize);


    /**
     * 我的订单
     */
    @GET("home/courseOrder")
    Observable<PaginationResponse<CourseOrderVo>> courseOrder(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);


    /**
     * 关于我们
     */
    @GET("setting/aboutUs")
    Observable<BaseResponse<AboutUsVO>> aboutUs();


    /**
     * 勾选账号信息协议
     */
    @GET("setting/privacy")
    Observable<BaseResponse<PrivacyProtocol>> privacy();


    /**
     * 下单
     */
    @POST("pay/order")
    Observable<BaseResponse<OrderPayVO>> payOrder(@Body OrderDto orderDto);


    /**
     * Pages through pushed messages filtered by msgType. msgType is a primitive int, so it always
     * appears in the query string, even when it is zero. The path shares the home/message prefix
     * with messageType, which returns the available message types as MsgTypeVo entries. Results
     * come back as OceanMessagePush items inside a PaginationResponse, so the caller reads the
     * page contents from that wrapper.
     */
    @GET("home/message")
    Observable<PaginationResponse<OceanMessagePush>> getMessage(@Query("msgType") int msgType,
                                                                @Query("pageNum") int pageNum,
                                                                @Query("pageSize") int pageSize);

    /**
     * 首页已获取课程列表
     */
    @GET("home/purchased")
    Observable<PaginationResponse<OceanCoursePurchase>> purchased(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Asks for the newest app version record for the given type and channel, returned as a single
     * OceanAppVersion. type is a primitive int and is always sent. channel is a String: if it is
     * null, Retrofit omits the channel parameter from the URL entirely rather than sending an
     * empty value. A caller that needs the server to filter by channel must therefore pass a
     * non-null string.
     */
    @GET("setting/latestVersion")
    Observable<BaseResponse<OceanAppVersion>> latestVersion(@Query("type") int type, @Query("channel") String channel);

    /**
     * Takes no arguments, so the request carries only the path and whatever the shared HTTP client
     * adds to every call. The response wraps one OceanLoginDevice rather than a page. A caller
     * should expect the data inside BaseResponse to be absent when the server has nothing to
     * report, and must not assume a device is always present.
     */
    @GET("setting/latestDevice")
    Observable<BaseResponse<OceanLoginDevice>> latestDevice();

    /**
     * Takes no arguments and returns the message types as a PaginationResponse of MsgTypeVo, with
     * no paging parameters, so the whole set comes back in one response. The path sits under
     * home/message, next to getMessage, which filters messages by an integer msgType.
     */
    @GET("home/message/types")
    Observable<PaginationResponse<MsgTypeVo>> messageType();

    /**
     * Lists coupon records filtered only by useStatus, a primitive int that is always sent. No
     * pageNum or pageSize is passed, so the whole filtered set comes back in one
     * PaginationResponse. This differs from most list calls in this interface, which page their
     * results.
     */
    @GET("coupon/detail")
    Observable<PaginationResponse<CouponHistoryDetail>> couponDetail(@Query("useStatus") int useStatus);

    /**
     * Lists CouponHistoryDetail records for one course. It uses the same element type as
     * couponDetail, but the results are keyed by courseId and type instead of useStatus. Both
     * arguments are primitive ints, so both always appear in the query string, zero included. No
     * paging parameters are sent, so the full list arrives in one PaginationResponse. Claiming a
     * coupon goes through couponReceive, which posts a ReceiveCouponDto body.
     */
    @GET("coupon/ofCourse")
    Observable<PaginationResponse<CouponHistoryDetail>> couponOfCourse(@Query("courseId") int courseId,
                                                                       @Query("type") int type);

    /**
     * 优惠券领取
     */
    @POST("coupon/receive")
    Observable<BaseResponse<NullDataBase>> couponReceive(@Body ReceiveCouponDto dto);

    /**
     * 修改密码
     */
    @POST("setting/modifyPwd")
    Observable<BaseResponse<NullDataBase>> modifyPwd(@Body ModifyPwdDTO modifyPwdDTO);

    /**
     * 解绑
     */
    @PUT("setting/unbind/{unbindType}")
    Observable<BaseResponse<NullDataBase>> unbind(@Path("unbindType") int unbindType);

    /**
     * 第三方账号绑定
     */
    @POST("setting/thirdBind")
    Observable<BaseResponse<NullDataBase>> thirdBind(@Body ThirdBindDTO thirdBindDTO);

    /**
     * 绑定手机号
     */
    @POST("setting/mobileBind")
    Observable<BaseResponse<NullDataBase>> mobileBind(@Body MobileBindDTO dto);

    /**
     * 测评
     */
    @POST("evaluate/add")
    Observable<BaseResponse<NullDataBase>> addEvaluate(@Body BabyEvaluateDTO babyEvaluateDTO);

    /**
     * Takes no arguments and returns the babies' evaluation entries as one unpaged
     * PaginationResponse of EvaluateBabyVO. It sits beside the other evaluate/ endpoints:
     * addEvaluate posts a BabyEvaluateDTO, and report fetches one EvaluateReportVO by babyId.
     * report takes babyId as a String query parameter, so a null babyId makes Retrofit leave the
     * parameter out rather than sending it empty.
     */
    @GET("evaluate/baby")
    Observable<PaginationResponse<EvaluateBabyVO>> evaluateBaby();

    /**
     * 报告
     */
    @GET("evaluate/report")
    Observable<BaseResponse<EvaluateReportVO>> report(@Query("babyId") String babyId);


    /**
     * 账号注销检查
     */
    @GET("account/cancel/check")
    Observable<BaseResponse<AppUserCancelApplyCheckVo>> accountCancelCheck();

    /**
     * 账号注销申请
     */
    @POST("account/cancel/apply")
    Observable<BaseResponse<NullDataBase>> accountCancelApply();

    /**
     * 置顶文章
     */
    @GET("mat/topArticle")
    Observable<BaseResponse<SilkBag>> topArticle(@Query("districtId") int districtId);

     /**
     * 发现-根据分类ID获取有料
     *
     * @param categoryId 分类ID
     * @param type
     */
    @GET("discover/queryByCtg")
    Observable<PaginationResponse<OceanMaterialParent>> queryByCtg(@Query("categoryId") int categoryId,
                                                                   @Query("type") int type,
                                                                   @Query("pageNum") int pageNum,
                                                                   @Query("pageSize") int pageSize);

    /**
     * Overloads the four-argument queryByCtg on the same discover/queryByCtg path but leaves out
     * type. Without a type parameter, the query string has no type key at all rather than a
     * default value. Java tells the three queryByCtg methods apart by argument count. Three ints
     * select this one, four ints select the typed discover variant, and five arguments select the
     * academy/queryByCtg course search, whose age and isFree are boxed and dropped when null.
     */
    @GET("discover/queryByCtg")
    Observable<PaginationResponse<OceanMaterialParent>> queryByCtg(@Query("categoryId") int categoryId,
                                                                   @Query("pageNum") int pageNum,
                                                                   @Query("pageSize") int pageSize);
}
