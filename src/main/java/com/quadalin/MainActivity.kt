package com.quadalin

import com.reactnativenavigation.NavigationActivity
import dagger.hilt.android.AndroidEntryPoint

/**
 * The launcher activity; Navigation's activity starts React, and Hilt injects it through
 * MainActivity_GeneratedInjector.
 */
@AndroidEntryPoint(NavigationActivity::class)
class MainActivity : Hilt_MainActivity()
