/*
 * A numbered cell sprite with two hidden overlays and a centred label. setSelected marks the
 * player's pick by turning the label black. setChosen then shows one overlay: chosenSprite with a
 * hit sound if the cell is selected, or onlyChosenSprite with a boom sound if it is not.
 */
package com.WelneNo.node;

import com.WelneNo.AmazingKenoBlackjack.CaylKenoSoundManager;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.ccColor3B;

public class CayliKnoMyButton extends CCSprite{

	boolean selected = false;
	boolean chosen = false;
	int number;
	
	CCSprite chosenSprite;	
	CCSprite onlyChosenSprite;	
	CCLabel lblNum;
	

	public CayliKnoMyButton(int num) {
		super("Image/bdefault.png");

		number = num;
		
        chosenSprite = CCSprite.sprite("Image/bchosen.png");
        // Children are centred using the content size, which is known once the super constructor
        // has loaded the default image.
        chosenSprite.setPosition(getContentSize().width / 2, getContentSize().height / 2);
        chosenSprite.setVisible(false);
        addChild(chosenSprite);

		onlyChosenSprite = CCSprite.sprite("Image/bchosen0.png");
		onlyChosenSprite.setPosition(getContentSize().width / 2, getContentSize().height / 2);
		onlyChosenSprite.setVisible(false);
        addChild(onlyChosenSprite);

        lblNum = CCLabel.makeLabel(""+ num, "abc.fon", 30);
        lblNum.setPosition(getContentSize().width / 2, getContentSize().height / 2);
        addChild(lblNum);		
	}

	/**
	 * Which overlay is shown depends on the current selected state, so setSelected must be called
	 * first. Clearing chosen later hides only the overlay that matches the selected state at that
	 * time. A sound plays only when flag is true.
	 */
	public void setChosen(boolean flag)
	{
		chosen = flag;
		if (selected == true){
			
			if (flag == true)
			{
				CaylKenoSoundManager.sharedSoundManager().playEffect(CaylKenoSoundManager.EffectType.SFX_HIT);
			}
			
			chosenSprite.setVisible(flag);
		}
		else
		{
			if (flag == true)
			{
				CaylKenoSoundManager.sharedSoundManager().playEffect(CaylKenoSoundManager.EffectType.SFX_BOOM);
			}
			
			onlyChosenSprite.setVisible(flag);
		}
	}
	
	public boolean getChosen()
	{
		return chosen;
	}
	
	public void setSelected(boolean flag)
	{
		selected = flag;
		if (flag == true)
			lblNum.setColor(ccColor3B.ccBLACK);
		else
			lblNum.setColor(ccColor3B.ccWHITE);
	}
}
