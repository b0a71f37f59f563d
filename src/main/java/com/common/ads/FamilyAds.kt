package com.common.ads

import app.ads2.isEnabled
import com.common.ads.family.AdConfig

/** True when [config]'s app is installed (see [AdConfig.isEnabled]). */
fun isEnabled(config: AdConfig) = config.isEnabled
