/*
 * Stores app state in a private SharedPreferences file named MyShare, under the fixed keys
 * declared below. It keeps the access token and user id, a cached list of pagin values and a
 * Follows object (both as Gson JSON), plus several timestamps and a counter. The isOver methods
 * are check-and-mark gates: each reads its stored value, and when it answers true it also writes a
 * new value, so a second call right after a true answer returns false. Every write goes through a
 * fresh Editor and commit(), which writes synchronously before returning.
 */
package com.melbetra.shares;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.google.gson.Gson;
import com.melbetra.instpic.BuildValue;
import com.melbetra.model.Follows;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.BeautyTypeToken;
import unnamed.PaginTypeToken;

public class instagramshares{
	/**
	 * Every method reads and writes this one preferences file, so instances built from different
	 * contexts of the app share the same stored values.
	 */
	private SharedPreferences prefs;

	public static final String TOKEN = "my.token";
	public static final String ID = "my.id";
	public static final String PAGIN = "my.pagin";
	public static final String BEAUTY = "my.beauty";
	public static final String TIME = "my.time";
	public static final String PAGIN_UPDATE_TIME = "my.pagin.update.time";
	public static final String TOKEN_TIME = "my.token.time";
	public static final String BANNER_COUNT = "my.banner.count";
	public static final String TODAY_PAGIN = "my.pagin.today";
	
	public instagramshares(Context context) {
		prefs = context.getSharedPreferences("MyShare", Context.MODE_PRIVATE);
	}

	public void saveTodayPagin(String pagin){
		Editor editor = prefs.edit();
		editor.putString(TODAY_PAGIN, pagin);
		editor.commit();
	}
	
	public String getTodayPagin(){
		return prefs.getString(TODAY_PAGIN, "");
	}
	
	/**
	 * Same gate as isOverAWeek but keyed on PAGIN_UPDATE_TIME, so the pagin and token timers
	 * advance independently.
	 */
	public boolean isPaginOverAWeek(){
		long curTime = System.currentTimeMillis();
		Editor editor = prefs.edit();
		boolean hasSet = true;
		if(prefs.contains(PAGIN_UPDATE_TIME)){
			long lastTime = prefs.getLong(PAGIN_UPDATE_TIME, 0);
			Log.d("Ted", "cur "+curTime+"last "+lastTime+" sub "+(curTime - lastTime));
			// 1000*60*60*24*7 is 604,800,000 ms, seven days, which still fits in an int, so the
			// product does not overflow before it is widened to long.
			if(curTime - lastTime >= 1000*60*60*24*7){
				editor.putLong(PAGIN_UPDATE_TIME,curTime);
				editor.commit();
				hasSet = true;
			}else {
				hasSet = false;
			}
		}else{
			editor.putLong(PAGIN_UPDATE_TIME,curTime);
			editor.commit();
			hasSet = true;
		}
		return hasSet;
	}
	
	/**
	 * Returns true and stamps TOKEN_TIME with now when no stamp exists or at least seven days have
	 * passed; otherwise it returns false and leaves the stamp alone. Example: stamped at T, a call
	 * at T plus three days gives false, and a call at T plus seven days gives true and moves the
	 * stamp to that moment.
	 */
	public boolean isOverAWeek(){
		long curTime = System.currentTimeMillis();
		Editor editor = prefs.edit();
		boolean hasSet = true;
		if(prefs.contains(TOKEN_TIME)){
			long lastTime = prefs.getLong(TOKEN_TIME, 0);
			Log.d("Ted", "cur "+curTime+"last "+lastTime+" sub "+(curTime - lastTime));
			if(curTime - lastTime >= 1000*60*60*24*7){
				editor.putLong(TOKEN_TIME,curTime);
				editor.commit();
				hasSet = true;
			}else {
				hasSet = false;
			}
		}else{
			editor.putLong(TOKEN_TIME,curTime);
			editor.commit();
			hasSet = true;
		}
		return hasSet;
	}
	
	/**
	 * One-day version of the same gate on TIME: 86,400,000 ms must have passed since the last true
	 * answer.
	 */
	public boolean isOverADay(){
		long curTime = System.currentTimeMillis();
		Editor editor = prefs.edit();
		boolean hasSet = true;
		if(prefs.contains(TIME)){
			long lastTime = prefs.getLong(TIME, 0);
			Log.d("Ted", "cur "+curTime+"last "+lastTime+" sub "+(curTime - lastTime));
			if(curTime - lastTime >= 1000*60*60*24){
				editor.putLong(TIME,curTime);
				editor.commit();
				hasSet = true;
			}else {
				hasSet = false;
			}
		}else{
			editor.putLong(TIME,curTime);
			editor.commit();
			hasSet = true;
		}
		return hasSet;
	}
	
