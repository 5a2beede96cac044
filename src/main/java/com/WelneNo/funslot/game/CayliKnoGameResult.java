/*
 * Holds one winning payline: its rule line index, matched card count and symbol.
 */
package com.WelneNo.funslot.game;

public class CayliKnoGameResult {

	public int nRuleLineIndex;
	public int nEqualCount;
	public int nCharacterIndex;
	
	public CayliKnoGameResult(){
		nRuleLineIndex = 0;
		nEqualCount = 0;
		nCharacterIndex = 0;
	}

}
