/*
 * Creates OptionsLabViewModel for Dagger; it needs no dependencies, so create returns one shared
 * factory and each get calls newInstance for a new view model.
 */
package in.evrivik.app.presentation.screens.optionslab;

import dagger.internal.Factory;

public final class OptionsLabViewModel_Factory implements Factory<OptionsLabViewModel> {
  @Override
  public OptionsLabViewModel get() {
    return newInstance();
  }

  public static OptionsLabViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OptionsLabViewModel newInstance() {
    return new OptionsLabViewModel();
  }

  private static final class InstanceHolder {
    private static final OptionsLabViewModel_Factory INSTANCE = new OptionsLabViewModel_Factory();
  }
}
