/*
 * Thin wrappers over one private preferences file, "hongbeixin_config", that every method reopens
 * by name. Setters write with commit(), so they block until the write finishes and return whether
 * it succeeded; getters fall back to "", 0 or false, so a missing key reads the same as a stored
 * default. saveShopInfoToLocal and logout build on the string setter to store and clear login
 * fields.
 */
package com.app.redshirt.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.redshirt.model.user.UserInfo;

/**
 * SharedPreferences读取工具类
 */
public class SharedPreferencesUtils {
	private static final String TAG = "com.app.redshirt.utils.SharedPreferencesUtils";

	/**
	 * 将对象存到缓存，以key->value键值对的方式存储
	 *
	 * @param context
	 * @param key
	 * @param value
	 * @return
	 */
	public static boolean setSharedPreferences(String key, String value, Context context) {
		SharedPreferences mSharedPreferences = context.getSharedPreferences(
				"hongbeixin_config", Context.MODE_PRIVATE);
		// Each setter commits its own edit, so several calls are several separate writes.
		return mSharedPreferences.edit().putString(key, value).commit();
	}

	public static boolean setSharedPreferences(String key, int value, Context context) {
		SharedPreferences mSharedPreferences = context.getSharedPreferences(
				"hongbeixin_config", Context.MODE_PRIVATE);
		return mSharedPreferences.edit().putInt(key, value).commit();
	}

	public static boolean setSharedPreferences(String key, boolean value, Context context) {
		SharedPreferences mSharedPreferences = context.getSharedPreferences(
				"hongbeixin_config", Context.MODE_PRIVATE);
		return mSharedPreferences.edit().putBoolean(key, value).commit();
	}

	/**
	 * 根据key的方式获取对应的缓存对象
	 *
	 * @param key
	 * @param context
	 * @return
	 */
	public static String getSharedPreferences(String key, Context context) {
		SharedPreferences mSharedPreferences = context.getSharedPreferences(
				"hongbeixin_config", Context.MODE_PRIVATE);
		// An absent key and a stored empty string both return "".
		return mSharedPreferences.getString(key, "");
	}

	public static int getIntSharedPreferences(String key, Context context) {
		SharedPreferences mSharedPreferences = context.getSharedPreferences(
				"hongbeixin_config", Context.MODE_PRIVATE);
		return mSharedPreferences.getInt(key, 0);
	}

	public static boolean getBooleanSharedPreferences(String key, Context context) {
		SharedPreferences mSharedPreferences = context.getSharedPreferences(
				"hongbeixin_config", Context.MODE_PRIVATE);
		return mSharedPreferences.getBoolean(key, false);
	}

	public static void delete(Context context, String key) {
		SharedPreferences preferences = context.getSharedPreferences("hongbeixin_config", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.remove(key);
		// Unlike the setters, the commit result is not returned.
		edit.commit();
	}

	// store the shop info to the local file
	public static void saveShopInfoToLocal(Context context, UserInfo Info) {
		// Five keys are written one commit at a time, so a failure partway can leave some updated
		// and others not; each call picks the overload that matches its getter's return type.
		setSharedPreferences("user_name", Info.getSpUsername(), context);
		setSharedPreferences("token", Info.getToken(), context);
		setSharedPreferences("cont_phone", Info.getContPhone(), context);
		setSharedPreferences("ssServset", Info.getSsServset(), context);
		setSharedPreferences("city", Info.getCity(), context);
	}

	/**
	 * 退出登录清空用户信息
	 *
	 * @param context
	 */
	public static void logout(Context context) {
		// Only token and cont_phone are blanked to "", which readers see as absent; user_name,
		// ssServset and city stay stored.
		setSharedPreferences("token", "", context);
		setSharedPreferences("cont_phone", "", context);
	}
}
