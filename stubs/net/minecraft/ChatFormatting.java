// Stand-in for Minecraft's ChatFormatting: the text colours the mod names.
package net.minecraft;

public enum ChatFormatting {
    WHITE, GRAY, DARK_GRAY, RED, DARK_RED, GOLD, YELLOW, GREEN, AQUA, DARK_AQUA, LIGHT_PURPLE, DARK_PURPLE
}