	/**
	 * Counts calls and answers true once per 21 calls after the first. The first call ever stores
	 * 0 and returns true. Later calls add one while the stored count is below 20 and return false,
	 * and a call that finds 20 resets it to 0 and returns true. Trace: stored 0 gives false and 1,
	 * and so on up to stored 19, which gives false and 20; stored 20 gives true and 0. That leaves
	 * twenty false answers between two true ones.
	 */
	public boolean isOverCountBanner(){
		boolean hasSet = true;
		Editor editor = prefs.edit();
		if(prefs.contains(BANNER_COUNT)){
			long count = prefs.getLong(BANNER_COUNT, 0);
			Log.d("Ted", "cur "+count);
			if(count >= 20){
				editor.putLong(BANNER_COUNT, 0);
				editor.commit();
				hasSet = true;
			}else{
				editor.putLong(BANNER_COUNT, count + 1);
				editor.commit();
				hasSet = false;
			}
		}else{
			editor.putLong(BANNER_COUNT,0);
			editor.commit();
			hasSet = true;
		}
		return hasSet;
	}
	
	/**
	 * Keeps only the BuildValue.Pagin field of each object, cast to String, and stores the list as
	 * JSON, replacing any earlier list. An empty input stores an empty JSON array, and a
	 * non-String value in that field throws ClassCastException.
	 */
	public void putPagin(List<ParseObject> paginObjLst){
		Editor editor = prefs.edit();
		List<ParsePaginTemp> lst = new ArrayList<ParsePaginTemp>();
		for (ParseObject parseObject : paginObjLst) {
			ParsePaginTemp temp = new ParsePaginTemp();
			temp.pagin = (String) parseObject.get(BuildValue.Pagin);
			lst.add(temp);
		}
		editor.putString(PAGIN,new Gson().toJson(lst));
		editor.commit();
	}
	
	/**
	 * Rebuilds new local ParseObjects of class BuildValue.PaginObject carrying only the Pagin
	 * field, not the objects passed to putPagin. Returns null, not an empty list, when nothing has
	 * been stored.
	 */
	public List<ParseObject> getPagin(){
		String json = prefs.getString(PAGIN, "");
		if(!json.isEmpty()){
			List<ParsePaginTemp> lst= new Gson().fromJson(json,
					new PaginTypeToken(this).getType());
			List<ParseObject> parseObjects = new ArrayList<ParseObject>();
			for (ParsePaginTemp temp : lst) {
				ParseObject obj = new ParseObject(BuildValue.PaginObject);
				obj.put(BuildValue.Pagin, temp.pagin);
				parseObjects.add(obj);
			}
			return parseObjects;
		}
		return null;
	}
	
	public void putBeauty(Follows data){
		Editor editor = prefs.edit();
		editor.putString(BEAUTY,new Gson().toJson(data));
		editor.commit();
	}
	
	/**
	 * Returns the Follows last stored by putBeauty, or null if none was stored.
	 */
	public Follows getBeauty(){
		String json = prefs.getString(BEAUTY, "");
		if(!json.isEmpty()){
			return new Gson().fromJson(json,
					new BeautyTypeToken(this).getType());
		}
		return null;
	}
	
	/**
	 * Overwrites any stored token; afterwards hasToken reports true even if the stored token is an
	 * empty string.
	 */
	public void putToken(String token) {
		Editor editor = prefs.edit();
		if (prefs.contains(TOKEN)) {
			editor.remove(TOKEN);
		}
		editor.putString(TOKEN, token);
		editor.commit();
	}

	public boolean hasToken() {
		return prefs.contains(TOKEN);
	}

	public void putId(String id) {
		Editor editor = prefs.edit();
		if (prefs.contains(ID)) {
			editor.remove(ID);
		}
		editor.putString(ID, id);
		editor.commit();
	}

	public String getId() {
		return prefs.getString(ID, "");
	}

	/**
	 * Returns an empty string when no token is stored, so callers that must tell the two cases
	 * apart use hasToken.
	 */
	public String getToken() {
		return prefs.getString(TOKEN, "");
	}

	public void clearToken() {
		Editor editor = prefs.edit();
		editor.remove(TOKEN);
		editor.commit();
	}
	
	public static class ParseTemp{
		public String ID;
		public String FullName;
		public String UserName;
		public String PIC;
	}
	
	/**
	 * Gson shape for one cached pagin entry, written by putPagin and read by getPagin.
	 */
	public static class ParsePaginTemp{
		public String pagin;
	}
}
