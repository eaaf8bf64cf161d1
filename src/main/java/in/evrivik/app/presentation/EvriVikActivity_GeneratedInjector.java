package in.evrivik.app.presentation;

public interface EvriVikActivity_GeneratedInjector {
  /**
   * Implemented by the component to fill EvriVikActivity's injected members.
   */
  void injectEvriVikActivity(EvriVikActivity evriVikActivity);
}
