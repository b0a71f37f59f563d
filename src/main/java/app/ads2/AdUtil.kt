package app.ads2

/** Ad SDK set-up lives in the Application; this object only marks it (tag "AdUtil"). */
object AdUtil
