/*
 * Holds one blackjack round's state: a 52-card deck, two players, the bet and the bank total. A
 * caller first creates both players with createPlayer(0) and createPlayer(1), then calls startGame
 * to reset the bet, turn counters and insurance, then dealCard to rebuild the deck and hand each
 * player two cards drawn at random. The bet methods move bet against total and the maxBet cap but
 * never change total itself.
 */
package com.WelneNo.blackjack.game;

import java.util.Random;
import java.util.Vector;

public class CayliGame
{
    public int          bet = 0;
    /**
     * Bet limits: addBet keeps bet at or below maxBet, and setMaxBet also clamps it to total.
     */
    private int         maxBet = 200, minBet = 1;
    public int          total = 2000;
    
    public boolean      insured = false;

    public static final int     BLACKJACK_CARD_NUM_TYPE = 13;
    public static final int     BLACKJACK_TYPE_CARDS    = 4;
    public static final int     BLACKJACK_INIT_CARD_NUM = 2;
    public static final int     BLACKJACK_PLAYER_COUNT  = 2;
    
    public static final int     CARD_TYPE_DIAMOND       = 0;
    public static final int     CARD_TYPE_CLUB          = 1;
    public static final int     CARD_TYPE_HEART         = 2;
    public static final int     CARD_TYPE_SPADE         = 3;
    
    protected int             firstCard = -1;
    
    private Vector<Integer>     mCards  = new Vector<Integer>();
    private CayliPlayer[]      mPlayers = new CayliPlayer[BLACKJACK_PLAYER_COUNT];
    private int                 mPlayerId = -1;
    
    public static int   currentPlayer;
    private int         mCurrentPlayer = 0;
    private int         mFirstPlayer = 0;
    private int         mPlayerIndex = 0;

    public void setMaxBet()
    {
        // Example: a total of 120 gives a bet of 120, while a total of 2000 gives 200.
        bet = Math.min(maxBet, total);
    }
    
    public void setMinBet()
    {
        bet = minBet;
    }
    
    public void removeBet(int amount)
    {
        bet -= amount;
    }
    
    public boolean addBet(int amount)
    {
        // Both the bank and the cap must allow the new sum; for example, bet 150 plus 100 gives
        // 250, which is over 200, so bet stays 150 and false is returned.
        if(total >= bet+amount && bet+amount <= maxBet)
        {
            bet += amount;
            return true;
        }
        else
        {
            return false;
        }
    }    

    public CayliGame()
    {
        total = 2000;
        
        mFirstPlayer = 0;
        mCurrentPlayer = mFirstPlayer;
        mPlayerIndex = 0;
    }

    // Card value is suit * 100 + rank (rank 0 = ace)
    private void initCards()
    {
        mCards.clear();
        
        for(int x = 0; x < BLACKJACK_TYPE_CARDS; x++)
        {
            for(int y = 0; y < BLACKJACK_CARD_NUM_TYPE; y++)
            {
                // x runs over the four suits and y over ranks 0 to 12, giving 52 values from 0..12
                // up through 300..312.
                mCards.add(x*100 + y);
            }
        }
    }
    
    public int getCard()
    {
        // Picks a uniform random index and then removes that card so it can't be drawn again; on
        // an empty deck nextInt(0) throws IllegalArgumentException.
        Random rnd = new Random();
        int order = rnd.nextInt(mCards.size());
        
        int rtnValue = mCards.get(order);
        mCards.remove(order);
        
        return rtnValue;
    }
    
    public CayliPlayer createPlayer(int index)
    {
        CayliPlayer player = new CayliPlayer(this, index);
        
        mPlayers[index] = player;
        
        return player;
    }
    
    public void initPlayers(){}
    
    public CayliPlayer getPlayer(int playerId)
    {
        return mPlayers[playerId];
    }
    
    public void setPlayerId(int playerId)
    {
        mPlayerId = playerId;
    }
    
    private void  nextRound()
    {
        mCurrentPlayer = mFirstPlayer;
        mPlayerIndex = 0;
    }
    
    public int getCurrentPlayerId()
    {
        // Reduces the counter to slot 0 or 1 of mPlayers.
        return mCurrentPlayer % BLACKJACK_PLAYER_COUNT  ;
    }
    
    private void nextOrder()
    {
        ++mPlayerIndex;
        
        if(mPlayerIndex > BLACKJACK_PLAYER_COUNT )
        {
            mPlayerIndex %= BLACKJACK_PLAYER_COUNT;
        }
    }
    
    public void startGame()
    {
        bet = 0;
        
        mFirstPlayer = 0;
        mCurrentPlayer = mFirstPlayer;
        mPlayerIndex = 0;
        insured = false;
    }
    
    public void dealCard()
    {
        // Rebuilds the full deck on every deal, so cards from earlier hands go back into the pool.
        initCards();
        
        for(int x = 0; x < BLACKJACK_PLAYER_COUNT; x++)
        {
            // Both slots must already be filled through createPlayer; an unfilled slot is null and
            // the clear call throws.
            CayliPlayer player = getPlayer(x);
            player.cards.clear();
            
            for(int y = 0; y < BLACKJACK_INIT_CARD_NUM; y++)
            {
                // Player 0 draws both cards first, then player 1, each from the shrinking deck.
                player.addCard(getCard());
            }
        }
    }

    public int playPlayer(int betNum)
    {
        return -1;
    }
}
