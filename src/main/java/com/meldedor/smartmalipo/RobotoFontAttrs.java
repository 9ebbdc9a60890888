/*
 * Holds a one-entry attribute id array and the index of its typeface attribute within it.
 */
package com.meldedor.smartmalipo;

public final class RobotoFontAttrs
{
    public static final int robotoFont_typeface = 0;
    public static final int[] robotoFont = {
        2130771968
    };
}
