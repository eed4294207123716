/*
 * Global state: UNIT is the size of one room cell in world units, and the message fields drive
 * GameScene's text box.
 */
package main;

import java.util.ArrayList;
import java.util.List;

public class Data
{
	public static final int UNIT = 32;
	
	// text displaying
	public static List<String> message = new ArrayList<String>();
	public static int messageID = 0;
	public static boolean showActions = false;
	public static boolean showMessage = false;
}
