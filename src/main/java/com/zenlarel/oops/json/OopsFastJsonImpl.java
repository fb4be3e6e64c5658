/*
 * Converts objects and lists to and from JSON with fastjson. Each public method wraps one fastjson
 * call, prints the stack trace of any exception and returns null in that case. The private static
 * helpers rebuild a generic type from a Type by following only the first type argument at each
 * level. They then parse the JSON with the rebuilt type.
 */
package com.zenlarel.oops.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.zenlarel.oops.util.OopsSdkLog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Description JSON解析器实现类
 */
public class OopsFastJsonImpl implements OopsJsonParser {

    private static final String TAG = "OopsFastJsonImpl";

    @Override
    public String parseObjectToJson(Object object) {
        String result = null;
        try {
            result = JSONObject.toJSONString(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public <T> T parseJsonToObject(String content, Class<T> clazz) {
        T result = null;
        try {
            result = JSONObject.parseObject(content, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Unlike the Class overload, a TypeReference keeps generic arguments such as List<User>, so
     * nested values are built as the named classes.
     */
    public <T> T parseJsonToObject(String content, TypeReference<T> typeReference) {
        T result = null;
        try {
            result = JSONObject.parseObject(content, typeReference);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    @Override
    public <T> List<T> parseJsonToArray(String content, Class<T> cls) {
        List<T> result = null;
        try {
            // parseArray expects JSON array text and builds each element as cls.
            result = JSONObject.parseArray(content, cls);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String parseArrayToJson(List array) {
        String result = null;
        try {
            result = JSONArray.toJSONString(array);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 按给定类型解析json串，带泛型的类型按第一个泛型参数逐层展开
     */
    @SuppressWarnings("unchecked")
    private static <T> T parseTypeToObject(String content, Type type) {
        // A plain Class needs no rebuilding and is parsed directly.
        if (type instanceof Class) {
            return (T) JSONObject.parseObject(content, (Class<?>) type);
        } else if (type instanceof ParameterizedType) {
            // 带泛型的类型
            List<Class> classList = new ArrayList<>();
            // For example, Result<List<User>> gives [Result, List, User]; the first entry becomes
            // the root and the rest become the nested arguments.
            findActualClassArgument(classList, type);

            // The list is empty when the raw type is not a Class; that case falls through to
            // parsing with the original Type.
            if (classList.size() > 0) {
                Class rootClass = classList.remove(0);
                Class<?>[] calssGenericArr = new Class<?>[classList.size()];
                classList.toArray(calssGenericArr);

                return parse(content, rootClass, calssGenericArr);
            }
        }
        // Wildcard, type-variable and generic-array types also arrive here unchanged.
        return JSONObject.parseObject(content, type);
    }

    /**
     * 收集类型及其第一个泛型参数链上的Class
     */
    private static void findActualClassArgument(List<Class> host, Type type) {
        if (type instanceof Class) {
            host.add((Class) type);
        } else if (type instanceof ParameterizedType) {
            ParameterizedType types = (ParameterizedType) type;

            Type rawType = types.getRawType();
            if (rawType instanceof Class) {
                host.add((Class) rawType);
            }

            Type[] actualTypeArguments = types.getActualTypeArguments();
            if (actualTypeArguments.length > 0) {
                // Only the first argument is followed, so Map<String, User> collects [Map, String]
                // and drops User.
                findActualClassArgument(host, actualTypeArguments[0]);
            }
        } else {
            // Any other Type kind ends the chain with a log line and adds nothing.
            OopsSdkLog.i(TAG, "findActualClassArgument>>>type2=" + type);
        }
    }

    /**
     * 由内向外嵌套构造泛型类型后解析json串
     */
    @SuppressWarnings("unchecked")
    private static <T> T parse(String content, Class<?> rootClass, Class<?>... calssGenericArr) {
        // No generic arguments means an ordinary class parse.
        if (calssGenericArr.length < 1) {
            return (T) JSON.parseObject(content, rootClass);
        }

        List<Class> classList = new ArrayList<>();
        classList.add(rootClass);

        for (int i = 0; i < calssGenericArr.length; i++) {
            classList.add(calssGenericArr[i]);
        }

        Class[] classArr = classList.toArray(new Class[classList.size()]);

        Type genericType = null;
        int size = classArr.length;
        // The type is built from the innermost level outward. For classArr [Result, List, User], i
        // = 2 gives List<User>, and i = 1 wraps it as Result<List<User>>. Each level gets exactly
        // one type argument.
        for (int i = size - 1; i > 0; i--) { // notice: 第一个元素是rootClass，而不是calssGenericArr
            genericType = new ParameterizedTypeImpl(new Type[]{genericType != null ? genericType : classArr[i]}, null, classArr[i - 1]);
        }

        return JSON.parseObject(content, genericType);
    }


}
