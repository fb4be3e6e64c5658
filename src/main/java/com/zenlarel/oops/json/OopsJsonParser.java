package com.zenlarel.oops.json;

import java.util.List;

/**
 * Description JSON解析器
 */
public interface OopsJsonParser {

    /**
     * oops 解析Object成json串
     *
     * @param object 实体类
     */
    String parseObjectToJson(Object object);

    /**
     * oops 解析json串成Object
     *
     * @param content json串
     * @param cls     实体类类型
     * @return 返回Object
     */
    <T> T parseJsonToObject(String content, Class<T> cls);

    //----------------------------------------------------

    /**
     * oops 解析json数组串成List
     *
     * @param content json串
     * @param cls     实体类类型
     * @return 返回 List
     */
    <T> List<T> parseJsonToArray(String content, Class<T> cls);

    /**
     * oops 解析List成json串
     *
     * @param tList
     */
    String parseArrayToJson(List tList);
}
