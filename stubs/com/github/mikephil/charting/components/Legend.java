/*
 * Stand-in for MPAndroidChart 2.x's Legend: only whether it is shown (the stand-in draws none).
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
