package com.WelneNo.funslot.game;

import com.WelneNo.AmazingKenoBlackjack.R;
import com.WelneNo.funslot.CayliAppSettingsKno;
import com.WelneNo.funslot.CayliSoundManagerKno;
import com.WelneNo.funslot.scene.CayliKnoGameLayer;

import java.util.Random;
import java.util.Vector;

public class CayliknoEngine {

	public int m_nArrSlot[][];  // [4][5]
	public int m_nArrTempSlot[][];  // [13][5]
	public int m_nRuleLineCount;
	public int m_nMaxLineCount;
	public int m_nBet;
	public boolean m_bHit;
	public int m_nGameCoin;
	public int m_nColCount[];  //  col count of card stacks
	
	public float m_fBetweenY;
	public float m_fMovingY[];
	private float m_fPrevStep[]; 
	private float m_fMovingYStep[];
	public boolean m_bSloting[];
	public int m_nRowIndex[];  // row index
	public String m_strState[];
	public boolean m_bStartSlot;
	private int m_nSlotTick[];
	
	
	public boolean m_bLoad; // slot restored from saved settings
	
	public Vector<CayliKnoGameResult> m_vecGameResult;

	public int m_nAutoSpinCnt;  // Free game Count
	public boolean m_bFree;    // whether free game is going on 
	private int[][] nCardsScore = {
			{0, 5, 50, 500, 5000},
			{0, 0, 5, 25, 50},
			{0, 2, 40, 200, 1000},
			{0, 2, 30, 150, 500},
			{0, 2, 25, 100, 300},
			{0, 0, 20, 75, 200},
			{0, 0, 20, 75, 200},
			{0, 0, 15, 50, 100},
			{0, 0, 15, 50, 100},
			{0, 0, 10, 25, 50},
			{0, 0, 10, 25, 50}
	};
    private final int CHARACTER_TYPE_WILD = 11, // wild card
    				  CHARACTER_TYPE_SCATTER = 12; // scatter card  
    
    public static int[][][] nArrRules = {
    	{{2,0}, {2,1}, {2,2}, {2,3}, {2,4}},
    	{{1,0}, {1,1}, {1,2}, {1,3}, {1,4}},
    	{{3,0}, {3,1}, {3,2}, {3,3}, {3,4}},
    	{{1,0}, {2,1}, {3,2}, {2,3}, {1,4}},
    	{{3,0}, {2,1}, {1,2}, {2,3}, {3,4}},
    	{{2,0}, {1,1}, {1,2}, {1,3}, {2,4}},
    	{{2,0}, {3,1}, {3,2}, {3,3}, {2,4}},
    	{{1,0}, {2,1}, {2,2}, {2,3}, {1,4}},
    	{{3,0}, {2,1}, {2,2}, {2,3}, {3,4}},
    	{{2,0}, {3,1}, {2,2}, {3,3}, {2,4}},
    	{{2,0}, {1,1}, {2,2}, {1,3}, {2,4}},
    	{{1,0}, {2,1}, {1,2}, {2,3}, {1,4}},
    	{{3,0}, {2,1}, {3,2}, {2,3}, {3,4}},
    	{{1,0}, {1,1}, {2,2}, {1,3}, {1,4}},
    	{{3,0}, {3,1}, {2,2}, {3,3}, {3,4}}
    };
    
	public CayliknoEngine()
	{
		
		m_nArrSlot = new int[4][5];
		m_nArrTempSlot = new int[13][5];
		m_nColCount = new int[5];
		m_fMovingY = new float[5];
		m_bSloting = new boolean[5];
		
		m_nRowIndex = new int[5];
		m_strState = new String[5];
		m_vecGameResult = new Vector<CayliKnoGameResult>();
		
		rand = new Random();
		
    	InitVariable();
    	InitSlot();
		
	}
	
	void getInfo()
	{
		m_nGameCoin = CayliAppSettingsKno.setting.getCoin();
		m_nRuleLineCount = CayliAppSettingsKno.setting.getLineCount();
		m_nMaxLineCount = CayliAppSettingsKno.setting.getMaxLineCount();
		m_nBet = CayliAppSettingsKno.setting.getBetCount();
	}
	
