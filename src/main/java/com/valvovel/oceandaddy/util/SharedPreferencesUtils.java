/*
 * Keeps search history, a login name, password, account type and per-id alias flags in the private
 * preferences file "searchFile". Every accessor opens that file through share(). Search keys join
 * a caller-supplied type to a fixed suffix, so each type keeps its own entry. setLogin writes
 * name, password and type in one commit; the other setters and getters write and read those same
 * keys one by one.
 */
package com.valvovel.oceandaddy.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
    /**
     * Returns null for a null context; only setIsAlias checks for that, and the other methods call
     * into the result directly, so a null context makes them throw NullPointerException.
     */
    public static SharedPreferences share(Context mContext) {
        if (mContext != null) {
            return mContext.getSharedPreferences("searchFile", Context.MODE_PRIVATE);
        } else {
            return null;
        }
    }
    //保存搜索记录
    public static String getSearchKnowledge(String type,Context context) {
        // The key is type plus the suffix, e.g. type "shop" reads "shopsearch_Knowledge"; a
        // missing entry reads as "".
        return share(context).getString(type+"search_Knowledge","");
    }
    public static boolean  setSearchKnowledge(String type ,String userName,Context context) {
        SharedPreferences.Editor edit = share(context).edit();
        // Despite its name, userName is the search text being stored under the typed key.
        edit.putString(type+"search_Knowledge", userName);
        return edit.commit();
    }


    public static String getSearch(String type,Context context){
        // Type "shop" reads key "shopsearch", which is separate from the "shopsearch_Knowledge"
        // entry.
        return share(context).getString(type+"search","");
    }

    public static boolean setSearch(String type,String us,Context context){
        SharedPreferences.Editor edit =share(context).edit();
        edit.putString(type+"search",us);
        return edit.commit();
    }


    public static String getName(Context context) {
        return share(context).getString("name", "");
    }
    public static boolean setName(String name, Context context) {
        SharedPreferences.Editor edit = share(context).edit();
        edit.putString("name", name);
        return edit.commit();
    }

    public static  boolean setLogin(String name,String pswd,int type,Context context ){
        SharedPreferences.Editor edit = share(context).edit();
        edit.putString("name", name);
        // Uses the same keys that getName, getPswd and getType read.
        edit.putString("_pswd",pswd);
        edit.putInt("type",type);
        return edit.commit();
    }

    //账户密码
    public static String getPswd(Context mContext) {
        return share(mContext).getString("_pswd", "");
    }
    public static void setPswd(String pswd,Context mContext){
        SharedPreferences.Editor edit = share(mContext).edit();
        edit.putString("_pswd", pswd);
        // apply writes in the background and gives no result, unlike the commit-based setters,
        // which return success.
        edit.apply();
    }

    //账户类型
    public static void setType(int type,Context mContext){
        SharedPreferences.Editor edit = share(mContext).edit();
        edit.putInt("type", type);
        edit.apply();
    }
    public static int getType(Context mContext) {
        // Returns 0 when no type has been stored.
        return share(mContext).getInt("type", 0);
    }


    public static boolean getIsAlias(Context activity,String parentId) {
        SharedPreferences mPreferences = share(activity);
        // The key is "alias" joined to the id, e.g. id "42" reads "alias42"; unset reads as false.
        return mPreferences.getBoolean("alias"+parentId, false);
    }

    /**
     * Returns false when the context is null or the commit fails.
     */
    public static boolean setIsAlias(boolean alias,String parentId,Context activity) {
        boolean commit=false;
        if (activity!=null){
            SharedPreferences mPreferences = share(activity);
            if (mPreferences!=null){
                SharedPreferences.Editor edit = mPreferences.edit();
                if (edit!=null){
                    edit.putBoolean("alias"+parentId, alias);
                    commit = edit.commit();
                }
            }
        }
        return commit;
    }

}
