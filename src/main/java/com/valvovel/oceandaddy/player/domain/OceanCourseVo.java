/*
 * Serializable course record holding identity, age range, pricing, sales and chapter counts,
 * display assets and publishing flags, exposed through plain getters and setters with no
 * validation. When Gson fills it, absent int fields stay 0 while Double prices and Strings stay
 * null. toString joins most fields into one line for logging.
 */
package com.valvovel.oceandaddy.player.domain;

import java.io.Serializable;

/**
 * 课程实体类
 */
public class OceanCourseVo implements Serializable {
	/**
	 * Fixed at 1 so Java serialization keeps reading older serialized forms as long as field
	 * changes stay compatible; being static, it is not itself serialized.
	 */
	private static final long serialVersionUID = 1L;
	/**课程ID*/
	private int id;
	/**学院类型*/
	private int academyType;
	/**课程类型*/
	private int categoryId;
	/**课程名*/
	private String courseName;
	/**课程描述*/
	private String courseDescribe;
	/**适用年龄-开始*/
	private int ageBegin;
	/**适用年龄-结束*/
	private int ageEnd;
	/**标签*/
	private String courseLabel;
	/**课程封面*/
	private String courseCoverUrl;
	/**课程介绍*/
	private String courseIntroduce;
	/**课程价格*/
	private Double coursePrice;
	/**vip价格*/
	private Double vipPrice;
	/**购课价格*/
	private Double promotionPrice;
	/**配套道具id*/
	private int eduToolId;
	/**配套道具库存*/
	private int eduToolStock;
	/**虚拟购课数量*/
	private int virtualSaleNum;
	/**实际购课数量*/
	private int actualSaleNum;
	/**已上传章节数*/
	private int uploadedChapterNum;
	/**总章节数*/
	private int totalChapterNum;
	/**课程浏览数*/
	private int browseNum;
	/**喜欢数*/
	private int enjoyNum;
	/**推荐集*/
	private String recommendSet;
	/**是否精选*/
	private int isPicked;
	/**发布状态*/
	private int status;
	/**排序*/
	private int sort;
	/**创建时间*/
	private String createTime;
	/**幻灯片封面地址*/
	private String showImg;
	/**幻灯片一句话介绍*/
	private String showIntroduce;
	/**课程顶部背景图片*/
	private String courseTopUrl;

	/**
	 * id is a primitive int, so a course that arrives without an id reads as 0.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getAcademyType() {
		return academyType;
	}

	public void setAcademyType(int academyType) {
		this.academyType = academyType;
	}

	public int getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getCourseDescribe() {
		return courseDescribe;
	}

	public void setCourseDescribe(String courseDescribe) {
		this.courseDescribe = courseDescribe;
	}

	/**
	 * ageBegin and ageEnd are independent; no check keeps ageBegin at or below ageEnd.
	 */
	public int getAgeBegin() {
		return ageBegin;
	}

	public void setAgeBegin(int ageBegin) {
		this.ageBegin = ageBegin;
	}

	public int getAgeEnd() {
		return ageEnd;
	}

	public void setAgeEnd(int ageEnd) {
		this.ageEnd = ageEnd;
	}

	public String getCourseLabel() {
		return courseLabel;
	}

	public void setCourseLabel(String courseLabel) {
		this.courseLabel = courseLabel;
	}

	public String getCourseCoverUrl() {
		return courseCoverUrl;
	}

	public void setCourseCoverUrl(String courseCoverUrl) {
		this.courseCoverUrl = courseCoverUrl;
	}

	public String getCourseIntroduce() {
		return courseIntroduce;
	}

	public void setCourseIntroduce(String courseIntroduce) {
		this.courseIntroduce = courseIntroduce;
	}

	/**
	 * Prices are boxed Doubles and may be null; assigning the result to a double unboxes it and
	 * throws NullPointerException when it is null.
	 */
	public Double getCoursePrice() {
		return coursePrice;
	}

	public void setCoursePrice(Double coursePrice) {
		this.coursePrice = coursePrice;
	}

	public Double getVipPrice() {
		return vipPrice;
	}

	public void setVipPrice(Double vipPrice) {
		this.vipPrice = vipPrice;
	}

	/**
	 * promotionPrice is a separate value; nothing here derives it from coursePrice or vipPrice.
	 */
	public Double getPromotionPrice() {
		return promotionPrice;
	}

	public void setPromotionPrice(Double promotionPrice) {
		this.promotionPrice = promotionPrice;
	}

