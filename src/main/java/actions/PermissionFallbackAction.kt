package actions

/** What runs after a permission request whatever its answer: the action the request was for. */
class PermissionFallbackAction(private val action: () -> Any?, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // The action's return value is dropped; invoke always returns Unit.
        action()
    }
}
