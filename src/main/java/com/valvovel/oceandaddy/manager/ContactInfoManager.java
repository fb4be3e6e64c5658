/*
 * Holds screen data in memory as a process-wide singleton so that separate screens can share it.
 * Code that fetches the data stores it through the setters, and other code reads it back through
 * the getters, which return the stored objects themselves. Nothing here copies, clears or checks
 * these values.
 */
package com.valvovel.oceandaddy.manager;

import com.valvovel.oceandaddy.api.model.ChildCareEnjoy;
import com.valvovel.oceandaddy.api.model.CourseOrderVo;
import com.valvovel.oceandaddy.api.model.KnowledgeCategoryWithChild;
import com.valvovel.oceandaddy.api.model.OceanChildcareClassify;
import com.valvovel.oceandaddy.api.model.OceanCourseComment;
import com.valvovel.oceandaddy.api.model.TopicVo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 不在此类中实现与网络联通相关的业务逻辑
 */
public class ContactInfoManager extends Manager {
    /**
     * Created eagerly when the class loads. instance() and getInst() both return this one object.
     */
    private static ContactInfoManager inst=new ContactInfoManager();
    private OceanCourseComment interactionData;//互动(评论点赞列表)
    /**
     * Starts as a copy-on-write list, but setOceanMaterialParents swaps in whatever list the
     * caller passes, null included.
     */
    private List<ChildCareEnjoy> oceanMaterialParents = new CopyOnWriteArrayList<>();//乐园模块数据
    /**
     * The default is an empty list, so reading before any set gives an empty list, not null.
     */
    private List<OceanChildcareClassify> mDatas = new ArrayList<>();//育儿库模块数据
    private List<KnowledgeCategoryWithChild> children = new ArrayList<>();//筛选数据
    /**
     * topicVo and courseOrderVo stay null until their setters run, so readers must handle null.
     */
    private TopicVo topicVo;//课程龙品 话题
    private CourseOrderVo courseOrderVo;//课程龙品 课程

    public static ContactInfoManager instance() {
        return inst;
    }

    public static ContactInfoManager getInst() {
        return inst;
    }

    public ContactInfoManager() {
        super();
    }

    /**
     * Runs from Manager.onStartIMManager after the context is set. It does nothing here.
     */
    @Override
    public void doOnStart() {
    }

    public void onLocalLoginOk()
    {

    }
    /**
     * Runs the local-login step first and then the network step. Both are empty here.
     */
    public void onNormalLoginOk() {
        onLocalLoginOk();
        onLocalNetOk();
    }
    public void onLocalNetOk()
    {
    }
    /**
     * Does nothing, so every stored field keeps its value after a reset.
     */
    @Override
    public void reset() {

    }

    public void setInteractionData(OceanCourseComment interactionData) {
        this.interactionData = interactionData;
    }

    public OceanCourseComment getInteractionData() {
        return interactionData;
    }

    public void setOceanMaterialParents(List<ChildCareEnjoy> oceanMaterialParents) {
        this.oceanMaterialParents = oceanMaterialParents;
    }

    /**
     * Returns the stored list itself, so changes a caller makes are seen by every other reader.
     */
    public List<ChildCareEnjoy> getOceanMaterialParents() {
        return oceanMaterialParents;
    }

    public void setmDatas(List<OceanChildcareClassify> mDatas) {
        this.mDatas = mDatas;
    }

    public List<OceanChildcareClassify> getmDatas() {
        return mDatas;
    }

    public void setChildren(List<KnowledgeCategoryWithChild> children) {
        this.children = children;
    }

    public List<KnowledgeCategoryWithChild> getChildren() {
        return children;
    }

    public void setTopicVo(TopicVo topicVo) {
        this.topicVo = topicVo;
    }

    public TopicVo getTopicVo() {
        return topicVo;
    }

    public void setCourseOrderVo(CourseOrderVo courseOrderVo) {
        this.courseOrderVo = courseOrderVo;
    }

    public CourseOrderVo getCourseOrderVo() {
        return courseOrderVo;
    }
}