	private void InitVariable()
	{
		
		m_bStartSlot = false;
        m_fPrevStep = new float[5];
        m_fMovingYStep = new float[5];
        m_nSlotTick =  new int[5];
        
        getInfo();
        
		for(int j = 0; j < 5; j++)
        {		
	    			m_nRowIndex[j] = CayliKnoGameLayer.DEFAULT_RINDEX;
	    			m_strState[j] = " ";
	    			InitCardStartPosY(j);
	    			m_bSloting[j] = false;
	    			m_fMovingYStep[j] = CayliKnoGameLayer.MIN_VEL;
	    			// The first ticks of a spin move the column up by 2-5 pixels, shrinking each
	    			// tick, before it rolls down.
	    			m_fPrevStep[j] = -(rand.nextInt(4) + 2.0f);   // -2 ~ -5
        }
		
		m_nAutoSpinCnt = 0;
		m_bFree = false;
	}

	   
    int[] nAutoSpinCntAccordingToScatter = { 0, 0, 2, 5, 7, 10 };
    private void LoadSlot() {
		m_bStartSlot = true;
		m_bLoad = true;
		
		String strSlot = CayliAppSettingsKno.setting.getSlot();
		String strTempSlot = CayliAppSettingsKno.setting.getTempSlot();
		String strRowIndex = CayliAppSettingsKno.setting.getRowIndex();
		String strGameResult = CayliAppSettingsKno.setting.getGameResult();
		String strColCount = CayliAppSettingsKno.setting.getColCount();
		int nCnt = 0;
		for(int j = 0; j < 13; j++)
		{
			for(int i = 0; i < 5; i++)
			{
				if(j == 0) {
					// Saved strings hold each value plus one as a char, so one is subtracted here;
					// the temp stack string needs 65 chars and the slot string at least 20.
					m_nRowIndex[i] = strRowIndex.charAt(i) - 1;
					m_nColCount[i] = strColCount.charAt(i) - 1;
				}
				if(j < 4) {
					m_nArrSlot[j][i] = strSlot.charAt(nCnt) - 1;
				}
				m_nArrTempSlot[j][i] = strTempSlot.charAt(nCnt) - 1;
				
				nCnt ++;
			}
		}
		
		nCnt = CayliAppSettingsKno.setting.getGameResultCount();
		for(int i = 0; i < nCnt; i++)
		{
			CayliKnoGameResult cgr = new CayliKnoGameResult();
			// Each saved result takes three chars: line index, match count, card index.
			cgr.nRuleLineIndex = strGameResult.charAt(3*i) - 1;
			cgr.nEqualCount = strGameResult.charAt(3*i + 1) - 1;
			cgr.nCharacterIndex = strGameResult.charAt(3*i + 2) - 1;

			m_vecGameResult.add(cgr);
		}
    }
    
    private void InitSlot() {
    	if(!CayliAppSettingsKno.setting.getPayTableFlag())
    	{
	        // Initialize temp slot stacks with 0 ~ 12
	        // every card image is one of those
	    	for(int i = 0; i < 13; i ++) 
	    		for(int j = 0; j < 5; j ++)
	    			m_nArrTempSlot[i][j] = i;
	
	        // Define col count of slot stack 5 col / col count / 11, 12, 13
	        for(int i = 0; i < 5; i ++) 
	        	m_nColCount[i] = (rand.nextInt(3) +  11);
	        
	        int nCol, nRow;
	        for(int col_index =0; col_index < 5; col_index ++)
	        {
	        	for(nCol = 0; nCol < 5; nCol ++)
	        	{
		            for(nRow = 0; nRow < m_nColCount[nCol]; nRow ++)
		            {
		        	    int new_col;
		        	    do
		                {
		                    // The loop retries until the chosen row differs from the current one,
		                    // so a column needs at least two entries.
		                    new_col = rand.nextInt(m_nColCount[nCol]);  // random number between 0 ~ ColCount - 1
		                } while(new_col == nRow);
		
		                // Final swapping
		                int srand_swap = m_nArrTempSlot[nRow][nCol];
		
		                m_nArrTempSlot[nRow][nCol] = m_nArrTempSlot[new_col][nCol];
		
		                m_nArrTempSlot[new_col][nCol] = srand_swap;
		            }
	        	}
	        	
	        }
	        
			// Copy temp stack to real stack for showing visible cards
			for(int i = 0; i < 4; i ++)
				for(int j = 0; j < 5; j ++)
					m_nArrSlot[i][j] = m_nArrTempSlot[i + 7][j];
	
    	}
    	else
    	{
    		LoadSlot();
    	}
	}
    
    
    public void SetCardBetweenY(float height) {
        m_fBetweenY = height;
    }

    // find the start position of prevslot and reset
    void InitCardStartPosY(int col_index) {
        // moving Y should be changed
        if(m_bSloting[col_index])
            m_fMovingY[col_index] -= m_fBetweenY;
        else m_fMovingY[col_index] = 0;
    }

