/*
 * Empty class that carries the data binding build info annotation.
 */
package com.zensavel.mobile;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
