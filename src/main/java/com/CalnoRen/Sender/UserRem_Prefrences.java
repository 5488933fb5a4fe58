/*
 * Wraps one private SharedPreferences file behind static string read, write and clear calls. init
 * must run first, or the others meet a null field.
 */
package com.CalnoRen.Sender;

import android.content.Context;
import android.content.SharedPreferences;

public class UserRem_Prefrences {
    private static SharedPreferences userRem_Prefrences;
    private static final String PREFERENCES_NAME="UserRem_Prefrences";

    private UserRem_Prefrences() {
    }

    /**
     * Later calls keep the first instance, whatever context they pass.
     */
    public static void init(Context ct){
        if (userRem_Prefrences==null){
            userRem_Prefrences=ct.getSharedPreferences(PREFERENCES_NAME,Context.MODE_PRIVATE);
        }
    }

    public static String read(String key,String defaultValue){
        return userRem_Prefrences.getString(key,defaultValue);
    }

    public static void write(String key,String value){
        SharedPreferences.Editor editor=userRem_Prefrences.edit();
        editor.putString(key, value);
        // commit writes synchronously, and its result is ignored.
        editor.commit();
    }

    public static void Clear_Pref(){

        userRem_Prefrences.edit().clear().commit();
    }

}
