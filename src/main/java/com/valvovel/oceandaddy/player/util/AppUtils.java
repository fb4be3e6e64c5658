/*
 * Small app-wide helpers: parse a JSON object into a map with fastjson, report login state from
 * the token RetrofitClientFinal holds, and write three values into the private "searchFile"
 * preferences file that all three setters share.
 */
package com.valvovel.oceandaddy.player.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.valvovel.oceandaddy.RetrofitClientFinal;

import java.util.HashMap;

public class AppUtils {

    public static HashMap<String,String> json2map(String json){
        HashMap<String,String> result = null;

        try{
            // Returns null, not an empty map, when parsing throws, so callers must check for null.
            result = JSON.parseObject(json, HashMap.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    public static boolean isLogin(){
        // A null or empty token counts as logged out.
        return  (RetrofitClientFinal.getToken()!=null &&
                !RetrofitClientFinal.getToken().equals(""));

    }

    /**
     * 保存SharedPreferences
     */
    public static void setSharedPreferencesPswd(String pswd,Context context){
        String filePath = "searchFile";
        String key = "_pswd";
        SharedPreferences sharedPreferences = context.getSharedPreferences(filePath,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key,pswd);
        // apply writes to disk in the background and reports nothing, unlike
        // setSharedPreferencesName, which uses commit.
        editor.apply();
    }
    /**
     * 保存SharedPreferences
     */
    public static void setSharedPreferencesType(int type, Context context){
        String filePath = "searchFile";
        String key = "type";
        SharedPreferences sharedPreferences = context.getSharedPreferences(filePath,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key,type);
        editor.apply();
    }

    public static boolean setSharedPreferencesName(String name,Context context){
        String filePath = "searchFile";
        String key = "name";

        SharedPreferences sharedPreferences = context.getSharedPreferences(filePath,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key,name);
        // commit writes synchronously and returns whether the write succeeded, so this setter,
        // unlike the other two, can report failure.
        return editor.commit();

    }

}
