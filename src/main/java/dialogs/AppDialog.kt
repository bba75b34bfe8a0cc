package dialogs

// The app's dialogs are AppCompat alert dialogs.
typealias AppDialog = androidx.appcompat.app.AlertDialog
/**
 * Pairs with AppDialog: its create() gives the same AppCompat dialog type.
 */
typealias AppDialogBuilder = androidx.appcompat.app.AlertDialog.Builder
