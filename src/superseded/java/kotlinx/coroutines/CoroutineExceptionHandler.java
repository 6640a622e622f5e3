package kotlinx.coroutines;

import java.lang.reflect.InvocationTargetException;

public interface CoroutineExceptionHandler extends a9.f_2 {
     /**
      * Callers must handle both reflection exceptions this method declares.
      */
     void D(a9.h_2 context, Throwable exception)
             throws IllegalAccessException, InvocationTargetException;
}
