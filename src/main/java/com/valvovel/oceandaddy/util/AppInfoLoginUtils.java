/*
 * Checks whether a login token is present and, when it is not, tears down the logged-in session
 * and opens the login screen. Both methods clear the saved name, password and type, blank the
 * token and login result, and pause and exit the music play list if the service has one. They then
 * start MainLoginActivity and return false; when a token exists they return true and change
 * nothing.
 */
package com.valvovel.oceandaddy.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valvovel.oceandaddy.RetrofitClientFinal;
import com.valvovel.oceandaddy.application.TheApplication;
import com.valvovel.oceandaddy.login.MainLoginActivity;
import com.valvovel.oceandaddy.manager.LoginManager;
import com.valvovel.oceandaddy.player.manager.PlayListManager;
import com.valvovel.oceandaddy.player.service.MusicPlayerService;

/**
 * @Description: 验证是否登录
 */
public class AppInfoLoginUtils {



    public static  boolean isLogin(Context context){
        // A null or empty token counts as logged out; any other string, even whitespace, counts as
        // logged in and skips all side effects.
        if(RetrofitClientFinal.getToken()==null||RetrofitClientFinal.getToken()!= null && RetrofitClientFinal.getToken().equals("")){
            Log.e("isLogin","false");
            SharedPreferencesUtils.setName("", TheApplication.getInstance());
            SharedPreferencesUtils.setPswd("", TheApplication.getInstance());
            SharedPreferencesUtils.setType(0, TheApplication.getInstance());
            RetrofitClientFinal.setToken("");
            LoginManager.instance().setLoginResult(null);
            // The play list manager is looked up through the application context and may be null,
            // in which case no playback call is made.
            PlayListManager listManager = MusicPlayerService.getPlayListManager(context.getApplicationContext());
            if (listManager != null) {
                listManager.pause();
                listManager.exit();
            }
            RetrofitClientFinal.setShowSuspensionName(3);
            Intent intent = new Intent(context, MainLoginActivity.class);
            // Only this entry point tags the login intent with loginType 1.
            intent.putExtra("loginType",1);
            context.startActivity(intent);
            return  false;
        }else {
            return  true;
        }


    }

    public static  boolean isAddBabyLogin(Context context){
        if(RetrofitClientFinal.getToken()==null||RetrofitClientFinal.getToken()!= null && RetrofitClientFinal.getToken().equals("")){
            SharedPreferencesUtils.setName("", TheApplication.getInstance());
            SharedPreferencesUtils.setPswd("", TheApplication.getInstance());
            SharedPreferencesUtils.setType(0, TheApplication.getInstance());
            RetrofitClientFinal.setToken("");
            // Unlike isLogin, this path sets the tourist-add flag and starts the login screen
            // without a loginType extra.
            RetrofitClientFinal.setIsTouristAddBbay(true);
            LoginManager.instance().setLoginResult(null);
            PlayListManager listManager = MusicPlayerService.getPlayListManager(context.getApplicationContext());
            if (listManager != null) {
                listManager.pause();
                listManager.exit();
            }
            RetrofitClientFinal.setShowSuspensionName(3);
            Intent intent = new Intent(context, MainLoginActivity.class);
            context.startActivity(intent);
            return  false;
        }else {
            return  true;
        }
    }

}
