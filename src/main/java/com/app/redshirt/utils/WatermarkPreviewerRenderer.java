/*
 * Declares an empty class with no fields or methods.
 */
package com.app.redshirt.utils;

public class WatermarkPreviewerRenderer {
}
