package dialogs

/** The screens' AlertDialog builder (setView returning the builder, prepare()): app.tasks.AlertDialogBuilder. */
typealias DialogBuilder = app.tasks.AlertDialogBuilder
