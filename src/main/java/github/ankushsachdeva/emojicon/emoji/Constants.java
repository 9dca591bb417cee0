/*
 * Holds mutable static state shared across the emoji code: a permission flag, font and theme
 * selections, and a list of unlocked integer ids.
 */
package github.ankushsachdeva.emojicon.emoji;

import java.util.ArrayList;

public class Constants
{
	public static boolean PERMISSION_INTERNET = false;
	/**
	 * Without an initializer, FONT and THEME start at 0.
	 */
	public static int FONT;
	public static int FONT_UNSELECTED = 0;
	public static String FONtText = "";
	public static boolean fonted = false;
	public static boolean fonted_apply = false;
    public static int THEME;
    /**
     * Starts empty; it is a plain ArrayList with no synchronization.
     */
    public static ArrayList<Integer> Unlocked=new ArrayList<>();
}
