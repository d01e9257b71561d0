package com.example.weblibrary.Bean;

/**
 * The title bar's text and back button colour: black (on a light bar) or white (on a dark bar).
 */
public enum TitleTheme {
    black, white
}
