package com.braravik.ilkokulmatematik;

/**
 * The player's choices from the menu. MainActivity writes them through its own instance and opens
 * GameLayout with a plain Intent, so both fields are static and the game screen reads the same
 * values.
 */
public class GameSettings {
    /** "Toplama", "Çıkarma", "Çarpma" or "Bölme". */
    public static String matematikIslemi;
    /** "Kolay", "Orta" or "Zor". */
    public static String zorlukDerecesi;
}
