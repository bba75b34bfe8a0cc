package common

import kotlinx.coroutines.Job

/** The job now running that cancelJob() stops and waits for; null when none is running. */
var activeJob: Job? = null
