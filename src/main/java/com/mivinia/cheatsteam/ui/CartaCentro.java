/*
 * Controls the centre card image and its shadow as a pair. Both are shown and hidden together and
 * placed at the centre of a w by h area. animaCarta scales both from double size down to normal,
 * then hides them 500 ms after the scale ends.
 */
package com.mivinia.cheatsteam.ui;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class CartaCentro {

	public ImageView carta, shadow;
	private Context ctx;
	
	public CartaCentro(ImageView carta, ImageView shadow, Context ctx){
		this.carta=carta;
		this.shadow=shadow;
		this.ctx = ctx;
	}
	
	public void ocultaCarta(){
		this.carta.setVisibility(View.GONE);
		this.shadow.setVisibility(View.GONE);
	}
	
	public void muestraCarta(){
		this.carta.setVisibility(View.VISIBLE);
		this.shadow.setVisibility(View.VISIBLE);
	}
	
	public void setImage(String image){
		// image must name a drawable in the app's package. getIdentifier returns 0 for an unknown
		// name, and getDrawable then throws Resources.NotFoundException.
		this.carta.setImageDrawable(this.ctx.getResources().getDrawable(ctx.getResources().getIdentifier(image, "drawable", this.ctx.getPackageName())));
	}
	
	public void setCenterPosition(int w, int h){
		RelativeLayout.LayoutParams res = (RelativeLayout.LayoutParams) this.carta.getLayoutParams();
        // The width and height in the layout params must be explicit pixel sizes, because they are
        // used in arithmetic. Example: with w=1000 and a card 200 wide, leftMargin is 400 and
        // rightMargin is -400.
        res.leftMargin = w / 2 - carta.getLayoutParams().width / 2;
        res.rightMargin = -res.leftMargin;
        res.topMargin = h / 2 - carta.getLayoutParams().height / 2;
        res.bottomMargin = -res.topMargin;
        this.carta.setLayoutParams(res);
        
        res = (RelativeLayout.LayoutParams) this.shadow.getLayoutParams();
        int shadowLeft = w / 2 - shadow.getLayoutParams().width / 2;
        int shadowTop = h / 2 - shadow.getLayoutParams().height / 2;
        // The shadow is shifted right and down, the opposite margins are not
        res.leftMargin = shadowLeft + w/30;
        res.rightMargin = -shadowLeft;
        res.topMargin = shadowTop + h/55;
        res.bottomMargin = -shadowTop;
        this.shadow.setLayoutParams(res);
	}
	
	public void animaCarta(int ms){
		// The shadow is raised first so that the card, raised next, ends up drawn above it.
		shadow.bringToFront();
		carta.bringToFront();
		ScaleAnimation anim3 = new ScaleAnimation((float) 2, (float) 1, (float) 2, (float) 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);  
		anim3.setDuration(ms);
		carta.startAnimation(anim3);
		// Both views share one animation object, so they scale in step and the single end listener
		// covers both.
		shadow.startAnimation(anim3);
		anim3.setAnimationListener(new Animation.AnimationListener() 
		{
			public void onAnimationStart(Animation animation) 
			{
			}

			public void onAnimationRepeat(Animation animation) {}

			public void onAnimationEnd(Animation animation) 
			{
				new Handler().postDelayed(new Runnable()
				{
					public void run() 
					{
						ocultaCarta();
					}
				}, 500);
			}
		});
	}
	
}
