// Stand-in for WorkManager's WorkRequest constructor as R8 renamed its class (Kotlin keeps WorkRequest's constructor internal to work-runtime; Java reaches it): a request built from an id, a work spec and tags.
package androidx.work;

import androidx.work.impl.model.WorkSpec;

import java.util.Set;
import java.util.UUID;

public abstract class Configuration2 extends WorkRequest {
  protected Configuration2(UUID id, WorkSpec spec, Set<String> tags) {
    super(id, spec, tags);
  }
}
