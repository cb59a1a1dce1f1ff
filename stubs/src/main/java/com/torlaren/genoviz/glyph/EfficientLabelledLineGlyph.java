/*
 * Stand-in for the widget toolkit in com.torlaren.genoviz, which no registry serves: only what this
 * project calls, written from its callers.
 */
package com.torlaren.genoviz.glyph;

/** A line across its box, filled in its colour and at least one pixel high. */
public class EfficientLabelledLineGlyph extends FillRectGlyph {
}
