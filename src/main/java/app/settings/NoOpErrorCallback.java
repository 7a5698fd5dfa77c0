/*
 * A shared two-argument callback that casts its arguments to a response and a throwable, then
 * ignores both and returns Unit. Arguments of any other type throw ClassCastException.
 */
package app.settings;

import com.belbevia.wwd.manager.ResponseData;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class NoOpErrorCallback extends Lambda implements Function2 {
  public static final NoOpErrorCallback INSTANCE = new NoOpErrorCallback(2);

  @Override
  public final Object invoke(Object p1, Object p2) {
    ResponseData responseData = (ResponseData) p1;
    Throwable throwable = (Throwable) p2;
    return Unit.INSTANCE;
  }

  public NoOpErrorCallback(int arity) {
    super(arity);
  }

}
