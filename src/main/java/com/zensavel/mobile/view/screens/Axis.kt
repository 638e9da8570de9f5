/*
 * Names the two axes that AxisRotationBlock can flip a layer around.
 */
package com.zensavel.mobile.view.screens

enum class Axis {
    AxisX,
    AxisY
}
