// Stand-in for Koin's InstanceFactory as R8 renamed it (create became resolve, get became createLocked; koin-core keeps no class of that shape): makes instances of a bean definition.
package app.singleton;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.error.InstanceCreationException;
import org.koin.core.instance.InstanceContext;
import org.koin.core.parameter.ParametersHolder;

public abstract class InstanceProvider {
  public final BeanDefinition<?> definition;

  protected InstanceProvider(BeanDefinition<?> definition) {
    this.definition = definition;
  }

  public Object resolve(InstanceContext context) throws InstanceCreationException {
    ParametersHolder parameters =
        context.getParameters() != null ? context.getParameters() : new ParametersHolder();
    try {
      return definition.getDefinition().invoke(context.getScope(), parameters);
    } catch (Exception e) {
      // Unlike Koin, this stub logs no error before rethrowing.
      throw new InstanceCreationException("Could not create instance for '" + definition + "'", e);
    }
  }

  public abstract Object createLocked(InstanceContext context);
}
