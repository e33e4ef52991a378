/*
 * Holds one catalog entry: a drawable resource ID, a type code, a name, a premium flag with an
 * optional SKU, a lock flag and an order value. StyleItemActivity decodes getResID from entries of
 * NewBuildView.myWeaponItemList for texture thumbnails.
 */
package com.brironor.robotbuilder;

public class WeaponItem {
	
	private int resID;
	private int intItemType;
	private String name;
	private boolean isPremium;
	private String skuName;
	/**
	 * Starts unlocked with either constructor; only setIsLocked changes it.
	 */
	private Boolean isLocked = false;
	private int itemOrder;
	
	/**
	 * Short form: not premium and no SKU, so getSkuName returns null.
	 */
	public WeaponItem(final int itemOrder, final int resID, final int intItemType, final String name) {
		this.resID = resID;
		this.intItemType = intItemType;
		this.name = name;
		isPremium = false;
		this.itemOrder = itemOrder;
	}
	
	public WeaponItem(final int itemOrder, final int resID, final int intItemType, final String name, final boolean isPremium, final String skuName) {
		this.resID = resID;
		this.intItemType = intItemType;
		this.name = name;
		this.isPremium = isPremium;		
		this.skuName = skuName;		//may be null
		this.itemOrder = itemOrder;
			
	}
		
	
	public int getResID() {
		return resID;
	}
	
	public int getIntItemType() {
		return intItemType;
	}
	
	public String getName() {
		return name;
	}
	
	public boolean getIsPremium() {
		return isPremium;
	}
	
	public String getSkuName() {
		return skuName;
	}
	
	public Boolean getIsLocked() {
		return isLocked;
	}
	public void setIsLocked(final Boolean value) {
	    isLocked = value;
	}
	
	public int getItemOrder() {
		return itemOrder;
	}
}
