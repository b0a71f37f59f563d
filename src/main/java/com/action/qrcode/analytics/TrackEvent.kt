package com.action.qrcode.analytics

import app.analytics.AnalyticsLogger

/** Logs [eventName] without data (see [AnalyticsLogger.trackEvent]). */
fun trackEvent(eventName: String) = AnalyticsLogger.trackEvent(eventName)
