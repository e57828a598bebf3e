/*
 * Display state for one grouped category entry: a selection flag that starts false, a view type
 * that starts at 1, and two drawables.
 */
package cn.daldano.mobile.b2b.model.b2b;

import android.graphics.drawable.Drawable;

public class GroupCateBo {

	
	/**
	 * 已选中
	 */
	private boolean isSelected=false;

	private int viewType = 1;

	
	private Drawable firstDrawable ;

	private Drawable secondDrawable ;

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * getD1 and setD1 read and write firstDrawable, and getD2 and setD2 do the same for
	 * secondDrawable.
	 */
	public Drawable getD1() {
		return firstDrawable;
	}

	public void setD1(Drawable firstDrawable) {
		this.firstDrawable = firstDrawable;
	}

	public Drawable getD2() {
		return secondDrawable;
	}

	public void setD2(Drawable secondDrawable) {
		this.secondDrawable = secondDrawable;
	}

	public int getViewType() {
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	
	

}
