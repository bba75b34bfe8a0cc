// Stand-in for WorkManager 2.9's OnConstraintsStateChangedListener as R8 renamed it: whom a work spec's constraint states are reported to.
package selection.observers

interface WorkConstraintsListener
