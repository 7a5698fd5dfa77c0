package countrypicker.config

/** The dialog settings with their defaults, for Kotlin callers that name only the flags they set. */
fun CPDialogConfig(
    allowSearch: Boolean = true,
    allowClearSelection: Boolean = false,
    showTitle: Boolean = true,
    isFullScreenDialog: Boolean = false,
): CPDialogConfig = CPDialogConfig(allowSearch, allowClearSelection, showTitle, isFullScreenDialog, 0)

/** The view settings with the given initial selection (none by default). */
fun CPViewConfig(initialSelection: InitialSelection = NoSelection.instance): CPViewConfig =
    CPViewConfig(initialSelection, 0)
