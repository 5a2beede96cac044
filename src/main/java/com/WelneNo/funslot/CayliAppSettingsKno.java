/*
 * Persistent app settings kept in the private SharedPreferences file "funslot_setting" and reached
 * through the static setting field once init has run. Each setter opens an editor, writes one key
 * and commits. Each getter reads its key, with a fixed default if the key was never written.
 * Integer settings go through setIntValueWithName and getIntValue, so their key strings are shared
 * with any caller that uses those two methods directly. The rest are booleans, floats, strings and
 * one timestamp.
 */
package com.WelneNo.funslot;

import android.content.Context;
import android.content.SharedPreferences;

public class CayliAppSettingsKno {
	/**
	 * Stays null until init runs, so any access before that throws NullPointerException. Calling
	 * init again replaces the instance.
	 */
	public static CayliAppSettingsKno setting = null;
    private SharedPreferences pref = null;

    public CayliAppSettingsKno(Context context)
    {
        pref = context.getSharedPreferences("funslot_setting", Context.MODE_PRIVATE);
    }
    
    public static void init(Context context)
    {
        setting = new CayliAppSettingsKno(context);
    }
    
    public void setBackgroundVolume(float fVolume)
    {
    	SharedPreferences.Editor edit = pref.edit();
        edit.putFloat("music", fVolume);
        // commit writes synchronously before returning, and its boolean success result is ignored
        // in every setter here.
        edit.commit();
    }    
	
	public void setBGM(boolean bFlag)
    {
    	SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("BGM", bFlag);
        edit.commit();
    }
	
	public void setEffect(boolean bFlag)
    {
    	SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("Effect", bFlag);
        edit.commit();
    }
	
	public boolean getBGM()
    {
		return pref.getBoolean("BGM", true);
    }
	
	public boolean getEffect()
    {
		return pref.getBoolean("Effect", true);
    }
	    
	public float backgroundVolume()
    {
        // The default is the int 0xff widened to 255.0f, so a volume that was never set reads as
        // 255.
        return pref.getFloat("music", 0xff);
    }
	
    public void setEffectVolume(float fVolume)
    {
    	SharedPreferences.Editor edit = pref.edit();
        // Keys are case sensitive, so "effect" (this float) and "Effect" (the boolean flag) are
        // separate entries.
        edit.putFloat("effect", fVolume);
        edit.commit();
    }    
	
    public float effectVolume()
    {
        return pref.getFloat("effect", 0xff);
    }
    
    public void setStartFlag(){
    	// getStartFlag returns 0 until this has stored 1, which tells callers whether it has ever
    	// run.
    	setIntValueWithName(1, "startFlag");
    }
    
    public int getStartFlag(){
    	return getIntValue("startFlag", 0);
    }
    
    public void setCoin(int nCoin){
    	setIntValueWithName(nCoin, "coin");
    }
    
    public void setManualSpin(){
    	// Stores wall-clock milliseconds, which getManualSpin compares against the current time.
    	long currDate = System.currentTimeMillis();
    	SharedPreferences.Editor edit = pref.edit();
        edit.putLong("ManualSpin", currDate);
        edit.commit();
    }
    
    /**
     * True only if a spin was recorded and less than 86400000 ms (a day) have passed since it.
     * A clock set back also makes this true.
     */
    public boolean getManualSpin(){
    	long lastDate = pref.getLong("ManualSpin", 0);
    	boolean result = false;
    	if ( lastDate != 0 )
    	{
    		long currDate = System.currentTimeMillis();
    		// Example: a spin recorded 23 h earlier is 82,800,000 ms ago, which gives true; 25 h
    		// gives false.
    		if ( currDate - lastDate < 86400000 )
    			result = true;
    	}
    	return result;
    }
    
    public int getCoin(){
    	// A first run with no saved coin starts at 1000.
    	return getIntValue("coin", 1000);
    }
    
    public void setLineCount(int nCount){
    	setIntValueWithName(nCount, "lineCount");
    }
    
    public int getLineCount(){
    	return getIntValue("lineCount", 1);
    }
    
