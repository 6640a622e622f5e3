/*
 * A context element that takes an exception, along with the context it arose in, through one
 * handleException call.
 */
package kotlinx.coroutines;

import java.lang.reflect.InvocationTargetException;
import kotlin.coroutines.CoroutineContext;

public interface CoroutineExceptionHandler extends CoroutineContext.Element {
     /**
      * Callers must handle both reflection exceptions this method declares.
      */
     void handleException(CoroutineContext context, Throwable exception)
             throws IllegalAccessException, InvocationTargetException;
}
