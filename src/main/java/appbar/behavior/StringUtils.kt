package appbar.behavior

/** The tools' path checks live in app.common.StringUtils; this package's callers reach it under this name. */
typealias StringUtils = app.common.StringUtils
