// Stand-in for WorkManager's WorkRequest.Builder as R8 renamed it (work-runtime keeps the builder's id, work spec and tags internal): what a built request takes from its builder.
package androidx.work

import androidx.work.impl.model.WorkSpec
import java.util.UUID

class ConfigurationBuilder(val id: UUID, val spec: WorkSpec, val tags: Set<String>)
