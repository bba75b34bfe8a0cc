/*
 * A final ContextWrapper created with a null base context.
 */
package app.context;

import android.content.ContextWrapper;

public final class ContextHolder2 extends ContextWrapper {
   protected ContextHolder2() {
      super(null);
   }
}
