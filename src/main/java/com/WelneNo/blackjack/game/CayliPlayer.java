/*
 * Keeps one hand as a vector of encoded cards (suit * 100 + rank) and scores it; CayliGame creates
 * each player and fills its hand through addCard during the deal.
 */
package com.WelneNo.blackjack.game;

import java.util.Vector;

public class CayliPlayer
{
    protected Vector<Integer>   cards = new Vector<Integer>();
    private CayliGame      mGame = null;
    
    boolean     stand;
    
    protected CayliPlayer(CayliGame game, int playerId)
    {
        mGame = game;
        
        stand = false; 
    }
    
    public Vector<Integer>getCards()
    {
        return  cards;
    }
    
    public void addCard(int card)
    {
        cards.add( card );
    }
    protected void removeCard(int pos)
    {
        // Positions at or past the end of the hand are ignored instead of throwing.
        if(cards.size() > pos)
        {
            cards.remove(pos);
        }
    }
    
    public boolean isBlackJack()
    {
        boolean ace=false, blackJack=false;
        // Only the first two cards are checked, and a hand with fewer than two makes get throw;
        // rank 9 or above (ten, jack, queen or king) counts as the ten-value card.
        for (int y = 0; y < CayliGame.BLACKJACK_INIT_CARD_NUM; y++)
        {
            if (cards.get( y)%100 >= 9)
                blackJack = true;
        }
                
        for (int y = 0; y < CayliGame.BLACKJACK_INIT_CARD_NUM; y++)
        {
            if (cards.get(y)%100 == 0)
            {
                ace=true;
            }
        }
        
        // Both flags must be set; for example, cards 0 and 312 give true.
        return (ace&blackJack);
    }
    
    public boolean containsAce()
    {
        boolean ace=false;
                
        for (int y = 0; y < cards.size(); y++)
        {
            if (cards.get(y)%100 == 0)
            {
                ace = true;
            }
        }
        
        return ace;
    }
    
    // Face cards count as 10, aces as 1
    public int getTotal()
    {
        int sum = 0;
        for (int i=0; i<cards.size(); i++)
        {
            // Adding one turns the rank into a face value, which is then capped at 10: card 212
            // gives 13 and counts as 10, while card 300 gives 1.
            sum += Math.min((cards.get(i) + 1) % 100, 10);            
        }
        return sum;
    }
    
    public int getCardCount()
    {
        return cards.size();
    }
    
    protected int card(int i)
    {
        return cards.get(i);
    }
    
    protected int[] cardArray()
    {
        int[] array = new int[cards.size()];
        for (int i=0; i<array.length; i++)
        	array[i]=cards.get(i);
        return array;
    }
    
    public boolean isStand()
    {
    	return stand;
    }
}