    Random rand;

    // Change the values of slot cell
    // set new value to reset overed cell
    void ResetSlot(int col_index) {
        // Once a column moves a full card height, cards shift down one row and a new card from the
        // temp stack enters row 0.
        if(m_fMovingY[col_index] >= m_fBetweenY)
        {
            for(int row = 2; row >= 0; row --)
            {
                m_nArrSlot[row + 1][col_index] = m_nArrSlot[row][col_index];
            }

            m_nArrSlot[0][col_index] = m_nArrTempSlot[m_nRowIndex[col_index]][col_index]; // real stack; temp stack
            
            m_nRowIndex[col_index] --;
            // The read index wraps within this column's own length, so rows past m_nColCount are
            // never shown.
            if(m_nRowIndex[col_index] < 0)
            	m_nRowIndex[col_index] = m_nColCount[col_index] - 1;
            InitCardStartPosY(col_index);
        }
    }
    
    void MoveSlot(int col_index) {
        if(m_strState[col_index].equals("prev")) {
                m_fMovingY[col_index] += m_fPrevStep[col_index]; // add previous pos 
        
                // Dividing by 1.3 shrinks the backward step until it is above -0.2, then it stops.
                if (m_fPrevStep[col_index] <= -.2f) {
                		m_fPrevStep[col_index] /= 1.3f;
                }
        		else m_fPrevStep[col_index] = 0;
        }
        else // in normal state
        {
        		// Normal speed rises by one each tick up to 72; in "last" it drops by two down to
        		// a floor of 16.
        		if(m_strState[col_index].equals("normal") && m_fMovingYStep[col_index] < CayliKnoGameLayer.MAX_VEL) {
        			m_fMovingYStep[col_index] += 1;
        		}
        		
        		if(m_strState[col_index].equals("last") && m_fMovingYStep[col_index] > CayliKnoGameLayer.MIN_VEL) {
        			m_fMovingYStep[col_index] -= 2;
        			if(m_fMovingYStep[col_index] < CayliKnoGameLayer.MIN_VEL)
        				m_fMovingYStep[col_index] = CayliKnoGameLayer.MIN_VEL;
        		}
            
            
            m_fMovingY[col_index] += m_fMovingYStep[col_index];
        }
    }
    void SetState(int tick, int col_index)
    {
		// The first 8 ticks are the backward start; "last" is set outside and is kept once
		// reached.
		if(tick < CayliKnoGameLayer.PREVTICK)
            m_strState[col_index] = "prev";
		else if(!m_strState[col_index].equals("last"))
            m_strState[col_index] = "normal";
		
		if(m_bSloting[col_index] && m_strState[col_index].equals("last")) {
			// After about 30 ticks in "last" the column stops spinning.
			if(m_nSlotTick[col_index] < CayliKnoGameLayer.TICK) m_nSlotTick[col_index] ++;
			else {
				m_bSloting[col_index] = false;
				m_nSlotTick[col_index] = 0;
			}
		}
    }
    
    public void ProcessSlot(int tick) {
		// Process columns
        for(int j = 0; j < 5; j ++)
        {
            // A column is updated while spinning or while its offset is not yet zero.
            if(m_fMovingY[j] != 0 || m_bSloting[j]) // Check visible state
            {
            	SetState(tick, j);
                MoveSlot (j);
                ResetSlot(j);
            }
        }
    }
    
    public boolean isStopAllSlots()
    {
    	boolean bAllStopped = true;
    	for(int i = 0; i < 5; i ++)
    	{
    		// Bitwise AND on booleans; true only when no column is still spinning.
    		bAllStopped = bAllStopped & !m_bSloting[i];
    	}
    	return bAllStopped;
    }
    