	/**
	 * eduToolId and eduToolStock are plain ints, so a missing tool reads as id 0 rather than null.
	 */
	public int getEduToolId() {
		return eduToolId;
	}

	public void setEduToolId(int eduToolId) {
		this.eduToolId = eduToolId;
	}

	public int getEduToolStock() {
		return eduToolStock;
	}

	public void setEduToolStock(int eduToolStock) {
		this.eduToolStock = eduToolStock;
	}

	/**
	 * virtualSaleNum and actualSaleNum are stored separately and nothing here combines them; a
	 * sum, such as 100 plus 23 giving 123, is left to the caller.
	 */
	public int getVirtualSaleNum() {
		return virtualSaleNum;
	}

	public void setVirtualSaleNum(int virtualSaleNum) {
		this.virtualSaleNum = virtualSaleNum;
	}

	public int getActualSaleNum() {
		return actualSaleNum;
	}

	public void setActualSaleNum(int actualSaleNum) {
		this.actualSaleNum = actualSaleNum;
	}

	/**
	 * No check ties uploadedChapterNum to totalChapterNum, so uploaded can exceed total if it is
	 * set that way.
	 */
	public int getUploadedChapterNum() {
		return uploadedChapterNum;
	}

	public void setUploadedChapterNum(int uploadedChapterNum) {
		this.uploadedChapterNum = uploadedChapterNum;
	}

	public int getTotalChapterNum() {
		return totalChapterNum;
	}

	public void setTotalChapterNum(int totalChapterNum) {
		this.totalChapterNum = totalChapterNum;
	}

	/**
	 * browseNum and enjoyNum are counts kept as given; nothing here increments them.
	 */
	public int getBrowseNum() {
		return browseNum;
	}

	public void setBrowseNum(int browseNum) {
		this.browseNum = browseNum;
	}

	public int getEnjoyNum() {
		return enjoyNum;
	}

	public void setEnjoyNum(int enjoyNum) {
		this.enjoyNum = enjoyNum;
	}

	/**
	 * recommendSet is an unparsed string; reading any structure inside it is left to the caller.
	 */
	public String getRecommendSet() {
		return recommendSet;
	}

	public void setRecommendSet(String recommendSet) {
		this.recommendSet = recommendSet;
	}

	/**
	 * isPicked and status are raw ints; this class does not define their allowed values.
	 */
	public int getIsPicked() {
		return isPicked;
	}

	public void setIsPicked(int isPicked) {
		this.isPicked = isPicked;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * sort is stored as given; nothing in this class orders by it.
	 */
	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	/**
	 * createTime is kept as the server's string and is never parsed here.
	 */
	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getShowImg() {
		return showImg;
	}

	public void setShowImg(String showImg) {
		this.showImg = showImg;
	}

	public String getShowIntroduce() {
		return showIntroduce;
	}

	public void setShowIntroduce(String showIntroduce) {
		this.showIntroduce = showIntroduce;
	}

	public void setCourseTopUrl(String courseTopUrl) {
		this.courseTopUrl = courseTopUrl;
	}

	public String getCourseTopUrl() {
		return courseTopUrl;
	}

	/**
	 * hashCode is not overridden, so the Hash part is the identity hash and differs between two
	 * instances with equal field values. serialVersionUID always prints as 1.
	 */
	@Override
	public String toString() {
		return getClass().getSimpleName() + " [Hash = " + hashCode() + ", id=" + id + ", academyType=" + academyType
				+ ", categoryId=" + categoryId + ", courseName=" + courseName + ", courseDescribe=" + courseDescribe
				+ ", ageBegin=" + ageBegin + ", ageEnd=" + ageEnd + ", courseLabel=" + courseLabel + ", courseCoverUrl="
				+ courseCoverUrl + ", courseIntroduce=" + courseIntroduce + ", coursePrice=" + coursePrice
				+ ", vipPrice=" + vipPrice + ", promotionPrice=" + promotionPrice + ", eduToolId=" + eduToolId
				+ ", eduToolStock=" + eduToolStock + ", virtualSaleNum=" + virtualSaleNum + ", actualSaleNum="
				+ actualSaleNum + ", uploadedChapterNum=" + uploadedChapterNum + ", totalChapterNum=" + totalChapterNum
				+ ", browseNum=" + browseNum + ", enjoyNum=" + enjoyNum + ", recommendSet=" + recommendSet
				+ ", isPicked=" + isPicked + ", status=" + status + ", sort=" + sort + ", createTime=" + createTime
				+ ", showImg=" + showImg + ", showIntroduce=" + showIntroduce
				+ ", serialVersionUID=" + serialVersionUID + "]";
	}
}
