// Stand-in for Google's in-app billing inventory: the app calls nothing on it, and it is always empty.
package com.android.vending.billing.util;

public class Inventory {
}
