package executors

/** The executor a task host runs its posted work on. */
typealias TaskExecutor = java.util.concurrent.Executor