    // find the results of slot
    public void CompareCards() {
    	// clear all previous boosting steps
    	for(int j = 0; j < 5; j++)
        {
    			// Speeds and start steps are reset here so the next spin starts slow again.
    			m_fMovingYStep[j] = CayliKnoGameLayer.MIN_VEL;
    			m_fPrevStep[j] = -(rand.nextInt(4) + 2.0f);
        }
    	
    	m_bHit = false;
    	m_bStartSlot = false;
    	// After a restore the board already holds a settled result, so the first compare only
    	// clears the load flag and pays nothing again.
    	if(!m_bLoad)
    	{
	        boolean bHasWild = false;
	        
	        int nCharacterIndex = -1,
	        	nLineCount = 1;	  	
			for(int iCount = 0; iCount < m_nRuleLineCount; iCount ++)   // rule lines left to right
			{
				// each rule line is evaluated on its own
				bHasWild = false;
				nCharacterIndex = -1;
				nLineCount = 1;
				for(int i = 0; i < 4; i ++)   // 4 (0-3) equal card
				{
					// Each nArrRules entry is {row, col}; row 0 of the real stack is never used by
					// a pay line, so only rows 1-3 count.
					int nCard1 = m_nArrSlot[nArrRules[iCount][i][0]][nArrRules[iCount][i][1]]; // real card / dimension 4 rows and 5 cols
					int nCard2 = m_nArrSlot[nArrRules[iCount][i+1][0]][nArrRules[iCount][i+1][1]];

					// A scatter anywhere in the compared pair ends the line with no win, even
					// after earlier matches.
					if(nCard1 == CHARACTER_TYPE_SCATTER || nCard2 == CHARACTER_TYPE_SCATTER) // check scatter / No action
					{
						nCharacterIndex = -1;  // no character type
						nLineCount = 1;
						break;
					}
					else if(nCard1 == CHARACTER_TYPE_WILD) // when wild card appears / Character replace wild card
					{
						// A wild after a card keeps that card, and a different card after it ends the
						// line.
						if(nCharacterIndex == -1 || nCharacterIndex == CHARACTER_TYPE_WILD)
							nCharacterIndex = nCard2;
						else if(nCard2 != CHARACTER_TYPE_WILD && nCard2 != nCharacterIndex)
							break;
						bHasWild = true;
						nLineCount++;
					}
					
					else if(nCard2 == CHARACTER_TYPE_WILD) // to compare the equal cell [2,0], [2,1] or [1,0], [2,1]
					{
						bHasWild = true;
						nCharacterIndex = nCard1;
						nLineCount++;
					}
					else if(nCard1 != nCard2) // general process
					{
						// no process
						break;
					}
					else // nCard1 == nCard2
					{
						nCharacterIndex = nCard1;
						nLineCount++;
					}
				}
				
				int nTurnPay = 0;
				// A line that resolves to wild as its card pays a flat 5000, ignoring the match
				// count.
				if(nCharacterIndex == CHARACTER_TYPE_WILD) nTurnPay = 5000;   // all wild cards
				else if(nCharacterIndex != -1) nTurnPay = nCardsScore[nCharacterIndex][nLineCount - 1]; // calculate score
    
				// A line with any wild in it pays double, so the flat 5000 all-wild line becomes
				// 10000.
				if(bHasWild) nTurnPay *= 2; 
				
				if(nTurnPay > 0 && nCharacterIndex > -1) // win 
				{
					// game success
					m_bHit = true;
					
					CayliKnoGameResult cgr = new CayliKnoGameResult();
					cgr.nRuleLineIndex = iCount;
					cgr.nEqualCount = nLineCount;
					cgr.nCharacterIndex = nCharacterIndex;
					m_vecGameResult.add(cgr);
					
					CayliSoundManagerKno.sharedSoundManager().playBGM(R.raw.increase);
					// Winnings are bet times line pay; e.g. bet 2 on a 40 line adds 80 coins.
					m_nGameCoin = m_nGameCoin + m_nBet * nTurnPay;
					nLineCount = 1;
					nCharacterIndex = -1;
					
				}
			}
			
			//check scatter	
			if(m_nRuleLineCount == 15)
			{
		        int nScatterNum= 0;
		        // Scatters are counted only on rows 1-3, the rows pay lines read, and only when
		        // all 15 lines are played.
		        for(int i=1;i < 4;i++){  // check rows
		        	for(int j=0;j<5;j++){  // check cols
		        		if(m_nArrSlot[i][j] == CHARACTER_TYPE_SCATTER)
		        			nScatterNum ++;
		        	}
		        }
			
		        // Each reel holds one scatter at most, so no more than 5 show and the table covers
		        // every count.
		        m_nAutoSpinCnt += nAutoSpinCntAccordingToScatter[nScatterNum]; // auto spin counts processing
			}
		
		// A spin with no win costs bet times the active line count, except during free spins.
		if(!m_bHit && !m_bFree){  // if free game, money will not be calculated / when scores not added
			CayliSoundManagerKno.sharedSoundManager().playBGM(R.raw.decrease);
			m_nGameCoin -= m_nBet * m_nRuleLineCount;
		}
		CayliAppSettingsKno.setting.setCoin(m_nGameCoin);  // set to saved instance
    	}
    	else m_bLoad = false;
	}
}