    public void setMaxLineCount(int nCount){
    	setIntValueWithName(nCount, "maxLineCount");
    }
    
    public int getMaxLineCount(){
    	return getIntValue("maxLineCount", 1);
    }
    
    public void setBetCount(int nCount){
    	setIntValueWithName(nCount, "betCount");
    }
    
    public int getBetCount(){
    	return getIntValue("betCount", 1);
    }
    
    public void setPayTableFlag(boolean bFlag)
    {
    	SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("payTableFlag", bFlag);
        edit.commit();
    }
    
    public boolean getPayTableFlag(){
    	return pref.getBoolean("payTableFlag", false);
    }
    
    public void setCurrentStage(int nStage){
    	setIntValueWithName(nStage, "curStage");
    }
    
    public int getCurrentStage()
    {
    	return getIntValue("curStage", 1);
    }
    
    public void setGameResultCount(int nCount){
    	setIntValueWithName(nCount, "gameResultCount");
    }
    
    public int getGameResultCount(){
    	return getIntValue("gameResultCount", 1);
    }
        
    public void setSlot(String strVal){
    	SharedPreferences.Editor edit = pref.edit();
	    edit.putString("slot", strVal);
	    edit.commit();
    }
    
    public String getSlot(){
    	// Every string getter returns "" when its key was never written.
    	return pref.getString("slot", "");
    }
    
    public void setTempSlot(String strVal){
    	SharedPreferences.Editor edit = pref.edit();
	    edit.putString("tempSlot", strVal);
	    edit.commit();
    }
    
    public String getTempSlot(){
    	return pref.getString("tempSlot", "");
    }
    
    public void setRowIndex(String strVal){
    	SharedPreferences.Editor edit = pref.edit();
	    edit.putString("rowIndex", strVal);
	    edit.commit();
    }
    
    public String getRowIndex(){
    	return pref.getString("rowIndex", "");
    }
    
    public void setGameResult(String strVal){
    	SharedPreferences.Editor edit = pref.edit();
	    edit.putString("gameResult", strVal);
	    edit.commit();
    }
    
    public String getGameResult(){
    	return pref.getString("gameResult", "");
    }

    public void setColCount(String strVal){
    	SharedPreferences.Editor edit = pref.edit();
	    edit.putString("colCount", strVal);
	    edit.commit();
    }
    
    public String getColCount(){
    	return pref.getString("colCount", "");
    }
        
    /**
     * A key written here must never also be written with another type. If it is, getInt on that
     * key throws ClassCastException.
     */
    public void setIntValueWithName(int nValue, String strName)
    {
        SharedPreferences.Editor edit = pref.edit();
        edit.putInt(strName, nValue);
        edit.commit();        
    }
    
    public int getIntValue(String strName, int dv)
    {
    	return pref.getInt(strName, dv);
    }
    
    public boolean alreadyFacebookShared()
    {
    	// Reads and writes must use this exact key spelling, as both Facebook methods here do; the
    	// Twitter pair works the same way.
    	return pref.getBoolean("FacebookAlreayShared", false);
    }
    
    public void facebookShared()
    {
    	SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("FacebookAlreayShared", true);
        edit.commit();
    }
    
    public boolean alreadyTwitterShared()
    {
    	return pref.getBoolean("TwitterAlreayShared", false);
    }
    
    public void twitterShared()
    {
    	SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("TwitterAlreayShared", true);
        edit.commit();
    }
    
    public boolean isUnlockedStage_1(){
    	
    	// Stages read as locked until unlocked; passing false to unlockStage_1 or unlockStage_2
    	// locks them again.
    	return pref.getBoolean("Unlock_Stage1", false);
    }
    
    public void unlockStage_1(boolean flag)
    {
    	SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("Unlock_Stage1", flag);
        edit.commit();
    }
        
    public boolean isUnlockedStage_2()
    {
    	return pref.getBoolean("Unlock_Stage2", false);
    }
    
    public void unlockStage_2(boolean flag)
    {
    	SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean("Unlock_Stage2", flag);
        edit.commit();
    }
}
